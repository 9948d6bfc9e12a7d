/*
 * Tests VideoLiveWallpaper, whose engine plays one video through MediaPlayer from a uri kept in
 * the preferences file named VideoLiveWallpaper.TAG. It also tests VideoLiveWallpaperSettings,
 * which writes that uri. The cases cover choosing a video through the document picker, double-tap
 * toggling and a player error. They also cover a file that can't be opened, an engine after
 * destroy, no video at all and the set-wallpaper preference.
 */
package com.jalletix.videolivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoLiveWallpaperTest {
  private static VideoLiveWallpaper.JalletixVideoEngine engine() {
    VideoLiveWallpaper service = Robolectric.setupService(VideoLiveWallpaper.class);
    VideoLiveWallpaper.JalletixVideoEngine engine =
        VideoLiveWallpaper2Test.attach((VideoLiveWallpaper.JalletixVideoEngine) service.onCreateEngine());
    // A fresh SurfaceView's holder serves as the surface, since there is no wallpaper host here.
    engine.onSurfaceCreated(new SurfaceView(service).getHolder());
    // Advancing the main-looper clock by 300 ms lets any work queued with a delay of up to 300 ms
    // run before the engine is returned.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    return engine;
  }

  /** A file the shadow player plays as a one-second video. */
  private static Uri playableClip() throws Exception {
    // Every source the shadow player opens reports 1000 ms of media and no preparation delay.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
    // An empty file is created so that the uri points at something on disk.
    new FileOutputStream(video).close();
    return Uri.fromFile(video);
  }

  @Test
  public void aVideoChosenInSettingsIsPlayedAndTogglesOnDoubleTaps() throws Exception {
    Uri uri = playableClip();
    VideoLiveWallpaperSettings settings = Robolectric.buildActivity(VideoLiveWallpaperSettings.class).setup().get();

    // Clicking the gallery preference must start an ACTION_OPEN_DOCUMENT request for any video
    // type.
    settings.onPreferenceClick(settings.findPreference(settings.getString(R.string.gallery)));
    ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());
    assertEquals("video/*", request.intent.getType());
    // The result carries the read-grant flag, which the settings need in order to take the lasting
    // permission checked below.
    shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK,
        new Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    // The uri is stored as a string under R.string.uri in the TAG preferences file, the same place
    // the other tests write the engine's video.
    assertEquals(uri.toString(), settings.getSharedPreferences(VideoLiveWallpaper.TAG, Context.MODE_PRIVATE)
        .getString(settings.getString(R.string.uri), null));
    assertEquals(uri, settings.getContentResolver().getPersistedUriPermissions().get(0).getUri());

    VideoLiveWallpaper.JalletixVideoEngine engine = engine();
    MediaPlayer player = engine.mPlayer;
    assertTrue(player.isPlaying());
    // Each double tap flips isPlaying on the same MediaPlayer object.
    VideoLiveWallpaper2Test.doubleTap(engine);
    assertFalse(player.isPlaying());
    VideoLiveWallpaper2Test.doubleTap(engine);
    assertTrue(player.isPlaying());

    // A player error must show the unsupported-format toast and clear mPlayer.
    shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
    assertEquals("Video format not supported", ShadowToast.getTextOfLatestToast());
    assertNull(engine.mPlayer);
  }

  @Test
  public void aVideoThatCannotBeOpenedIsDroppedWithAHint() {
    // Points at a file that doesn't exist, written with commit so it is in place before the engine
    // starts.
    RuntimeEnvironment.getApplication().getSharedPreferences(VideoLiveWallpaper.TAG, Context.MODE_PRIVATE).edit()
        .putString(RuntimeEnvironment.getApplication().getString(R.string.uri),
            Uri.fromFile(new File("/no/such/clip.mp4")).toString()).commit();

    VideoLiveWallpaper.JalletixVideoEngine engine = engine();

    assertNull(engine.mPlayer);
    assertEquals("Video could not be played", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aDestroyedEngineNoLongerFollowsTheSettings() throws Exception {
    android.content.Context app = RuntimeEnvironment.getApplication();
    android.content.SharedPreferences prefs = app.getSharedPreferences(VideoLiveWallpaper.TAG, Context.MODE_PRIVATE);
    prefs.edit().putString(app.getString(R.string.uri), playableClip().toString()).commit();
    VideoLiveWallpaper.JalletixVideoEngine engine = engine();

    // The order matters: the setting changes only after destroy, so a player rebuilt by that
    // change would show up here as a non-null mPlayer.
    engine.onSurfaceDestroyed(null);
    engine.onDestroy();
    prefs.edit().putBoolean(app.getString(R.string.offscreen), true).commit();

    assertNull(engine.mPlayer);
    // After destroy, no content observer may stay registered on Settings.System.CONTENT_URI.
    assertTrue(shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
        .getContentObservers(Settings.System.CONTENT_URI).isEmpty());
  }

  @Test
  public void withNoVideoADoubleTapOpensTheSettings() {
    VideoLiveWallpaper.JalletixVideoEngine engine = engine();
    // No uri is stored, so no player is made.
    assertNull(engine.mPlayer);

    VideoLiveWallpaper2Test.doubleTap(engine);

    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(VideoLiveWallpaperSettings.class.getName(), started.getComponent().getClassName());
  }

  @Test
  public void setLiveWallpaperOpensTheChooserOnTheOldWallpaper() {
    VideoLiveWallpaperSettings settings = Robolectric.buildActivity(VideoLiveWallpaperSettings.class).setup().get();

    // The set-live-wallpaper preference must open the chooser preset to VideoLiveWallpaper and
    // finish the settings activity.
    settings.onPreferenceClick(settings.findPreference(settings.getString(R.string.setlivewallpaper)));

    Intent chooser = shadowOf(settings).getNextStartedActivity();
    assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
    assertEquals(new ComponentName(settings, VideoLiveWallpaper.class),
        chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    assertTrue(settings.isFinishing());
  }
}
