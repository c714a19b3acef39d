/*
 * Draws the sun halo centered on the sun position, moved by the camera offset. The halo is drawn
 * either still or turned a little further each frame. Drawing is skipped when the image would lie
 * fully off screen horizontally.
 */
package com.ixvavio.safari.render;

import android.graphics.Canvas;
import android.graphics.Matrix;

class HaloRenderer {
	
	private HaloSource source;
	private Settings settings;
	private Rotator rotator = new Rotator();
	private Matrix tmpMatrix = new Matrix();
	
	public HaloRenderer(HaloSource source, Settings settings) {
		this.source = source;
		this.settings = settings;
	}
	
	public void draw(Canvas canvas, RenderInfo info) {
		if (settings.drawHalo) {
			final float offset = info.offset;
			final float screenCX = source.drawX + offset;
			final float screenCY = source.drawY;
			
			// An unrotated image reaches only halfWidth from its center, but a rotated one can
			// reach halfDiagonal, so the rotating branch tests against the wider bound.
			if (settings.haloSpeed == 0) {
				if (
						source.halfWidth + screenCX > 0
						&& screenCX - source.halfWidth < info.screenWidth
				) {
					source.drawCenterAt(canvas, screenCX, screenCY);
				}
			} else {
				if (
						source.halfDiagonal + screenCX > 0
						&& screenCX - source.halfDiagonal < info.screenWidth
				) {
					final Rotator rotator = this.rotator;
					rotator.setSpeedFactor(settings.haloSpeed);
					// The angle only advances on frames where the halo passes the visibility test,
					// so rotation pauses while it is off screen.
					rotator.step();
					float angle = rotator.current;
					final Matrix tmpMatrix = this.tmpMatrix;
					source.drawRotateCenterAt(canvas, angle, screenCX, screenCY, tmpMatrix);
				}
			}
		}
	}
	
	/**
	 * Adds speedFactor degrees to the angle on each step and subtracts 360 once it passes 360,
	 * e.g. 359.9 plus 0.2 gives 360.1, which becomes about 0.1.
	 */
	private static class Rotator {
		
		private float speedFactor = 0.2f;
		
		public float current;
		
		public void step() {
			current += speedFactor;
			if (current > 360) {
				current -= 360;
			}
		}
		
		public void setSpeedFactor(float speedFactor) {
			this.speedFactor = speedFactor;
		}
		
	}
	
}
