// Stands in for the media player library's clock (no decoding, no rendering).
package c.b.b.b.f1;

public final class f_2 {
  public static final f_2 a = new f_2();

  private f_2() {
  }
}
