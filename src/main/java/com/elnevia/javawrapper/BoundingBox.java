package com.elnevia.javawrapper;

/**
 * A rectangle between two corners, e.g. the square of a three-word address.
 */
public final class BoundingBox {

    /**
     * South-west corner.
     */
    public final Coordinates southWest;

    /**
     * North-east corner.
     */
    public final Coordinates northEast;

    public BoundingBox(Coordinates southWest, Coordinates northEast) {
        this.southWest = southWest;
        this.northEast = northEast;
    }

    /**
     * @return whether the position lies in the box (edges included)
     */
    public boolean contains(Coordinates coordinates) {
        return coordinates.lat >= southWest.lat && coordinates.lat <= northEast.lat
                && coordinates.lng >= southWest.lng && coordinates.lng <= northEast.lng;
    }

    @Override
    public String toString() {
        return "[" + southWest + " - " + northEast + "]";
    }
}
