// Stand-in for the Play Billing library's buy-intent request for a replaced item (no screen,
// network or store): answers as k_2 does.
package c.a.a.a;

public class j_2 extends k_2 {
  public j_2(b_2 client, d_2 params, String sku) {
    super(client, 0, sku, null, null);
  }
}
