package com.ixvavio.safari.render;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.ixvavio.safari.values.BirdDirection;

import java.util.ArrayList;

class BirdRenderer {
	
	// A startled bird flies this many times faster, and climbs as fast as it flies.
	static final float STARTLED_FACTOR = 3;
	
	private static class Bird {
		float x;
		float y;
		// 1 flies left to right, -1 right to left.
		int direction;
		boolean startled;
	}
	
	private BirdSource source;
	private Settings settings;
	private ArrayList<Bird> birds = new ArrayList<>();
	private float lastOffset;
	private Matrix tmpMatrix = new Matrix();
	
	public BirdRenderer(BirdSource source, Settings settings) {
		this.source = source;
		this.settings = settings;
	}
	
	public void draw(Canvas canvas, RenderInfo info) {
		final BirdSource source = this.source;
		final ArrayList<Bird> birds = this.birds;
		// A chance each frame: NORMAL, 0.005, gives about one bird every 200 frames, 8 s at 25
		// fps.
		if (Math.random() < settings.birdFrequency.getValue()) {
			final Bird bird = new Bird();
			bird.direction = settings.birdDirection == BirdDirection.LR ? 1 : -1;
			// A bird sets off just outside the side of the buffer that it flies from.
			bird.x = bird.direction > 0 ? -source.width : info.bufferWidth;
			bird.y = source.minY + (float) Math.random() * (source.maxY - source.minY);
			birds.add(bird);
		}
		final float offset = info.offset;
		final float speed = source.scale(settings.birdSpeed);
		// Backwards, so removing bird i does not skip the next one.
		for(int i = birds.size() - 1; i >= 0; --i) {
			final Bird bird = birds.get(i);
			final float step = bird.startled ? speed * STARTLED_FACTOR : speed;
			bird.x += bird.direction * step;
			// Screen y grows downwards, so lowering y climbs.
			if (bird.startled) bird.y -= step;
			// A bird is gone once it has left the buffer's side or top.
			if (bird.x > info.bufferWidth || bird.x + source.width < 0 || bird.y + source.height < 0) {
				birds.remove(i);
			} else if (bird.direction > 0) {
				// Birds move in buffer coordinates; the offset places them on the screen.
				source.draw(canvas, bird.x + offset, bird.y);
			} else {
				source.drawFlippedHorz(canvas, bird.x + offset, bird.y, tmpMatrix);
			}
		}
		// Kept so onTouch can turn screen x back into buffer x as last drawn.
		lastOffset = offset;
	}
	
	public void onTouch(float x, float y) {
		if (settings.birdsTouchable) {
			final BirdSource source = this.source;
			final float bufferX = x - lastOffset;
			for(Bird bird : birds) {
				if (
						bufferX >= bird.x && bufferX < bird.x + source.width
						&& y >= bird.y && y < bird.y + source.height
				) {
					// A bird stays startled until it has left the buffer.
					bird.startled = true;
				}
			}
		}
	}
	
}
