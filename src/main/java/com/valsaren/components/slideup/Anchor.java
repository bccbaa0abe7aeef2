package com.valsaren.components.slideup;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Provides constants that define anchor positions and types.
 * <p>
 * Anchor <em>type</em> is a rule governed by the {@link AnchorAdapter}.
 */
public final class Anchor {
    /**
     * @hide
     */
    @IntDef({TYPE_FULLSCREEN, TYPE_CENTER, TYPE_BOTTOM, TYPE_CLOSED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AnchorType {}

    /**
     * The predefined values for the anchor types.
     * <p>
     * To convert the anchor type to human-friendly format,
     * use {@link #anchorToString(int)}.
     * <p>
     * @see AnchorAdapter
     * @see #anchorToString(int)
     */
    public static final int TYPE_INVALID    = -1;
    /**
     * The types rise from top to bottom of the widget, matching how the anchor coordinates grow in
     * AnchorHelper.
     */
    public static final int TYPE_FULLSCREEN = 0;
    public static final int TYPE_CENTER     = 1;
    public static final int TYPE_BOTTOM     = 2;
    public static final int TYPE_CLOSED     = 3;

    /**
     * Contains all values for anchors types starting from {@link #TYPE_FULLSCREEN} to {@link #TYPE_CLOSED} respectively.
     * Note that {@link #TYPE_INVALID} isn't a part of regular anchor types.
     */
    public static final int[] ANCHOR_TYPES = new int[] {
            TYPE_FULLSCREEN,
            TYPE_CENTER,
            TYPE_BOTTOM,
            TYPE_CLOSED,
    };


    /**
     * Returned from {@link AnchorAdapter#getAnchorPosition(int, int)} to indicate the anchor is used at its default position
     * (for the {@link #TYPE_CENTER} anchor that's 40% of the {@link SlideUp} widget's height).
     *
     * @see AnchorAdapter#getAnchorPosition(int, int)
     */
    public static final int POSITION_ENABLED  = -1;

    /**
     * Returned from {@link AnchorAdapter#getAnchorPosition(int, int)} to indicate the anchor is disabled and isn't used.
     *
     * @see AnchorAdapter#getAnchorPosition(int, int)
     */
    public static final int POSITION_DISABLED = -2;

    /**
     * Returned from {@link AnchorAdapter#getAnchorPosition(int, int)} to indicate the anchor is positioned by the view
     * which id is returned by {@link AnchorAdapter#getAnchorViewId(int)}.
     * <p>
     * Note that <em>only</em> the {@link #TYPE_BOTTOM} and {@link #TYPE_CENTER} anchors can use this mode.
     *
     * @see AnchorAdapter#getAnchorPosition(int, int)
     * @see AnchorAdapter#getAnchorViewId(int)
     * @see #TYPE_CENTER
     * @see #TYPE_BOTTOM
     */
    public static final int POSITION_ANCHOR_BY_VIEW = -3;

    /**
     * Converts the anchor {@code type} to an appropriate string.
     * For example, converts {@link #TYPE_INVALID} to the "TYPE_INVALID" string.
     *
     * @param type The anchor type defined in the class {@link Anchor}.
     * @return The stringified representation of it.
     */
    public static String anchorToString(@AnchorType int type) {
        // Unknown values give a fixed string instead of throwing, so this is usable in logs for
        // any int.
        switch (type) {
            case TYPE_INVALID:    return "TYPE_INVALID";
            case TYPE_FULLSCREEN: return "TYPE_FULLSCREEN";
            case TYPE_CENTER:     return "TYPE_CENTER";
            case TYPE_BOTTOM:     return "TYPE_BOTTOM";
            case TYPE_CLOSED:     return "TYPE_CLOSED";
            default:              return "UNKNOWN ANCHOR";
        }
    }

    /**
     * Thrown if received anchor type is not supported.
     */
    public static class InvalidAnchorTypeException extends RuntimeException {
        public InvalidAnchorTypeException(@AnchorType int type) {
            super("Invalid anchorType: " + type);
        }
    }

    /**
     * Thrown if anchor type cannot be fixed to the closest anchor.
     */
    public static class UnfixableAnchorException extends RuntimeException {
        public UnfixableAnchorException(@AnchorType int type) {
            super("Anchor cannot be fixed: " + type);
        }
    }

    /**
     * Thrown if anchoring by view id was requested for the unsupported anchor type.
     */
    public static class UnsupportedAnchoringByViewException extends RuntimeException {
        public UnsupportedAnchoringByViewException(@AnchorType int type) {
            super("Anchoring by view id isn't supported for anchorType: " + type);
        }
    }
}
