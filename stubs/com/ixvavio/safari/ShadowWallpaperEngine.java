package com.ixvavio.safari;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;

/**
 * The host's stand-in: Robolectric has no wallpaper system to attach an engine to. This shadow
 * answers isPreview() with the value that a run sets, and gives a SurfaceHolder whose
 * lockCanvas() draws into surface, a Bitmap of the size that the run gives it.
 */
@Implements(WallpaperService.Engine.class)
public class ShadowWallpaperEngine {
	
	public boolean preview;
	public Bitmap surface;
	
	// Only lockCanvas() answers; unlockCanvasAndPost() and the rest do nothing.
	private final SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(
			SurfaceHolder.class.getClassLoader(), new Class<?>[] {SurfaceHolder.class},
			(proxy, method, args) -> method.getName().equals("lockCanvas") ? new Canvas(surface) : null);
	
	/**
	 * Gives false until a run sets preview; the real engine reports how its host attached it.
	 */
	@Implementation
	protected boolean isPreview() {
		return preview;
	}
	
	@Implementation
	protected SurfaceHolder getSurfaceHolder() {
		return holder;
	}
	
}
