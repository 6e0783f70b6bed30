/*
 * Checks the info screen's ButtonConfig. By default, a click finishes the screen and starts the
 * platform's live wallpaper list activity by explicit component, as a launcher main intent. With
 * checkActivities(true), that component cannot be resolved. If another package is registered for
 * ACTION_LIVE_WALLPAPER_CHOOSER in the default category, the click must then start an intent with
 * that action instead.
 */
package com.obvara.livewallpaper.DaylightOcean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {
	@Test
	public void buttonClosesInfoAndOpensLiveWallpaperPicker() {
		info screen = Robolectric.buildActivity(info.class).setup().get();
		screen.findViewById(R.id.ButtonConfig).performClick();
		assertTrue(screen.isFinishing());
		Intent picker = shadowOf(screen).getNextStartedActivity();
		assertEquals(new ComponentName("com.android.wallpaper.livepicker",
				"com.android.wallpaper.livepicker.LiveWallpaperListActivity"), picker.getComponent());
		assertEquals(Intent.ACTION_MAIN, picker.getAction());
		assertTrue(picker.hasCategory(Intent.CATEGORY_LAUNCHER));
	}

	@Test
	public void buttonOpensPickerByItsActionWhereItLivesInAnotherPackage() throws Exception {
		info screen = Robolectric.buildActivity(info.class).setup().get();
		// Makes Robolectric refuse to start an intent that no registered activity resolves, so the
		// unregistered explicit component cannot be used.
		shadowOf(screen.getApplication()).checkActivities(true);
		ComponentName otherPicker = new ComponentName("other.picker", "other.picker.Chooser");
		shadowOf(screen.getPackageManager()).addActivityIfNotPresent(otherPicker);
		IntentFilter filter = new IntentFilter(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		// An implicit startActivity matches only filters that carry CATEGORY_DEFAULT.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(screen.getPackageManager()).addIntentFilterForActivity(otherPicker, filter);
		screen.findViewById(R.id.ButtonConfig).performClick();
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER,
				shadowOf(screen).getNextStartedActivity().getAction());
	}
}
