package com.valsaren.components.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.valsaren.components.R;

/**
 * Represents a dots-like page indicator.
 * <p>
 * Attributes:
 * <ul>
 * <li>indicatorDrawable</li>
 * <li>indicatorWidth</li>
 * <li>indicatorHeight</li>
 * <li>indicatorHorizontalMargin</li>
 * <li>indicatorAloneDrawable</li>
 * <li>indicatorAloneWidth</li>
 * <li>indicatorAloneHeight</li>
 * </ul>
 **/
public class PageIndicator extends LinearLayout {

    private int indicatorDrawableRes;
    private int indicatorWidth;
    private int indicatorHeight;
    private int indicatorHorizontalMargin;
    private int indicatorAloneDrawableRes;
    private int indicatorAloneWidth;
    private int indicatorAloneHeight;

    private int indicatorCount = 0;
    private int activatedIndicatorIndex = -1;

    /**
     * Creates a new PageIndicator.
     * This constructor allows build up a PageIndicator manually, rather than
     * in XML.
     *
     * @param context the context.
     * @param indicatorDrawable resource id of the drawable to be
     *                          shown as indicator.
     * @param indicatorWidth width of the indicator.
     * @param indicatorHeight height of the indicator.
     * @param indicatorHorizontalMargin horizontal margin of the indicator.
     * @param indicatorAloneDrawable resource id of the drawable for
     *                               the indicator to be shown alone (when the indicator count is 1).
     * @param indicatorAloneWidth width of the indicator to be shown
     *                            alone.
     * @param indicatorAloneHeight height of the indicator to be shown
     *                             alone.
     */
    public PageIndicator(Context context, int indicatorDrawable,
                         int indicatorWidth, int indicatorHeight,
                         int indicatorHorizontalMargin,
                         int indicatorAloneDrawable, int indicatorAloneWidth,
                         int indicatorAloneHeight) {

        // Chaining through the AttributeSet constructor first reads styled attributes with null
        // attrs, so every field is then overwritten here. Views already created by edit-mode setup
        // keep the old values.
        this(context, null);

        this.indicatorDrawableRes = indicatorDrawable;
        this.indicatorWidth = indicatorWidth;
        this.indicatorHeight = indicatorHeight;
        this.indicatorHorizontalMargin = indicatorHorizontalMargin;
        this.indicatorAloneDrawableRes = indicatorAloneDrawable;
        this.indicatorAloneWidth = indicatorAloneWidth;
        this.indicatorAloneHeight = indicatorAloneHeight;
    }

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.PageIndicator, defStyleAttr, 0);
        this.indicatorDrawableRes =
                a.getResourceId(R.styleable.PageIndicator_indicatorDrawable, 0);
        this.indicatorWidth =
                a.getDimensionPixelSize(R.styleable.PageIndicator_indicatorWidth, 0);
        this.indicatorHeight =
                a.getDimensionPixelSize(R.styleable.PageIndicator_indicatorHeight, 0);
        this.indicatorHorizontalMargin =
                a.getDimensionPixelSize(R.styleable.PageIndicator_indicatorHorizontalMargin, 0);

        this.indicatorAloneDrawableRes =
                a.getResourceId(R.styleable.PageIndicator_indicatorAloneDrawable, 0);
        this.indicatorAloneWidth =
                a.getDimensionPixelSize(R.styleable.PageIndicator_indicatorAloneWidth, 0);
        this.indicatorAloneHeight =
                a.getDimensionPixelSize(R.styleable.PageIndicator_indicatorAloneHeight, 0);
        a.recycle();

        // The layout preview gets 5 sample indicators with the third activated. At runtime the
        // view starts empty until setIndicatorCount is called.
        if (this.isInEditMode()) {
            this.setIndicatorCount(5);
            this.setActivatedIndicatorIndex(2);
        }
    }

    /**
     * Set the indicator count.
     *
     * @param indicatorCount the indicator count.
     */
    public void setIndicatorCount(int indicatorCount) {
        // Rebuilding happens only when the count changes. Changing drawables or sizes alone does
        // not recreate existing indicators. A count of 0 or less yields no children.
        if (this.indicatorCount == indicatorCount) return;

        this.indicatorCount = indicatorCount;
        this.createIndicators();
        // The new views start deactivated, so the stored index must be reapplied after every
        // rebuild.
        this.updateIndicatorsActivatedState();
    }

    /**
     * Get the indicator count.
     *
     * @return the indicator count.
     */
    public int getIndicatorCount() {
        return this.indicatorCount;
    }

    /**
     * Set the index of the activated indicator. To uncheck
     * any indicator set to -1.
     *
     * @param activatedIndicatorIndex the index of the indicator.
     */
    public void setActivatedIndicatorIndex(int activatedIndicatorIndex) {
        // An index outside 0..count-1, such as -1, leaves every indicator deactivated. The value
        // is kept, so it takes effect if a later count makes it valid.
        if (this.activatedIndicatorIndex == activatedIndicatorIndex) return;

        this.activatedIndicatorIndex = activatedIndicatorIndex;
        this.updateIndicatorsActivatedState();
    }

    /**
     * Get the index of the currently activated indicator.
     *
     * @return the index of the currently activated indicator.
     */
    public int getActivatedIndicatorIndex() {
        return this.activatedIndicatorIndex;
    }

    private void createIndicators() {
        this.removeAllViews();

        int indicatorDrawable = this.indicatorDrawableRes;
        int indicatorWidth = this.indicatorWidth;
        int indicatorHeight = this.indicatorHeight;
        // Alone mode replaces drawable and size but keeps the regular horizontal margin; with one
        // indicator no margin is applied anyway, because the first view gets none.
        int horizontalMargin = this.indicatorHorizontalMargin;

        if (this.indicatorCount == 1) {
            indicatorDrawable = this.indicatorAloneDrawableRes;
            indicatorWidth = this.indicatorAloneWidth;
            indicatorHeight = this.indicatorAloneHeight;
        }

        for (int i = 0; i < this.indicatorCount; ++i) {
            View indicator = new View(this.getContext());
            // A resource id of 0, the default when the attribute is absent, leaves the indicator
            // without a background.
            if (indicatorDrawable > 0) {
                // setBackground exists only from API 16. Older devices need the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // A fresh drawable is fetched per view. Sharing one instance across views
                    // could carry activated state between them.
                    indicator.setBackground(ContextCompat.getDrawable(this.getContext(), indicatorDrawable));
                } else {
                    indicator.setBackgroundDrawable(ContextCompat.getDrawable(this.getContext(), indicatorDrawable));
                }
            }

            if (this.indicatorCount == 1) {
                // A lone indicator is always drawn at half opacity.
                indicator.setAlpha(0.5f);
            }

            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(indicatorWidth, indicatorHeight);
            // Margin goes only between indicators, so N indicators take N*width + (N-1)*margin.
            // For example, 3 dots of 8px with a 4px margin take 32px.
            int leftMargin = i == 0 ? 0 : horizontalMargin;
            params.setMargins(leftMargin, 0, 0, 0);

            this.addView(indicator, params);
        }
    }

    private void updateIndicatorsActivatedState() {
        // Iterating over the children rather than indicatorCount keeps this safe if the two ever
        // differ.
        for (int i = 0; i < this.getChildCount(); ++i) {
            View indicator = this.getChildAt(i);
            indicator.setActivated(i == this.activatedIndicatorIndex);
        }
    }
}
