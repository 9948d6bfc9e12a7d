// Stand-in for the Play Billing library's purchase screen (no screen, network or store):
// with no store to show a buy intent, it finishes at once without a result.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    finish();
  }
}
