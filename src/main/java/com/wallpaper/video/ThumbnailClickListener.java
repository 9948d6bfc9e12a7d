/*
 * Toggles one video's entry in the picker's selectedMap, which is keyed by path. It then stores
 * the keys in the map's own order and calls adapter.a.b().
 */
package com.wallpaper.video;

import android.view.View;

import com.jalletix.videolivewallpaper.VideoPicker;
import com.wallpaper.common.VideoListStore;

import java.util.ArrayList;

/**
 * A tap on a thumbnail selects or unselects its video and saves the selection.
 */
public class ThumbnailClickListener implements View.OnClickListener {
  private final VideoPicker.VideoAdapter adapter;
  private final VideoPicker.VideoViewHolder holder;

  public ThumbnailClickListener(VideoPicker.VideoAdapter adapter, VideoPicker.VideoViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    VideoPicker picker = (VideoPicker) view.getContext();
    String path = picker.videoPaths.get(holder.c());
    // remove returns null when the path was absent, so an absent path is added with true and a
    // present one just leaves; tapping the same thumbnail twice ends where it began.
    if (picker.selectedMap.remove(path) == null) {
      picker.selectedMap.put(path, true);
    }
    VideoListStore.saveSelectedVideos(picker, new ArrayList<>(picker.selectedMap.keySet()));
    adapter.a.b();
  }
}
