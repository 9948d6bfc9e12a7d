// Stands in for the media player library's inner player (no decoding, no rendering).
package c.b.b.b;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import java.util.concurrent.CopyOnWriteArrayList;

public class y {
  public final CopyOnWriteArrayList<p.a_2> g = new CopyOnWriteArrayList<>();
  public final Internal e;
  /** Repeat mode. */
  public int l;
  /** Prepare pending. */
  public boolean o;
  /** Operations not yet acknowledged by the handler. */
  public int n;
  /** Current playback info; its state is 1 idle, 2 buffering, 3 ready, 4 ended. */
  public h0 info = new h0(1);
  boolean playWhenReady;

  y(Looper looper) {
    e = new Internal(looper);
  }

  public l0 a(n0 target) {
    return new l0(target);
  }

  /**
   * Only the state is kept in this stub; the library also clears the position, timeline or error
   * as the reset flags ask.
   */
  public h0 a(boolean resetPosition, boolean resetState, boolean resetError, int state) {
    return new h0(state);
  }

  public void a(h0 playbackInfo, boolean discontinuity, int discontinuityReason,
      int timelineChangeReason, boolean seekProcessed) {
    boolean changed = playbackInfo.state != info.state;
    info = playbackInfo;
    if (changed) {
      tellState();
    }
  }

  public void a(l repeatMode) {
    for (p.a_2 holder : g) {
      holder.listener.onRepeatModeChanged(repeatMode.repeatMode);
    }
  }

  void setPlayWhenReady(boolean value) {
    if (value != playWhenReady) {
      playWhenReady = value;
      tellState();
    }
  }

  void stop() {
    e.h.a.removeCallbacksAndMessages(null);
    o = false;
    n = 0;
    a(new h0(1), false, 0, 0, false);
  }

  private void tellState() {
    for (p.a_2 holder : g) {
      holder.listener.onPlayerStateChanged(playWhenReady, info.state);
    }
  }

  public final class Internal implements Handler.Callback {
    public final HandlerWrapper h;
    /** Repeat mode as applied by the handler (message 12). */
    public int repeatMode;

    Internal(Looper looper) {
      h = new HandlerWrapper(new Handler(looper, this));
    }

    @Override
    public boolean handleMessage(Message msg) {
      // Message 0 prepares the source and goes straight to ready (3) in this stub, with no
      // buffering state (2) first as in the library's player.
      if (msg.what == 0) {
        ((c.b.b.b.a1.y) msg.obj).prepare();
        n--;
        o = false;
        a(new h0(3), false, 0, 0, false);
        return true;
      }
      if (msg.what == 12) {
        repeatMode = msg.arg1;
        return true;
      }
      return false;
    }
  }

  public static final class HandlerWrapper {
    public final Handler a;

    HandlerWrapper(Handler a) {
      this.a = a;
    }

    public Message a(int what, int arg1, int arg2) {
      return a.obtainMessage(what, arg1, arg2);
    }
  }
}
