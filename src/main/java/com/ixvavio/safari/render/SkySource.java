/*
 * Supplies the sky panorama, read from sky.png through ImageSource.
 */
package com.ixvavio.safari.render;

import android.content.Context;

class SkySource extends ImageSource {
	
	public SkySource(Context context, SizeInfo sizeInfo) {
		super(context, "sky.png", sizeInfo);
	}
	
}
