/*
 * Runs VideoLiveWallpaper2's engine with no wallpaper host and checks how it follows the stored
 * settings. Its static helpers are shared with the other test classes: runningEngine creates the
 * surface and idles, doubleTap feeds four touch events, and renderer looks up an entry of
 * player.b. The cases cover the player built from the selection and its rebuild on a settings
 * change. They also cover release on surface loss, visibility with offscreen off, and the picker
 * opened when nothing is selected.
 */
package com.jalletix.videolivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import c.b.b.b.a1.b0;
import c.b.b.b.n0;
import c.b.b.b.q0;

import com.android.internal.os.HandlerCaller;
import com.wallpaper.common.VideoListStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoLiveWallpaper2Test {
  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * Static so that every doubleTap, in any test, starts 1000 ms after the previous one and is
   * never read as part of an earlier sequence.
   */
  private static long time = 1000;

  /** Robolectric has no wallpaper host: this gives the engine the caller that attaching sets up. */
  static <T extends WallpaperService.Engine> T attach(T engine) {
    ReflectionHelpers.setField(engine, "mCaller",
        new HandlerCaller(RuntimeEnvironment.getApplication(), Looper.getMainLooper(), message -> { }, true));
    return engine;
  }

  static void doubleTap(WallpaperService.Engine engine) {
    time += 1000;
    int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
    for (int i = 0; i < actions.length; i++) {
      // Event times for one call: down at t, up at t+60, down at t+120 and up at t+180, all at
      // (10, 10).
      engine.onTouchEvent(MotionEvent.obtain(time, time + 60 * i, actions[i], 10, 10, 0));
    }
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  static VideoLiveWallpaper2.LiveEngine runningEngine() {
    VideoLiveWallpaper2 service = Robolectric.setupService(VideoLiveWallpaper2.class);
    VideoLiveWallpaper2.LiveEngine engine = attach((VideoLiveWallpaper2.LiveEngine) service.onCreateEngine());
    // The engine's own holder stands in for a host's surface, and idling lets work queued on the
    // main looper run before the engine is returned.
    engine.onSurfaceCreated(engine.getSurfaceHolder());
    idle();
    return engine;
  }

  static n0 renderer(q0 player, int trackType) {
    for (n0 renderer : player.b) {
      // A linear search on w(); the test fails with an AssertionError when no entry matches.
      if (renderer.w() == trackType) {
        return renderer;
      }
    }
    throw new AssertionError("no renderer " + trackType);
  }

  @Test
  public void engineLoopsTheSelectedVideosAndPausesOnDoubleTaps() {
    VideoListStore.saveSelectedVideos(context, Arrays.asList("/sdcard/one.mp4", "/sdcard/two.mp4"));
    VideoListStore.getPreferences(context).edit().putBoolean(context.getString(R.string.pref_video_loop), true).commit();
    VideoLiveWallpaper2.LiveEngine engine = runningEngine();
    q0 player = engine.player;

    List<String> sources = new ArrayList<>();
    // These casts pin the exact shape under player.C, so a different shape fails with
    // ClassCastException rather than with a list mismatch.
    for (c.b.b.b.a1.y source : ((c.b.b.b.a1.q) ((c.b.b.b.a1.u) player.C).child).sources) {
      sources.add(((b0) source).uri.toString());
    }
    // Source order follows the saved selection order.
    assertEquals(Arrays.asList("/sdcard/one.mp4", "/sdcard/two.mp4"), sources);
    assertEquals(3, player.c_4.info.state);
    // With loop on, repeatMode reads 2; once loop is turned off below, it must read 0.
    assertEquals(2, player.c_4.e.repeatMode);
    assertTrue(player.U());
    assertTrue(engine.playing);
    assertEquals(2, renderer(player, 2).messages.get(4));

    doubleTap(engine);
    assertFalse(player.U());
    doubleTap(engine);
    assertTrue(player.U());

    // All three settings change in one commit, and the idle lets the engine react; the checks
    // below expect a new player object with the old one released.
    VideoListStore.getPreferences(context).edit().putBoolean(context.getString(R.string.pref_aspectratio), false)
        .putBoolean(context.getString(R.string.pref_play_audio), false)
        .putBoolean(context.getString(R.string.pref_video_loop), false).commit();
    idle();
    q0 rebuilt = engine.player;
    assertTrue(player.released);
    assertEquals(0f, rebuilt.B, 0f);
    assertEquals(0f, renderer(rebuilt, 1).messages.get(2));
    assertEquals(1, renderer(rebuilt, 2).messages.get(4));
    assertEquals(0, rebuilt.c_4.e.repeatMode);
    assertTrue(rebuilt.U());

    // Losing the surface must release the current player and clear engine.player.
    engine.onSurfaceDestroyed(engine.getSurfaceHolder());
    assertTrue(rebuilt.released);
    assertNull(engine.player);
  }

  @Test
  public void withoutOffscreenPlaybackTheVideoPlaysOnlyWhileVisible() {
    VideoListStore.saveSelectedVideos(context, Arrays.asList("/sdcard/one.mp4"));
    VideoListStore.getPreferences(context).edit().putBoolean(context.getString(R.string.pref_video_offscreen), false).commit();
    VideoLiveWallpaper2.LiveEngine engine = runningEngine();

    // With offscreen playback off, hiding and then showing the wallpaper flips player.U().
    engine.onVisibilityChanged(false);
    assertFalse(engine.player.U());
    engine.onVisibilityChanged(true);
    assertTrue(engine.player.U());
  }

  @Test
  public void doubleTapWithNoVideoSelectedOpensThePicker() {
    // With nothing selected, no player is built.
    VideoLiveWallpaper2.LiveEngine engine = runningEngine();
    assertNull(engine.player);

    doubleTap(engine);

    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(VideoPicker.class.getName(), started.getComponent().getClassName());
    // NEW_TASK is required because the activity is started from a service rather than from an
    // activity.
    assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
  }
}
