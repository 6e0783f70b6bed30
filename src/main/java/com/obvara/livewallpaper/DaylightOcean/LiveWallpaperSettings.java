/*
 * Shows the preferences from xml/settings; values saved here go to the default shared preferences,
 * which the running engine listens to.
 */
package com.obvara.livewallpaper.DaylightOcean;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The wallpaper's settings screen, opened by the live wallpaper picker (xml/wallpaper)
 */
public class LiveWallpaperSettings extends PreferenceActivity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
