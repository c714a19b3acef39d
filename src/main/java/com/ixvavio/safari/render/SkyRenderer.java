package com.ixvavio.safari.render;

import android.graphics.Canvas;
import android.graphics.Rect;

class SkyRenderer {
	
	private SkySource source;
	private Rect tmpDstRect = new Rect();
	
	public SkyRenderer(SkySource source) {
		this.source = source;
	}
	
	/**
	 * The rectangle is reused, so a frame allocates nothing here.
	 */
	public void draw(Canvas canvas, RenderInfo info) {
		final Rect dstRect = tmpDstRect;
		// The sky fills the whole buffer, panned by the offset; truncating the offset toward 0
		// keeps the right edge on or past the screen's.
		final int left = (int) info.offset;
		dstRect.set(left, 0, left + (int) info.bufferWidth, (int) info.bufferHeight);
		source.draw(canvas, null, dstRect);
	}
	
}
