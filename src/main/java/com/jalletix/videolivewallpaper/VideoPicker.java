/*
 * Runs the screen where the user manages the videos a live wallpaper plays. A two-column grid
 * lists stored video paths, each with a check box. A picker adds .mp4 files, and a button opens
 * the system live wallpaper chooser. onCreate loads the saved path list and selection from
 * VideoListStore, seeds a bundled default video when the list is empty, connects the Play billing
 * client inline and, for non-premium users, loads an interstitial ad. The premium flag is re-read
 * from preferences by onBillingReady and limits how many videos can be added. videoPaths and
 * selectedMap are shared with VideoAdapter, which reads them on every bind and count.
 */
package com.jalletix.videolivewallpaper;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.k.j_2;

import c.a.a.a.h_2;
import c.a.a.a.k_2;
import c.a.a.a.q;
import c.a.a.a.s;
import c.a.a.a.t;
import c.b.b.c.a.d_2;
import c.b.b.c.f.a.te2;
import c.b.b.c.f.a.ue2;
import c.b.b.c.k.c0;
import c.b.b.c.k.g_2;
import c.b.b.c.k.i_2;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.jalletix.videolivewallpaper.imagepicker.ui.FilePickerActivity;
import com.wallpaper.common.AppContext;
import com.wallpaper.common.VideoListStore;
import com.wallpaper.video.AdMobInterstitialListener;
import com.wallpaper.video.RemoveVideoClickListener;
import com.wallpaper.video.ThumbnailClickListener;
import com.wallpaper.video.billing.BillingHelper;
import com.wallpaper.video.picker.filter.CompositeFilter;
import com.wallpaper.video.picker.filter.HiddenFilter;
import com.wallpaper.video.picker.filter.PatternFilter;

import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;


/**
 * Implements BillingHelper.Listener so that every purchase outcome hides the loading view and
 * refreshes the premium state and the buy button.
 */
public class VideoPicker extends j_2 implements BillingHelper.Listener {
  public static final String TAG = VideoPicker.class.getSimpleName();
  /**
   * hasStoragePermissions checks these together, and they are requested as one batch with request
   * code 513, so any single missing entry makes the whole check fail.
   */
  public static final String[] PERMISSIONS =
      new String[] {
          Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.INTERNET
      };

  /**
   * Maps a video path to its checked state. Saved selections are built from this map's key set,
   * not its values.
   */
  public HashMap<String, Boolean> selectedMap = new HashMap<>();

  /**
   * Boolean flag to check if user purchased premium
   */
  public boolean premium = false;

  /**
   * Billing Helper object
   */
  public BillingHelper helper;

  /**
   * Backs the grid row for row: adapter position n shows videoPaths.get(n). Every branch that adds
   * a path here also saves the list through VideoListStore.saveVideoPaths.
   */
  public List<String> videoPaths = new ArrayList<>();

  public VideoAdapter adapter;

  public View emptyView;
  public View loadingView;
  public RecyclerView recyclerView;
  /**
   * Created only in onCreate when the user is not premium, and read only in the non-premium branch
   * of the set-wallpaper click.
   */
  public c.b.b.c.a.j_2 interstitialAd;

