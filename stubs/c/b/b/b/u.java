// Stands in for the media player library's renderers factory (no decoding, no rendering).
package c.b.b.b;

import android.content.Context;

public class u {
  public u(Context context) {
  }

  n0[] renderers() {
    // Only video and audio renderers in this stub; the library's default factory also builds text
    // and metadata ones.
    return new n0[] {new n0(2), new n0(1)};
  }
}
