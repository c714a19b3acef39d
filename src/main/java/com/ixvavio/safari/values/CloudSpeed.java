package com.ixvavio.safari.values;

/**
 * Multiplies each cloud's relative speed into pixels a frame.
 */
public enum CloudSpeed {
	/**
	 * A relative speed of 0.2 moves 0.6 px a frame at FAST.
	 */
	SLOW(0.5f), NORMAL(1f), FAST(3f);
	
	private final float value;
	
	CloudSpeed(float value) {
		this.value = value;
	}
	
	public float getValue() {
		return value;
	}
}
