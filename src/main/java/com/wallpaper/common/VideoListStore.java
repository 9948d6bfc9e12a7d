/*
 * Reads and writes two lists in the default preferences. The full list goes through a HashSet, so
 * saving drops duplicates and order, and toList hands back whatever order the set iterates in. The
 * selection is stored as one string, so it comes back in the order it was saved.
 */
package com.wallpaper.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalletix.videolivewallpaper.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's store of video lists, kept in the default preferences that SettingsFragment writes.
 * All video paths are kept as a string set; the selection keeps its order as one string.
 */
public class VideoListStore {
  /** Key of the selected videos, joined with SEPARATOR so that their order is kept. */
  public static final String SELECTED = "selected_videos";
  public static final String SEPARATOR = "\n";

  public static SharedPreferences getPreferences(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context);
  }

  public static List<String> toList(Set<String> items) {
    return new ArrayList<>(items);
  }

  public static void saveVideoPaths(Context context, List<String> videoPaths) {
    getPreferences(context).edit()
        .putStringSet(context.getString(R.string.pref_video_list), new HashSet<>(videoPaths))
        .apply();
  }

  public static void saveSelectedVideos(Context context, List<String> selected) {
    // Example: ["/a.mp4", "/b.mp4"] is stored as "/a.mp4\n/b.mp4", and an empty list is stored as
    // "".
    getPreferences(context).edit().putString(SELECTED, String.join(SEPARATOR, selected)).apply();
  }

  public static List<String> getSelectedVideos(Context context) {
    List<String> selected = new ArrayList<>();
    String joined = getPreferences(context).getString(SELECTED, "");
    // Splitting "" gives one empty piece, which is skipped, so no selection reads back as an empty
    // list; blank pieces left by doubled separators are skipped too.
    for (String path : joined.split(SEPARATOR)) {
      if (!path.isEmpty()) {
        selected.add(path);
      }
    }
    return selected;
  }
}
