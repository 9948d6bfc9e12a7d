// Stand-in for the Play Billing library's buy-intent request (no screen, network or store).
package c.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class k_2 implements Callable<Bundle> {
  private final String sku;

  public k_2(b_2 client, int apiVersion, String sku, String type, Bundle extras) {
    // Only the SKU is kept; the library passes the rest to the store.
    this.sku = sku;
  }

  // No store service is ever bound: always BILLING_UNAVAILABLE (3), never a buy intent.
  @Override
  public Bundle call() {
    Bundle response = new Bundle();
    response.putInt("RESPONSE_CODE", 3);
    response.putString("DEBUG_MESSAGE", "No store is connected; cannot buy " + sku + ".");
    return response;
  }
}
