/*
 * Wraps the engine's surface holder so it can be handed to MediaPlayer as its display. Every call
 * goes straight to the wrapped holder except setKeepScreenOn, which does nothing. The constructor
 * switches the wrapped holder to push-buffer type before the wrapper is used anywhere.
 */
package com.jalletix.videolivewallpaper;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

public class PSurfaceHolder implements SurfaceHolder {
	
	final String TAG = PSurfaceHolder.class.getCanonicalName();
	/**
	 * The real holder that receives every forwarded call; it is set once in the constructor.
	 */
	private SurfaceHolder holder;
	
	public PSurfaceHolder(SurfaceHolder holder) {
		this.holder = holder;
		// Set here so that any holder given to MediaPlayer.setDisplay already has push-buffer
		// type; the engine sets it again when a surface is created or changed.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	public void addCallback(Callback callback) {
		holder.addCallback(callback);
		
	}

	@Override
	public Surface getSurface() {
		
		return holder.getSurface();
	}

	@Override
	public Rect getSurfaceFrame() {
		
		return holder.getSurfaceFrame();
	}

	@Override
	public boolean isCreating() {
		
		return holder.isCreating();
	}

	@Override
	public Canvas lockCanvas() {
		return holder.lockCanvas();
	}

	@Override
	public Canvas lockCanvas(Rect dirty) {
		
		return holder.lockCanvas(dirty);
	}

	@Override
	public void removeCallback(Callback callback) {
		holder.removeCallback(callback);
		
	}

	@Override
	public void setFixedSize(int width, int height) {
		holder.setFixedSize(width, height);
		
	}

	@Override
	public void setFormat(int format) {
		holder.setFormat(format);
		
	}

	@Override
	public void setKeepScreenOn(boolean screenOn) {
		// Ignored: the wrapped surface never keeps the screen on.
		
	}

	@Override
	public void setSizeFromLayout() {
		holder.setSizeFromLayout();
		
	}

	@Override
	public void setType(int type) {
		holder.setType(type);
		
	}

	@Override
	public void unlockCanvasAndPost(Canvas canvas) {
		holder.unlockCanvasAndPost(canvas);
		
	}
	
}
