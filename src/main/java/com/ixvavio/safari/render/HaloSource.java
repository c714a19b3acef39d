/*
 * Halo image whose center draw position is copied from the sun position in SizeInfo at
 * construction.
 */
package com.ixvavio.safari.render;

import android.content.Context;

class HaloSource extends ImageSource {
	
	final float drawX;
	final float drawY;
	
	public HaloSource(Context context, SizeInfo sizeInfo) {
		super(context, "flare.png", sizeInfo);
		drawX = sizeInfo.sunX;
		drawY = sizeInfo.sunY;
	}

}
