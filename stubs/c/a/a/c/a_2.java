// Stand-in for the Play Billing library's log and bundle reader (no screen, network or store).
package c.a.a.c;

import android.os.Bundle;
import android.util.Log;

public class a_2 {
  public static void a(String tag, String msg) {
    Log.i(tag, msg);
  }

  public static void b(String tag, String msg) {
    Log.w(tag, msg);
  }

  // A missing code means OK; a null bundle or a code that is not an Integer means ERROR (6).
  public static int b(Bundle bundle, String tag) {
    if (bundle == null) {
      b(tag, "Unexpected null bundle received!");
      return 6;
    }
    Object code = bundle.get("RESPONSE_CODE");
    if (code == null) {
      return 0;
    }
    if (code instanceof Integer) {
      return (Integer) code;
    }
    b(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
    return 6;
  }

  public static String a(Bundle bundle, String tag) {
    if (bundle == null) {
      return "";
    }
    Object message = bundle.get("DEBUG_MESSAGE");
    return message == null ? "" : message.toString();
  }
}
