package com.ixvavio.safari.render;

import android.content.Context;

/**
 * A part of the scene whose bitmaps are held only between load() and unload().
 */
abstract class AbstractSource {
	
	final Context context;
	final SizeInfo sizeInfo;
	
	AbstractSource(Context context, SizeInfo sizeInfo) {
		this.context = context;
		this.sizeInfo = sizeInfo;
	}
	
	public abstract void load();
	
	public abstract void unload();
	
	float scale(float designValue) {
		return sizeInfo.scale(designValue);
	}
	
	/**
	 * For x across the sky: follows the panorama's width, where scale() follows the screen's
	 * height.
	 */
	float skyScaleX(float designX) {
		return sizeInfo.skyScaleX(designX);
	}
	
}
