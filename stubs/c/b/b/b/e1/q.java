// Stands in for the media player library's data source factory (no decoding, no rendering).
package c.b.b.b.e1;

import android.content.Context;

public class q {
  public q(Context context, String userAgent) {
  }
}
