/*
 * Drives a real engine on a BitmapSurfaceHolder and checks what the painting thread posts. While
 * visible, the colour at (10, 10) must change from frame to frame, with frames at least 70 ms
 * apart. No frames may come while hidden, and more must come after showing it again. No painting
 * thread may remain after detach, and on a landscape surface frames must be turned -90 degrees.
 */
package com.obvara.livewallpaper.DaylightOcean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperTest {
	@Test
	public void visibleAnimatesHiddenPausesVisibleResumesDestroyedStops() throws Exception {
		BitmapSurfaceHolder holder = new BitmapSurfaceHolder(320, 470);
		WallpaperService.Engine engine = holder.attachEngine();
		engine.onVisibilityChanged(true);
		assertTrue(holder.awaitPosts(5));
		for (int i = 1; i < 5; i++) {
			assertNotEquals(holder.postedColours.get(i - 1), holder.postedColours.get(i));
			assertTrue(holder.postedTimes.get(i) - holder.postedTimes.get(i - 1) >= 70);
		}

		engine.onVisibilityChanged(false);
		// The first sleep lets a frame that is already under way post; the next 400 ms must add
		// none.
		Thread.sleep(200);
		int posted = holder.postedColours.size();
		Thread.sleep(400);
		assertEquals(posted, holder.postedColours.size());

		engine.onVisibilityChanged(true);
		assertTrue(holder.awaitPosts(posted + 2));

		holder.detach(engine);
		// getAllStackTraces lists only live threads, so this shows that onSurfaceDestroyed joined
		// the painting.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			assertFalse(thread instanceof LiveWallpaperPainting);
		}
	}

	@Test
	public void landscapeSurfaceTurnsFramesMinus90Degrees() throws Exception {
		BitmapSurfaceHolder holder = new BitmapSurfaceHolder(470, 320);
		WallpaperService.Engine engine = holder.attachEngine();
		// No onVisibilityChanged(true) is sent here, so this needs a frame posted before the
		// engine is shown.
		assertTrue(holder.awaitPosts(1));
		// Each frame's flag fills its upper half: turned -90 degrees, it fills the left of the surface.
		assertNotEquals(Color.TRANSPARENT, holder.bitmap.getPixel(30, 280));
		assertEquals(Color.TRANSPARENT, holder.bitmap.getPixel(300, 100));
		holder.detach(engine);
	}
}
