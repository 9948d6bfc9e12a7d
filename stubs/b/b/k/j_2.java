// Stand-in for the support library's AppCompatActivity: a plain framework Activity.
package b.b.k;

import android.app.Activity;

import b.m.d.r;

public class j_2 extends Activity {
  /** The fragment manager. */
  public r i() {
    return new r(getFragmentManager());
  }
}
