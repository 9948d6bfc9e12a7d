/*
 * Browses one folder at a time as a text list and hands the chosen file back to its caller.
 * onCreate takes the filter, title and start folder from the launching intent. open rebuilds
 * entries and the shown labels together, so row i always stands for entries.get(i). A tap either
 * calls open again on a folder, or saves the file's folder and finishes with its path.
 */
package com.jalletix.videolivewallpaper.imagepicker.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.wallpaper.common.VideoListStore;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists a folder through the given filter. The first entry, "..", goes up to the parent; a folder
 * opens on a tap, and a file is returned as result_file_path, its folder kept as last_path.
 */
public class FilePickerActivity extends ListActivity {
  public File currentDir;
  public final List<File> entries = new ArrayList<>();
  private FileFilter filter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    filter = (FileFilter) intent.getSerializableExtra("arg_filter");
    String title = intent.getStringExtra("arg_title");
    if (title != null) {
      setTitle(title);
    }
    String path = intent.getStringExtra("arg_current_path");
    // Without arg_current_path the listing starts at /sdcard.
    open(new File(path != null ? path : "/sdcard"));
  }

  public void open(File dir) {
    currentDir = dir;
    entries.clear();
    List<String> names = new ArrayList<>();
    File parent = dir.getParentFile();
    // A root folder has no parent, so it gets no ".." row.
    if (parent != null) {
      entries.add(parent);
      names.add("..");
    }
    // A null filter lists everything; listFiles gives null for a folder it can't read, which
    // leaves only the ".." row.
    File[] files = dir.listFiles(filter);
    if (files != null) {
      // File order compares paths, so a.mp4, b.mp4 and sub come out in that order.
      Arrays.sort(files);
      for (File file : files) {
        entries.add(file);
        names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
      }
    }
    setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
  }

  @Override
  protected void onListItemClick(ListView listView, View view, int position, long id) {
    File file = entries.get(position);
    if (file.isDirectory()) {
      open(file);
      return;
    }
    // The folder is saved before finishing, so a later listing can start there.
    VideoListStore.getPreferences(this).edit().putString("last_path", file.getParent()).apply();
    setResult(RESULT_OK, new Intent().putExtra("result_file_path", file.getAbsolutePath()));
    finish();
  }
}
