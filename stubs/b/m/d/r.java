// Stand-in for the support library's FragmentManager: hands on to the framework's.
package b.m.d;

import android.app.FragmentManager;

public class r {
  public final FragmentManager a;

  public r(FragmentManager manager) {
    a = manager;
  }
}
