// Stand-in for the Play Billing library's purchases-updated receiver (no screen, network or store).
package c.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class t extends BroadcastReceiver {
  public final PurchasesUpdatedListener a;
  public boolean b;
  public final s c_4;

  public t(s owner, PurchasesUpdatedListener listener) {
    c_4 = owner;
    a = listener;
  }

  // Hands on only the broadcast's code and message: the purchases list is always null, so a
  // broadcast can never report a purchase.
  @Override
  public void onReceive(Context context, Intent intent) {
    Bundle extras = intent.getExtras();
    e_2.a_2 builder = e_2.a();
    builder.a = c.a.a.c.a_2.b(extras, "BillingBroadcastManager");
    builder.b = c.a.a.c.a_2.a(extras, "BillingBroadcastManager");
    a.a(builder.a(), null);
  }
}
