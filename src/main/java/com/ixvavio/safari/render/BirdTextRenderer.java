/*
 * Shows the greeting image above the sun from each activation until the chosen DisbandWhen fires,
 * then lifts and fades it over DISBAND_FRAME frames. onTouch only records a hit on the last drawn
 * position; the next draw() passes it to the DisbandWhen and then clears it.
 */
package com.ixvavio.safari.render;

import android.graphics.Canvas;
import android.graphics.Paint;

class BirdTextRenderer {
	
	static final int SHOW_FRAME = 250;
	static final int DISBAND_FRAME = 50;
	// Design pixels that the disbanding birds climb each frame.
	static final float DISBAND_SPEED = 4;
	
	public enum DisbandWhen {
		TOUCHED {
			@Override
			void process(BirdTextRenderer inst, RenderInfo info) {
				if (inst.touched) {
					inst.disbanding = true;
				}
			}
		}, 
		TIMEOUT {
			@Override
			void process(BirdTextRenderer inst, RenderInfo info) {
				// frameCounter counts shown frames since activation: at 25 a second, 250 is ten
				// seconds.
				if (inst.frameCounter >= SHOW_FRAME) {
					inst.disbanding = true;
				}
			}
		};
		abstract void process(BirdTextRenderer inst, RenderInfo info);
	}
	
	// state
	private boolean showing;
	private boolean disbanding;
	private boolean touched;
	private int frameCounter;
	private float opacity;
	private float climb;
	private float lastX;
	private float lastY;
	
	// obj
	private BirdTextSource source;
	private Settings settings;
	private Paint tmpPaint = new Paint();
	
	public BirdTextRenderer(BirdTextSource source, Settings settings) {
		this.source = source;
		this.settings = settings;
	}
	
	public void draw(Canvas canvas, RenderInfo info) {
		final BirdTextSource source = this.source;
		// Each activation forms the greeting anew.
		if (info.justActivated) {
			showing = true;
			disbanding = false;
			frameCounter = 0;
			opacity = 255;
			climb = 0;
		}
		if (showing) {
			settings.greetingDisband.process(this, info);
			// Disbanding, the birds climb and fade out over DISBAND_FRAME frames.
			if (disbanding) {
				// 255 / 50 = 5.1 off each frame, so opacity reaches zero after about DISBAND_FRAME
				// frames and showing ends.
				opacity -= 255f / DISBAND_FRAME;
				climb += source.scale(DISBAND_SPEED);
				if (opacity <= 0) {
					showing = false;
				}
			}
			frameCounter++;
		}
		touched = false;
		if (showing) {
			// Screen positions of the last draw, for onTouch's hit test.
			lastX = source.drawX + info.offset;
			lastY = source.drawY - climb;
			final Paint tmpPaint = this.tmpPaint;
			tmpPaint.setAlpha((int) opacity);
			source.draw(canvas, lastX, lastY, tmpPaint);
		}
	}
	
	public void onTouch(float x, float y) {
		// Touches on a hidden greeting don't count.
		if (
				showing
				&& x >= lastX && x < lastX + source.width
				&& y >= lastY && y < lastY + source.height
		) {
			touched = true;
		}
	}
	
}
