package com.ixvavio.safari.values;

/**
 * The easing factor that the camera applies to the distance left to its target each frame.
 */
public enum CameraSpeed {
	/**
	 * At 0.1 half the distance is covered in about 7 frames.
	 */
	SLOW(0.05f), NORMAL(0.1f), FAST(0.25f);
	
	private final float value;
	
	CameraSpeed(float value) {
		this.value = value;
	}
	
	public float getValue() {
		return value;
	}
}
