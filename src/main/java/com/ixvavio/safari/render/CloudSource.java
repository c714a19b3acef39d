/*
 * Holds a fixed set of cloud images with a start position and a relative speed factor for each,
 * kept in parallel arrays that share one index per cloud. The constructor converts each X through
 * skyScaleX and each Y through scale, then stores the arrays. load and unload pass the call on to
 * every cloud image in order.
 */
package com.ixvavio.safari.render;

import android.content.Context;

class CloudSource extends AbstractSource {
	
	/**
	 * These four arrays are parallel: index i in each one describes the same cloud, so their
	 * lengths and order must match.
	 */
	final ImageSource[] clouds;
	final float[] cloudsX;
	final float[] cloudsY;
	final float[] cloudsSpeedFactors;
	
	public CloudSource(Context context, SizeInfo sizeInfo) {
		super(context, sizeInfo);
		final String[] sources = {
				"clouds/cloud14.png",
				"clouds/cloud15.png",
				"clouds/cloud11.png",
				"clouds/cloud12.png",
				"clouds/cloud13.png",
				"clouds/cloud1.png",
				"clouds/cloud2.png",
				"clouds/cloud3.png",
				"clouds/cloud4.png",
				"clouds/cloud8.png",
				"clouds/cloud9.png",
				"clouds/cloud10.png",
				"clouds/cloud5.png",
				"clouds/cloud6.png",
				"clouds/cloud7.png",
		};
		// relative speed
		final float[] cloudsSpeedFactors = {
				0.2f,
				0.2f,
				0.3f,
				0.3f,
				0.2f,
				0.2f,
				0.2f,
				0.2f,
				0.3f,
				0.4f,
				0.4f,
				0.4f,
				0.5f,
				0.5f,
				0.5f,
		};
		float[] cloudsY = {
				407.5f,
				450f,
				370f,
				352f,
				95.5f,
				-100f,
				-100f,
				-100f,
				200f,
				150f,
				200f,
				200f,
				200f,
				200f,
				150f,
		};
		float[] cloudsX = {
				352.5f,
				40.5f,
				31.5f,
				-800f,
				0f,
				-500f,
				0f,
				500f,
				-200f,
				-500f,
				0f,
				500f,
				-500f,
				0f,
				600f,
		};
		final ImageSource[] clouds = new ImageSource[sources.length];
		// The loop bound comes from sources.length, and the positions are converted in place, so
		// the stored cloudsX and cloudsY already hold the converted values.
		for(int i = 0, ilen = clouds.length; i < ilen; ++i) {
			clouds[i] = new ImageSource(context, sources[i], sizeInfo);
			cloudsX[i] = skyScaleX(cloudsX[i]);
			cloudsY[i] = scale(cloudsY[i]);
		}
		this.clouds = clouds;
		this.cloudsX = cloudsX;
		this.cloudsY = cloudsY;
		this.cloudsSpeedFactors = cloudsSpeedFactors;
	}
	
	@Override
	public void load() {
		// Each ImageSource skips the work when it is already loaded, so calling this again is
		// harmless.
		for(ImageSource cloud : clouds) {
			cloud.load();
		}
	}
	
	@Override
	public void unload() {
		for(ImageSource cloud : clouds) {
			cloud.unload();
		}
	}

}
