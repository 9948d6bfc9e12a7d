/*
 * Holds the VideoPicker so that, on close, it can call a on the picker's interstitialAd with new
 * d_2.a_2().a(), and only after that call launchLiveWallpaperPicker.
 */
package com.wallpaper.video;

import c.b.b.c.a.AdListener;
import c.b.b.c.a.d_2;

import com.jalletix.videolivewallpaper.VideoPicker;

/**
 * Once the interstitial is closed, loads the next one and opens the live wallpaper chooser.
 */
public class AdMobInterstitialListener extends AdListener {
  private final VideoPicker picker;

  public AdMobInterstitialListener(VideoPicker picker) {
    this.picker = picker;
  }

  @Override
  public void onAdClosed() {
    picker.interstitialAd.a(new d_2.a_2().a());
    VideoPicker.launchLiveWallpaperPicker(picker);
  }
}
