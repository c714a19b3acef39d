/*
 * Checks pixels of the surface that the engine draws on: the first frames, a pan to the far end,
 * and the rainbow brought by an SMS broadcast. Idling the main looper runs the frames the engine
 * has posted at 40 ms each, so one second is 25 frames.
 */
package com.ixvavio.safari.render;

import static com.ixvavio.safari.render.RendererTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;

import com.ixvavio.safari.ShadowWallpaperEngine;
import com.ixvavio.safari.SkyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * SkyService as the host drives it, on RendererTest's screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWallpaperEngine.class)
public class WallpaperTest {
	
	@Test
	public void drawsPansAndShowsTheRainbowOnAnSms() {
		set("rainbow", "SMS");
		final WallpaperService.Engine engine = Robolectric.setupService(SkyService.class).onCreateEngine();
		final Bitmap surface = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
		((ShadowWallpaperEngine) Shadow.extract(engine)).surface = surface;
		engine.onCreate(engine.getSurfaceHolder());
		// The renderer is made here, but no frame is drawn until the engine is visible.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, W, H);
		engine.onVisibilityChanged(true);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(SKY, surface.getPixel(5, 5));
		assertEquals(HILL, surface.getPixel(5, H - 1));
		assertEquals(HALO, surface.getPixel(390, SUN_Y - 30));
		// Offset 1 pans to the far end; the next 100 frames let the camera get there.
		engine.onOffsetsChanged(1, 0, 0.25f, 0, 0, 0);
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertFalse(HALO == surface.getPixel(390, SUN_Y - 30));
		assertEquals(SKY, surface.getPixel(SUN_X, 30));
		// The receiver registered in onCreate gets this on the main looper, during the next idle.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		assertTrue(near(surface.getPixel(SUN_X, 30), RAINBOW));
		// Stops the loop and unregisters the receiver.
		engine.onDestroy();
	}
	
}
