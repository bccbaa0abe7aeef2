/*
 * Lays out exactly three children in a row inside a RelativeLayout: the first is pinned to the
 * parent's left edge, the third to its right edge, and the middle one sits between them.
 * onFinishInflate sets the fixed edge and vertical rules, onMeasure stretches the middle child
 * when the three cannot fit, and onLayout, after the normal layout, picks the middle child's
 * horizontal rule. The chosen placement is kept in positionMode, which both passes read and write,
 * so rules are rewritten only when the placement changes. Any child count other than three throws
 * IllegalStateException.
 */
package com.valsaren.components.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Centers the second child (the central one) if possible
 */

public class CenteringLayout extends RelativeLayout {

    private static final boolean DEBUG = false;

    /**
     * Placement that the middle child's rules currently express; it is null until the first
     * change, so the first make call always applies its rules.
     */
    private CenterViewPositionMode positionMode;

    /**
     * ALIGN_RIGHT places the middle child right of the first child, ALIGN_LEFT places it left of
     * the third child, ALIGN_CENTER centers it in the parent, and ALIGN_BOTH marks a middle child
     * stretched over the gap.
     */
    public enum CenterViewPositionMode {
        ALIGN_LEFT,
        ALIGN_RIGHT,
        ALIGN_CENTER,
        ALIGN_BOTH
    }

    public CenteringLayout(Context context) {
        super(context);
    }

    public CenteringLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenteringLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CenteringLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super.onLayout runs first, so the getWidth values read by the should tests reflect this
        // pass; a rule changed below takes effect on the next pass, which setLayoutParams
        // requests.
        super.onLayout(changed, l, t, r, b);

        if (getChildCount() != 3)
            throw new IllegalStateException("CenteringLayout must have 3 children!");

        final View leftChild = getChildAt(0);
        final View middleChild = getChildAt(1);
        final View rightChild = getChildAt(2);

