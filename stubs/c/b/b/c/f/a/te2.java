// Stand-in for the Mobile Ads SDK's start-up (no network): remembers that it was initialized.
package c.b.b.c.f.a;

import android.content.Context;

public class te2 {
  private static final te2 instance = new te2();
  public boolean initialized;

  public static te2 b() {
    return instance;
  }

  public void a(Context context, String applicationId, c.b.b.c.a.u.c_2 listener) {
    // The listener is never called in this stub, while the SDK calls it once start-up completes.
    initialized = true;
  }
}
