/*
 * Plays the user's selected videos as a live wallpaper through an engine that owns one player at a
 * time. The engine reads its preferences in its constructor and again on every preference change,
 * and each reload releases the player and tries to build a new one. startPlayback builds the
 * player only while the surface is ready and the video list is not empty, and releasePlayer tears
 * it down. onSurfaceCreated, onSurfaceDestroyed, visibility changes and double taps all drive
 * playback through the shared fields player, surfaceReady and videoUris.
 */
package com.jalletix.videolivewallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import c.b.b.b.a1.b0;
import c.b.b.b.a1.y;
import c.b.b.b.c1.c_2;
import c.b.b.b.e1.o;
import c.b.b.b.e1.q;
import c.b.b.b.f1.a0;
import c.b.b.b.f1.e_2;
import c.b.b.b.f1.f_2;
import c.b.b.b.h0;
import c.b.b.b.l;
import c.b.b.b.l0;
import c.b.b.b.n0;
import c.b.b.b.p;
import c.b.b.b.q0;
import c.b.b.b.s;
import c.b.b.b.u;
import c.b.b.b.u0.k_2;

import com.wallpaper.common.PlayerEventListener;
import com.wallpaper.common.VideoListStore;

import java.util.ArrayList;
import java.util.List;

public class VideoLiveWallpaper2 extends WallpaperService {

  public static final String TAG = VideoLiveWallpaper2.class.getCanonicalName();

  @Override
  public Engine onCreateEngine() {
    return new LiveEngine();
  }

  /**
   * Registers itself as a preference listener in its constructor and unregisters in onDestroy.
   */
  public class LiveEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
    public SharedPreferences prefs = null;

    public GestureDetector gestureDetector;
    public Paint textPaint;

    /**
     * These defaults are overwritten by loadPreferences in the constructor. For example,
     * keepAspectRatio ends up true when its preference is absent.
     */
    public Boolean keepAspectRatio = false;
    public Boolean playAudio = true;
    public Boolean offscreenPlayback = false;
    public Boolean playLoop = false;
    public Boolean visible = false;
    public Boolean playing = false;

    public List<String> videoUris = new ArrayList<>();

    /**
     * Null whenever no playback is set up. startPlayback assigns it, and releasePlayer sets it
     * back to null.
     */
    public q0 player = null;
    /**
     * True only between onSurfaceCreated and onSurfaceDestroyed. While it is false, startPlayback
     * releases any player instead of building one.
     */
    public boolean surfaceReady = false;


    public LiveEngine() {
      super();
      player = null;

      prefs = VideoListStore.getPreferences(VideoLiveWallpaper2.this);

      // surfaceReady is still false here, so the startPlayback call inside loadPreferences builds
      // nothing; playback first starts from onSurfaceCreated.
      loadPreferences();
      prefs.registerOnSharedPreferenceChangeListener(this);

      // set up touch listener
      gestureDetector = new GestureDetector(getApplicationContext(), new DoubleTapListener());


      // Initialize paints
      textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
      textPaint.setTextSize(42);
      textPaint.setTextAlign(Paint.Align.CENTER);
      textPaint.setColor(Color.RED);
      textPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
      super.onTouchEvent(event);
      // Touch events go on to gestureDetector so that DoubleTapListener sees double taps.
      gestureDetector.onTouchEvent(event);
    }


