// Stands in for the media player library's media source (no decoding, no rendering).
package c.b.b.b.a1;

import android.os.Handler;
import c.b.b.b.t0.a_2;

public abstract class y {
  private a_2 listener;

  public void a(Handler handler, a_2 listener) {
    this.listener = listener;
  }

  public void a(a_2 listener) {
    if (this.listener == listener) {
      this.listener = null;
    }
  }

  public void prepare() {
    prepare(listener);
  }

  abstract void prepare(a_2 listener);
}
