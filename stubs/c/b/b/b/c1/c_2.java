// Stands in for the media player library's track selector (no decoding, no rendering).
package c.b.b.b.c1;

import android.content.Context;

public class c_2 {
  public c_2(Context context) {
  }
}
