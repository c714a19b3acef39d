package com.ixvavio.safari.values;

/**
 * The chance each frame that a bird sets off.
 */
public enum BirdFrequency {
	/**
	 * NORMAL means about one bird every 200 frames, 8 s.
	 */
	RARE(0.002f), NORMAL(0.005f), OFTEN(0.02f);
	
	private final float value;
	
	BirdFrequency(float value) {
		this.value = value;
	}
	
	public float getValue() {
		return value;
	}
}
