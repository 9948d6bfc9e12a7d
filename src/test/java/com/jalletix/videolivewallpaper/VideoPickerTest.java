/*
 * Drives the VideoPicker activity under Robolectric and checks what the user sees and what gets
 * saved. Each test seeds VideoListStore when it needs to, starts the activity through start(),
 * then acts on views, menu items or activity callbacks. It then asserts on the grid, the stored
 * video lists, started intents, toasts and log lines. The helpers items(), item() and checked()
 * walk the view tree rather than asking the adapter, so they see exactly the views the
 * RecyclerView stub built. Billing answers come from the stubs, which never reach a store.
 */
package com.jalletix.videolivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import c.a.a.a.q;

import com.wallpaper.common.VideoListStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoPickerTest {
  /**
   * The application context the activity also uses, so lists written through it before start() are
   * the ones the activity reads; Robolectric gives each test a fresh application, so seeded lists
   * don't carry over between tests.
   */
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * Creates, starts, resumes and shows the activity, then runs what was posted to the main looper,
   * so each test sees the grid and stored lists after start-up work has settled.
   */
  static VideoPicker start() {
    VideoPicker picker = Robolectric.buildActivity(VideoPicker.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return picker;
  }

  /** The grid's item views, found through their check boxes. */
  static List<ViewGroup> items(View view) {
    List<ViewGroup> items = new ArrayList<>();
    // A view with the checkbox id marks one item, and its direct parent is taken as the item root;
    // this only holds while the check box sits directly inside the item layout. The walk never
    // descends into that view, and the result keeps depth-first order, which follows the row and
    // column order of the RecyclerView stub.
    if (view.getId() == R.id.checkbox) {
      items.add((ViewGroup) view.getParent());
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        items.addAll(items(((ViewGroup) view).getChildAt(i)));
      }
    }
    return items;
  }

  /**
   * Matches on title text, which the tests expect to be the file name, for example "a.mp4" for
   * "/sdcard/a.mp4". The first match wins, so two videos with the same name would hide the later
   * one. A missing name fails the test instead of returning null.
   */
  static ViewGroup item(VideoPicker picker, String name) {
    for (ViewGroup item : items(picker.recyclerView)) {
      if (((TextView) item.findViewById(R.id.title)).getText().toString().equals(name)) {
        return item;
      }
    }
    throw new AssertionError("no item " + name);
  }

  static boolean checked(ViewGroup item) {
    return ((CheckBox) item.findViewById(R.id.checkbox)).isChecked();
  }

  /**
   * Analytics events are looked for in log lines under the FirebaseAnalytics tag as captured by
   * ShadowLog; only the start of each message is compared, so "VIEWED" matches any line beginning
   * with it.
   */
  static boolean logged(String event) {
    return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.startsWith(event));
  }

  @Test
  public void firstStartSelectsTheBundledVideo() {
    VideoPicker picker = start();

    // With nothing stored, start-up leaves one video in the app's files directory; a non-zero
    // length shows the file was actually written, not just named.
    String rainyDay = context.getFilesDir().getAbsolutePath() + "/RainyDay.mp4";
    assertTrue(new File(rainyDay).length() > 0);
    assertEquals(Arrays.asList(rainyDay), picker.videoPaths);
    assertEquals(Arrays.asList(rainyDay), VideoListStore.getSelectedVideos(context));
    List<ViewGroup> items = items(picker.recyclerView);
    assertEquals(1, items.size());
    assertTrue(checked(items.get(0)));
    // The bundled item is checked but hides both its remove button and its title.
    assertEquals(View.GONE, items.get(0).findViewById(R.id.remove).getVisibility());
    assertEquals(View.GONE, items.get(0).findViewById(R.id.title).getVisibility());
    assertEquals(View.VISIBLE, picker.findViewById(R.id.setLiveWallpaper).getVisibility());
    assertEquals(View.VISIBLE, picker.findViewById(R.id.buyPremium).getVisibility());
  }

  @Test
  public void savedVideosComeBackCheckedAsSaved() {
    // Paths stored before start() are what the activity loads; only b is marked selected.
    VideoListStore.saveVideoPaths(context, Arrays.asList("/sdcard/a.mp4", "/sdcard/b.mp4"));
    VideoListStore.saveSelectedVideos(context, Arrays.asList("/sdcard/b.mp4"));

    VideoPicker picker = start();

    // Compared as sets because the video list is kept as a string set (see the getStringSet read
    // in tapsUnselectOneVideoAndRemoveAnother), so its order is not fixed.
    assertEquals(new HashSet<>(Arrays.asList("/sdcard/a.mp4", "/sdcard/b.mp4")), new HashSet<>(picker.videoPaths));
    assertFalse(checked(item(picker, "a.mp4")));
    assertTrue(checked(item(picker, "b.mp4")));
  }

  /** The refusal comes back the way the system delivers it. */
  static void refuse(VideoPicker picker) {
    // The three -1 entries are PackageManager.PERMISSION_DENIED, one per name in
    // VideoPicker.PERMISSIONS; this array's length has to follow that array if it changes.
    Intent refusal = new Intent()
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, VideoPicker.PERMISSIONS)
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {-1, -1, -1});
    // dispatchRequestPermissionsResult is not public, so it is reached by reflection rather than
    // calling onRequestPermissionsResult directly. The request code must be the 513 that start()
    // is shown asking with.
    ReflectionHelpers.callInstanceMethod(Activity.class, picker, "dispatchRequestPermissionsResult",
        ReflectionHelpers.ClassParameter.from(int.class, 513), ReflectionHelpers.ClassParameter.from(Intent.class, refusal));
  }

  @Test
  public void storagePermissionsAreAskedAgainUntilRefusedForGood() {
    VideoPicker picker = start();
    // start() must already have asked for storage permissions, with request code 513.
    ShadowActivity.PermissionsRequest first = shadowOf(picker).getLastRequestedPermission();
    assertEquals(513, first.requestCode);

    // While a rationale can be shown the user can still be asked, so this refusal should lead to a
    // fresh request object.
    shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(VideoPicker.PERMISSIONS[0], true);
    refuse(picker);
    ShadowActivity.PermissionsRequest second = shadowOf(picker).getLastRequestedPermission();
    assertNotSame(first, second);
    assertEquals(513, second.requestCode);

    // Refused for good: the system answers at once and shows no prompt.
    shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(VideoPicker.PERMISSIONS[0], false);
    refuse(picker);
    assertSame(second, shadowOf(picker).getLastRequestedPermission());
  }

  @Test
  public void menuOpensSettingsAndBackFinishesWithOk() {
    VideoPicker picker = start();

    // The settings item both starts SettingsActivity and logs an event whose message begins with
    // VIEWED.
    shadowOf(picker).clickMenuItem(R.id.settings);
    assertEquals(SettingsActivity.class.getName(),
        shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    assertTrue(logged("VIEWED"));

    // Back ends the picker with RESULT_OK rather than the Activity default of RESULT_CANCELED.
    picker.onBackPressed();
    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    assertTrue(picker.isFinishing());
  }

  @Test
  public void tapsUnselectOneVideoAndRemoveAnother() {
    // All three start selected, so one tap on each of two items shows their two separate effects.
    VideoListStore.saveVideoPaths(context, Arrays.asList("/sdcard/a.mp4", "/sdcard/b.mp4", "/sdcard/c.mp4"));
    VideoListStore.saveSelectedVideos(context, Arrays.asList("/sdcard/a.mp4", "/sdcard/b.mp4", "/sdcard/c.mp4"));
    VideoPicker picker = start();

    // Tapping a's thumbnail only unselects it and keeps it in the list; tapping b's remove button
    // drops b from both the list and the selection.
    item(picker, "a.mp4").findViewById(R.id.thumbnail).performClick();
    item(picker, "b.mp4").findViewById(R.id.remove).performClick();

    List<String> left = Arrays.asList("/sdcard/a.mp4", "/sdcard/c.mp4");
    assertEquals(new HashSet<>(left), new HashSet<>(picker.videoPaths));
    // The stored list is read back raw from preferences to show the removal was written out, not
    // only held in memory.
    assertEquals(new HashSet<>(left), VideoListStore.getPreferences(context).getStringSet(context.getString(R.string.pref_video_list), null));
    // The selection, unlike the paths, is compared as an ordered list.
    assertEquals(Arrays.asList("/sdcard/c.mp4"), VideoListStore.getSelectedVideos(context));
    assertEquals(2, items(picker.recyclerView).size());
    assertFalse(checked(item(picker, "a.mp4")));
    assertTrue(checked(item(picker, "c.mp4")));
    // The toast names the file, not its full path.
    assertEquals("b.mp4 removed", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void setLiveWallpaperLeadsThroughTheAdToTheChooser() {
    VideoPicker picker = start();

    // getNextStartedActivityForResult takes the intent off Robolectric's queue, so each later
    // check needs a new start from its own click; a click that started nothing would give null and
    // fail there.
    picker.findViewById(R.id.setLiveWallpaper).performClick();

    ShadowActivity.IntentForResult chooser = shadowOf(picker).getNextStartedActivityForResult();
    assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.intent.getAction());
    assertEquals(10, chooser.requestCode);
    assertEquals(new ComponentName(picker, VideoLiveWallpaper2.class),
        chooser.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

    // A second click has to reach the chooser again.
    picker.findViewById(R.id.setLiveWallpaper).performClick();
    assertEquals(10, shadowOf(picker).getNextStartedActivityForResult().requestCode);

    // An ad that failed to load leaves the way to the chooser open.
    picker.interstitialAd.a.e = null;
    picker.findViewById(R.id.setLiveWallpaper).performClick();
    assertEquals(10, shadowOf(picker).getNextStartedActivityForResult().requestCode);
  }

  @Test
  public void chooserAnswerTellsWhetherThisWallpaperIsSet() {
    VideoPicker picker = start();
    Intent chooser = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
    // receiveResult only answers an intent that was started for result, so the chooser is started
    // here by hand with code 10 instead of through the button.
    picker.startActivityForResult(chooser, 10);

    // RESULT_OK alone is not enough: with this wallpaper not set, the picker shows a prompt and
    // stays open.
    shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, null);
    assertEquals("Please set Video Live Wallpaper", ShadowToast.getTextOfLatestToast());
    assertFalse(picker.isFinishing());

    // The platform guards setWallpaperComponent with this permission, so it is granted first;
    // after that, the picker's own VideoLiveWallpaper2 is the set component.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
    WallpaperManager.getInstance(picker).setWallpaperComponent(new ComponentName(picker, VideoLiveWallpaper2.class));
    // Started again because the previous receiveResult used up the earlier start.
    picker.startActivityForResult(chooser, 10);
    shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, null);
    assertEquals("Enjoy Video Live Wallpaper", ShadowToast.getTextOfLatestToast());
    assertTrue(picker.isFinishing());
    assertTrue(logged("wallpaper_changed"));
  }

  @Test
  public void goPremiumAgainstAStoreThatAnswersUnpaid() {
    VideoPicker picker = start();
    // Start-up must already have logged q.b's message under BillingClient, the text the billing
    // stubs use for an unavailable service (code 3).
    assertTrue(ShadowLog.getLogsForTag("BillingClient").stream()
        .anyMatch(log -> log.msg.equals("Billing service unavailable on device.")));

    // The loading view shows while the buy request is under way. The stubs answer every buy
    // request with code 3 (k_2.call). So after the main looper runs what was posted back, the
    // loading view is hidden again, premium stays false and the button stays visible.
    picker.findViewById(R.id.buyPremium).performClick();
    assertEquals(View.VISIBLE, picker.loadingView.getVisibility());
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(View.GONE, picker.loadingView.getVisibility());
    assertFalse(VideoListStore.getPreferences(context).getBoolean("premium", false));
    assertEquals(View.VISIBLE, picker.findViewById(R.id.buyPremium).getVisibility());
  }

  @Test
  public void aPurchaseTheStoreReportsHidesGoPremium() {
    VideoPicker picker = start();

    // Calls the purchases listener directly through the stub client's fields (d to its s, b to the
    // receiver t, a to the listener), with q.k, code 0, and one item named premium. A broadcast
    // couldn't do this, since t.onReceive always passes a null purchase list.
    picker.helper.billingClient.d.b.a.a(q.k, Arrays.asList("premium"));

    assertTrue(VideoListStore.getPreferences(context).getBoolean("premium", false));
    assertEquals(View.GONE, picker.findViewById(R.id.buyPremium).getVisibility());
  }
}
