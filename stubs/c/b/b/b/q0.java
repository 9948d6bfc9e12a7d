// Stands in for the media player library's player (no decoding, no rendering).
package c.b.b.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import c.b.b.b.c1.c_2;
import c.b.b.b.f1.e_2;
import c.b.b.b.f1.f_2;
import c.b.b.b.u0.k_2;
import java.util.concurrent.CopyOnWriteArraySet;

public class q0 implements k0 {
  /** Renderers: one video (track type 2), one audio (1). */
  public final n0[] b;
  public final y c_4;
  public final Handler d;
  public final c.b.b.b.t0.a_2 m;
  public final o o = new o();
  public final CopyOnWriteArraySet<k_2> g = new CopyOnWriteArraySet<>();
  public float B = 1f;
  public c.b.b.b.a1.y C;
  public SurfaceHolder u;
  public int surfaceWidth;
  public int surfaceHeight;
  public boolean released;
  private final Looper looper;

  public final SurfaceHolder.Callback e = new SurfaceHolder.Callback() {
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
      a(holder.getSurface(), false);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      a(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
      a(null, false);
      a(0, 0);
    }
  };

  /**
   * The context, track selector, load control, bandwidth meter and clock are ignored in this stub,
   * while the library's player uses them to pick tracks, buffer and time playback.
   */
  public q0(Context context, u renderersFactory, c_2 trackSelector, s loadControl,
      c.b.b.b.e1.o bandwidthMeter, c.b.b.b.t0.a_2 analyticsCollector, f_2 clock, Looper looper) {
    this.looper = looper;
    b = renderersFactory.renderers();
    c_4 = new y(looper);
    d = new Handler(looper);
    m = analyticsCollector;
  }

  public boolean U() {
    return c_4.playWhenReady;
  }

  public void b(boolean playWhenReady) {
    e();
    a(playWhenReady, 1);
  }

  /** Command: 1 play when ready, -1 do not play. */
  public void a(boolean playWhenReady, int command) {
    c_4.setPlayWhenReady(playWhenReady && command != -1);
  }

  public void e() {
    e_2.b(Looper.myLooper() == looper);
  }

  public void d() {
    for (n0 renderer : b) {
      if (renderer.w() == 1) {
        c_4.a(renderer).a(2).a(Float.valueOf(B)).c();
      }
    }
  }

  public void c() {
    if (u != null) {
      u.removeCallback(e);
      u = null;
    }
  }

  /**
   * ownsSurface is ignored in this stub; the library's player keeps it so that it can release a
   * surface it created itself when that surface is replaced.
   */
  public void a(Surface surface, boolean ownsSurface) {
    for (n0 renderer : b) {
      if (renderer.w() == 2) {
        c_4.a(renderer).a(1).a(surface).c();
      }
    }
  }

  public void a(int width, int height) {
    surfaceWidth = width;
    surfaceHeight = height;
  }

  @Override
  public void a(boolean reset) {
    if (reset && C != null) {
      C.a(m);
      C = null;
      m.j();
    }
    c_4.stop();
  }

  @Override
  public void b() {
    if (C != null) {
      C.a(m);
    }
    c();
    c_4.stop();
    d.removeCallbacksAndMessages(null);
    released = true;
  }
}
