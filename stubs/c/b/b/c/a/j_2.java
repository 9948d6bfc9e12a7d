// Stand-in for the Mobile Ads InterstitialAd (no network, no screen): a load fills at once;
// showing the ad opens and closes it, and it has to be loaded again.
package c.b.b.c.a;

import android.content.Context;

import c.b.b.c.f.a.ue2;

public class j_2 {
  public final ue2 a = new ue2();
  public String adUnitId;
  private AdListener listener;

  public j_2(Context context) {
  }

  public void a(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void a(d_2 request) {
    // A load tells the listener nothing in this stub, unlike the SDK, which calls onAdLoaded.
    a.e = new ue2.Loaded();
  }

  public void a(AdListener listener) {
    this.listener = listener;
  }

  public void a() {
    if (a.e == null) {
      return;
    }
    a.e = null;
    if (listener != null) {
      listener.onAdClosed();
    }
  }
}
