package com.ixvavio.safari.values;

/**
 * Degrees the halo turns each frame; 0 keeps it still.
 */
public enum HaloSpeed {
	/**
	 * FAST turns a full circle in 360 frames, 14.4 s.
	 */
	STILL(0f), SLOW(0.1f), NORMAL(0.2f), FAST(1f);
	
	private final float value;
	
	HaloSpeed(float value) {
		this.value = value;
	}
	
	public float getValue() {
		return value;
	}
}
