/*
 * Drives drawing for one screen. It registers with the Source obtained for its size, then builds
 * one renderer per scene element from that Source's resources and settings. Each update eases the
 * camera offset and draws the layers back to front. activate, deactivate and destroy are
 * synchronized and do nothing when already in the target state; destroy deactivates before
 * unregistering. Touch-down and new-message events are passed on to the bird and rainbow
 * renderers.
 */
package com.ixvavio.safari.render;

import android.content.Context;
import android.graphics.Canvas;

public class Renderer {
	
	private final Source source;
	private final RenderInfo renderInfo = new RenderInfo();
	private SkyRenderer sky;
	private RainbowRenderer rainbow;
	private HaloRenderer halo;
	private ForegroundRenderer foreground;
	private CloudRenderer clouds;
	private BirdRenderer birds;
	private BirdTextRenderer birdText;
	private OffsetEaser offsetEaser = new OffsetEaser();
	boolean destroyed;
	private boolean activated;
	
	public synchronized void activate() {
		if (!activated) {
			activated = true;
			// justActivated stays true until the end of the next update, so each layer sees it
			// once.
			renderInfo.justActivated = true;
			source.clientActivated(this);
		}
	}
	
	public synchronized void deactivate() {
		if (activated) {
			activated = false;
			source.clientDeactivated(this);
		}
	}
	
	public synchronized void destroy() {
		if (!destroyed) {
			deactivate();
			source.unregisterClient(this);
			destroyed = true;
		}
	}
	
	public Renderer(Context context, int width, int height, boolean previewMode) {
		// The renderer registers as a client before reading the Source's sizeInfo, res and
		// settings below.
		source = Source.getInstance(width, height, context);
		source.registerClient(this);
		// setup renderinfo
		final RenderInfo renderInfo = this.renderInfo;
		renderInfo.previewMode = previewMode;
		// firstStart is true only for the first update, which lets RANDOM rainbow mode show at
		// start.
		renderInfo.firstStart = true;
		renderInfo.screenWidth = width;
		renderInfo.screenHeight = height;
		renderInfo.bufferWidth = source.sizeInfo.bufferWidth;
		renderInfo.bufferHeight = source.sizeInfo.bufferHeight;
		// setup elements
		sky = new SkyRenderer(source.res.sky);
		rainbow = new RainbowRenderer(source.res.rainbow, source.settings);
		halo = new HaloRenderer(source.res.halo, source.settings);
		foreground = new ForegroundRenderer(source.res.foreground);
		clouds = new CloudRenderer(source.res.cloud, source.settings);
		birds = new BirdRenderer(source.res.bird, source.settings);
		birdText = new BirdTextRenderer(source.res.textBird, source.settings);
	}
	
	public Source getSource() {
		return source;
	}
	
	public void update(Canvas canvas) {
		// compute render info
		final RenderInfo renderInfo = this.renderInfo;
		// offset and offset speed derivation
		final OffsetEaser offsetEaser = this.offsetEaser;
		offsetEaser.setSpeedFactor(source.settings.cameraSpeed);
		offsetEaser.step();
		renderInfo.offsetF = offsetEaser.current;
		// Worked example: screenWidth 1080, bufferWidth 1620 and offsetF 0.5 give an offset of
		// -270, which the layers add to their X positions.
		renderInfo.offset = (renderInfo.screenWidth - renderInfo.bufferWidth) * renderInfo.offsetF;
		renderInfo.offsetSpeed = offsetEaser.speed;
		// draw elements
		sky.draw(canvas, renderInfo);
		rainbow.draw(canvas, renderInfo);
		halo.draw(canvas, renderInfo);
		clouds.draw(canvas, renderInfo);
		birds.draw(canvas, renderInfo);
		birdText.draw(canvas, renderInfo);
		foreground.draw(canvas, renderInfo);
		// persist render info
		renderInfo.firstStart = false;
		renderInfo.justActivated = false;
	}
	
	public void setOffsetX(float offsetX) {
		// Only the target changes; current moves toward it over the following updates.
		offsetEaser.target = offsetX;
	}
	
	public void onNewMessage() {
		rainbow.onNewMessage();
	}
	
	public void onTouchDown(float x, float y) {
		birds.onTouch(x, y);
		birdText.onTouch(x, y);
	}
	
	public void onTouchUp(float x, float y) {
		
	}
	
	/**
	 * Moves current by a fixed fraction of the remaining distance on each step and snaps to the
	 * target once closer than EPSILON. With target 1, current 0 and factor 0.1, current goes 0.1,
	 * then 0.19, then 0.271.
	 */
	private class OffsetEaser {
		
		public float target;
		public float current;
		public float speed;
		
		private float speedFactor = 0.1f;
		
		static final float EPSILON = 0.001f;
		
		public void step() {
			float newCurrent = this.current;
			final float delta = target - newCurrent;
			final float increment = delta * speedFactor;
			if (Math.abs(delta) < EPSILON) {
				newCurrent = target;
			} else {
				newCurrent += increment;
			}
			// speed is the old value minus the new one, so it is negative while current rises
			// toward a larger target.
			speed = current - newCurrent;
			current = newCurrent;
		}
		
		public void setSpeedFactor(float speedFactor) {
			this.speedFactor = speedFactor;
		}
		
	}
	
}
