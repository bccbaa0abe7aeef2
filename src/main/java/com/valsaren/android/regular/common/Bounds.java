package com.valsaren.android.regular.common;

/**
 * A map rectangle given by two corners, x for longitude and y for latitude; searches send it to
 * limit their results to the visible area.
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Bounds)) {
            return false;
        }
        Bounds that = (Bounds) o;
        return Double.compare(startX, that.startX) == 0
                && Double.compare(startY, that.startY) == 0
                && Double.compare(endX, that.endX) == 0
                && Double.compare(endY, that.endY) == 0;
    }

    @Override
    public int hashCode() {
        int result = Double.valueOf(startX).hashCode();
        result = 31 * result + Double.valueOf(startY).hashCode();
        result = 31 * result + Double.valueOf(endX).hashCode();
        result = 31 * result + Double.valueOf(endY).hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Bounds{" + startX + ", " + startY + ", " + endX + ", " + endY + "}";
    }
}
