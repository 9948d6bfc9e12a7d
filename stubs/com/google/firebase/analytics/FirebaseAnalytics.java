// Stand-in for Firebase Analytics: events go to the log under the tag "FirebaseAnalytics".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
  public static final String TAG = "FirebaseAnalytics";
  private static final FirebaseAnalytics instance = new FirebaseAnalytics();

  public static FirebaseAnalytics getInstance(Context context) {
    return instance;
  }

  public void logEvent(String name, Bundle params) {
    Log.i(TAG, name + " " + params);
  }

  public void a(String name, Bundle params) {
    logEvent(name, params);
  }
}
