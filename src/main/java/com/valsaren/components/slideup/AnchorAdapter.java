package com.valsaren.components.slideup;

import android.content.res.Configuration;
import android.support.annotation.IdRes;
import android.support.annotation.IntRange;

/**
 * Provides an adapter for anchor behaviour.
 * The library uses this class to support anchoring to different anchor types.
 */
public class AnchorAdapter {
    /**
     * Returns the position mode for the requested anchor type.
     * <p>
     * The following positions are supported:
     * <ul>
     * <li>{@link Anchor#POSITION_ENABLED}: the anchor is used at its default position;
     * <li>{@link Anchor#POSITION_DISABLED}: the anchor is disabled;
     * <li>{@link Anchor#POSITION_ANCHOR_BY_VIEW}: the anchor is positioned by the view which id is returned in the {@link AnchorAdapter#getAnchorViewId(int)}.
     * </ul>
     * <p>
     * Note that the {@code POSITION_ANCHOR_BY_VIEW} mode is allowed only for the {@link Anchor#TYPE_BOTTOM} and {@link Anchor#TYPE_CENTER}.
     * <p>
     * Defaults to {@link Anchor#POSITION_ENABLED} for all anchor types, except {@link Anchor#TYPE_CENTER}
     * which is {@link Anchor#POSITION_DISABLED} unless the orientation is portrait.
     *
     * @param anchorType One of the anchors from {@link Anchor} class.
     * @param orientation The current device orientation.
     *
     * @return One of the positions described above.
     */
    @IntRange(from = Anchor.POSITION_ANCHOR_BY_VIEW)
    public int getAnchorPosition(@Anchor.AnchorType int anchorType, int orientation) {
        // Unknown types throw here, so callers must pass only the four regular types, never
        // TYPE_INVALID.
        switch (anchorType) {
            case Anchor.TYPE_CENTER:
                // In landscape the center anchor is left out, so only fullscreen, bottom and
                // closed remain.
                return (orientation == Configuration.ORIENTATION_PORTRAIT) ? Anchor.POSITION_ENABLED : Anchor.POSITION_DISABLED;
            case Anchor.TYPE_FULLSCREEN:
            case Anchor.TYPE_BOTTOM:
            case Anchor.TYPE_CLOSED:
                return Anchor.POSITION_ENABLED;
            default:
                throw new Anchor.InvalidAnchorTypeException(anchorType);
        }
    }

    /**
     * Returns the id of view used for anchoring the {@link SlideUp} widget.
     * The id is used only if anchor position is {@link Anchor#POSITION_ANCHOR_BY_VIEW}.
     * <p>
     * By default this method throws an exception for every anchor type.
     *
     * @param anchorType one of the anchors from {@link Anchor} class
     * @return the anchor view id used for positioning the {@link SlideUp} widget
     * @see #getAnchorPosition(int, int)
     */
    @IdRes
    public int getAnchorViewId(@Anchor.AnchorType int anchorType) {
        // The base class enables no anchoring by view, so a subclass that returns
        // POSITION_ANCHOR_BY_VIEW must also override this method.
        switch (anchorType) {
            case Anchor.TYPE_BOTTOM: // fallthrough
            case Anchor.TYPE_CENTER:
            case Anchor.TYPE_FULLSCREEN:
            case Anchor.TYPE_CLOSED:
                throw new Anchor.UnsupportedAnchoringByViewException(anchorType);
            default:
                throw new Anchor.InvalidAnchorTypeException(anchorType);
        }
    }

