package com.valsaren.components.slideup;

import android.support.annotation.Dimension;
import android.support.annotation.IntRange;
import android.support.annotation.Px;
import android.util.SparseIntArray;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Keeps the anchor coordinates of a SlideUp, measured from its top, so a larger value means a
 * lower position; closed lies below the widget by the shadow height.
 */
final class AnchorHelper {

    private final AnchorStorage mAnchorStorage = new AnchorStorage();

    private @Dimension int mClosedAnchorCoordinate;
    private @IntRange(from = Integer.MIN_VALUE) int mMinCoordinate;
    private @IntRange(from = Integer.MIN_VALUE) int mMaxCoordinate;

    private final SlideUp mSlideUp;
    private final @Px int mShadowHeight;

    public AnchorHelper(SlideUp slideUp, int shadowHeight) {
        mSlideUp = slideUp;
        mShadowHeight = shadowHeight;
    }

    /**
     * Determines whether the anchor is set via {@link AnchorAdapter#getAnchorPosition(int, int)} or not.
     * @param anchor Anchor type to check the existence of.
     * @return {@code true} if the requested anchor was set, {@code false} otherwise.
     */
    public final boolean hasAnchor(@Anchor.AnchorType int anchor) {
        return mAnchorStorage.hasAnchor(anchor);
    }

    /**
     * Retrieves position of the corresponding anchor <em>type</em>, or {@code 0} if the anchor isn't set.
     *
     * @return The anchor's position coordinate.
     */
    public final @Dimension int getAnchorCoordinate(@Anchor.AnchorType int type) {
        return mAnchorStorage.getCoordinateAtAnchor(type);
    }

    /**
     * Retrieves coordinate of the closed anchor, which is {@link SlideUp}'s height plus the shadow height.
     */
    public final @Dimension int getClosedAnchorCoordinate() {
        return mClosedAnchorCoordinate;
    }

    /**
     * Returns the topmost anchor coordinate.
     */
    public final @IntRange(from = Integer.MIN_VALUE) int getMin() {
        return mMinCoordinate;
    }

    /**
     * Returns the bottommost anchor coordinate.
     */
    public final @IntRange(from = Integer.MIN_VALUE) int getMax() {
        return mMaxCoordinate;
    }

    /**
     * Determines the anchor <em>type</em> closest to the specified coordinate among the stored anchors.
     * <p>
     * If there are no stored anchors at all, returns {@link Anchor#TYPE_CLOSED}.
     *
     * @param coordinate The coordinate for which the closest anchor is looked up.
     * @param preferredYDragDirection Positive prefers the lower anchor and negative the upper one; when zero, the closer anchor is chosen, preferring the upper one on equal distances.
     * @return The appropriate anchor type that corresponds to the specified {@code coordinate}.
     */
    public int determineAnchor(@Dimension int coordinate, int preferredYDragDirection) {
        final int size = mAnchorStorage.getSize();
        if(size == 0) {
            return Anchor.TYPE_CLOSED;
        }

        int minIndex = 0;
        // Finds the last stored anchor at or above the coordinate; if all are below it, index 0
        // stays.
        for(int i = 0; i < size && mAnchorStorage.getCoordinate(i) <= coordinate; ++i) {
            minIndex = i;
        }

        int maxIndex = size - 1;
        // Finds the first stored anchor at or below the coordinate; if all are above it, the last
        // index stays.
        for(int i = maxIndex; i >= 0 && mAnchorStorage.getCoordinate(i) >= coordinate; --i) {
            maxIndex = i;
        }

        final int minDistance = Math.abs(coordinate - mAnchorStorage.getCoordinate(minIndex));
        final int maxDistance = Math.abs(coordinate - mAnchorStorage.getCoordinate(maxIndex));
        // The distance is ignored while dragging; with anchors at 0 and 400 and coordinate 150, a
        // downward drag picks 400, an upward one 0, and no direction picks 0 as closer.
        return ((preferredYDragDirection > 0) || (preferredYDragDirection == 0) && (maxDistance < minDistance)) ?
                mAnchorStorage.getAnchor(maxIndex) : mAnchorStorage.getAnchor(minIndex);
    }

    /**
     * Updates and recalculates internally stored anchors coordinates.
     * Call this method if some of the top-level layout aspects were changed.
     */
    public void recalculateAnchorCoordinates(PageContainer container, AnchorAdapter adapter) {
        final int orientation = mSlideUp.getResources().getConfiguration().orientation;

        // Cleared before the adapter check, so a null adapter leaves no anchors, and
        // determineAnchor then always gives TYPE_CLOSED.
        mAnchorStorage.reset();

        final int height = mSlideUp.getHeight();
        // The closed coordinate is the height plus the shadow height, so the shadow is fully
        // hidden too.
        mClosedAnchorCoordinate = calculateAnchorCoordinate(height, mShadowHeight, /* anchorContainerCoordinate = */ 0, Anchor.TYPE_CLOSED, Anchor.POSITION_ENABLED);

        if (adapter == null) {
            // With no anchors, minimum and maximum both sit at the widget's bottom edge.
            mMaxCoordinate = mMinCoordinate = height;
            return;
        }

        for(int anchorIndex = 0; anchorIndex < Anchor.ANCHOR_TYPES.length; ++anchorIndex) {
            final int position = adapter.getAnchorPosition(Anchor.ANCHOR_TYPES[anchorIndex], orientation);
            // Any position other than POSITION_DISABLED stores the anchor, because enabled and
            // by-view are the only other values.
            final boolean isDynamic = (position == Anchor.POSITION_ANCHOR_BY_VIEW) || (position != Anchor.POSITION_DISABLED && (position == Anchor.POSITION_ENABLED));
            if(isDynamic) {
                final int anchorContainerCoordinate = calculateAnchorContainerCoordinate(container, adapter, Anchor.ANCHOR_TYPES[anchorIndex], position);
                final int anchorCoordinate = calculateAnchorCoordinate(height, mShadowHeight, anchorContainerCoordinate, Anchor.ANCHOR_TYPES[anchorIndex], position);
                mAnchorStorage.put(Anchor.ANCHOR_TYPES[anchorIndex], anchorCoordinate);
            }
        }

        final int size = mAnchorStorage.getSize();
        if(size == 0) {
            // With no anchors, minimum and maximum both sit at the widget's bottom edge.
            mMaxCoordinate = mMinCoordinate = height;
        } else {
            mMinCoordinate = mAnchorStorage.getCoordinate(0);
            mMaxCoordinate = mAnchorStorage.getCoordinate(size - 1);
        }
    }

