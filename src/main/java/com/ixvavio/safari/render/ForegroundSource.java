/*
 * Sets up the foreground hill image once, working out its horizontal stretch and the row it is
 * drawn at from the screen size and the sun position.
 */
package com.ixvavio.safari.render;

import android.content.Context;

class ForegroundSource extends ImageSource {
	
	static final int ORI_W = 1500;
	static final int ORI_H = 547;
	static final int ORI_HILL_Y = 300;
	
	final int drawY;
	
	public ForegroundSource(Context context, SizeInfo sizeInfo) {
		super(context, "hill1.png", sizeInfo);
		// foreground is stretched horizontally if its width is smaller than screen
		final float foreground_scaledW = scale(ORI_W);
		// When the scaled 1500-wide image is narrower than the screen, scaleX makes
		// ImageSource.load stretch it to exactly the screen width.
		if (foreground_scaledW < sizeInfo.width) {
			scaleX = sizeInfo.width / foreground_scaledW;
		} else {
			scaleX = 1;
		}
		final float hill_clearY = scale(SizeInfo.HILL_FOOT);
		float foreground_bottomY = sizeInfo.sunY + hill_clearY;
		// The hill's bottom is kept at or below the screen bottom, and drawY is that bottom minus
		// the image's scaled height.
		if (foreground_bottomY < sizeInfo.height) {
			foreground_bottomY = sizeInfo.height;
		}
		drawY = (int) (foreground_bottomY - scale(ORI_H));
	}
	
}
