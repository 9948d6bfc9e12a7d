// Stand-in for the Play Billing library's broadcast manager (no screen, network or store).
package c.a.a.a;

import android.content.Context;

public class s {
  public final Context a;
  public final t b;

  public s(Context context, PurchasesUpdatedListener listener) {
    a = context;
    b = new t(this, listener);
  }
}
