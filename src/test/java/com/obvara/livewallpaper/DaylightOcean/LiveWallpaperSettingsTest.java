/*
 * Runs a wallpaper engine and the settings screen side by side. It checks that picking a new
 * radius in the list reaches the running painting through the engine's preference listener, by
 * reading LiveWallpaperPainting's static radius before the change (the default, 50) and after it
 * (100).
 */
package com.obvara.livewallpaper.DaylightOcean;

import static org.junit.Assert.assertEquals;

import android.preference.ListPreference;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperSettingsTest {
	@Test
	public void choosingAnotherRadiusChangesRunningWallpaper() throws Exception {
		BitmapSurfaceHolder holder = new BitmapSurfaceHolder(320, 470);
		WallpaperService.Engine engine = holder.attachEngine();
		assertEquals(50, LiveWallpaperPainting.radius);
		LiveWallpaperSettings settings = Robolectric.buildActivity(LiveWallpaperSettings.class).setup().get();
		((ListPreference) settings.findPreference(LiveWallpaper.RADIUS_KEY)).setValue("100");
		assertEquals(100, LiveWallpaperPainting.radius);
		holder.detach(engine);
	}
}
