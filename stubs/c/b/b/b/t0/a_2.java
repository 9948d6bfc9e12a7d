// Stands in for the media player library's analytics collector (no decoding, no rendering).
package c.b.b.b.t0;

import android.net.Uri;
import c.b.b.b.f1.f_2;
import java.util.ArrayList;
import java.util.List;

public class a_2 {
  /** URIs of the sources prepared since the last reset. */
  public final List<Uri> loaded = new ArrayList<>();

  public a_2(f_2 clock) {
  }

  public void j() {
    loaded.clear();
  }
}
