/*
 * Runs the wallpaper. Android asks for an engine, which builds a LiveWallpaperPainting thread once
 * the surface exists and passes size, visibility and touch events on to it. When the surface goes,
 * the engine stops that thread and waits for it to end. The radius is read from the default shared
 * preferences, which are seeded from xml/settings. A change listener, registered in onCreate and
 * removed in onDestroy, pushes a new radius to a running painting.
 */
package com.obvara.livewallpaper.DaylightOcean;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * The live wallpaper that Android starts. Its engine runs a LiveWallpaperPainting on the wallpaper's surface.
 */
public class LiveWallpaper extends WallpaperService {
	/**
	 * Preference key of the radius list in xml/settings
	 */
	public static final String RADIUS_KEY = "radius";

	@Override
	public Engine onCreateEngine() {
		return new LiveWallpaperEngine();
	}

	class LiveWallpaperEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
		private LiveWallpaperPainting painting;
		private SharedPreferences prefs;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			// With readAgain false, the xml defaults are written only the first time, so a radius
			// the user chose is kept; this must run before radius() is first read.
			PreferenceManager.setDefaultValues(LiveWallpaper.this, R.xml.settings, false);
			prefs = PreferenceManager.getDefaultSharedPreferences(LiveWallpaper.this);
			prefs.registerOnSharedPreferenceChangeListener(this);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			prefs.unregisterOnSharedPreferenceChangeListener(this);
		}

		/**
		 * The radius chosen in the settings
		 */
		private int radius() {
			// Parses the stored string, so it depends on the default seeded in onCreate; a missing
			// or non-numeric value would make parseInt throw.
			return Integer.parseInt(prefs.getString(RADIUS_KEY, null));
		}

		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			// There is no painting before onSurfaceCreated; a change made then is still used
			// because the constructor there reads radius().
			if (painting != null && RADIUS_KEY.equals(key)) {
				painting.setRadius(radius());
			}
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
			super.onSurfaceCreated(surfaceHolder);
			painting = new LiveWallpaperPainting(surfaceHolder, getApplicationContext(), radius());
			painting.start();
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
			super.onSurfaceChanged(surfaceHolder, format, width, height);
			painting.setSurfaceSize(width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible) {
				painting.resumePainting();
			} else {
				painting.pausePainting();
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
			super.onSurfaceDestroyed(surfaceHolder);
			painting.stopPainting();
			boolean retry = true;
			// Blocks until the painting thread has ended, retrying after an interrupt, so nothing
			// draws on the surface once this callback returns.
			while (retry) {
				try {
					painting.join();
					retry = false;
				} catch (InterruptedException e) {
				}
			}
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			painting.doTouchEvent(event);
		}
	}
}
