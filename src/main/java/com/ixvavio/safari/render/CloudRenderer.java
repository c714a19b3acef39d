package com.ixvavio.safari.render;

import android.graphics.Canvas;

class CloudRenderer {
	
	private CloudSource source;
	private Settings settings;
	
	public CloudRenderer(CloudSource source, Settings settings) {
		this.source = source;
		this.settings = settings;
	}
	
	public void draw(Canvas canvas, RenderInfo info) {
		final CloudSource source = this.source;
		final ImageSource[] clouds = source.clouds;
		final float[] cloudsX = source.cloudsX;
		// A speed of 0 holds every cloud still, and none wraps.
		final float speed = settings.cloudSpeed;
		final float bufferWidth = info.bufferWidth;
		for(int i = 0, ilen = clouds.length; i < ilen; ++i) {
			final ImageSource cloud = clouds[i];
			// The sign of the speed is the direction; a cloud that has left the buffer on the side
			// it flies to comes back on the other, keeping its distance to the rest.
			float x = cloudsX[i] + speed * source.cloudsSpeedFactors[i];
			if (speed > 0 && x > bufferWidth) {
				// The overshoot is kept: 667.9 + 0.2 = 668.1 in a 668 buffer gives 0.1 - width.
				x -= bufferWidth + cloud.width;
			} else if (speed < 0 && x + cloud.width < 0) {
				x += bufferWidth + cloud.width;
			}
			cloudsX[i] = x;
			cloud.draw(canvas, x + info.offset, source.cloudsY[i]);
		}
	}
	
}
