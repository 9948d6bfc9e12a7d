// Stands in for the media player library's concatenating media source (no decoding, no rendering).
package c.b.b.b.a1;

import c.b.b.b.t0.a_2;
import java.util.ArrayList;
import java.util.List;

public class q extends y {
  public final List<y> sources = new ArrayList<>();

  public void a(y source) {
    sources.add(source);
  }

  @Override
  void prepare(a_2 listener) {
    for (y source : sources) {
      source.prepare(listener);
    }
  }
}
