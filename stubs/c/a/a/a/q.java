// Stand-in for the Play Billing library's fixed results (no screen, network or store).
package c.a.a.a;

public class q {
  public static final e_2 b = of(3, "Billing service unavailable on device.");
  public static final e_2 c_4 = of(5, "Client is already in the process of connecting.");
  public static final e_2 g = of(-2, "Client does not support extra params.");
  public static final e_2 i = of(5, "SKU can't be null.");
  public static final e_2 j = of(5, "SKU type can't be null.");
  public static final e_2 k = of(0, "");
  public static final e_2 l = of(-1, "Service connection is disconnected.");
  public static final e_2 m = of(-3, "Timeout communicating with service.");
  public static final e_2 n = of(-2, "Client does not support subscriptions.");
  public static final e_2 o = of(-2, "Client does not support subscriptions update.");

  private static e_2 of(int code, String message) {
    e_2.a_2 builder = e_2.a();
    builder.a = code;
    builder.b = message;
    return builder.a();
  }
}
