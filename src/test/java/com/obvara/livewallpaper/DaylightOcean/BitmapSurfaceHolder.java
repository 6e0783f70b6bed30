/*
 * A test double for the wallpaper surface. Every locked canvas draws on one Bitmap, and each post
 * records the time and the pixel at (10, 10), so tests can count frames and tell them apart.
 * attachEngine and detach call the engine's callbacks in Android's order, and awaitPosts polls the
 * records that the painting thread fills.
 */
package com.obvara.livewallpaper.DaylightOcean;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for Android's wallpaper surface: a SurfaceHolder whose canvas draws on a Bitmap, so that the start
 * and the tests see what the wallpaper posts. attachEngine and detach call the engine as Android does.
 */
public class BitmapSurfaceHolder implements SurfaceHolder {
	/**
	 * Holds whatever the last frame left on it, since every canvas draws straight onto it.
	 */
	public final Bitmap bitmap;
	/** Colour at (10, 10) of each posted frame */
	public final List<Integer> postedColours = Collections.synchronizedList(new ArrayList<Integer>());
	/** System.currentTimeMillis() of each posted frame */
	public final List<Long> postedTimes = Collections.synchronizedList(new ArrayList<Long>());

	public BitmapSurfaceHolder(int width, int height) {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	public WallpaperService.Engine attachEngine() {
		// The engine is not made visible here; callers send onVisibilityChanged(true) themselves
		// when they need it.
		WallpaperService.Engine engine = Robolectric.setupService(LiveWallpaper.class).onCreateEngine();
		engine.onCreate(this);
		engine.onSurfaceCreated(this);
		engine.onSurfaceChanged(this, PixelFormat.RGBA_8888, bitmap.getWidth(), bitmap.getHeight());
		return engine;
	}

	public void detach(WallpaperService.Engine engine) {
		// Hides the engine, then destroys the surface, which stops and joins the painting thread,
		// then destroys the engine, which drops the preference listener.
		engine.onVisibilityChanged(false);
		engine.onSurfaceDestroyed(this);
		engine.onDestroy();
	}

	/** Waits up to ten seconds for count frames to be posted, and tells whether they were */
	public boolean awaitPosts(int count) throws InterruptedException {
		// 1000 rounds of 10 ms give the ten seconds; the lists are synchronized because the
		// painting thread appends while the test thread reads.
		for (int i = 0; i < 1000 && postedColours.size() < count; i++) {
			Thread.sleep(10);
		}
		return postedColours.size() >= count;
	}

	public Canvas lockCanvas() {
		// Each call makes a new Canvas over the same Bitmap, so there is no second buffer and a
		// dirty rect changes nothing.
		return new Canvas(bitmap);
	}

	public Canvas lockCanvas(Rect dirty) {
		return lockCanvas();
	}

	public void unlockCanvasAndPost(Canvas canvas) {
		postedTimes.add(System.currentTimeMillis());
		postedColours.add(bitmap.getPixel(10, 10));
	}

	public Rect getSurfaceFrame() {
		return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	public boolean isCreating() {
		return false;
	}

	public Surface getSurface() {
		return null;
	}

	public void addCallback(Callback callback) {
	}

	public void removeCallback(Callback callback) {
	}

	public void setType(int type) {
	}

	public void setFixedSize(int width, int height) {
	}

	public void setSizeFromLayout() {
	}

	public void setFormat(int format) {
	}

	public void setKeepScreenOn(boolean screenOn) {
	}
}
