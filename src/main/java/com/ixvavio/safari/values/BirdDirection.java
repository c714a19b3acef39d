package com.ixvavio.safari.values;

/**
 * LR is left to right, RL right to left.
 */
public enum BirdDirection {
	/**
	 * BirdRenderer flies LR as direction 1 and anything else as -1.
	 */
	LR, RL
}
