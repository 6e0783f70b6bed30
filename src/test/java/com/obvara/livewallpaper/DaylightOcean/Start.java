/*
 * A runner rather than a check: under Robolectric with native graphics, it renders the info
 * screen, about a second of wallpaper frames and the settings screen. It saves each one as a PNG
 * under target/start, relative to the working directory.
 */
package com.obvara.livewallpaper.DaylightOcean;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start (mvn -B test -Dtest=Start): does Android's part and no more. Opens the launcher screen, sets the
 * wallpaper going on a Bitmap-backed surface, opens the settings screen, and writes what each showed to
 * target/start/*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	private static final File DIR = new File("target/start");

	@Test
	public void start() throws Exception {
		DIR.mkdirs();
		write(Robolectric.buildActivity(info.class).setup().get(), "info.png");

		BitmapSurfaceHolder holder = new BitmapSurfaceHolder(320, 470);
		WallpaperService.Engine engine = holder.attachEngine();
		engine.onVisibilityChanged(true);
		// Lets the painting post frames for about a second; detach comes before writing, so the
		// thread has stopped and the Bitmap keeps its last frame.
		Thread.sleep(1000);
		holder.detach(engine);
		write(holder.bitmap, "wallpaper.png");

		write(Robolectric.buildActivity(LiveWallpaperSettings.class).setup().get(), "settings.png");
	}

	private static void write(Activity activity, String name) throws IOException {
		View view = activity.getWindow().getDecorView();
		// Sized from the decor view's current width and height after setup().
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		write(bitmap, name);
	}

	private static void write(Bitmap bitmap, String name) throws IOException {
		try (FileOutputStream out = new FileOutputStream(new File(DIR, name))) {
			// PNG is lossless, so the quality argument 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
