// Stand-in for the Play Billing library's connection listener (no screen, network or store).
package c.a.a.a;

public interface BillingClientStateListener {
  void a(e_2 setupResult);

  void onDisconnected();
}
