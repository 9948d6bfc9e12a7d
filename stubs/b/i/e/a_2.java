// Stand-in for the support library's ActivityCompat: asks for permissions.
package b.i.e;

import android.app.Activity;

public class a_2 {
  public static void a(Activity activity, String[] permissions, int requestCode) {
    activity.requestPermissions(permissions, requestCode);
  }
}
