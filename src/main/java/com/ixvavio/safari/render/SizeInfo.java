package com.ixvavio.safari.render;

/**
 * Maps the design space, a sky panorama DESIGN_W by DESIGN_H, onto a screen: sizes follow the
 * screen's height, and design x in the sky follows the panorama's width.
 */
final class SizeInfo {
	
	static final float DESIGN_W = 1300;
	static final float DESIGN_H = 700;
	static final float SUN_X = 650;
	// The hill line stands this far above the hill's foot (ForegroundSource's ORI_H - ORI_HILL_Y).
	static final float HILL_FOOT = 247;
	
	final int width;
	final int height;
	final float scale;
	final float sunX;
	final float sunY;
	final int bufferWidth;
	final int bufferHeight;
	
	SizeInfo(int width, int height) {
		this.width = width;
		this.height = height;
		// A height of 360 gives 360 / 700, about 0.514.
		scale = height / DESIGN_H;
		// The panorama is never narrower than the screen, so the sky covers it at every offset.
		bufferWidth = Math.max(width, (int) scale(DESIGN_W));
		bufferHeight = height;
		// 650 × 668 / 1300 = 334.
		sunX = skyScaleX(SUN_X);
		// The sun stands on the hill line, and the hill's foot on the screen's bottom; 2 px lower
		// make up for ForegroundSource truncating the hill's top and height, so no gap shows.
		sunY = height - scale(HILL_FOOT) + 2;
	}
	
	float scale(float designValue) {
		return designValue * scale;
	}
	
	float skyScaleX(float designX) {
		// Where the screen is wider than the panorama, sky x stretches with the buffer, not with
		// scale.
		return designX * bufferWidth / DESIGN_W;
	}
	
}
