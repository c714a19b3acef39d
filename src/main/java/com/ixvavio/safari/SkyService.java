/*
 * Runs the sky as a live wallpaper: each engine owns one Renderer, made anew for every surface
 * size, and a main-looper Runnable that draws a frame and reposts itself every FRAME_MS while
 * visible. Visibility activates or deactivates the renderer, touches and SMS broadcasts reach it,
 * and losing the surface or the engine stops the loop and destroys it.
 */
package com.ixvavio.safari;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.ixvavio.safari.render.Renderer;

public class SkyService extends WallpaperService {
	
	// 25 frames a second, the rate that the renderers' frame counts are made for.
	static final long FRAME_MS = 40;
	
	@Override
	public Engine onCreateEngine() {
		return new SkyEngine();
	}
	
	private class SkyEngine extends Engine implements Runnable {
		
		private final Handler handler = new Handler(Looper.getMainLooper());
		private Renderer renderer;
		/**
		 * Kept so that a renderer made later in onSurfaceChanged starts in the visibility last
		 * reported.
		 */
		private boolean visible;
		
		// A new SMS shows the rainbow when its setting says so.
		private final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				final Renderer renderer = SkyEngine.this.renderer;
				if (renderer != null) renderer.onNewMessage();
			}
		};
		
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
			registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
		}
		
		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			// The old renderer is sized for the old surface, so its loop ends and it is destroyed
			// first.
			stop();
			renderer = new Renderer(SkyService.this, width, height, isPreview());
			// Replays the stored flag: if visible, the new renderer is activated and drawn at
			// once; before any surface exists, onVisibilityChanged only records it.
			onVisibilityChanged(visible);
		}
		
		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			final Renderer renderer = this.renderer;
			if (renderer != null) {
				if (visible) {
					renderer.activate();
					run();
				} else {
					// The queued frame is dropped before deactivation, so no queued frame draws
					// after it.
					handler.removeCallbacks(this);
					renderer.deactivate();
				}
			}
		}
		
		/**
		 * Draws a frame and, while visible, asks for the next one.
		 */
		@Override
		public void run() {
			// A direct call from onVisibilityChanged would otherwise leave a queued frame beside
			// the new one, doubling the rate.
			handler.removeCallbacks(this);
			final SurfaceHolder holder = getSurfaceHolder();
			// lockCanvas() returns null when the surface can't be drawn; that frame is skipped but
			// the loop goes on.
			final Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				try {
					renderer.update(canvas);
				} finally {
					holder.unlockCanvasAndPost(canvas);
				}
			}
			if (visible) handler.postDelayed(this, FRAME_MS);
		}
		
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			// Only the horizontal offset, 0 to 1 across the home screens, pans the scene.
			if (renderer != null) renderer.setOffsetX(xOffset);
		}
		
		@Override
		public void onTouchEvent(MotionEvent event) {
			final Renderer renderer = this.renderer;
			if (renderer != null) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					renderer.onTouchDown(event.getX(), event.getY());
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					renderer.onTouchUp(event.getX(), event.getY());
				}
			}
		}
		
		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			stop();
			super.onSurfaceDestroyed(holder);
		}
		
		@Override
		public void onDestroy() {
			stop();
			unregisterReceiver(smsReceiver);
			super.onDestroy();
		}
		
		/**
		 * Stops the frame loop and destroys the renderer, which deactivates it first.
		 */
		private void stop() {
			handler.removeCallbacks(this);
			if (renderer != null) {
				renderer.destroy();
				renderer = null;
			}
		}
		
	}
	
}
