/*
 * Per-frame values shared with every element renderer, which Renderer fills before drawing and
 * whose flags it clears afterwards.
 */
package com.ixvavio.safari.render;

class RenderInfo {
	
	float offset;
	float offsetF;
	float offsetSpeed;
	boolean justActivated;
	boolean firstStart;
	boolean previewMode;
	int screenWidth;
	int screenHeight;
	float bufferWidth;
	float bufferHeight;
	
}
