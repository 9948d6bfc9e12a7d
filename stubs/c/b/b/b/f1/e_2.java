// Stands in for the media player library's assertions (no decoding, no rendering).
package c.b.b.b.f1;

public final class e_2 {
  public static void b(boolean expression) {
    if (!expression) {
      throw new IllegalStateException();
    }
  }
}
