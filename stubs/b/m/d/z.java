// Stand-in for the support library's FragmentTransaction.
package b.m.d;

import android.app.Fragment;

public abstract class z {
  /** Adds the fragment to the container when op is 1 (add). */
  public abstract z a(int containerId, Fragment fragment, String tag, int op);

  /** Commits. */
  public abstract int a();
}