  /**
   * Absolute path of the bundled default video in the files directory. The adapter compares rows
   * to it, ignoring case, to hide the remove control and title for that row.
   */
  public String rainyDayPath;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_picker);

    c.b.b.c.a.u.c_2 initListener = new c.b.b.c.a.u.c_2() {};
    te2.b().a(this, null, initListener);

    g_2<c.b.e.m.a_2> instanceIdTask = FirebaseInstanceId.j().b();
    c.b.b.c.k.e_2 instanceIdListener = new c.b.b.c.k.e_2() {
      @Override
      public void a(Object result) {
        c.b.e.m.a_2 instanceIdResult = (c.b.e.m.a_2) result;
        instanceIdResult.a();
        instanceIdResult.E();
        Log.e(TAG,"FirebaseID received");
      }
    };
    c0<c.b.e.m.a_2> instanceIdTaskImpl = (c0) instanceIdTask;
    instanceIdTaskImpl.a(i_2.a, instanceIdListener);

    // Set before copyDefaultVideo runs, so the default row is recognised even when the copy is
    // skipped because the stored list is already non-empty.
    rainyDayPath = (getFilesDir().getAbsolutePath() + "/RainyDay.mp4");
    // Requests every permission in PERMISSIONS when any one is missing. The answer arrives in
    // onRequestPermissionsResult with code 513.
    if(!hasStoragePermissions())
      b.i.e.a_2.a(VideoPicker.this, PERMISSIONS, 513);

    loadingView = findViewById(R.id.loading);

    // The helper does not create its billing client. The client is built here from helper.activity
    // with the helper as listener, then assigned to the helper.
    helper = new BillingHelper(this);
    c.a.a.a.b_2 billingClient = new c.a.a.a.b_2(null, true, 0, helper.activity, helper, 0);
    helper.billingClient = billingClient;
    // Connect the billing client to the Play Store billing service
    connect: {
      c.a.a.a.e_2 setupResult;
      if (billingClient.a()) {
        c.a.a.c.a_2.a("BillingClient", "Service connection is valid. No need to re-initialize.");
        setupResult = q.k;
      } else {
        int state = billingClient.a;
        if (state == 1) {
          c.a.a.c.a_2.b("BillingClient",
              "Client is already in the process of connecting to billing service.");
          setupResult = q.c_4;
        } else if (state == 3) {
          c.a.a.c.a_2.b("BillingClient",
              "Client was already closed and can't be reused. Please create another instance.");
          setupResult = q.l;
        } else {
          // Marks the client as connecting before registering and binding, so a second call made
          // meanwhile takes the state-1 branch instead of binding twice.
          billingClient.a = 1;
          s broadcastManager = billingClient.d;
          t purchasesReceiver = broadcastManager.b;
          Context receiverContext = broadcastManager.a;
          IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
          // The b flag keeps the purchases-updated receiver from being registered twice on the
          // same context.
          if (!purchasesReceiver.b) {
            receiverContext.registerReceiver(purchasesReceiver.c_4.b, filter);
            purchasesReceiver.b = true;
          }
          c.a.a.c.a_2.a("BillingClient", "Starting in-app billing setup.");
          billingClient.i = billingClient.new a_2(helper, null);
          Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
          serviceIntent.setPackage("com.android.vending");
          // Only the first resolved service is tried. It must belong to com.android.vending and
          // have a class name; otherwise setup falls through to the unavailable result.
          List<ResolveInfo> services = billingClient.e.getPackageManager().queryIntentServices(serviceIntent, 0);
          if (services != null && !services.isEmpty()) {
            ServiceInfo serviceInfo = services.get(0).serviceInfo;
            if (serviceInfo != null) {
              String packageName = serviceInfo.packageName;
              String className = serviceInfo.name;
              String message;
              if ("com.android.vending".equals(packageName) && className != null) {
                ComponentName component = new ComponentName(packageName, className);
                Intent bindIntent = new Intent(serviceIntent);
                bindIntent.setComponent(component);
                bindIntent.putExtra("playBillingLibraryVersion", billingClient.b);
                if (billingClient.e.bindService(bindIntent, billingClient.i, Context.BIND_AUTO_CREATE)) {
                  c.a.a.c.a_2.a("BillingClient", "Service was bonded successfully.");
                  // On a successful bind no result is reported here. The ServiceConnection stored
                  // in billingClient.i is what bindService calls back.
                  break connect;
                }
                message = "Connection to Billing service is blocked.";
              } else {
                message = "The device doesn't have valid Play Store.";
              }
              c.a.a.c.a_2.b("BillingClient", message);
            }
          }
          // Every path that fails to find or bind the service lands here, and resetting the state
          // to 0 lets a later connect attempt start over.
          billingClient.a = 0;
          c.a.a.c.a_2.a("BillingClient", "Billing service unavailable on device.");
          setupResult = q.b;
        }
      }
      helper.a(setupResult);
    }

    // premium comes from the stored flag, not from the billing connection, so it reflects the last
    // saved purchase state.
    premium = VideoListStore.getPreferences(this).getBoolean("premium",false);

    emptyView = findViewById(R.id.emptyView);
    recyclerView = findViewById(R.id.listview);


    // A null set means no list was ever saved, and the code starts from an empty list.
    Set<String> items = VideoListStore.getPreferences(this).getStringSet(getResources().getString(R.string.pref_video_list),null);
    if(items != null){
      videoPaths = VideoListStore.toList(items);
    }else{
      videoPaths = new ArrayList<>();
    }

    // Runs after the stored list is loaded, so the default video is seeded only when that list was
    // empty.
    copyDefaultVideo();

    List<String> selectedVideos = VideoListStore.getSelectedVideos(this);

    // Saved selections are copied into selectedMap as checked.
    if(selectedVideos.size() > 0 ){
      for(String str: selectedVideos){
        selectedMap.put(str,true);
      }

      String firstVideo = videoPaths.get(0);
      Log.e(TAG,"");


    }

    VideoListStore.saveSelectedVideos(this, selectedVideos);



    // Videos with no saved selection all start checked: for example, paths [A, B] with nothing
    // saved give {A=true, B=true}.
    if(videoPaths.size() != 0 && selectedMap.size() == 0){
      for(String str: videoPaths){
        selectedMap.put(str,true);
      }
    }


    adapter = new VideoAdapter();
    // The grid shows two columns per row.
    GridLayoutManager lm = new GridLayoutManager(this, 2);
    recyclerView.setLayoutManager(lm);
    recyclerView.setAdapter(adapter);

    findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        addVideo();
      }
    });

    // The ad is requested only once here. If onBillingReady later sets premium to true, the click
    // handler takes the premium branch and never reads the ad.
    if(!premium) {
      interstitialAd = new c.b.b.c.a.j_2(this);
      interstitialAd.a("YOUR_INTERSTITIAL_AD_UNIT_ID");
      d_2 adRequest = new d_2.a_2().a();
      interstitialAd.a(adRequest);
      interstitialAd.a(new AdMobInterstitialListener(VideoPicker.this));
    }

    findViewById(R.id.setLiveWallpaper).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Premium users go straight to the system chooser.
        if(premium) {
          launchLiveWallpaperPicker(VideoPicker.this);
        }else{
          // Show the interstitial only if it has finished loading
          ue2 adManager = interstitialAd.a;
          boolean loaded = false;
          try {
            // The ad is shown only when it has finished loading; otherwise the chooser opens at once.
            // A RemoteException here is logged and treated as not loaded.
            if (adManager.e != null) {
              loaded = adManager.e.s();
            }
          } catch (RemoteException e) {
            c.b.b.c.f.a.b_2.e("#008 Must be called on the main UI thread.", e);
          }
          if (loaded) {
            // Only the ad is shown in this branch; this method does not launch the chooser.
            interstitialAd.a();
          } else {
            launchLiveWallpaperPicker(VideoPicker.this);
          }
        }
      }
    });


  }

  /**
   * All three purchase outcomes hide the loading view shown by onRemoveAds and re-read the stored
   * premium flag, so the buy button hides only if that flag is now true.
   */
  @Override
  public void onPurchaseSuccess() {
    setLoadingVisibility(false);
    onBillingReady();
  }

  @Override
  public void onPurchaseCancelled() {
    setLoadingVisibility(false);
    onBillingReady();
  }

  @Override
  public void onPurchaseFailed() {
    setLoadingVisibility(false);
    onBillingReady();
  }

  /**
   * Returns false at the first permission that is not granted, and true only when all three are
   * granted.
   */
  public final Boolean hasStoragePermissions() {
    for (String permission : PERMISSIONS) {
      if (b.i.f.a_2.a(this, permission) != PackageManager.PERMISSION_GRANTED)
        return false;
    }

    return true;
  }


  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.picker_menu, menu);

    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Permissions are requested again after each denied request with code 513 while the system
    // still shows the prompt, so it repeats until they are granted or refused for good.
    if (requestCode == 513 && !hasStoragePermissions() && shouldShowRequestPermissionRationale(PERMISSIONS[0])) {
      b.i.e.a_2.a(this, PERMISSIONS, 513);
    }
  }

  /**
   * Settings logs a VIEWED event with SCREEN=SETTINGS before opening SettingsActivity. addItem
   * goes through the same premium limits as the floating button.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    switch (id) {
      case R.id.settings:
        Bundle params = new Bundle();
        params.putString("SCREEN","SETTINGS");
        FirebaseAnalytics.getInstance(AppContext.instance.context).a("VIEWED",params);
        Intent settings = new Intent(this,SettingsActivity.class);
        startActivity(settings);
        return true;
      case R.id.addItem:
        addVideo();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    // Finishes with RESULT_OK instead of calling super, so a back press always reports OK to
    // whoever started this activity.
    BackPressHandler.onBackPressed();

    setResult(Activity.RESULT_OK);
    finish();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Code 257 is the file picker started by openFilePicker, and the chosen path arrives in the
    // result_file_path extra.
    if (resultCode == Activity.RESULT_OK && requestCode == 257) {
      String filePath = data.getStringExtra("result_file_path");
      if (filePath != null) {

        // Premium users may add any number of videos. The new path is appended and checked, and
        // both the path list and the selection are saved.
        if(premium){
          videoPaths.add(filePath);
          selectedMap.put(filePath,true);
          VideoListStore.saveVideoPaths(this,videoPaths);

          VideoListStore.saveSelectedVideos(this,new ArrayList<>(selectedMap.keySet()));

          adapter.a.b();

        }else{

          // Non-premium users get one video beyond the default. An empty list accepts the pick. A
          // list holding only the default (the files-dir path, compared ignoring case) also
          // accepts it, so [.../files/RainyDay.mp4] plus /sdcard/a.mp4 becomes two entries. A
          // single non-default entry returns without adding anything.
          if(videoPaths.size() == 0){

            videoPaths.add(filePath);
            selectedMap.put(filePath, true);
            ArrayList<String> selected = new ArrayList<String>(selectedMap.keySet());
            VideoListStore.saveSelectedVideos(this,selected);
            VideoListStore.saveVideoPaths(this,videoPaths);
            adapter.a.b();

          }else if( videoPaths.size() == 1){

            String first = videoPaths.get(0);
            if((getFilesDir().getAbsolutePath() + "/RainyDay.mp4").equalsIgnoreCase(first)){

              videoPaths.add(filePath);
              selectedMap.put(filePath, true);

              ArrayList<String> selected = new ArrayList<String>(selectedMap.keySet());
              VideoListStore.saveSelectedVideos(this,selected);


              VideoListStore.saveVideoPaths(this,videoPaths);

              adapter.a.b();

            }else{
              return;
            }
          }else if(!premium){

            // Lists of two or more entries reach this branch, which shows the upgrade message and
            // discards the pick.
            Toast.makeText(this,getResources().getString(R.string.non_premimum_msg),Toast.LENGTH_LONG).show();

          }else{
            return;
          }

        }
      }

    }else if(requestCode == 513){
      setLoadingVisibility(false);
    }else if (requestCode == 10) {
      boolean set = false;
      WallpaperInfo info = WallpaperManager.getInstance(this).getWallpaperInfo();
      if (info != null && info.getPackageName().equals(getPackageName())) {
        set = true;
      }
      FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
      Bundle param = new Bundle();
      param.putBoolean("wallpaper_active", set);
      analytics.a("wallpaper_changed", param);
      if (set) {
        Toast.makeText(this, "Enjoy "+getResources().getString(R.string.app_name), Toast.LENGTH_LONG).show();

        finish();
      }else{
        Toast.makeText(this, "Please set "+getResources().getString(R.string.app_name), Toast.LENGTH_LONG).show();
      }
    }
  }

  /**
   * This does nothing unless the video list is empty. The bundled asset is copied into the app's
   * files directory in 1024-byte chunks, then it becomes the only entry and the only selected
   * video. If the copy fails, the list stays empty.
   */
  public final void copyDefaultVideo(){

    if(videoPaths.size() == 0) {
      AssetManager assetManager = getAssets();
      InputStream in = null;
      OutputStream out = null;

      String filename = "RainyDay.mp4";
      String path = null;

      try {
        in = assetManager.open(filename);

        path = getFilesDir().getAbsolutePath() + "/" + filename;

        out = new FileOutputStream(path);

        int read;
        byte[] buffer = new byte[1024];

        // read returns -1 at end of stream, and only the bytes read in each round are written, so
        // a final partial chunk (for example 300 of 1024 bytes) is not padded.
        while ((read = in.read(buffer)) != -1) {

          out.write(buffer, 0, read);
        }

        // Setting each stream to null after closing it keeps the finally block from closing it a
        // second time.
        in.close();
        in = null;

        out.flush();
        out.close();
        out = null;
      } catch (Exception e) {

        Log.e("tag", e.getMessage());
        return;
      } finally {
        try {
          if (in != null) in.close();
          if (out != null) out.close();
        } catch (IOException e) {
          Log.e("tag", e.getMessage());
        }
      }

      rainyDayPath = path;
      videoPaths.add(path);
      VideoListStore.saveVideoPaths(this,videoPaths);
      // Saved selections are replaced, not merged: the returned list is cleared and refilled with
      // the single default path, then saved.
      List<String> selectedVideos = VideoListStore.getSelectedVideos(this);
      selectedVideos.clear();
      selectedVideos.addAll(videoPaths);

      for(String str: selectedVideos){
        selectedMap.put(str,true);
      }

      VideoListStore.saveSelectedVideos(this,selectedVideos);

    }
  }

  /**
   * Logs a CLICKED event with BUTTON=Set LWP, then asks the system to preview VideoLiveWallpaper2
   * through CHANGE_LIVE_WALLPAPER. Request code 10 routes the answer to onActivityResult.
   */
  public static void launchLiveWallpaperPicker(VideoPicker ctx) {
    Bundle p = new Bundle();
    p.putString("BUTTON","Set LWP");
    FirebaseAnalytics.getInstance(AppContext.instance.context).a("CLICKED",p);
    Intent wp = new Intent();
    wp.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
    wp.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
        new ComponentName(ctx,
            VideoLiveWallpaper2.class));
    ctx.startActivityForResult(wp, 10);
  }

  public final void setLoadingVisibility(boolean show) {
    loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
  }


  /**
   * Shows the loading view, then builds purchase-flow parameters whose only non-default field is
   * the sku details held by the helper, and runs the billing flow inline. The
   * BillingHelper.Listener callbacks hide the loading view again.
   */
  public void onRemoveAds(View view){

    Bundle param = new Bundle();
    param.putString("BUTTON","Go Premium");
    setLoadingVisibility(true);

    h_2 skuDetails = helper.skuDetails;
    c.a.a.a.d_2 flowParams = new c.a.a.a.d_2();
    String sku = null;
    flowParams.a = null;
    flowParams.b = null;
    flowParams.e = null;
    flowParams.c = null;
    flowParams.d = null;
    flowParams.f = 0;
    flowParams.g = skuDetails;
    flowParams.h = false;
    Activity activity = helper.activity;
    c.a.a.a.b_2 client = helper.billingClient;
    // Launch the purchase flow for the premium item
    launch: {
      c.a.a.a.e_2 result;
      failed: {
        disconnected: {
          if (client.a()) {
            h_2 typeDetails = flowParams.g;
            String skuType;
            // The SKU type and product id come from the details JSON fields type and productId.
            // With null details both stay null, and the null-sku check fails first, before
            // flowParams.g.a() is reached.
            if (typeDetails == null) {
              skuType = null;
            } else {
              skuType = typeDetails.b.optString("type");
            }
            h_2 idDetails = flowParams.g;
            if (idDetails != null) {
              sku = idDetails.b.optString("productId");
            }
            h_2 details = flowParams.g;
            boolean hasRewardToken = details != null && details.b.has("rewardToken");
            if (sku == null) {
              c.a.a.c.a_2.b("BillingClient", "Please fix the input params. SKU can't be null.");
              result = q.i;
            } else if (skuType == null) {
              c.a.a.c.a_2.b("BillingClient", "Please fix the input params. SkuType can't be null.");
              result = q.j;
            } else if (skuType.equals("subs") && !client.j) {
              c.a.a.c.a_2.b("BillingClient", "Current client doesn't support subscriptions.");
              result = q.n;
            } else {
              boolean hasOldSku = flowParams.c != null;
              if (hasOldSku && !client.k) {
                c.a.a.c.a_2.b("BillingClient", "Current client doesn't support subscriptions update.");
                result = q.o;
              } else {
                // Any non-default parameter counts as extra. Here only g is set, so the outcome
                // depends on what details.a() returns.
                boolean hasExtraParams = flowParams.h || flowParams.b != null || flowParams.a != null
                    || flowParams.e != null || flowParams.f != 0 || flowParams.g.a() != null;
                if ((!hasExtraParams || client.l) && (!hasRewardToken || client.l)) {
                  c.a.a.c.a_2.a("BillingClient",
                      "Constructing buy intent for " + sku + ", item type: " + skuType);
                  Callable callable;
                  if (client.l) {
                    boolean pendingEnabled = client.n;
                    boolean pendingSupported = client.r;
                    String libraryVersion = client.b;
                    Bundle extraParams = new Bundle();
                    extraParams.putString("playBillingLibraryVersion", libraryVersion);
                    int prorationMode = flowParams.f;
                    if (prorationMode != 0) {
                      extraParams.putInt("prorationMode", prorationMode);
                    }
                    if (!TextUtils.isEmpty(flowParams.b)) {
                      extraParams.putString("accountId", flowParams.b);
                    }
                    if (!TextUtils.isEmpty(flowParams.e)) {
                      extraParams.putString("obfuscatedProfileId", flowParams.e);
                    }
                    if (flowParams.h) {
                      extraParams.putBoolean("vr", true);
                    }
                    if (!TextUtils.isEmpty(flowParams.c)) {
                      extraParams.putStringArrayList("skusToReplace",
                          new ArrayList<>(Arrays.asList(new String[]{flowParams.c})));
                    }
                    if (!TextUtils.isEmpty(flowParams.d)) {
                      extraParams.putString("oldSkuPurchaseToken", flowParams.d);
                    }
                    if (!TextUtils.isEmpty(flowParams.a)) {
                      extraParams.putString("developerId", flowParams.a);
                    }
                    if (pendingEnabled && pendingSupported) {
                      extraParams.putBoolean("enablePendingPurchases", true);
                    }
                    if (!details.b.optString("skuDetailsToken").isEmpty()) {
                      extraParams.putString("skuDetailsToken", details.b.optString("skuDetailsToken"));
                    }
                    if (!TextUtils.isEmpty(details.a())) {
                      extraParams.putString("skuPackageName", details.a());
                    }
                    if (hasRewardToken) {
                      extraParams.putString("rewardToken", details.b.optString("rewardToken"));
                      int childDirected = client.f;
                      if (childDirected != 0) {
                        extraParams.putInt("childDirected", childDirected);
                      }
                      int underAgeOfConsent = client.g;
                      if (underAgeOfConsent != 0) {
                        extraParams.putInt("underAgeOfConsent", underAgeOfConsent);
                      }
                    }
                    if (!TextUtils.isEmpty(client.t)) {
                      extraParams.putString("accountName", client.t);
                    }
                    // Picks API version 9 when client.n is set, 7 when the vr flag is set, and 6
                    // otherwise: for example, n false and h false give 6.
                    int apiVersion = client.n ? 9 : flowParams.h ? 7 : 6;
                    callable = new k_2(client, apiVersion, sku, skuType, extraParams);
                  } else {
                    callable = hasOldSku ? new c.a.a.a.j_2(client, flowParams, sku) : new c.a.a.a.l(client, sku, skuType);
                  }
                  // The buy-intent call runs through client.a with 5000, and get then waits 5000
                  // ms. A timeout or cancellation reports q.m. Any other exception breaks out of
                  // the disconnected block.
                  Future future = client.a(callable, 5000L, null);
                  try {
                    Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                    int responseCode = c.a.a.c.a_2.b(response, "BillingClient");
                    String debugMessage = c.a.a.c.a_2.a(response, "BillingClient");
                    // A nonzero response code is turned into a result holding that code and the
                    // debug message, passed on through client.d.b.a with null as the second
                    // argument. Nothing is reported through client.a.
                    if (responseCode != 0) {
                      c.a.a.c.a_2.b("BillingClient",
                          "Unable to buy item, Error response code: " + responseCode);
                      c.a.a.a.e_2.a_2 resultBuilder = c.a.a.a.e_2.a();
                      resultBuilder.a = responseCode;
                      resultBuilder.b = debugMessage;
                      c.a.a.a.e_2 errorResult = resultBuilder.a();
                      client.d.b.a.a(errorResult, null);
                      break launch;
                    }
                    // A zero code starts ProxyBillingActivity with the pending BUY_INTENT and
                    // client.u under result_receiver.
                    Intent intent = new Intent(activity, ProxyBillingActivity.class);
                    intent.putExtra("result_receiver", client.u);
                    intent.putExtra("BUY_INTENT",
                        (PendingIntent) response.getParcelable("BUY_INTENT"));
                    activity.startActivity(intent);
                  } catch (TimeoutException | CancellationException e) {
                    c.a.a.c.a_2.b("BillingClient",
                        "Time out while launching billing flow: ; for sku: " + sku + "; try to reconnect");
                    result = q.m;
                    break failed;
                  } catch (Exception e) {
                    c.a.a.c.a_2.b("BillingClient",
                        "Exception while launching billing flow: ; for sku: " + sku + "; try to reconnect");
                    break disconnected;
                  }
                  break launch;
                }
                c.a.a.c.a_2.b("BillingClient",
                    "Current client doesn't support extra params for buy intent.");
                result = q.g;
              }
            }
            break failed;
          }
        }
        result = q.l;
      }
      client.a(result);
    }
    FirebaseAnalytics.getInstance(AppContext.instance.context).a("CLICKED", param);
  }

  /**
   * Re-reads the stored premium flag on each call. buyPremium is visible exactly when that flag is
   * false.
   */
  public final void onBillingReady() {

    SharedPreferences preferences = VideoListStore.getPreferences(this);
    premium = preferences.getBoolean("premium",false);
    if(premium) {
      findViewById(R.id.buyPremium).setVisibility(View.GONE);
    }else{
      findViewById(R.id.buyPremium).setVisibility(View.VISIBLE);
    }

  }


  @Override
  public void onResume() {
    super.onResume();

    // Called on every resume, so returning from the purchase flow or settings refreshes the flag
    // and the buy button.
    onBillingReady();
  }


  /**
   * Reads the activity's videoPaths, selectedMap and rainyDayPath directly rather than holding
   * copies of them.
   */
  public class VideoAdapter extends RecyclerView.e_2 {

    @Override
    public void a(RecyclerView.z holder, int position) {

      VideoViewHolder vh = (VideoViewHolder) holder;

      String path = videoPaths.get(position);
      Bitmap bitmap;

      // android.resource URIs use a frame near 1000 microseconds (1 ms), snapped to the previous
      // sync frame. File paths use a MINI_KIND thumbnail.
      if(path.startsWith("android.resource")) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(VideoPicker.this, Uri.parse(path));
        bitmap = retriever.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
      } else {
        bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
      }

      // The title is the text after the last slash: /sdcard/Movies/clip.mp4 gives clip.mp4. A path
      // with no slash stays whole, because lastIndexOf returns -1.
      String video_name = videoPaths.get(position).substring(videoPaths.get(position).lastIndexOf("/")+1);


      vh.thumbnailView.setImageBitmap(bitmap);
      // Paths missing from selectedMap show unchecked; paths present in it take their stored
      // Boolean.
      if( selectedMap.containsKey(videoPaths.get(position)))
          vh.checkBox.setChecked(selectedMap.get(videoPaths.get(position)));
      else
        vh.checkBox.setChecked(false);

      // The default video's row hides both the remove control and the title.
      if(videoPaths.get(vh.c()).equalsIgnoreCase(rainyDayPath)){
        vh.removeView.setVisibility(View.GONE);
        vh.titleView.setVisibility(View.GONE);
      }else{
        vh.removeView.setVisibility(View.VISIBLE);
        vh.titleView.setVisibility(View.VISIBLE);
      }

      vh.removeView.setOnClickListener(new RemoveVideoClickListener(this, vh, video_name));

      vh.titleView.setText(video_name);

      vh.thumbnailView.setOnClickListener(new ThumbnailClickListener(this, vh));

    }

    @Override
    public RecyclerView.z a(ViewGroup viewGroup, int i) {
      View itemView = LayoutInflater.from(viewGroup.getContext())
          .inflate(R.layout.picker_item, viewGroup, false);
      return new VideoViewHolder(itemView);
    }

    /**
     * Also refills the list: whenever the count is taken while the list is empty, the default
     * video is copied back in first. emptyView therefore stays visible only if that copy failed. A
     * single remaining video is forced to checked, so [X] with X=false becomes X=true.
     */
    @Override
    public int a() {

      if(videoPaths.size() == 0) {
        copyDefaultVideo();
      }

      final int count = videoPaths.size();

      if (count > 0) {
        emptyView.setVisibility(View.GONE);
      } else {
        emptyView.setVisibility(View.VISIBLE);
      }



      if(count == 1){
        selectedMap.put(videoPaths.get(0),true);
      }

      return count;
    }
  }

  /**
   * Premium users always reach openFilePicker. For others, an empty list or a list holding only
   * the default video opens the picker, and any other list shows non_premimum_msg_1. These are the
   * same limits onActivityResult applies.
   */
  public void addVideo() {

    if(!premium && videoPaths.size() != 0) {
      if(videoPaths.size() != 1) {
        Toast.makeText(VideoPicker.this, getResources().getString(R.string.non_premimum_msg_1), Toast.LENGTH_LONG).show();
        return;
      }else{
        String first = videoPaths.get(0);
        if((getFilesDir().getAbsolutePath() + "/RainyDay.mp4").equalsIgnoreCase(first)){
          openFilePicker();
        }else{
          Toast.makeText(VideoPicker.this, getResources().getString(R.string.non_premimum_msg_1), Toast.LENGTH_LONG).show();
          return;
        }
      }
      return;
    }
    openFilePicker();
  }

  /**
   * Does nothing when permissions are missing. Otherwise it starts FilePickerActivity at the saved
   * last_path (default /sdcard), titled Please select video, with code 257. The filter chain adds
   * HiddenFilter because hidden is false, then a PatternFilter with allowDir false. The pattern
   * .*\.mp4$ is case sensitive, so clip.MP4 does not match it.
   */
  public void openFilePicker(){
    if(hasStoragePermissions()) {

      String lastPath = VideoListStore.getPreferences(this)
          .getString("last_path", "/sdcard");
      Log.e(TAG, "");

      Boolean allowDir = false;
      Integer requestCode = 257;
      Pattern pattern = Pattern.compile(".*\\.mp4$");


      Boolean hidden =false;

      if (requestCode == null) {
        throw new RuntimeException("---");
      }
      ArrayList<FileFilter> filters = new ArrayList<>();
      if (!hidden) {
        filters.add(new HiddenFilter());
      }
      if (pattern != null) {
        filters.add(new PatternFilter(pattern, allowDir));
      }
      CompositeFilter chainFilter = new CompositeFilter(filters);

      Intent intent = new Intent(this, FilePickerActivity.class);

      intent.putExtra("arg_filter", chainFilter);
      if (lastPath != null) intent.putExtra("arg_current_path", lastPath);

      intent.putExtra("arg_title", "Please select video");


      this.startActivityForResult(intent, requestCode);

    }
  }


  /**
   * Looks up the four child views once per inflated item, so binding can reuse them without
   * searching again.
   */
  public class VideoViewHolder extends RecyclerView.z {

    public ImageView thumbnailView;
    public TextView titleView;
    public ImageView removeView;
    public CheckBox checkBox;

    public VideoViewHolder(View view) {
      super(view);
      thumbnailView = view.findViewById(R.id.thumbnail);
      removeView = view.findViewById(R.id.remove);
      titleView = view.findViewById(R.id.title);
      checkBox = view.findViewById(R.id.checkbox);
    }

  }
}
