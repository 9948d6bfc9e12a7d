// Stand-in for the legacy AdMob SDK's interstitial (no network, no screen): a load fills at
// once; showing it presents and dismisses it.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
  private AdListener listener;
  private boolean ready;

  public InterstitialAd(Activity activity, String adUnitId) {
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  /**
   * onReceiveAd runs inside loadAd in this stub; the legacy SDK calls it later, once the request
   * returns.
   */
  public void loadAd(AdRequest request) {
    ready = true;
    if (listener != null) {
      listener.onReceiveAd(this);
    }
  }

  public void show() {
    if (!ready) {
      return;
    }
    ready = false;
    if (listener != null) {
      listener.onPresentScreen(this);
      listener.onDismissScreen(this);
    }
  }
}
