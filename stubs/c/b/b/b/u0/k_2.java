// Stands in for the media player library's audio listener (no decoding, no rendering).
package c.b.b.b.u0;

public interface k_2 {
  void a(float volume);
}
