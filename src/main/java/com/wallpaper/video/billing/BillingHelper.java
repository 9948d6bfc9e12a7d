/*
 * Serves as both the billing client's connection listener and its purchase listener, and reports
 * outcomes to the VideoPicker it was built with, which is also its Activity. A connection result
 * whose a is 0 leads to a query for the premium inapp item, kept in skuDetails; any other result
 * logs its a and b fields. A successful purchase sets the premium flag before the listener is
 * told.
 */
package com.wallpaper.video.billing;

import android.app.Activity;
import android.util.Log;

import c.a.a.a.BillingClientStateListener;
import c.a.a.a.PurchasesUpdatedListener;
import c.a.a.a.b_2;
import c.a.a.a.e_2;
import c.a.a.a.h_2;

import com.jalletix.videolivewallpaper.VideoPicker;
import com.wallpaper.common.VideoListStore;

import java.util.List;

/**
 * Listens to the billing client for both its connection and its purchase results, and records a
 * successful premium purchase in the app's preferences.
 */
public class BillingHelper implements PurchasesUpdatedListener, BillingClientStateListener {
  public static final String TAG = "BillingHelper";
  public static final String PREMIUM_SKU = "premium";

  public interface Listener {
    void onPurchaseSuccess();

    void onPurchaseCancelled();

    void onPurchaseFailed();
  }

  public Activity activity;
  /**
   * Public and assigned from outside; until it is set, a successful connection skips the query at
   * the null check.
   */
  public b_2 billingClient;
  public h_2 skuDetails;
  public Listener listener;

  public BillingHelper(VideoPicker picker) {
    activity = picker;
    listener = picker;
  }

  @Override
  public void a(e_2 setupResult) {
    if (setupResult.a == 0) {
      if (billingClient != null) {
        skuDetails = billingClient.querySkuDetails(PREMIUM_SKU, "inapp");
      }
    } else {
      Log.w(TAG, "Billing setup failed: " + setupResult.a + " " + setupResult.b);
    }
  }

  @Override
  public void onDisconnected() {
    Log.w(TAG, "Billing service disconnected");
  }

  // Only an OK result that carries purchases counts as bought; code 1 is the user cancelling.
  @Override
  public void a(e_2 result, List<?> purchases) {
    // Example: a is 0 but purchases is empty, so neither of the first two branches holds and
    // onPurchaseFailed runs.
    if (result.a == 0 && purchases != null && !purchases.isEmpty()) {
      // Written before the listener runs, so code that the listener triggers already reads premium
      // as true.
      VideoListStore.getPreferences(activity).edit().putBoolean("premium", true).apply();
      listener.onPurchaseSuccess();
    } else if (result.a == 1) {
      listener.onPurchaseCancelled();
    } else {
      listener.onPurchaseFailed();
    }
  }
}
