/*
 * Provides pixel conversion, clamping and modular arithmetic helpers used for sizing, fading and
 * array rotation.
 */
package com.valsaren.components.slideup;

import android.content.Context;

final class Utils {

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * scale);
    }

    public static void shiftArray(int[] array, int moveStepsRight) {
        final int length = array.length;
        // The array length must be nonzero because mod divides by it. Shifting [1,2,3,4,5] by 2
        // gives [4,5,1,2,3], and by -1 (steps 4) gives [2,3,4,5,1].
        final int steps = mod(moveStepsRight, length);

        final int[] part1 = new int[length - steps];
        final int[] part2 = new int[steps];
        System.arraycopy(array, 0, part1, 0, part1.length);
        System.arraycopy(array, part1.length, part2, 0, part2.length);
        System.arraycopy(part2, 0, array, 0, part2.length);
        System.arraycopy(part1, 0, array, part2.length, part1.length);
    }

    public static int clamp(int value, int min, int max) {
        // The bounds may be passed in either order.
        return Math.max(Math.min(min, max), Math.min(value, Math.max(min, max)));
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(Math.min(min, max), Math.min(value, Math.max(min, max)));
    }

    public static int mod(int a, int b) {
        // Adding b makes the result non-negative for positive b: mod(-1, 5) = (-1 + 5) % 5 = 4.
        return ((a % b) + b) % b;
    }

    public static int mod_distance(int a, int b, int modulo) {
        final int mod_ab = mod(b - a, modulo);
        final int mod_ba = mod(a - b, modulo);
        // Returns the shortest signed step from a to b. For (1, 4, 5), forward is 3 and backward
        // is 2, so the result is -2. A tie, as in (0, 2, 4), returns the forward value 2.
        return (mod_ab > mod_ba) ? -mod_ba : mod_ab;
    }
}
