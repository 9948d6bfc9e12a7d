// Stand-in for Firebase's app set-up (FirebaseApp): keeps the application context.
package c.b.e;

import android.content.Context;

public class c_2 {
  public static Context context;

  public static void a(Context app) {
    context = app.getApplicationContext();
  }
}
