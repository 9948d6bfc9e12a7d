// Stand-in for the support library's BackStackRecord: hands on to a framework transaction.
package b.m.d;

import android.app.Fragment;
import android.app.FragmentTransaction;

public class a_2 extends z {
  private final FragmentTransaction transaction;

  public a_2(r manager) {
    transaction = manager.a.beginTransaction();
  }

  @Override
  public z a(int containerId, Fragment fragment, String tag, int op) {
    // Ops other than 1 are dropped here; the library records each one.
    if (op == 1) {
      transaction.add(containerId, fragment, tag);
    }
    return this;
  }

  @Override
  public int a() {
    return transaction.commit();
  }
}
