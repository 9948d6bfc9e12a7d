// Stands in for the media player library's audio focus manager (no decoding, no rendering).
package c.b.b.b;

public class o {
  /** Focus state: 0 none held. */
  public int d;

  /** Gives the focus up. */
  public void a(boolean force) {
    d = 0;
  }
}
