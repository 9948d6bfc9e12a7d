/*
 * A static back-press hook whose body is empty, so a call changes nothing.
 */
package com.jalletix.videolivewallpaper;

/**
 * Called first on a back press; VideoPicker itself then sets its result and finishes.
 */
public class BackPressHandler {
  public static void onBackPressed() {
  }
}
