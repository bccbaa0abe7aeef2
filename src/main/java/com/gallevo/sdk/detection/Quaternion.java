/*
 * Immutable serializable quaternion with a static Hamilton product; the product is not
 * commutative, so argument order matters.
 */
package com.gallevo.sdk.detection;

import java.io.Serializable;

public final class Quaternion implements Serializable {

    final double w;
    final double x;
    final double y;
    final double z;

    static final double MIN_NORMAL = Double.longBitsToDouble(4503599627370496L);

    public Quaternion(double w, double x, double y, double z) {
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    // Hamilton product a * b
    static Quaternion multiply(Quaternion a, Quaternion b) {
        // For example, a = (0,1,0,0) (i) and b = (0,0,1,0) (j) give (0,0,0,1), which is k.
        return new Quaternion(((a.w * b.w) - (a.x * b.x)) - (a.y * b.y)
                - (a.z * b.z), ((a.w * b.x) + (a.x * b.w))
                + (a.y * b.z) - (a.z * b.y), (((a.w * b.y) - (a.x * b.z))
                + (a.y * b.w)) + (a.z * b.x), (((a.w * b.z) + (a.x * b.y))
                - (a.y * b.x)) + (a.z * b.w));
    }
}
