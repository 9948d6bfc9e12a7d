// Stands in for the media player library's renderer message (no decoding, no rendering).
package c.b.b.b;

import c.b.b.b.f1.e_2;

public class l0 {
  public boolean j;
  public Object e;
  private final n0 target;
  private int type;

  l0(n0 target) {
    this.target = target;
  }

  public l0 a(int type) {
    this.type = type;
    return this;
  }

  public l0 a(Object payload) {
    e = payload;
    return this;
  }

  public l0 c() {
    e_2.b(!j);
    j = true;
    // Stored at once here; the library delivers it on the playback thread.
    target.messages.put(type, e);
    return this;
  }
}
