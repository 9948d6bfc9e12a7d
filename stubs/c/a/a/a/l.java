// Stand-in for the Play Billing library's plain buy-intent request (no screen, network or store):
// answers as k_2 does.
package c.a.a.a;

public class l extends k_2 {
  public l(b_2 client, String sku, String type) {
    super(client, 0, sku, type, null);
  }
}
