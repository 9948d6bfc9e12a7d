// Stand-in for the Mobile Ads interstitial manager: e is null until an ad is loaded.
package c.b.b.c.f.a;

import android.os.RemoteException;

public class ue2 {
  public Loaded e;

  /** A loaded ad. */
  public static class Loaded {
    public boolean s() throws RemoteException {
      return true;
    }
  }
}