        // The order of the checks matters: a stretched or crowded middle child is anchored right
        // of the left child, the left side is checked before the right, and centering needs both
        // sides to fit. With width 400 and no margins or padding, widths 100, 120 and 80 give 160
        // and 140, both under 200, so the middle child is centered. A 150-wide left child gives
        // 210 > 200, so the middle child is placed right of it. If no test holds strictly, the
        // rules stay as they were.
        if (positionMode == CenterViewPositionMode.ALIGN_BOTH || !enoughSpaceForCenter(middleChild, leftChild, rightChild)) {
            makeAlignRight(middleChild, leftChild);
        } else if (shouldBeRightOf(middleChild, leftChild)) {
            makeAlignRight(middleChild, leftChild);
        } else if (shouldBeLeftOf(middleChild, rightChild)) {
            makeAlignLeft(middleChild, rightChild);
        } else if (shouldHaveAlignCenter(middleChild, leftChild, rightChild)) {
            makeAlignCenter(middleChild);
        }
    }

    /**
     * When the three children don't fit side by side, the middle one is remeasured to fill the gap
     * and marked ALIGN_BOTH unless it is already right-aligned.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getChildCount() != 3)
            throw new IllegalStateException("CenteringLayout must have 3 children!");

        final View leftChild = getChildAt(0);
        final View middleChild = getChildAt(1);
        final View rightChild = getChildAt(2);

        if (!enoughSpaceForCenter(middleChild, leftChild, rightChild)) {
            // make center as big as possible
            setCenterChildSize(middleChild, leftChild, rightChild);
        }
    }

    /**
     * Adds the three measured widths, each child's left and right margins and the parent's
     * horizontal padding, and is true only when the total is strictly below the parent's measured
     * width; widths 100, 120 and 80, with 20 of margins and 16 of padding, give 336, which fits in
     * 400.
     */
    private boolean enoughSpaceForCenter(View middleChild, View leftChild, View rightChild) {
        final int leftOuterMargin = ((LayoutParams) leftChild.getLayoutParams()).leftMargin + ((LayoutParams) leftChild.getLayoutParams()).rightMargin;
        final int centerMargin = ((LayoutParams) middleChild.getLayoutParams()).leftMargin + ((LayoutParams) middleChild.getLayoutParams()).rightMargin;
        final int rightOuterMargin = ((LayoutParams) rightChild.getLayoutParams()).leftMargin + ((LayoutParams) rightChild.getLayoutParams()).rightMargin;

        int enoughMargin = middleChild.getMeasuredWidth() + rightChild.getMeasuredWidth() + leftChild.getMeasuredWidth() + leftOuterMargin + rightOuterMargin + centerMargin + getPaddingRight() + getPaddingLeft();

        return enoughMargin < getMeasuredWidth();
    }

    /**
     * The exact width is the parent width minus both side children's widths and the padding, e.g.
     * 400 - 100 - 80 - 16 = 204, and the height is capped at the middle child's current height. An
     * existing ALIGN_RIGHT is kept, and onLayout turns ALIGN_BOTH into that same placement.
     */
    private void setCenterChildSize(View middleChild, View leftChild, View rightChild) {
        middleChild.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - leftChild.getMeasuredWidth() - rightChild.getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(middleChild.getMeasuredHeight(), MeasureSpec.AT_MOST));
        if (positionMode != CenterViewPositionMode.ALIGN_RIGHT)
            positionMode = CenterViewPositionMode.ALIGN_BOTH;
    }

    /**
     * On each side, adds the side child's width, half the middle width, the side child's margins,
     * the middle child's margin on that side and the parent padding. Both totals must be strictly
     * below half the parent width, and the integer halves round down.
     */
    private boolean shouldHaveAlignCenter(View middleChild, View leftChild, View rightChild) {
        final int leftOuterMargin = ((LayoutParams) leftChild.getLayoutParams()).leftMargin + ((LayoutParams) leftChild.getLayoutParams()).rightMargin;
        final int leftInnerMargin = ((LayoutParams) middleChild.getLayoutParams()).leftMargin;
        final int leftMargin = leftOuterMargin + leftInnerMargin;

        final int rightOuterMargin = ((LayoutParams) rightChild.getLayoutParams()).leftMargin + ((LayoutParams) rightChild.getLayoutParams()).rightMargin;
        final int rightInnerMargin = ((LayoutParams) middleChild.getLayoutParams()).rightMargin;
        final int rightMargin = rightOuterMargin + rightInnerMargin;

        return (rightChild.getWidth() + middleChild.getWidth() / 2 + rightMargin + getPaddingRight()) < getWidth() / 2 &&
                (leftChild.getWidth() + middleChild.getWidth() / 2 + leftMargin + getPaddingLeft()) < getWidth() / 2;
    }

    /**
     * True when the right-side total, built as in shouldHaveAlignCenter, passes half the parent
     * width, so a centered middle child would reach into the right child's space.
     */
    private boolean shouldBeLeftOf(final View middleChild, final View rightChild) {
        final int rightOuterMargin = ((LayoutParams) rightChild.getLayoutParams()).leftMargin + ((LayoutParams) rightChild.getLayoutParams()).rightMargin;
        final int rightInnerMargin = ((LayoutParams) middleChild.getLayoutParams()).rightMargin;
        final int rightMargin = rightOuterMargin + rightInnerMargin;

        return (rightChild.getWidth() + middleChild.getWidth() / 2 + rightMargin + getPaddingRight()) > getWidth() / 2;
    }

    private boolean shouldBeRightOf(final View middleChild, final View leftChild) {
        final int leftOuterMargin = ((LayoutParams) leftChild.getLayoutParams()).leftMargin + ((LayoutParams) leftChild.getLayoutParams()).rightMargin;
        final int leftInnerMargin = ((LayoutParams) middleChild.getLayoutParams()).leftMargin;
        final int leftMargin = leftOuterMargin + leftInnerMargin;

        return (leftChild.getWidth() + middleChild.getWidth() / 2 + leftMargin + getPaddingLeft()) > getWidth() / 2;
    }

    /**
     * Each make method checks positionMode first, so layout params are rewritten and a new layout
     * is requested only when the placement changes.
     */
    private void makeAlignCenter(final View middleChild) {
        if (positionMode != CenterViewPositionMode.ALIGN_CENTER) {
            LayoutParams rp = (LayoutParams) middleChild.getLayoutParams();
            rp.addRule(CENTER_HORIZONTAL);
            // removeRule exists only from API level 17; on older versions, addRule with 0 clears
            // an anchor rule and switches off a boolean rule such as CENTER_HORIZONTAL.
            if (Build.VERSION.SDK_INT >= 17) {
                rp.removeRule(LEFT_OF);
                rp.removeRule(RIGHT_OF);
            } else {
                rp.addRule(LEFT_OF, 0);
                rp.addRule(RIGHT_OF, 0);
            }
            middleChild.setLayoutParams(rp);
            positionMode = CenterViewPositionMode.ALIGN_CENTER;
        }
    }

    private void makeAlignLeft(final View middleChild, final View rightChild) {
        if (positionMode != CenterViewPositionMode.ALIGN_LEFT) {
            LayoutParams rp = (LayoutParams) middleChild.getLayoutParams();
            rp.addRule(LEFT_OF, rightChild.getId());
            if (Build.VERSION.SDK_INT >= 17) {
                rp.removeRule(RIGHT_OF);
                rp.removeRule(CENTER_HORIZONTAL);
            } else {
                rp.addRule(RIGHT_OF, 0);
                rp.addRule(CENTER_HORIZONTAL, 0);
            }
            middleChild.setLayoutParams(rp);
            positionMode = CenterViewPositionMode.ALIGN_LEFT;
        }
    }

    private void makeAlignRight(final View middleChild, final View leftChild) {
        if (positionMode != CenterViewPositionMode.ALIGN_RIGHT) {
            LayoutParams rp = (LayoutParams) middleChild.getLayoutParams();
            rp.addRule(RIGHT_OF, leftChild.getId());
            if (Build.VERSION.SDK_INT >= 17) {
                rp.removeRule(LEFT_OF);
                rp.removeRule(CENTER_HORIZONTAL);
            } else {
                rp.addRule(LEFT_OF, 0);
                rp.addRule(CENTER_HORIZONTAL, 0);
            }
            middleChild.setLayoutParams(rp);
            positionMode = CenterViewPositionMode.ALIGN_RIGHT;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (getChildCount() != 3)
            throw new IllegalStateException("DraggedPanelLayout must have 3 children!");

        View left = getChildAt(0);
        View center = getChildAt(1);
        View right = getChildAt(2);

        // Only the side children get horizontal parent rules here; the middle child's horizontal
        // rule is left to onLayout, and all three are centered vertically.
        LayoutParams lpRight = (LayoutParams) right.getLayoutParams();
        lpRight.addRule(CENTER_VERTICAL);
        lpRight.addRule(ALIGN_PARENT_RIGHT);

        LayoutParams lpLeft = (LayoutParams) left.getLayoutParams();
        lpLeft.addRule(ALIGN_PARENT_LEFT);
        lpLeft.addRule(CENTER_VERTICAL);

        LayoutParams lpCenter = (LayoutParams) center.getLayoutParams();
        lpCenter.addRule(CENTER_VERTICAL);

        center.setLayoutParams(lpCenter);
        left.setLayoutParams(lpLeft);
        right.setLayoutParams(lpRight);

    }

}
