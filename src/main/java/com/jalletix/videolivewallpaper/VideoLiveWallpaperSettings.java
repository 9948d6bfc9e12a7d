/*
 * Settings screen for the video wallpaper: it picks a video, opens the system live-wallpaper
 * picker, and hosts a banner and an interstitial ad. It uses the same preferences file as the
 * wallpaper engine, so storing the picked URI there makes the engine reload. The picker result
 * comes back through onActivityResult. That method stores the URI, plus a display file name before
 * KitKat or a persistable read grant from KitKat on. The interstitial is requested on back press
 * and shown in onReceiveAd once it arrives.
 */
package com.jalletix.videolivewallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.MediaStore;
import android.util.Log;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.io.FileNotFoundException;
import java.io.IOException;

public class VideoLiveWallpaperSettings extends PreferenceActivity implements
		Preference.OnPreferenceClickListener, SharedPreferences.OnSharedPreferenceChangeListener, AdListener {

	final String TAG = VideoLiveWallpaperSettings.class.getCanonicalName();

	/**
	 * Request code that onActivityResult matches to recognise the video picker's result.
	 */
	final int SELECT_VIDEO = 0x10;
	
	/**
	 * While true, onCreate removes the more-apps preference instead of listening for clicks on it.
	 */
	final Boolean AMAZON_SDK = true;

	@Override
	public boolean onPreferenceClick(Preference preference) {
		if (preference.getKey().equalsIgnoreCase(getString(R.string.gallery))) {
			launchGallery();
		} else if (preference.getKey().equalsIgnoreCase(
				getString(R.string.setlivewallpaper))) {
			Intent i = new Intent();
			// Above ICS MR1, the change-live-wallpaper action preselects this service by its
			// component name; older versions open only the generic chooser.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				i.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				String p = VideoLiveWallpaper.class.getPackage().getName();
				String c = VideoLiveWallpaper.class.getCanonicalName();
				i.putExtra(
						WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
						new ComponentName(p, c));
			} else {
				i.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			}
			startActivity(i);
			finish();
		} else if (preference.getKey().equalsIgnoreCase(
				getString(R.string.more_apps))) {
			Uri marketUri = Uri
					.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
			Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
			startActivity(marketIntent);
		}
		// Returning false leaves the click unmarked as handled, so the preference's default
		// handling still runs.
		return false;
	}

	private InterstitialAd interstitial;

	public VideoLiveWallpaperSettings() {
		super();
	}

	/**
	 * For content URIs, returns the last segment of the DATA column path, or "unknown" if the
	 * cursor is empty or has no DATA column. For file URIs, returns the last path segment. For
	 * other schemes it prefixes "unknown_", so .../clip.mp4 becomes "unknown_clip.mp4".
	 */
	String getFileNameByUri(Uri uri) {
		String fileName = "unknown";
		Uri filePathUri = uri;
		if (uri.getScheme().toString().compareTo("content") == 0) {
			Cursor cursor = this.getApplicationContext().getContentResolver()
					.query(uri, null, null, null, null);
			if (cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA) >= 0) {
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
				filePathUri = Uri.parse(cursor.getString(column_index));
				fileName = filePathUri.getLastPathSegment().toString();
			}
			cursor.close();
		} else if (uri.getScheme().compareTo("file") == 0) {
			fileName = filePathUri.getLastPathSegment().toString();
		} else {
			fileName = fileName + "_" + filePathUri.getLastPathSegment().toString();
		}
		return fileName;
	}
	
	/**
	 * Returns the DATA column of the first row, or the URI's own path when the query returns no
	 * cursor; a null URI gives null.
	 */
	public String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        String[] projection = { MediaStore.Images.Media.DATA };
        // managedQuery ties the cursor's lifetime to this activity, so it is not closed here.
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }
        return uri.getPath();
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SELECT_VIDEO) {
			// The result code is not looked at; any result with a non-null intent is treated as a
			// pick.
			if (data != null) {
				Uri selectedVideoLocation = data.getData();
				SharedPreferences pref = getSharedPreferences(VideoLiveWallpaper.TAG, MODE_PRIVATE);
				SharedPreferences.Editor edit = pref.edit();
				// Committed at once so the engine's preference listener reacts to the new URI.
				edit.putString(getString(R.string.uri),
						selectedVideoLocation.toString()).commit();				
				// Before KitKat the file name is worked out and stored for the gallery summary,
				// which onCreate restores.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					String fileName = getFileNameByUri(selectedVideoLocation);
					Preference gallery = findPreference(getString(R.string.gallery));
					gallery.setSummary(fileName);
					edit.putString("file_name", fileName);
					edit.commit();
				}
				else
				{
					// Keeps only the read and write grant bits from the result; for example, a
					// read-only grant leaves just FLAG_GRANT_READ_URI_PERMISSION. Taking them as
					// persistable lets the engine reopen the URI later.
					final int takeFlags = data.getFlags()
		                      & (Intent.FLAG_GRANT_READ_URI_PERMISSION
		                      | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					getContentResolver().takePersistableUriPermission(selectedVideoLocation, takeFlags);
					try
					{
						// The descriptor is opened and closed at once; if the file cannot be read,
						// only a stack trace is printed.
						ParcelFileDescriptor parcelFileDescriptor =	
								getContentResolver().openFileDescriptor(selectedVideoLocation, "r");
						parcelFileDescriptor.getFileDescriptor();
						parcelFileDescriptor.close();
					}
					catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_layout);
		// Must come before addPreferencesFromResource so the preferences read and write the
		// engine's file.
		getPreferenceManager().setSharedPreferencesName(
				VideoLiveWallpaper.TAG);
		addPreferencesFromResource(R.xml.settings);
		Preference gallery = findPreference(getString(R.string.gallery));
		gallery.setOnPreferenceClickListener(this);
		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
		// Shows the last stored file name, which only pre-KitKat picks write.
		String file_name = getPreferenceManager().getSharedPreferences()
				.getString("file_name", null);
		if (file_name != null)
			gallery.setSummary(file_name);
		Preference setWallpaper = findPreference(getString(R.string.setlivewallpaper));
		setWallpaper.setOnPreferenceClickListener(this);
		Preference moreApps = findPreference(getString(R.string.more_apps));
		if (AMAZON_SDK) {
			getPreferenceScreen().removePreference(moreApps);
		} else {
			moreApps.setOnPreferenceClickListener(this);
		}
		// Created here, requested in onBackPressed, and shown in onReceiveAd.
		interstitial = new InterstitialAd(this, getString(R.string.ad_id));
		AdView adView = this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest());
		interstitial.setAdListener(this);
	}

	void launchGallery() {
		Intent mediaChooser = null;
		// From KitKat, ACTION_OPEN_DOCUMENT returns a document URI that can take the persistable
		// grant in onActivityResult; older versions use GET_CONTENT.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			mediaChooser = new Intent(Intent.ACTION_GET_CONTENT);
		}
		else
		{
			mediaChooser = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			mediaChooser.addCategory(Intent.CATEGORY_OPENABLE);
		}
		mediaChooser.setType("video/*");
		startActivityForResult(mediaChooser, SELECT_VIDEO);
	}

	@Override
	public void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key) {
	}

	@Override
	public void onDismissScreen(Ad ad) {

	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
	}

	@Override
	public void onLeaveApplication(Ad ad) {
	}

	@Override
	public void onPresentScreen(Ad ad) {
	}

	@Override
	public void onReceiveAd(Ad ad) {
		Log.d("OK", "Received ad");
		// Only the interstitial is shown; any other ad reported here is ignored.
		if (ad == interstitial) {
			interstitial.show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The interstitial request is made after the activity starts finishing; onReceiveAd shows
		// it once it loads.
		AdRequest adRequest = new AdRequest();
		interstitial.loadAd(adRequest);
		
	}
}
