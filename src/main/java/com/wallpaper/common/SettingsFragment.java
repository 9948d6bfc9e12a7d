/*
 * Builds the whole screen from R.xml.preferences when the fragment is created; the preference
 * framework writes each change, and no code here reacts to it.
 */
package com.wallpaper.common;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.jalletix.videolivewallpaper.R;

/**
 * The wallpaper settings that VideoLiveWallpaper2's engine reads, kept in the default preferences.
 */
public class SettingsFragment extends PreferenceFragment {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.preferences);
  }
}
