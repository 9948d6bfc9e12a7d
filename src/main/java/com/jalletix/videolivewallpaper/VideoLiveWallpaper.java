/*
 * Plays a user-chosen video as a live wallpaper. Each engine reads its options from the
 * preferences file named after the service tag. 200 ms after a surface is created, it builds a
 * MediaPlayer for the stored URI and draws to the wallpaper surface through PSurfaceHolder.
 * Playback starts when asynchronous preparation finishes, loops on completion if that option is
 * set, pauses while hidden unless off-screen play is on, and toggles on a double tap. A preference
 * change stops the player. It is rebuilt at once only with off-screen play on; otherwise a new
 * surface or a double tap rebuilds it.
 */
package com.jalletix.videolivewallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.Toast;

import java.io.FileDescriptor;

public class VideoLiveWallpaper extends WallpaperService {
	public static final String TAG = VideoLiveWallpaper.class.getCanonicalName();

	@Override
	public Engine onCreateEngine() {
		Log.d(TAG, "onCreateEngine()");
		return new JalletixVideoEngine();
	}

	class JalletixVideoEngine extends Engine implements MediaPlayer.OnBufferingUpdateListener,
	MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
	SharedPreferences.OnSharedPreferenceChangeListener {

		/**
		 * Same file name that the settings activity writes to, so a URI picked there is seen by
		 * every engine.
		 */
		SharedPreferences mPref = null;
		MediaPlayer mPlayer = null;
		Uri mContentUri = null;
		Boolean bLoopFlag = false;
		Boolean bPlayAudio = true;
		Boolean bPlayOffScreen = false;
		Handler mHandler = null;
		Paint mPaint = null;
		/**
		 * True only from onPrepared until the next stop or error; it gates visibility handling,
		 * completion looping and the double-tap resume.
		 */
		Boolean bReady = false;
		Boolean bKeepAspectRatio = false;
		/**
		 * Holds whether the accelerometer-rotation setting reads 0, refreshed on each
		 * system-settings change.
		 */
		private boolean mLocked = false;

		/**
		 * Set only by a double-tap pause, so becoming visible again does not resume a video the
		 * user paused; cleared by resume or stop.
		 */
		Boolean bPaused = false;

		GestureDetector gestureDetector;
		ContentObserver mSettingsObserver;

		public JalletixVideoEngine() {
			mPref = getSharedPreferences(VideoLiveWallpaper.TAG, MODE_PRIVATE);
			// Registered here and unregistered in onDestroy, so the engine follows option changes
			// for its whole life.
			mPref.registerOnSharedPreferenceChangeListener(this);
			// Loop and audio default to on; off-screen play and keep-ratio default to off.
			bLoopFlag = mPref.getBoolean(getString(R.string.loop), true);
			bPlayAudio = mPref.getBoolean(getString(R.string.audio), true);
			bPlayOffScreen = mPref.getBoolean(getString(R.string.offscreen), false);
			bKeepAspectRatio = mPref.getBoolean(getString(R.string.keepratio), false);
			gestureDetector = new GestureDetector(getApplicationContext(), new GestureListener());
			mHandler = new Handler();
			mPaint = new Paint();
			// Paint for the hint text drawn when no video URI is stored.
			mPaint.setTextSize(42);
			mPaint.setTextAlign(Paint.Align.CENTER);
			mPaint.setColor(Color.RED);
			mPaint.setStyle(Paint.Style.STROKE);
			// Track changes to the auto-rotate system setting
			getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, 
					mSettingsObserver = new ContentObserver(null) {
							@Override
							public void onChange(boolean selfChange) {
								super.onChange(selfChange);
								systemSettingsChange();
							}
				});
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			mPref.unregisterOnSharedPreferenceChangeListener(this);
			getApplicationContext().getContentResolver().unregisterContentObserver(mSettingsObserver);
		}
		