    public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
      @Override
      public boolean onDoubleTap(MotionEvent event) {
        Log.e(TAG, "Double click");
        // Toggle play/pause
        if (videoUris.size() == 0) {
          // With no videos selected, the picker is opened instead. FLAG_ACTIVITY_NEW_TASK is
          // required because the activity is started from a service context.
          Intent chooserIntent = new Intent(VideoLiveWallpaper2.this, VideoPicker.class);
          chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          VideoLiveWallpaper2.this.startActivity(chooserIntent);
        } else {
          // With a player and playing true, the tap toggles playback and is consumed. With no
          // player, a new one is built.
          if (player != null) {
            if (playing) {
              togglePlayback(true);
              return true;
            }
          } else {
            startPlayback();
          }
        }
        return super.onDoubleTap(event);
      }

    }

    /**
     * Only a true argument changes state: it passes the inverse of what U() reports to b. Without
     * a player it does nothing.
     */
    public void togglePlayback(Boolean tapped) {
      if (player == null) {
        return;
      }
      boolean playWhenReady = player.U();
      if (tapped) {
        player.b(!playWhenReady);
      }
    }

    public final void loadPreferences() {
      // Each key comes from a string resource. The defaults are aspect ratio true, audio true,
      // loop false and offscreen true.
      keepAspectRatio = prefs.getBoolean(getResources().getString(R.string.pref_aspectratio), true);
      playAudio = prefs.getBoolean(getResources().getString(R.string.pref_play_audio), true);
      playLoop = prefs.getBoolean(getResources().getString(R.string.pref_video_loop), false);
      offscreenPlayback = prefs.getBoolean(getResources().getString(R.string.pref_video_offscreen), true);

      List<String> videoUris = VideoListStore.getSelectedVideos(VideoLiveWallpaper2.this);
      // Any preference change, even to an unrelated key, rebuilds the player from the first video
      // whenever videos are selected.
      if (videoUris.size() > 0) {
        this.videoUris.clear();
        this.videoUris.addAll(videoUris);
        releasePlayer();
        startPlayback();
      } else {
        this.videoUris.clear();
        releasePlayer();
      }
    }


    @Override
    public void onDestroy() {
      super.onDestroy();

      if (player != null) {
        player.b();
      }
      // Unregistering stops loadPreferences from running for an engine that has been destroyed.
      prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
      super.onSurfaceCreated(holder);
      surfaceReady = true;
      holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
      startPlayback();
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      super.onSurfaceChanged(holder, format, width, height);
      holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
      super.onSurfaceDestroyed(holder);
      // The flag is cleared before the player is released, so any later startPlayback only
      // releases until the surface is recreated.
      surfaceReady = false;
      releasePlayer();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
      super.onVisibilityChanged(visible);
      this.visible = visible;
      Boolean toggle = false;
      // With offscreen playback, a toggle is left undone and playback goes on as it is; otherwise
      // the player plays only while the wallpaper is visible.
      if (offscreenPlayback) {
        if (!this.visible && playing && !player.U()) {
          toggle = true;
        }
      } else {
        // Without offscreen playback, the toggle fires when visibility differs from U(). For
        // example, if the wallpaper is hidden while U() is true, togglePlayback(true) passes false
        // to b.
        toggle = player != null && visible != player.U();
      }

      if (toggle) {
        togglePlayback(!offscreenPlayback);
      }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
      // The key is ignored, and every preference is reloaded.
      loadPreferences();
    }

    public void startPlayback() {
      if (surfaceReady) {
        SurfaceHolder surfaceHolder = getSurfaceHolder();

        // Returning early leaves any existing player untouched.
        if (videoUris.size() == 0 || surfaceHolder == null || surfaceHolder.getSurface() == null) {
          return;
        }

        Context context = VideoLiveWallpaper2.this;
        u renderersFactory = new u(context);
        c_2 trackSelector = new c_2(context);
        s loadControl = new s();
        o bandwidthMeter = o.a(context);

        Looper looper = Looper.myLooper();
        // The current thread's looper is used if it has one; otherwise the main looper is used.
        looper = looper == null ? Looper.getMainLooper() : looper;
        c.b.b.b.t0.a_2 analyticsCollector = new c.b.b.b.t0.a_2(f_2.a);
        boolean useLazyPreparation = true;
        f_2 clock = f_2.a;
        e_2.b(useLazyPreparation);

        // No earlier player is released here. In loadPreferences, releasePlayer runs just before
        // this call.
        player = new q0(context, renderersFactory, trackSelector, loadControl, bandwidthMeter, analyticsCollector, clock, looper);

        q factory = new q(VideoLiveWallpaper2.this, "Acme's VideoLiveWallpaper");

        if (videoUris.size() == 0) {
          videoUris.add("");
        }

        c.b.b.b.a1.q concatenatedSource = new c.b.b.b.a1.q();
        // One b0 source is built per URI string and added in list order, so the videos play one
        // after another in the order they were selected.
        for (String uriStr : videoUris) {
          b0.a_2 mediaSourceFactory = new b0.a_2(factory, new c.b.b.b.x0.f_2());
          concatenatedSource.a(new b0(Uri.parse(uriStr), mediaSourceFactory.a, mediaSourceFactory.b,
              mediaSourceFactory.c_4, mediaSourceFactory.d, null, mediaSourceFactory.e, null));
        }

        y mediaSource = new c.b.b.b.a1.u(concatenatedSource);

        if (!playAudio) {
          // Silence the player when audio is turned off
          player.e();
          float volume = a0.a(0.0f, 0.0f, 1.0f);
          // The volume change is applied only when it differs from player.B; in that case each
          // listener in player.g is notified of the new volume.
          if (player.B != volume) {
            player.B = volume;
            player.d();
            for (k_2 audioListener : player.g) {
              audioListener.a(volume);
            }
          }
        }

        // Send the scaling mode to every video renderer
        int scalingMode = keepAspectRatio ? MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
            : MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT;
        player.e();
        // Only renderers whose w() is 2 get message 4 with the mode. keepAspectRatio true picks
        // the cropping mode, which fills the surface and cuts off what overflows.
        for (n0 renderer : player.b) {
          if (renderer.w() == 2) {
            l0 message = player.c_4.a(renderer);
            message.a(4);
            message.a(Integer.valueOf(scalingMode));
            message.c();
          }
        }

        PlayerEventListener eventListener = new PlayerEventListener(this);
        player.e();
        // The new listener is wrapped in p.a_2 and added to player.c_4.g only if an equal entry is
        // not already present.
        player.c_4.g.addIfAbsent(new p.a_2(eventListener));

        // Detach any previous video surface
        player.e();
        player.c();
        player.a(null, false);
        player.a(0, 0);

        // Attach the wallpaper's surface holder to the video renderers
        player.e();
        player.c();
        player.e();
        for (n0 renderer : player.b) {
          if (renderer.w() == 2) {
            l0 message = player.c_4.a(renderer);
            message.a(8);
            e_2.b(!message.j);
            message.e = null;
            message.c();
          }
        }
        // The player keeps the holder in player.u and registers player.e as its callback.
        player.u = surfaceHolder;
        surfaceHolder.addCallback(player.e);
        Surface surface = surfaceHolder.getSurface();
        // A valid surface is attached along with the frame size, for example a 1080x1920 frame
        // gives a(1080, 1920). Otherwise null and 0x0 are passed.
        if (surface != null && surface.isValid()) {
          player.a(surface, false);
          Rect surfaceFrame = surfaceHolder.getSurfaceFrame();
          player.a(surfaceFrame.width(), surfaceFrame.height());
        } else {
          player.a(null, false);
          player.a(0, 0);
        }

        // Set the repeat mode: all videos repeat with the loop preference on, else none does
        int repeatMode = playLoop ? 2 : 0;
        player.e();
        c.b.b.b.y exoPlayer = player.c_4;
        // A message is posted only on a change. For example, playLoop true gives mode 2, which
        // sends message 12 with 2 and then calls a(new l(2)).
        if (exoPlayer.l != repeatMode) {
          exoPlayer.l = repeatMode;
          exoPlayer.e.h.a(12, repeatMode, 0).sendToTarget();
          exoPlayer.a(new l(repeatMode));
        }

        // This runs before the source is prepared, so the U() read below sees its effect.
        player.b(true);

        // Prepare the player with the media source
        player.e();
        y previousSource = player.C;
        // Any earlier source is detached from player.m before mediaSource replaces it in player.C.
        if (previousSource != null) {
          previousSource.a(player.m);
          player.m.j();
        }
        player.C = mediaSource;
        mediaSource.a(player.d, player.m);
        c.b.b.b.o audioFocus = player.o;
        boolean playWhenReady = player.U();
        int command;
        // When U() is true, command is 1 and audioFocus.a(true) is called if audioFocus.d is
        // non-zero; otherwise command is -1.
        if (playWhenReady) {
          if (audioFocus.d != 0) {
            audioFocus.a(true);
          }
          command = 1;
        } else {
          command = -1;
        }
        player.a(player.U(), command);
        c.b.b.b.y internalPlayer = player.c_4;
        // The h0 state built here is applied at the end, after message 0 carrying mediaSource has
        // been posted.
        h0 playbackInfo = internalPlayer.a(false, false, true, 2);
        internalPlayer.o = true;
        internalPlayer.n++;
        internalPlayer.e.h.a.obtainMessage(0, 0, 0, mediaSource).sendToTarget();
        internalPlayer.a(playbackInfo, false, 4, 1, false);
      } else {
        // Without a ready surface, any existing player is released instead of being left running.
        releasePlayer();
      }
    }

    public void releasePlayer() {
      if (player != null) {
        // playing is reset to false even when there is no player to release.
        player.a(false);
        player.b();
        player = null;
      }
      playing = false;
    }
  }
}