    /**
     * Used for fixing anchor type.
     * <p>
     * {@link Anchor#TYPE_CENTER} is fixed to {@link Anchor#TYPE_FULLSCREEN}.
     * This method throws an exception on {@link Anchor#TYPE_FULLSCREEN}, {@link Anchor#TYPE_BOTTOM} and {@link Anchor#TYPE_CLOSED} requests.
     *
     * @param anchorType One of the anchors from {@link Anchor} class that should be fixed.
     * @return The anchor type that should be used instead of the provided one.
     */
    @Anchor.AnchorType
    public int getFixedAnchor(@Anchor.AnchorType int anchorType) {
        // Only the center anchor has a substitute; the others throw, so a caller has to check the
        // type first.
        switch (anchorType) {
            case Anchor.TYPE_CENTER: return Anchor.TYPE_FULLSCREEN;
            case Anchor.TYPE_FULLSCREEN: // fallthrough
            case Anchor.TYPE_BOTTOM:     // fallthrough
            case Anchor.TYPE_CLOSED:
                throw new Anchor.UnfixableAnchorException(anchorType);
            default:
                throw new Anchor.InvalidAnchorTypeException(anchorType);
        }
    }

    /**
     * Returns the default anchor after adapter set change.
     * <p>
     * Defaults to:
     * <ul>
     * <li>{@link Anchor#TYPE_BOTTOM}
     * </ul>
     *
     * @return The default anchor type that will be used after adapter set on the widget.
     */
    @Anchor.AnchorType
    public int getDefaultAnchor() {
        return Anchor.TYPE_BOTTOM;
    }

    /**
     * Used for getting the next anchor type to the currently anchored one.
     * <p>
     * Defaults to:
     * <ul>
     * <li>{@link Anchor#TYPE_BOTTOM} -> {@link Anchor#TYPE_CENTER}
     * <li>{@link Anchor#TYPE_CENTER} -> {@link Anchor#TYPE_BOTTOM}
     * <li>{@link Anchor#TYPE_FULLSCREEN} -> {@link Anchor#TYPE_BOTTOM}
     * <li>any other -> {@link Anchor#TYPE_CLOSED}
     * </ul>
     *
     * @param anchorType The current anchor type.
     * @return The next anchor.
     */
    @Anchor.AnchorType
    public int getNextAnchor(@Anchor.AnchorType int anchorType) {
        // Bottom and center toggle between each other, while fullscreen drops to bottom; closed
        // and unknown types give closed.
        switch (anchorType) {
            case Anchor.TYPE_FULLSCREEN: // fallthrough
            case Anchor.TYPE_CENTER:
                return Anchor.TYPE_BOTTOM;
            case Anchor.TYPE_BOTTOM:
                return Anchor.TYPE_CENTER;
            default:
                return Anchor.TYPE_CLOSED;
        }
    }

    /**
     * Used for getting the previous anchor type to the currently anchored one.
     * <p>
     * Defaults to:
     * <ul>
     * <li>{@link Anchor#TYPE_CENTER} -> {@link Anchor#TYPE_BOTTOM}
     * <li>{@link Anchor#TYPE_FULLSCREEN} -> {@link Anchor#TYPE_BOTTOM}
     * <li>any other -> {@link Anchor#TYPE_CLOSED}
     * </ul>
     *
     * @param anchorType The current anchor type.
     * @return The previous anchor.
     */
    @Anchor.AnchorType
    public int getPreviousAnchor(@Anchor.AnchorType int anchorType) {
        // Bottom has no lower open anchor, so it goes to closed like the default case.
        switch (anchorType) {
            case Anchor.TYPE_CENTER:     return Anchor.TYPE_BOTTOM;
            case Anchor.TYPE_FULLSCREEN: return Anchor.TYPE_BOTTOM;
            case Anchor.TYPE_BOTTOM:     // fallthrough
            default:                     return Anchor.TYPE_CLOSED;
        }
    }

    /**
     * Indicates should the library show the page indicator for the anchor type.
     * <p>
     * Defaults to showing the page indicator only for the {@link Anchor#TYPE_BOTTOM} and {@link Anchor#TYPE_CLOSED}.
     *
     * @param anchorType The current anchor type for which the page indicator visibility is picked-up. May also be unsupported anchor type!
     * @return {@code true} if the page indicator should be shown for the current {@code anchorType}, {@code false} otherwise.
     */
    @SuppressWarnings("unused")
    public boolean showPageIndicator(@Anchor.AnchorType int anchorType) {
        // Unknown types return false rather than throwing.
        return anchorType == Anchor.TYPE_BOTTOM || anchorType == Anchor.TYPE_CLOSED;
    }

}
