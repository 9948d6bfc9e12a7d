package com.jalletix.videolivewallpaper;

import android.app.Application;

import c.b.e.c_2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.wallpaper.common.AppContext;

/**
 * Application.onCreate runs before any activity or service, so AppContext is ready when
 * SettingsActivity logs clicks.
 */
public class App extends Application {
  @Override
  public void onCreate() {
    super.onCreate();

    c_2.a(this);

    // Obtain the FirebaseAnalytics instance.
    FirebaseAnalytics.getInstance(this);

    // Set up the shared application context.
    AppContext.init(this);
  }
}
