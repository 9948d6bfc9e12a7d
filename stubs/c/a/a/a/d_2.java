// Stand-in for the Play Billing library's purchase flow params (no screen, network or store).
package c.a.a.a;

public class d_2 {
  public String a;
  public String b;
  public String c;
  public String d;
  public String e;
  public int f;
  public h_2 g;
  public boolean h;
}
