// Stands in for the media player library's renderer (no decoding, no rendering).
package c.b.b.b;

import java.util.HashMap;
import java.util.Map;

public class n0 {
  /** Last payload received per message type (2 volume, 4 scaling mode, 1/8 surface). */
  public final Map<Integer, Object> messages = new HashMap<>();
  private final int trackType;

  n0(int trackType) {
    this.trackType = trackType;
  }

  /** 1 audio, 2 video. */
  public int w() {
    return trackType;
  }
}
