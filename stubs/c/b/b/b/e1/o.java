// Stands in for the media player library's bandwidth meter (no decoding, no rendering).
package c.b.b.b.e1;

import android.content.Context;

public class o {
  private o() {
  }

  public static o a(Context context) {
    return new o();
  }
}
