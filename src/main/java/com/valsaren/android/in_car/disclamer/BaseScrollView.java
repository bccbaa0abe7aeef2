/*
 * A ScrollView that forwards each scroll-position change to one optional listener, after the
 * platform's own handling has run. The listener type is the nested interface declared below.
 */
package com.valsaren.android.in_car.disclamer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class BaseScrollView extends ScrollView {
    private OnScrollChangeListener onScrollChangeListener;

    public BaseScrollView(Context context) {
        super(context);
    }

    public BaseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only one listener is held, so setting a new one replaces the old; with a null listener
        // nobody is notified.
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    public OnScrollChangeListener getOnScrollChangeListener() {
        return onScrollChangeListener;
    }

    /**
     * Receives the scrolling view, then the new horizontal and vertical offsets, then the previous
     * ones, all in pixels.
     */
    public interface OnScrollChangeListener {
        void onScrollChange(ScrollView rootView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
