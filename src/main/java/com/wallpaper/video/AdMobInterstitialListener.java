package com.wallpaper.video;

import c.b.b.c.a.AdListener;

import com.jalletix.videolivewallpaper.VideoPicker;

/**
 * Opens the live wallpaper chooser once the interstitial is closed.
 */
public class AdMobInterstitialListener extends AdListener {
  private final VideoPicker picker;

  public AdMobInterstitialListener(VideoPicker picker) {
    this.picker = picker;
  }

  @Override
  public void onAdClosed() {
    VideoPicker.launchLiveWallpaperPicker(picker);
  }
}
