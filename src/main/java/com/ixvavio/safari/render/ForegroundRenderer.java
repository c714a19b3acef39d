/*
 * Draws the foreground hill as a slice exactly one screen wide, and the slice's start column
 * follows the camera offset fraction.
 */
package com.ixvavio.safari.render;

import android.graphics.Canvas;
import android.graphics.Rect;

class ForegroundRenderer {
	
	private ForegroundSource source;
	private Rect tmpSrcRect = new Rect();
	private Rect tmpDstRect = new Rect();
	
	public ForegroundRenderer(ForegroundSource source) {
		this.source = source;
	}
	
	public void draw(Canvas canvas, RenderInfo info) {
		final Rect srcRect = tmpSrcRect;
		final Rect dstRect = tmpDstRect;
		final int width = info.screenWidth;
		// offsetF 0 shows the left edge and 1 shows the right edge; e.g. source width 1500, screen
		// 1000 and offsetF 0.5 give fgrX 250, so columns 250 to 1250 are drawn.
		final int fgrX = (int) ((source.width - width) * info.offsetF);
		srcRect.set(fgrX, 0, fgrX + width, source.height);
		dstRect.set(0, source.drawY, width, source.drawY + source.height);
		source.draw(canvas, srcRect, dstRect);
	}

}
