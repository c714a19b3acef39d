/*
 * Rainbow image whose draw position is fixed at construction, X from skyScaleX(99) and Y from
 * scale(0).
 */
package com.ixvavio.safari.render;

import android.content.Context;

class RainbowSource extends ImageSource {
	
	final float drawX;
	final float drawY;
	
	public RainbowSource(Context context, SizeInfo sizeInfo) {
		super(context, "rainbow.png", sizeInfo);
		drawX = sizeInfo.skyScaleX(99);
		drawY = sizeInfo.scale(0);
	}

}
