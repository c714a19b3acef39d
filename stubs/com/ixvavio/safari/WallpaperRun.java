package com.ixvavio.safari;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start (mvn -B test -Dtest=WallpaperRun): does the host's part, running the wallpaper on a
 * 1080x1920 surface for a few seconds, and saves the last frame as target/wallpaper.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWallpaperEngine.class)
public class WallpaperRun {
	
	@Test
	public void run() throws Exception {
		final WallpaperService.Engine engine = Robolectric.setupService(SkyService.class).onCreateEngine();
		final ShadowWallpaperEngine host = Shadow.extract(engine);
		host.surface = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 1080, 1920);
		engine.onVisibilityChanged(true);
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		try (FileOutputStream out = new FileOutputStream("target/wallpaper.png")) {
			host.surface.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		engine.onDestroy();
	}
	
}
