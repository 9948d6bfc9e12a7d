// Stand-in for the Play Billing library's purchases listener (no screen, network or store).
package c.a.a.a;

import java.util.List;

public interface PurchasesUpdatedListener {
  void a(e_2 result, List<?> purchases);
}
