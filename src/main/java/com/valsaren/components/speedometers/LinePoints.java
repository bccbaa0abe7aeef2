/*
 * Pairs two Point references as a line's start and end; both fields are public and mutable.
 */
package com.valsaren.components.speedometers;

import android.graphics.Point;

/**
 * Линия
 */
public class LinePoints {
    /**
     * Начало
     */
    public Point start;

    /**
     * Конец
     */
    public Point end;

    public LinePoints(Point start, Point end) {
        this.start = start;
        this.end = end;
    }
}
