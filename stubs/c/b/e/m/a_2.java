// Stand-in for Firebase's InstanceIdResult.
package c.b.e.m;

public class a_2 {
  private final String id;
  private final String token;

  public a_2(String id, String token) {
    this.id = id;
    this.token = token;
  }

  public String a() {
    return id;
  }

  public String E() {
    return token;
  }
}
