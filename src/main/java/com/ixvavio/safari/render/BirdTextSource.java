package com.ixvavio.safari.render;

import android.content.Context;

class BirdTextSource extends ImageSource {
	
	// Top left corner of the greeting, in the buffer, centred above the sun.
	final float drawX;
	final float drawY;
	
	public BirdTextSource(Context context, SizeInfo sizeInfo) {
		super(context, "birdtext.png", sizeInfo);
		// 200 design px left of sunX, about 103 px at a height of 360.
		drawX = sizeInfo.sunX - scale(200);
		drawY = scale(230);
	}
	
}
