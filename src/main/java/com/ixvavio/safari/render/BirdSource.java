package com.ixvavio.safari.render;

import android.content.Context;

class BirdSource extends ImageSource {
	
	// Birds set off at a design height between these, above the hill.
	final float minY;
	final float maxY;
	
	public BirdSource(Context context, SizeInfo sizeInfo) {
		super(context, "bird.png", sizeInfo);
		// At a screen height of 360 this is about 51 to 154 px.
		minY = scale(100);
		maxY = scale(300);
	}
	
}
