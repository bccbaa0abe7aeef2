/*
 * Rounds an int to the nearest multiple of base; 8 with base 5 gives 10.
 */
package com.valsaren.components.speedometers.util;

public class MathUtils {

	public static int toNearestMultipleOf(int number, int base) {
		if (base == 0) {
			return number;
		}
		return Math.round((float) number / (float) base) * base;
	}

}
