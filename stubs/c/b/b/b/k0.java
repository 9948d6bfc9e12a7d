// Stands in for the media player library's player interface (no decoding, no rendering).
package c.b.b.b;

public interface k0 {
  /** Stops; with reset the source is dropped too. */
  void a(boolean reset);

  /** Releases the player. */
  void b();
}
