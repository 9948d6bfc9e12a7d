/*
 * Reads only playbackState and writes only the public playing field of the engine passed at
 * construction, so each engine needs its own instance.
 */
package com.wallpaper.common;

import c.b.b.b.PlayerListener;

import com.jalletix.videolivewallpaper.VideoLiveWallpaper2;

/**
 * Keeps the engine's playing flag in step with the player: true while the player holds ready
 * media, paused or not, so a double tap can pause and resume; false once it is idle or ended.
 * Buffering leaves the flag as it was.
 */
public class PlayerEventListener implements PlayerListener {
  /**
   * Compared with playbackState exactly as passed in; a value not named here falls through both
   * branches.
   */
  private static final int STATE_IDLE = 1;
  private static final int STATE_READY = 3;
  private static final int STATE_ENDED = 4;

  private final VideoLiveWallpaper2.LiveEngine engine;

  public PlayerEventListener(VideoLiveWallpaper2.LiveEngine engine) {
    this.engine = engine;
  }

  @Override
  public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    if (playbackState == STATE_READY) {
      engine.playing = true;
    } else if (playbackState == STATE_IDLE || playbackState == STATE_ENDED) {
      engine.playing = false;
    }
  }
}
