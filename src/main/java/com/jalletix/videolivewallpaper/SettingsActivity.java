/*
 * Shows the wallpaper's settings screen and handles its two store buttons. On a fresh start it
 * places a SettingsFragment into the fragment container. Each button handler logs a CLICKED
 * analytics event tagged with the button's label, then opens a store page with an ACTION_VIEW
 * intent.
 */
package com.jalletix.videolivewallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import b.b.k.j_2;
import b.m.d.r;
import b.m.d.z;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.wallpaper.common.AppContext;
import com.wallpaper.common.SettingsFragment;
import com.wallpaper.common.VideoListStore;

/**
 * Settings screen for the live wallpaper.
 */
public class SettingsActivity extends j_2 {
  public View loadingView;

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);

    setContentView(R.layout.settings);

    SharedPreferences prefs = VideoListStore.getPreferences(this);
    boolean is_premium = prefs.getBoolean("premium", false);

    loadingView = findViewById(R.id.loading);
    // A non-null bundle means the activity is being recreated and the fragment manager restores
    // its fragments, so the fragment is added only on a fresh start to avoid a second copy.
    if (bundle == null) {
      SettingsFragment pref_fragment = new SettingsFragment();

      r fragmentManager = i();
      z transaction = new b.m.d.a_2(fragmentManager);

      transaction.a(R.id.fragment_container, pref_fragment, null, 1);
      transaction.a();
    }
  }

  public void onGetMoreApps(View view) {

    Bundle params = new Bundle();
    params.putString("BUTTON", "Get More Apps");

    // The context comes from AppContext.instance, so AppContext.init must have run before this
    // handler is called.
    FirebaseAnalytics.getInstance(AppContext.instance.context).logEvent("CLICKED", params);

    Intent moreApps = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
    startActivity(moreApps);
  }

  public void onRateUs(View view) {

    Bundle params = new Bundle();
    params.putString("BUTTON", "Rate Us");

    FirebaseAnalytics.getInstance(AppContext.instance.context).logEvent("CLICKED", params);

    // The market: scheme combined with this app's own package name opens its own store listing.
    Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
    startActivity(goToMarket);
  }
}
