package com.elnevia.javawrapper;

/**
 * One line of the grid of three-word squares, between two points.
 */
public final class GridLine {

    public final Coordinates start;

    public final Coordinates end;

    public GridLine(Coordinates start, Coordinates end) {
        this.start = start;
        this.end = end;
    }
}
