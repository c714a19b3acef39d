/*
 * Runs a per-frame state machine that decides whether the rainbow shows and at what opacity, then
 * draws it at a position shifted by the camera offset. The current ShowWhen mode updates
 * frameCounter, opacity and showing on each draw. It compares against lastWhen to detect a mode
 * change. A full cycle glows in over GLOW_FRAME frames, holds for CLIMAX_FRAME frames, then fades
 * out over FADE_FRAME frames.
 */
package com.ixvavio.safari.render;

import android.graphics.Canvas;
import android.graphics.Paint;

class RainbowRenderer {
	
	/**
	 * With these values, frames 0 to 124 glow in, 125 to 1624 hold, 1625 to 1874 fade, and the
	 * rainbow hides at frame 1875.
	 */
	static final int GLOW_FRAME = 125;
	static final int FADE_FRAME = 250;
	static final int CLIMAX_FRAME = 1500;
	
	public enum ShowWhen {
		NEVER {
			@Override
			void process(RainbowRenderer inst, RenderInfo info) {
				inst.showing = false;
			}
		}, 
		RANDOM {
			@Override
			void process(RainbowRenderer inst, RenderInfo info) {
				// Switching into RANDOM shows a rainbow only on first start, and then jumps
				// straight to the fade from full opacity, skipping the glow and climax.
				if (inst.lastWhen != RANDOM) {
					if (!info.firstStart) {
						inst.showing = false;
						return;
					} else {
						inst.showing = true;
						inst.opacity = 255;
						inst.frameCounter = GLOW_FRAME + CLIMAX_FRAME;
					}
				}
				if (inst.showing) {
					if (inst.frameCounter < GLOW_FRAME) {
						// 255/125 is 2.04 per frame, so opacity reaches about 255 by the end of
						// the glow.
						inst.opacity += 255f / GLOW_FRAME;
					} else if (inst.frameCounter >= (GLOW_FRAME + CLIMAX_FRAME)) {
						if (inst.frameCounter < (GLOW_FRAME + FADE_FRAME + CLIMAX_FRAME)) {
							inst.opacity -= 255f / FADE_FRAME;
						} else {
							inst.showing = false;
						}
					}
					inst.frameCounter++;
				} else {
					// While hidden, a new cycle starts from zero opacity with a chance of 1 in
					// 1000 per frame, or at once on the first frame.
					if (Math.random() < (1 / 1000.0) || info.firstStart) {
						inst.showing = true;
						inst.opacity = 0;
						inst.frameCounter = 0;
					}
				}
			}
		}, 
		SMS {
			@Override
			void process(RainbowRenderer inst, RenderInfo info) {
				// Switching into SMS hides any rainbow on that frame; a pending message is handled
				// from the next frame.
				if (inst.lastWhen != SMS) {
					inst.showing = false;
				} else {
					if (inst.newMessage) {
						inst.newMessage = false;
						if (inst.opacity <= 0) {
							inst.frameCounter = 0;
							inst.opacity = 0;
						} else {
							// Restarts at the glow frame that matches the current opacity, so the
							// fade-in continues without a jump; e.g. opacity 127.5 gives frame 62.
							inst.frameCounter = (int) (GLOW_FRAME * inst.opacity / 255.0f);
						}
						inst.showing = true;
					}
					if (inst.showing) {
						if (inst.frameCounter < GLOW_FRAME) {
							inst.opacity += 255f / GLOW_FRAME;
						} else if (inst.frameCounter >= (GLOW_FRAME + CLIMAX_FRAME)) {
							if (inst.frameCounter < (GLOW_FRAME + FADE_FRAME + CLIMAX_FRAME)) {
								inst.opacity -= 255f / FADE_FRAME;
							} else {
								inst.showing = false;
							}
						}
						inst.frameCounter++;
					}
				}
			}
		}, 
		ALWAYS {
			@Override
			void process(RainbowRenderer inst, RenderInfo info) {
				// ALWAYS pins full opacity and leaves frameCounter untouched.
				inst.opacity = 255;
				inst.showing = true;
			}
		};
		abstract void process(RainbowRenderer inst, RenderInfo info);
	}
	
	// state
	private int frameCounter;
	private float opacity;
	private boolean showing;
	private ShowWhen lastWhen;
	private boolean newMessage;
	
	// obj
	private RainbowSource source;
	private Settings settings;
	private Paint tmpPaint = new Paint();
	
	public RainbowRenderer(RainbowSource source, Settings settings) {
		this.source = source;
		this.settings = settings;
	}
	
	public void draw(Canvas canvas, RenderInfo info) {
		// step
		final ShowWhen when = settings.rainbowShowWhen;
		when.process(this, info);
		// lastWhen is stored after process, so on each frame process sees the previous frame's
		// mode.
		lastWhen = when;
		// draw
		if (showing) {
			RainbowSource source = this.source;
			final int rainbowX = (int) (source.drawX + info.offset);
			final int rainbowY = (int) source.drawY;
			// Full opacity draws without a paint; otherwise the float opacity is truncated to an
			// int alpha.
			if (opacity >= 255) {
				source.draw(canvas, rainbowX, rainbowY);
			} else {
				Paint tmpPaint = this.tmpPaint;
				tmpPaint.setAlpha((int) opacity);
				source.draw(canvas, rainbowX, rainbowY, tmpPaint);
			}
		}
	}
	
	/**
	 * Only sets a flag, which SMS mode consumes on a later draw.
	 */
	public void onNewMessage() {
		newMessage = true;
	}
	
}
