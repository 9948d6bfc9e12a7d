// Stand-in for the support library's ContextCompat: checks one permission.
package b.i.f;

import android.content.Context;
import android.os.Process;

public class a_2 {
  public static int a(Context context, String permission) {
    return context.checkPermission(permission, Process.myPid(), Process.myUid());
  }
}
