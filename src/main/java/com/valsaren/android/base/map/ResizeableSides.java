/*
 * Holds a pixel size for each of four sides, each with a plain value and a separate smooth value,
 * and tracks whether the horizontal or vertical sides changed. Changes are gathered in a
 * Transaction and applied by commit. Each stored entry raises the changed flag for its side's
 * orientation only when it differs from what is stored; fixate clears both flags. Sides never set
 * read as 0, and both flags start true, so the first check reports a change before any commit.
 */
package com.valsaren.android.base.map;

import android.content.Context;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ResizeableSides {

    /**
     * setValue uses each side's orientation to choose which changed flag to raise.
     */
    public enum SideType {
        Left (OrientationType.Horizontal),
        Right (OrientationType.Horizontal),
        Top (OrientationType.Vertical),
        Bottom (OrientationType.Vertical);

        OrientationType orientation;
        SideType(OrientationType orientationType) {
            orientation = orientationType;
        }
    }

    public enum OrientationType {
        Horizontal,
        Vertical
    }

    //region FIELDS
    private final Map<SideType, SideValue> mValues = new HashMap<>();
    //endregion

    private boolean isHorSizeChanged = true;

    /**
     * Both flags stay true until fixate, however many commits happen in between.
     */
    private boolean isVerSizeChanged = true;


    //region GETTERS
    public int left() {
        return getValue(SideType.Left);
    }
    public int right() {
        return getValue(SideType.Right);
    }
    public int top() {
        return getValue(SideType.Top);
    }
    public int bottom() {
        return getValue(SideType.Bottom);
    }

    /**
     * Sums and offsets use plain values only. Example: left 40 and right 10 give a horizontal sum
     * of 50 and a center offset of 15.0.
     */
    public int horizontalSum() {
        return left() + right();
    }

    public int verticalSum()  {
        return top() + bottom();
    }

    public float horizontalCenterOffset() {
        return (left() - right()) / 2f;
    }

    public float verticalCenterOffset() {
        return (top() - bottom()) / 2f;
    }
    //endregion

    //region GET SMOOTH VALUES
    public int smoothLeft() {
        return getSmoothValue(SideType.Left);
    }
    public int smoothRight() {
        return getSmoothValue(SideType.Right);
    }
    public int smoothTop() {
        return getSmoothValue(SideType.Top);
    }
    public int smoothBottom() {
        return getSmoothValue(SideType.Bottom);
    }

    public float horizontalCenterSmoothOffset() {
        return (smoothLeft() - smoothRight()) / 2f;
    }

    public float verticalCenterSmoothOffset() {
        return (smoothTop() - smoothBottom()) / 2f;
    }


    //endregion

    //region CAST TO Map<SideType, SideValue>
    public int getSmoothValue(SideType sideType) {
        SideValue pair = mValues.get(sideType);
        if (pair == null) return 0;

        return pair.smoothValue;
    }

    public int getValue(SideType sideType) {
        SideValue pair = mValues.get(sideType);
        if (pair == null) return 0;

        return pair.value;
    }

    /**
     * Null is ignored. Each entry is applied separately and touches only its own side and flag, so
     * the order in which the HashMap yields values does not change the result.
     */
    public void commit(Transaction data) {
        if (data == null)
            return;

        Collection<SideValue> pairs = data.getValues();
        for (SideValue pair : pairs) {
            setValue(pair);
        }
    }

    /**
     * Equality includes smoothValue, so a change to the smooth value alone raises the flag. The
     * object itself is stored, so a later setSmoothValue on it changes what getSmoothValue returns
     * without raising any flag.
     */
    public void setValue(SideValue value) {
        if (value == null)
            return;

        SideValue sideValue = mValues.get(value.type);
        if (value.equals(sideValue))
            return;

        if (value.type.orientation == OrientationType.Horizontal)
            isHorSizeChanged = true;

        if (value.type.orientation == OrientationType.Vertical)
            isVerSizeChanged = true;

        mValues.put(value.type, value);
    }
    //endregion

    //region IS CHANGED?
    public boolean isHorizontalSizeChanged() {
        return isHorSizeChanged;
    }

    public boolean isVerticalSizeChanged() {
        return isVerSizeChanged;
    }

    /**
     * Marks the current sizes as handled; the next differing setValue raises the matching flag
     * again.
     */
    public void fixate() {
        isVerSizeChanged = false;
        isHorSizeChanged = false;
    }
    //endregion

    //region Map.Pair<SideType, Value>
    public static class SideValue {
        /**
         * value is read by left() through bottom() and the sums, and smoothValue by the smooth
         * getters. The two-argument constructor uses one number for both.
         */
        public SideValue(SideType sideType, int value, int smoothValue) {
            this.value = value;
            this.type = sideType;
            this.smoothValue = smoothValue;
        }

        public SideValue(SideType sideType, int value) {
            this(sideType, value, value);
        }

        SideType type;
        int value;
        int smoothValue;

        public void setSmoothValue(int smoothValue) {
            this.smoothValue = smoothValue;
        }

        /**
         * Equal only when side, value and smoothValue all match.
         */
        @Override
        public boolean equals(Object pair) {
            if (pair == null)
                return false;
            if ( ! (pair instanceof SideValue) )
                return false;

            SideValue pairValue = (SideValue)pair;
            if (pairValue.smoothValue != this.smoothValue)
                return false;

            if (pairValue.value != this.value)
                return false;

            return pairValue.type == this.type;
        }
    }
    //endregion

    //region TRANSACTION
    public static class Transaction {
        /**
         * sideValueId is a dimension resource id, converted to whole pixels by
         * getDimensionPixelSize and used for both sizes. The Context-taking side methods pass
         * their int here as an id, not a pixel count.
         */
        public Transaction put(SideType side, int sideValueId, Context context) {
            int value = context.getResources().getDimensionPixelSize(sideValueId);
            return put (side, value, value);
        }
        public Transaction put(SideType side, int value) {
            return put(new SideValue(side, value, value));
        }
        public Transaction put(SideType side, int value, int smoothValue) {
            return put(new SideValue(side, value, smoothValue));
        }
        public Transaction left(int leftValue, Context context) {
            return put(SideType.Left, leftValue, context);
        }
        public Transaction right(int rightValue, Context context) {
            return put(SideType.Right, rightValue, context);
        }
        public Transaction bottom(int bottomValue, Context context) {
            return put(SideType.Bottom, bottomValue, context);
        }
        public Transaction top(int topValue, Context context) {
            return put(SideType.Top, topValue, context);
        }
        public Transaction left(int leftValue) {
            return put(SideType.Left, leftValue);
        }
        public Transaction right(int rightValue) {
            return put(SideType.Right, rightValue);
        }
        public Transaction bottom(int bottomValue) {
            return put(SideType.Bottom, bottomValue);
        }
        public Transaction top(int topValue) {
            return put(SideType.Top, topValue);
        }
        public Transaction smoothLeft(int leftValue, int smoothLeftValue) {
            return put(SideType.Left, leftValue, smoothLeftValue);
        }
        public Transaction smoothRight(int rightValue, int smoothRightValue) {
            return put(SideType.Right, rightValue, smoothRightValue);
        }
        public Transaction smoothBottom(int bottomValue, int smoothBottomValue) {
            return put(SideType.Bottom, bottomValue, smoothBottomValue);
        }
        public Transaction smoothTop(int topValue, int smoothTopValue) {
            return put(SideType.Top, topValue, smoothTopValue);
        }

        /**
         * Keyed by side, so a later put for the same side replaces the earlier one; returns this
         * for chaining.
         */
        public Transaction put(SideValue pair) {
            mValues.put(pair.type, pair);
            return this;
        }
        Collection<SideValue> getValues() {
            return mValues.values();
        }
        Map<SideType, SideValue> mValues = new HashMap<>();
    }
    //endregion
}
