/*
 * Launches the app the way the launcher would and reports its first screen. It resolves the
 * activity from the package's launch intent, sets it up and runs pending main-looper work. It
 * prints the title, option-menu titles and a walk of the view tree. Last, it measures, lays out
 * and draws the window at 720 by 1280 into the PNG.
 */
package com.jalletix.videolivewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the Application from the manifest, then the launcher activity;
 * prints its first screen and writes its picture to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
  @Test
  public void start() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // asSubclass throws if the launcher class is not an Activity.
    Class<? extends Activity> launcher =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
    // Idling lets work the activity queued on the main looper run before anything is printed.
    shadowOf(activity.getMainLooper()).idle();

    System.out.println("Application: " + app.getClass().getName());
    System.out.println("Screen: " + launcher.getSimpleName() + ", title \"" + activity.getTitle() + "\"");
    View decor = activity.getWindow().getDecorView();
    // A PopupMenu supplies an empty Menu for onCreateOptionsMenu to fill, so the titles print
    // without any action bar being shown.
    Menu menu = new PopupMenu(activity, decor).getMenu();
    activity.onCreateOptionsMenu(menu);
    for (int i = 0; i < menu.size(); i++) {
      System.out.println("Menu item: " + menu.getItem(i).getTitle());
    }
    print(decor);

    // Drawing needs measure and layout first; without them the window has no size and the picture
    // comes out blank.
    decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
    decor.layout(0, 0, 720, 1280);
    Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    // The target folder must already exist under the working directory, or FileOutputStream
    // throws.
    try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Picture: target/start-screen.png");
  }

  private static void print(View view) {
    // Returning here skips a hidden view's whole subtree, not just the view itself.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    // This branch must come before the Button case, because a CheckBox is also a Button; swapped,
    // video rows would print as buttons.
    if (view.getId() == R.id.checkbox) {
      ViewGroup item = (ViewGroup) view.getParent();
      TextView title = item.findViewById(R.id.title);
      // A row whose title is not visible prints as "default video".
      String name = title.getVisibility() == View.VISIBLE ? title.getText().toString() : "default video";
      System.out.println("Video: " + name + (((CheckBox) view).isChecked() ? " [selected]" : " [ ]"));
    } else if (view instanceof Button) {
      System.out.println("Button: " + ((Button) view).getText());
    } else if (view instanceof TextView && view.getId() == R.id.emptyView) {
      System.out.println("Text: " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
