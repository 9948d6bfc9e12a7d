/*
 * Bound to one row's holder and display name. On a tap it finds the VideoPicker through the view's
 * context and removes the videoPaths entry at the index holder.c() gives. It drops that path from
 * selectedMap, writes both lists back through VideoListStore, then calls adapter.a.b() and shows
 * the toast.
 */
package com.wallpaper.video;

import android.view.View;
import android.widget.Toast;

import com.jalletix.videolivewallpaper.VideoPicker;
import com.wallpaper.common.VideoListStore;

import java.util.ArrayList;

/**
 * A tap on remove takes the video out of the list and the selection, and saves both.
 */
public class RemoveVideoClickListener implements View.OnClickListener {
  private final VideoPicker.VideoAdapter adapter;
  private final VideoPicker.VideoViewHolder holder;
  private final String name;

  public RemoveVideoClickListener(VideoPicker.VideoAdapter adapter, VideoPicker.VideoViewHolder holder,
      String name) {
    this.adapter = adapter;
    this.holder = holder;
    this.name = name;
  }

  @Override
  public void onClick(View view) {
    // The cast fails unless the view's context is the VideoPicker itself.
    VideoPicker picker = (VideoPicker) view.getContext();
    String path = picker.videoPaths.remove(holder.c());
    picker.selectedMap.remove(path);
    VideoListStore.saveVideoPaths(picker, picker.videoPaths);
    VideoListStore.saveSelectedVideos(picker, new ArrayList<>(picker.selectedMap.keySet()));
    adapter.a.b();
    Toast.makeText(picker, name + " removed", Toast.LENGTH_SHORT).show();
  }
}
