// Stand-in for the Mobile Ads SDK's logger.
package c.b.b.c.f.a;

import android.util.Log;

public class b_2 {
  public static void e(String message, Throwable error) {
    Log.e("Ads", message, error);
  }
}
