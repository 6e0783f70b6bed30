/*
 * Shows a portrait-locked info screen whose one button closes it and opens the system live
 * wallpaper picker, falling back to the generic chooser action when the explicit picker activity
 * cannot be started.
 */
package com.obvara.livewallpaper.DaylightOcean;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class info extends Activity {
	/**
	 * Holds the activity itself so the anonymous click listener can call finish on it, since this
	 * inside the listener refers to the listener.
	 */
	final info mymenu = this;
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.info);
		
		Button buttonConfig = findViewById(R.id.ButtonConfig);
        buttonConfig.setOnClickListener(new View.OnClickListener() 
        {
			public void onClick(View v) 
			{
				// Finish only marks the activity to close, so the startActivity calls below still
				// run from it.
				mymenu.finish();
				// ==================== Open Wallpaper Selection Activity ===========================
	            Intent pickerIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(new ComponentName("com.android.wallpaper.livepicker", "com.android.wallpaper.livepicker.LiveWallpaperListActivity"));
	    		// The picker component is named explicitly; where that package is absent, the
	    		// picker is asked for by its action instead.
	    		try {
	    			startActivity(pickerIntent);
	    		} catch (ActivityNotFoundException e) {
	    			startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
	    		}
			}
        });
	}
}
