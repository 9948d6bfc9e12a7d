// Stand-in for the legacy AdMob SDK's banner (no network): a load fills it at once with a plain
// placeholder.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void loadAd(AdRequest request) {
    setText("Ad");
  }
}
