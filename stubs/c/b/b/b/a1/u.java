// Stands in for the media player library's looping media source (no decoding, no rendering).
package c.b.b.b.a1;

import c.b.b.b.t0.a_2;

public class u extends y {
  public final y child;

  public u(y child) {
    this.child = child;
  }

  @Override
  void prepare(a_2 listener) {
    child.prepare(listener);
  }
}
