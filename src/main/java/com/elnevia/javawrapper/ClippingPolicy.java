package com.elnevia.javawrapper;

/**
 * Restricts the suggestions of a custom search to an area, or not at all.
 */
public final class ClippingPolicy {

    private static final ClippingPolicy NONE = new ClippingPolicy(null);

    private final BoundingBox boundingBox;

    private ClippingPolicy(BoundingBox boundingBox) {
        this.boundingBox = boundingBox;
    }

    /**
     * @return a policy that keeps every suggestion
     */
    public static ClippingPolicy none() {
        return NONE;
    }

    /**
     * @return a policy that keeps the suggestions inside the box
     */
    public static ClippingPolicy within(BoundingBox boundingBox) {
        return new ClippingPolicy(boundingBox);
    }

    /**
     * @return whether a suggestion at the position is kept
     */
    public boolean accepts(Coordinates coordinates) {
        return boundingBox == null || boundingBox.contains(coordinates);
    }
}
