/*
 * One static holder for the application context: context is null until init runs, and init stores
 * getApplicationContext() of whatever it is given.
 */
package com.wallpaper.common;

import android.content.Context;

/**
 * Holds the application context, set once by App.onCreate.
 */
public class AppContext {
  public static final AppContext instance = new AppContext();

  public Context context;

  public static void init(Context context) {
    instance.context = context.getApplicationContext();
  }
}
