package com.ixvavio.safari.values;

/**
 * Design pixels a bird flies each frame.
 */
public enum BirdSpeed {
	/**
	 * Scaled by screen height: NORMAL is about 2.06 px at 360.
	 */
	SLOW(2f), NORMAL(4f), FAST(8f);
	
	private final float value;
	
	BirdSpeed(float value) {
		this.value = value;
	}
	
	public float getValue() {
		return value;
	}
}
