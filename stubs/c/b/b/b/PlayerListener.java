// Stands in for the media player library's player event listener (no decoding, no rendering).
package c.b.b.b;

public interface PlayerListener {
  /** States: 1 idle, 2 buffering, 3 ready, 4 ended. */
  void onPlayerStateChanged(boolean playWhenReady, int playbackState);

  default void onRepeatModeChanged(int repeatMode) {
  }
}
