// Stands in for the media player library's single-URI media source (no decoding, no rendering).
package c.b.b.b.a1;

import android.net.Uri;
import android.os.Handler;

public class b0 extends y {
  public final Uri uri;

  public b0(Uri uri, c.b.b.b.e1.q dataSourceFactory, c.b.b.b.x0.f_2 extractorsFactory,
      int minRetryCount, String cacheKey, Handler eventHandler, int checkIntervalBytes,
      Object tag) {
    // Only the URI is kept; the library's source reads media through the given factories.
    this.uri = uri;
  }

  @Override
  void prepare(c.b.b.b.t0.a_2 listener) {
    if (listener != null) {
      listener.loaded.add(uri);
    }
  }

  public static final class a_2 {
    public final c.b.b.b.e1.q a;
    public final c.b.b.b.x0.f_2 b;
    /** Minimum retry count, -1 the default. */
    public final int c_4 = -1;
    /** Cache key, none. */
    public final String d = null;
    /** Bytes between load checks. */
    public final int e = 1024 * 1024;

    public a_2(c.b.b.b.e1.q dataSourceFactory, c.b.b.b.x0.f_2 extractorsFactory) {
      a = dataSourceFactory;
      b = extractorsFactory;
    }
  }
}