		/**
		 * Either builds a player for the stored URI and starts preparing it, or, with no URI
		 * stored, draws the hint once on the surface.
		 */
		@SuppressLint("NewApi")
		void prepareMediaPlayer() {

			String uri = mPref.getString(getString(R.string.uri), null);
			Log.d(VideoLiveWallpaper.TAG, "Uri = " + uri);
            if (uri != null) {
            	try {
            		PSurfaceHolder display = new PSurfaceHolder(getSurfaceHolder());
					mContentUri = Uri.parse(uri);
					mPlayer = new MediaPlayer();
					// Before KitKat the URI is passed directly. From KitKat it is opened read-only
					// through the content resolver, which matches the document picker and
					// persisted grant used by the settings screen.
					if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
					{
						mPlayer.setDataSource(getApplicationContext(), mContentUri);
					}
					else
					{
						try (ParcelFileDescriptor parcelFileDescriptor =	getContentResolver().openFileDescriptor(mContentUri, "r")) {
								FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
								mPlayer.setDataSource(fileDescriptor);
								// The descriptor is closed as soon as setDataSource returns or throws;
								// the player keeps its own reference.
							}
					}
					
					mPlayer.setOnCompletionListener(this);
					mPlayer.setOnErrorListener(this);
					mPlayer.setOnPreparedListener(this);
					try
					{
						// Keep-ratio selects scale-with-cropping, which fills the surface and
						// crops the overflow; otherwise the video is stretched to fit. This is
						// only applied from Jelly Bean, and an exception leaves the player's
						// default mode.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
						{
							if(bKeepAspectRatio)
								mPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
							else
								mPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
						}
					}
					catch (Exception exception) {
				
				}
					// The display is attached before preparation starts; onPrepared, not this
					// method, starts playback.
					mPlayer.setDisplay(display);
					mPlayer.prepareAsync();
					// With audio switched off, both channels are set to zero volume.
					if(!bPlayAudio)
					{
						mPlayer.setVolume(0.0f, 0.0f);
					}
				
				} catch (Exception e) {
					e.printStackTrace();
					// A player that failed to open or prepare is dropped, so a double tap tries again.
					stop();
					Toast.makeText(getApplicationContext(),
							"Video could not be played", Toast.LENGTH_LONG).show();
				}
		}			
			else
			{
				// Posted to the handler so the drawing runs after this call returns; any failure,
				// such as a null canvas while no surface exists, is swallowed.
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						try 
						{
							String str = "Double tap to launch settings";
							float stringWidth = mPaint.measureText(str);
							Rect bounds = new Rect();
							mPaint.getTextBounds(str, 0, str.length(), bounds);
							Canvas c = getSurfaceHolder().lockCanvas();
							// x is the canvas centre because the paint is centre-aligned; y moves
							// the baseline down by half the text height. For example, on a
							// 1080x1920 canvas with text 30 px tall, the baseline is at y = 960 +
							// 15 = 975.
							c.drawText(str, c.getWidth()/2, c.getHeight()/2 + (bounds.bottom-bounds.top)/2, mPaint);
							getSurfaceHolder().unlockCanvasAndPost(c);
						}
						catch (Exception e) {
						}
						
					}
				});
			}
		}
		
		/**
		 * Releases the player and clears the playback flags; with no player it still clears bReady
		 * and any pending handler work.
		 */
		void stop()
		{
			if (mPlayer != null) {
				// Stops only a playing player before release; a paused or still-preparing player
				// is released directly.
				if(mPlayer.isPlaying())
					mPlayer.stop();
				mPlayer.release();
				mPlayer = null;
				bPaused = false;
			}
			bReady = false;
			// A prepare still pending from a new surface would otherwise build a second player.
			mHandler.removeCallbacksAndMessages(null);
		}
		
	   /**
	    * True when an accelerometer exists and the accelerometer-rotation setting can be read; the
	    * setting's value is not looked at.
	    */
	   private boolean supportAccelerometerRotation() {
	        boolean supportAutoRotation = false;  
	        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);  
	        if (sensorManager != null) {  
	            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);  
	            if (sensor != null) {  
	                try {  
	                    Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);  
	                    supportAutoRotation = true;  
	                } catch (Settings.SettingNotFoundException e) {  
	                    ;  
	                }  
	            }  
	        }  
	        return supportAutoRotation;  
	    }  
	   
	   private void systemSettingsChange() {
	        boolean locked = isPortraitOrientationLocked();
	        if (mLocked != locked) {
	            mLocked = locked;
	        }
	    }
	   
	   private boolean isPortraitOrientationLocked() {
	        // If the setting is missing, this default of 1 makes the result false.
	        int rotation = 1;
	        try {
	            rotation = Settings.System.getInt(getContentResolver(),
	                    Settings.System.ACCELEROMETER_ROTATION);
	           
	        } catch (Settings.SettingNotFoundException e) {
	            
	        }
	        
	        // A value of 0 means auto-rotation is off.
	        return rotation == 0;
	    }

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			super.onSurfaceChanged(holder, format, width, height);
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);		
			Log.d(TAG, "onSurfaceChanged w=" + width + ""+",h="+height);
			
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			
			super.onSurfaceCreated(holder);
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			// The delayed prepare goes through mHandler, so a stop() before it fires, on surface
			// destruction or a preference change, cancels it.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					prepareMediaPlayer();
				}
			}, 200);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Releasing here means each new surface gets a fresh player through onSurfaceCreated.
			stop();
			Log.d("", "---onSurfaceDestroyed---");
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			// Passed on so the gesture detector can report double taps to GestureListener.
			gestureDetector.onTouchEvent(event);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			// Ignored until onPrepared has run, so visibility changes during preparation or after
			// a stop do nothing.
			if (!bReady) {
				return;
			}
			// With off-screen play on, the player keeps running while the wallpaper is hidden.
			if (!bPlayOffScreen) {
					if (!visible) {
						if (mPlayer != null && mPlayer.isPlaying()) {
							mPlayer.pause();
						}
					} else {
						if (mPlayer != null) {
							if(!bPaused)
								mPlayer.start();
							else
								Log.d("", "Vide0 is Paused");
						}
						else
						{
							// Rebuilds the player when it is visible, ready and has no player.
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									prepareMediaPlayer();
								}
							});}
					}
			}
		}

		private class GestureListener extends
				GestureDetector.SimpleOnGestureListener {

			/**
			 * Toggles pause when a prepared player exists; a player still preparing is left alone.
			 * Otherwise it rebuilds the player from the stored URI, or opens settings if no URI is
			 * stored.
			 */
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (mPlayer != null) {
					if (mPlayer.isPlaying())
					{
						bPaused = true;
						mPlayer.pause();
					}
					else if (bReady)
					{
						bPaused = false;
						mPlayer.start();
					}
				} else {
					String uri = mPref.getString(getString(R.string.uri), null);
					if (uri != null) {
						prepareMediaPlayer();
					} else {
						Intent intent = new Intent(VideoLiveWallpaper.this,
								VideoLiveWallpaperSettings.class);
						// NEW_TASK is needed because the activity is started from a service
						// context rather than an activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				}
				return super.onDoubleTap(e);
			}

		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			// Marks the player ready before starting it, which enables visibility handling and
			// looping; it starts even if the wallpaper is hidden at that moment.
			bReady = true;
			mp.start();

		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			if (bReady) {
				if (bLoopFlag) {
					// Calling start after completion plays the same player again from the
					// beginning.
					mp.start();
				}
			}
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			// Clears bReady first, then resets the player and releases it through stop, which also
			// cancels pending prepares.
			bReady = false;
			mPlayer.reset();
			stop();
			Toast.makeText(getApplicationContext(),
					"Video format not supported", Toast.LENGTH_LONG).show();
			return false;
			
		}

		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
		}

		@Override
		public void onSharedPreferenceChanged(
				SharedPreferences sharedPreferences, String key) {
			// A change to any key, including the file name the settings screen stores, reloads all
			// four options and stops playback, because scaling and muting are only applied when a
			// player is built.
			bLoopFlag = mPref.getBoolean(getString(R.string.loop), true);
			bPlayAudio = mPref.getBoolean(getString(R.string.audio), true);
			bPlayOffScreen = mPref.getBoolean(getString(R.string.offscreen),
					false);
			bKeepAspectRatio = mPref.getBoolean(getString(R.string.keepratio), false);
			stop();
			// Only off-screen play rebuilds at once; otherwise the next new surface or double tap
			// does.
			if(bPlayOffScreen)
				prepareMediaPlayer();
		}

	}

	@Override
	public void onCreate() {
		Log.d(TAG, "onCreate() Wallpaper");
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy() Wallpaper");
		super.onDestroy();
	}
}
