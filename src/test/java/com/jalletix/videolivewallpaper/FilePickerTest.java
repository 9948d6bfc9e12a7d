/*
 * Checks the filter chain on its own, then the whole add-video round trip. VideoPicker's fab
 * requests FilePickerActivity, and the test walks that activity through folders. It passes the
 * result back to the picker, then checks the selection, the saved last_path and that a second add
 * is refused. The rule gives each test its own temporary folder.
 */
package com.jalletix.videolivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;

import com.jalletix.videolivewallpaper.imagepicker.ui.FilePickerActivity;
import com.wallpaper.common.VideoListStore;
import com.wallpaper.video.picker.filter.CompositeFilter;
import com.wallpaper.video.picker.filter.HiddenFilter;
import com.wallpaper.video.picker.filter.PatternFilter;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FilePickerTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** A folder holding a sub-folder, two .mp4 files, a .txt file and a hidden .mp4. */
  private File videoFolder() throws Exception {
    File root = folder.getRoot();
    // mkdirs makes sub as well, and it must run before the loop, because createNewFile can't
    // create the folders of sub/deeper/clip.mp4.
    new File(root, "sub/deeper").mkdirs();
    // Dot names count as hidden, so .hidden and .secret.mp4 are for HiddenFilter to drop, while
    // notes.txt and upper.MP4 are for PatternFilter.
    new File(root, ".hidden").mkdirs();
    for (String name : new String[] {"a.mp4", "b.mp4", "notes.txt", ".secret.mp4", "upper.MP4", "sub/deeper/clip.mp4"}) {
      new File(root, name).createNewFile();
    }
    return root;
  }

  /**
   * Labels come back as the adapter shows them, with "/" after folder names, which is the form tap
   * looks up.
   */
  private static List<String> names(FilePickerActivity picker) {
    List<String> names = new ArrayList<>();
    ListAdapter adapter = picker.getListAdapter();
    for (int i = 0; i < adapter.getCount(); i++) {
      names.add(adapter.getItem(i).toString());
    }
    return names;
  }

  private static void tap(FilePickerActivity picker, String name) {
    int position = names(picker).indexOf(name);
    picker.getListView().performItemClick(null, position, position);
  }

  @Test
  public void filtersKeepFoldersAndMp4NamesButNoHiddenFiles() throws Exception {
    ArrayList<FileFilter> filters = new ArrayList<>();
    filters.add(new HiddenFilter());
    filters.add(new PatternFilter(Pattern.compile(".*\\.mp4$"), false));
    File[] accepted = videoFolder().listFiles(new CompositeFilter(filters));

    List<String> names = new ArrayList<>();
    for (File file : accepted) {
      names.add(file.getName());
    }
    // listFiles promises no order, so names are sorted before the comparison.
    names.sort(null);
    assertEquals(Arrays.asList("a.mp4", "b.mp4", "sub"), names);
  }

  @Test
  public void aVideoTwoLevelsDownIsPickedAndAddedAndASecondOneIsRefused() throws Exception {
    File root = videoFolder();
    // Permissions and last_path are set before the picker starts; commit writes at once, and the
    // listing checked below shows the file picker opening in that folder.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(VideoPicker.PERMISSIONS);
    VideoListStore.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("last_path", root.getAbsolutePath()).commit();
    VideoPicker picker = VideoPickerTest.start();

    picker.findViewById(R.id.fab).performClick();
    ShadowActivity.IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
    // The fab must start its request with code 257.
    assertEquals(257, request.requestCode);
    FilePickerActivity filePicker =
        Robolectric.buildActivity(FilePickerActivity.class, request.intent).setup().get();
    assertEquals("Please select video", filePicker.getTitle().toString());
    // ".." comes first because the temporary folder has a parent; the hidden, .txt and .MP4
    // entries are gone, and the folder shows as "sub/".
    assertEquals(Arrays.asList("..", "a.mp4", "b.mp4", "sub/"), names(filePicker));

    tap(filePicker, "sub/");
    // Going up with ".." and back down checks that each open rebuilds the rows from the new
    // folder.
    tap(filePicker, "..");
    tap(filePicker, "sub/");
    tap(filePicker, "deeper/");
    tap(filePicker, "clip.mp4");

    String clip = new File(root, "sub/deeper/clip.mp4").getAbsolutePath();
    Intent result = shadowOf(filePicker).getResultIntent();
    assertEquals(Activity.RESULT_OK, shadowOf(filePicker).getResultCode());
    assertEquals(clip, result.getStringExtra("result_file_path"));
    // last_path now names the clip's folder, not the folder the listing started in.
    assertEquals(new File(root, "sub/deeper").getAbsolutePath(),
        VideoListStore.getPreferences(RuntimeEnvironment.getApplication()).getString("last_path", null));

    // Handing the result back on the original request lets the picker add the clip, which must
    // then show as checked and be in the stored selection.
    shadowOf(picker).receiveResult(request.intent, Activity.RESULT_OK, result);
    assertTrue(VideoPickerTest.checked(VideoPickerTest.item(picker, "clip.mp4")));
    assertTrue(VideoListStore.getSelectedVideos(RuntimeEnvironment.getApplication()).contains(clip));

    picker.findViewById(R.id.fab).performClick();
    // A second fab press starts nothing and leaves non_premimum_msg_1 as the latest toast.
    assertNull(shadowOf(picker).getNextStartedActivityForResult());
    assertEquals(picker.getString(R.string.non_premimum_msg_1), ShadowToast.getTextOfLatestToast());
  }
}
