/*
 * Drives SettingsActivity under Robolectric. One test reads four checkboxes' starting values and
 * unchecks play-audio while a VideoLiveWallpaper2 engine is already running, expecting that
 * engine's player to change. The other checks the two buttons' view intents and log entries. It
 * also checks that a recreated activity still holds a single child in its fragment container.
 */
package com.jalletix.videolivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.view.ViewGroup;

import com.wallpaper.common.VideoListStore;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
  /**
   * Finds the fragment in fragment_container and the preference keyed by the given string
   * resource; the cast throws if that preference is not a CheckBoxPreference.
   */
  private static CheckBoxPreference box(SettingsActivity settings, int key) {
    PreferenceFragment fragment =
        (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.fragment_container);
    return (CheckBoxPreference) fragment.findPreference(settings.getString(key));
  }

  /**
   * Clicks the first view whose text matches; with no match, get(0) throws and the test fails.
   */
  private static void click(SettingsActivity settings, String text) {
    ArrayList<View> found = new ArrayList<>();
    settings.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
    found.get(0).performClick();
  }

  @Test
  public void turningPlayAudioOffSilencesTheRunningWallpaper() {
    // A selected video makes runningEngine build a player; without one, engine.player would be
    // null and the check on B would throw.
    VideoListStore.saveSelectedVideos(RuntimeEnvironment.getApplication(), Arrays.asList("/sdcard/one.mp4"));
    VideoLiveWallpaper2.LiveEngine engine = VideoLiveWallpaper2Test.runningEngine();
    assertEquals(1f, engine.player.B, 0f);
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

    assertTrue(box(settings, R.string.pref_aspectratio).isChecked());
    assertFalse(box(settings, R.string.pref_video_loop).isChecked());
    assertTrue(box(settings, R.string.pref_video_offscreen).isChecked());
    CheckBoxPreference audio = box(settings, R.string.pref_play_audio);
    assertTrue(audio.isChecked());
    PreferenceFragment fragment =
        (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.fragment_container);
    // The click goes through the screen's item-click path, with audio's order used as its row, so
    // the preference toggles and saves as it would on a tap.
    fragment.getPreferenceScreen().onItemClick(null, null, audio.getOrder(), 0);
    // Idling lets main-looper work caused by the change run before the player is checked.
    VideoLiveWallpaper2Test.idle();

    assertFalse(audio.isChecked());
    assertEquals(0f, engine.player.B, 0f);
  }

  @Test
  public void buttonsOpenTheStoreAndTheFragmentIsAddedOnce() {
    ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
    SettingsActivity settings = controller.get();

    click(settings, "Get More Apps");
    Intent moreApps = shadowOf(settings).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
    // The intent must carry this exact web address.
    assertEquals("https://play.google.com/store/apps/dev?id=DEVELOPER_ID", moreApps.getDataString());
    assertTrue(VideoPickerTest.logged("CLICKED Bundle[{BUTTON=Get More Apps}]"));

    click(settings, "Rate Us");
    Intent rateUs = shadowOf(settings).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, rateUs.getAction());
    assertEquals("market://details?id=com.jalletix.videolivewallpaper", rateUs.getDataString());
    assertTrue(VideoPickerTest.logged("CLICKED Bundle[{BUTTON=Rate Us}]"));

    // After a recreate, a fragment added again on top of the restored one would leave two children
    // in the container.
    controller.recreate();
    VideoLiveWallpaper2Test.idle();
    ViewGroup container = controller.get().findViewById(R.id.fragment_container);
    assertEquals(1, container.getChildCount());
  }
}
