/*
 * Draws Renderers onto a 640 by 360 bitmap under Robolectric and checks pixels and source state:
 * sky, hill and halo placement, panning, clouds, halo turning, rainbow modes, birds, the greeting,
 * and loading shared by two renderers. Settings are written straight into the preferences the
 * renderers read, and every renderer made by renderer() is destroyed after each test.
 */
package com.ixvavio.safari.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RendererTest {
	
	// A landscape screen: scale 360/700, a 668 px sky panorama, the sun at (334, 235).
	static final int W = 640, H = 360;
	static final int SUN_X = 334, SUN_Y = 235;
	static final int SKY = 0xFF8EC9F0, HILL = 0xFF3A8A3C, HALO = 0xFFFFE066;
	static final int RAINBOW = 0xFFB05CC8, BIRD = 0xFF1A1A1A, GREETING = 0xFFC0501A;
	
	private final Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
	private final Canvas canvas = new Canvas(bitmap);
	private final ArrayList<Renderer> renderers = new ArrayList<>();
	
	/** Writes a choice as the settings screen does. */
	static void set(String key, Object value) {
		final SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
				.getSharedPreferences("skyatdawn_settings", Context.MODE_PRIVATE).edit();
		if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
		else editor.putString(key, (String) value);
		editor.commit();
	}
	
	private Renderer renderer() {
		final Renderer renderer = new Renderer(RuntimeEnvironment.getApplication(), W, H, false);
		renderers.add(renderer);
		return renderer;
	}
	
	private Renderer started() {
		final Renderer renderer = renderer();
		renderer.activate();
		return renderer;
	}
	
	private void frames(Renderer renderer, int count) {
		for(int i = 0; i < count; ++i) renderer.update(canvas);
	}
	
	private int pixel(float x, float y) {
		return bitmap.getPixel((int) x, (int) y);
	}
	
	static boolean near(int color, int expected) {
		return Math.abs(Color.red(color) - Color.red(expected)) <= 3
				&& Math.abs(Color.green(color) - Color.green(expected)) <= 3
				&& Math.abs(Color.blue(color) - Color.blue(expected)) <= 3;
	}
	
	@After
	public void destroy() {
		// When the last renderer of a Source goes, the Source is dropped, so each test gets a new
		// one.
		for(Renderer renderer : renderers) renderer.destroy();
	}
	
	@Test
	public void drawsSkyHillAndHaloOnTheSun() {
		set("rainbow", "NEVER");
		frames(started(), 1);
		assertEquals(SKY, pixel(5, 5));
		assertEquals(HILL, pixel(5, H - 1));
		assertEquals(HILL, pixel(W - 5, H - 1));
		// The sun stands on the hill line: 8 px above it is halo, 8 px below it hill.
		assertEquals(HALO, pixel(SUN_X, SUN_Y - 8));
		assertEquals(HILL, pixel(SUN_X, SUN_Y + 8));
	}
	
	@Test
	public void swipePansTheScene() {
		final Renderer renderer = started();
		frames(renderer, 1);
		assertEquals(HALO, pixel(390, SUN_Y - 30));
		// The sky pans 668 - 640 px from one end to the other.
		renderer.setOffsetX(1);
		// 100 frames let the eased camera reach the far end: the sun moves 28 px left to 306, so
		// the halo covers 300 and no longer 390.
		frames(renderer, 100);
		assertEquals(HALO, pixel(300, SUN_Y - 30));
		assertFalse(HALO == pixel(390, SUN_Y - 30));
	}
	
	@Test
	public void cloudsDriftAndWrap() {
		final Renderer renderer = started();
		final CloudSource clouds = renderer.getSource().res.cloud;
		final float x0 = clouds.cloudsX[0];
		// One 0.2 px step will carry cloud 1 past the buffer's right edge at 668.
		clouds.cloudsX[1] = 668 - 0.1f;
		frames(renderer, 1);
		assertEquals(x0 + 0.2f, clouds.cloudsX[0], 1e-4f);
		// 668 - 0.1 + 0.2 = 668.1 is past 668, so the wrap subtracts 668 plus the cloud's width,
		// leaving 0.1 - width.
		assertEquals(0.2f - 0.1f - clouds.clouds[1].width, clouds.cloudsX[1], 1e-3f);
		set("cloud_direction", "RL");
		set("cloud_speed", "FAST");
		clouds.cloudsX[1] = 0.1f - clouds.clouds[1].width;
		frames(renderer, 1);
		// FAST and reversed: three times the default 0.2, leftward, so 0.6 px back.
		assertEquals(x0 + 0.2f - 0.6f, clouds.cloudsX[0], 1e-4f);
		// 0.1 - width - 0.6 leaves the right edge at -0.5, so the cloud gains 668 plus its width
		// and comes back at 667.5.
		assertEquals(668 + 0.1f - 0.6f, clouds.cloudsX[1], 1e-3f);
	}
	
	@Test
	public void haloOffStillAndTurning() {
		// The halo's square reaches a corner pixel only while upright.
		set("halo_speed", "STILL");
		final Renderer renderer = started();
		frames(renderer, 45);
		assertEquals(HALO, pixel(SUN_X + 55, SUN_Y - 55));
		set("halo_speed", "FAST");
		// FAST turns 1 degree a frame: after 45 frames the square stands at 45 degrees, leaving
		// that corner pixel bare while the area near the sun stays covered.
		frames(renderer, 45);
		assertFalse(HALO == pixel(SUN_X + 55, SUN_Y - 55));
		assertEquals(HALO, pixel(SUN_X, SUN_Y - 8));
		set("halo", false);
		frames(renderer, 1);
		assertFalse(HALO == pixel(SUN_X, SUN_Y - 8));
	}
	
	@Test
	public void rainbowShowsAsItsModeSays() {
		// A point on the top of the rainbow's arc, in clear sky.
		final int x = SUN_X, y = 30;
		final Renderer renderer = started();
		// RANDOM on first start fades the rainbow out from full.
		frames(renderer, 1);
		assertTrue(near(pixel(x, y), RAINBOW));
		// Halfway through the fade the point is a blend of rainbow and sky.
		frames(renderer, RainbowRenderer.FADE_FRAME / 2);
		assertFalse(near(pixel(x, y), RAINBOW) || near(pixel(x, y), SKY));
		frames(renderer, RainbowRenderer.FADE_FRAME / 2 + 1);
		assertEquals(SKY, pixel(x, y));
		set("rainbow", "ALWAYS");
		frames(renderer, 1);
		assertEquals(RAINBOW, pixel(x, y));
		set("rainbow", "NEVER");
		frames(renderer, 1);
		assertEquals(SKY, pixel(x, y));
		set("rainbow", "SMS");
		frames(renderer, 10);
		assertEquals(SKY, pixel(x, y));
		renderer.onNewMessage();
		// GLOW_FRAME frames after a message the rainbow is back to near full.
		frames(renderer, RainbowRenderer.GLOW_FRAME);
		assertTrue(near(pixel(x, y), RAINBOW));
	}
	
	@Test
	public void birdsCrossAndATouchedBirdIsStartled() {
		set("bird_frequency", "OFTEN");
		final Renderer renderer = started();
		int by = -1;
		// Waits up to 2000 frames for a bird in column 0, in the upper half of the screen.
		for(int frame = 0; frame < 2000 && by < 0; ++frame) {
			frames(renderer, 1);
			for(int y = 0; y < H / 2 && by < 0; ++y) {
				if (pixel(0, y) == BIRD) by = y;
			}
		}
		assertTrue(by >= 0);
		// 2.06 px a frame, to the right, at the same height
		frames(renderer, 5);
		assertEquals(BIRD, pixel(10, by));
		renderer.onTouchDown(10, by);
		// Startled, it moves 3 × 2.06 ≈ 6.2 px a frame both right and up, about 31 px each over
		// five frames.
		frames(renderer, 5);
		// three times as fast, and climbing
		assertEquals(BIRD, pixel(10 + 30, by - 31));
	}
	
	@Test
	public void greetingFormsOnActivationAndDisbands() {
		// Inside the greeting, whose top is at 230 × 360 / 700 ≈ 118.
		final int y = 144;
		final Renderer renderer = started();
		// Past SHOW_FRAME it still shows, as TOUCHED waits for a touch.
		frames(renderer, BirdTextRenderer.SHOW_FRAME + 10);
		assertEquals(GREETING, pixel(SUN_X, y));
		renderer.onTouchDown(SUN_X, y);
		frames(renderer, BirdTextRenderer.DISBAND_FRAME);
		assertFalse(near(pixel(SUN_X, y), GREETING));
		set("greeting_disband", "TIMEOUT");
		renderer.deactivate();
		// Reactivating forms the greeting anew, now under TIMEOUT.
		renderer.activate();
		// These frames see counts 0 to 249, all below SHOW_FRAME, so the disband starts only on
		// the next one.
		frames(renderer, BirdTextRenderer.SHOW_FRAME);
		assertEquals(GREETING, pixel(SUN_X, y));
		frames(renderer, BirdTextRenderer.DISBAND_FRAME);
		assertFalse(near(pixel(SUN_X, y), GREETING));
	}
	
	@Test
	public void sourceLoadsOnFirstActivationAndUnloadsOnLastDeactivation() {
		final Renderer wallpaper = renderer();
		final Renderer preview = renderer();
		final Source source = wallpaper.getSource();
		assertSame(source, preview.getSource());
		assertFalse(source.res.sky.loaded);
		wallpaper.activate();
		preview.activate();
		wallpaper.deactivate();
		assertTrue(source.res.sky.loaded && source.res.cloud.clouds[0].loaded);
		preview.deactivate();
		assertFalse(source.res.sky.loaded || source.res.cloud.clouds[0].loaded);
		wallpaper.destroy();
		preview.destroy();
		// With both destroyed the Source is dropped, and a new renderer gets a new one.
		assertNotSame(source, renderer().getSource());
	}
	
}
