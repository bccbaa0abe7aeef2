package com.valsaren.android.regular.common;

/**
 * A rectangle of the map that a search is limited to, from its start corner (startX, startY) to
 * its end corner (endX, endY), in longitude and latitude.
 */
public class Bounds {
    public final double startX;
    public final double startY;
    public final double endX;
    public final double endY;

    public Bounds(double startX, double startY, double endX, double endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }
}
