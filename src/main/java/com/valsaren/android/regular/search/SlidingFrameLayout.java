/*
 * FrameLayout whose horizontal offset is set as a fraction of its own width, with the start value
 * read from the SlidingLinearLayout styleable when inflated from XML.
 */
package com.valsaren.android.regular.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.valsaren.android.R;

public class SlidingFrameLayout extends FrameLayout {

    public SlidingFrameLayout(Context context) {
        super(context);
    }

    public SlidingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.SlidingLinearLayout);
        setXFraction(a.getFloat(1, 0));
        a.recycle();
    }

    /**
     * Returns the translation in pixels, as set by setXFraction.
     */
    public float getXFraction() {
        return this.getTranslationX();
    }

    public void setXFraction(float xFraction) {
        // Width 400 and fraction 0.5 give translationX 200. Before layout the width is 0, so any
        // non-zero fraction sets alpha 0 and hides the view.
        float width = this.getWidth();
        this.setTranslationX((xFraction * width));
        this.setAlpha(xFraction == 0 || this.getWidth() != 0 ? 1f : 0);
    }
}
