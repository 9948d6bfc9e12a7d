// Stands in for the media player library's playback info (no decoding, no rendering).
package c.b.b.b;

public final class h0 {
  public final int state;

  h0(int state) {
    this.state = state;
  }
}
