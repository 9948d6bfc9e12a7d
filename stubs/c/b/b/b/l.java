// Stands in for the media player library's repeat-mode change (no decoding, no rendering).
package c.b.b.b;

public final class l {
  public final int repeatMode;

  public l(int repeatMode) {
    this.repeatMode = repeatMode;
  }
}
