// Stands in for the media player library's utilities (no decoding, no rendering).
package c.b.b.b.f1;

public final class a0 {
  public static float a(float value, float min, float max) {
    return Math.max(min, Math.min(value, max));
  }
}