    private static int calculateAnchorCoordinate(
            @Dimension int slideUpHeight,
            @Dimension int slideUpShadowHeight,
            @Dimension int containerRelatedCoordinate,
            @Anchor.AnchorType int type,
            int anchorPosition
    ) {
        switch (type) {
            case Anchor.TYPE_FULLSCREEN: return 0;
            case Anchor.TYPE_CENTER:
                return anchorPosition == Anchor.POSITION_ANCHOR_BY_VIEW ?
                        Utils.clamp(slideUpHeight - containerRelatedCoordinate, 0, slideUpHeight + slideUpShadowHeight) : Math.round(slideUpHeight * 0.4f);
            case Anchor.TYPE_BOTTOM:
                return anchorPosition == Anchor.POSITION_ANCHOR_BY_VIEW ?
                        Utils.clamp(slideUpHeight - containerRelatedCoordinate, 0, slideUpHeight + slideUpShadowHeight) : slideUpHeight - containerRelatedCoordinate;
            case Anchor.TYPE_CLOSED:
                return slideUpHeight + slideUpShadowHeight;
            default:
                throw new Anchor.InvalidAnchorTypeException(type);
        }
    }

    private static int calculateAnchorContainerCoordinate(
            PageContainer container,
            AnchorAdapter adapter,
            @Anchor.AnchorType int type,
            int anchorPosition
    ) {
        switch (type) {
            case Anchor.TYPE_FULLSCREEN: return 0;
            case Anchor.TYPE_CENTER:
                return  anchorPosition == Anchor.POSITION_ANCHOR_BY_VIEW ?
                        (adapter != null ? container.getBodyAnchorHeight(adapter.getAnchorViewId(type)) : 0) + container.getHeaderHeight() : 0;
            case Anchor.TYPE_BOTTOM:
                return anchorPosition == Anchor.POSITION_ANCHOR_BY_VIEW ?
                        (adapter != null ? container.getBodyAnchorHeight(adapter.getAnchorViewId(type)) : 0) + container.getHeaderHeight() : container.getHeaderHeight();
            case Anchor.TYPE_CLOSED: return 0; // this means the widget is closed and not really 'anchoring'
            default:
                throw new Anchor.InvalidAnchorTypeException(type);
        }
    }

    /**
     * An auxiliary internal data structure for storing anchors along with its coordinates.
     *
     * This class isn't thread-safe, and in particular, getters can alter the state of instances if the anchors set was changed.
     */
    private static class AnchorStorage {
        private SparseIntArray mStorage = new SparseIntArray();

        private Integer mOrder[] = null;
        private boolean mIsOrderInvalid = true;

        private class AnchorComparator implements Comparator<Integer> {
            @Override
            public int compare(Integer i, Integer j) {
                // Compares by stored coordinate through the storage indexes, so the order runs
                // from the top anchor to the bottom one.
                return mStorage.valueAt(i) - mStorage.valueAt(j);
            }
        }

        /**
         * Resets the internal storage.
         * Use if the underlying anchor values has changed.
         */
        public final void reset() {
            mStorage.clear();
            mOrder = null;
            mIsOrderInvalid = true;
        }

        public final void put(@Anchor.AnchorType int anchor, @Dimension int position) {
            // Any put invalidates the sorted order, which the next index getter rebuilds.
            mStorage.put(anchor, position);
            mIsOrderInvalid = true;
        }

        public final int getSize() {
            return mStorage.size();
        }

        public final @Anchor.AnchorType int getAnchor(@IntRange(from = 0) int index) {
            recalculateOrderIfNeeded();
            // The index is a rank from top to bottom, not a SparseIntArray slot; mOrder maps it to
            // the slot.
            return mStorage.keyAt(mOrder[index]);
        }

        public final @Dimension int getCoordinate(@IntRange(from = 0) int index) {
            recalculateOrderIfNeeded();
            return mStorage.valueAt(mOrder[index]);
        }

        public final boolean hasAnchor(@Anchor.AnchorType int anchor) {
            return mStorage.indexOfKey(anchor) >= 0;
        }

        /**
         * Retrieves corresponding position of the anchor, or {@code 0} if the anchor isn't stored.
         */
        public final @Dimension int getCoordinateAtAnchor(@Anchor.AnchorType int anchor) {
            // Returns 0 for a missing anchor, the same as the fullscreen coordinate, so check
            // hasAnchor first.
            return mStorage.get(anchor);
        }

        private void recalculateOrderIfNeeded() {
            if(!mIsOrderInvalid) {
                return;
            }

            mOrder = new Integer[mStorage.size()];

            for(int i = 0; i < mOrder.length; ++i) {
                mOrder[i] = i;
            }

            // Ties keep their original slot order, because Arrays.sort on objects is stable.
            Arrays.sort(mOrder, new AnchorComparator());
            mIsOrderInvalid = false;
        }
    }
}
