/*
 * A GraphView that ignores touch input, so the chart stays static. The three constructors only
 * forward to GraphView, so it can be built from code or from layout XML.
 */
package com.valsaren.android.base.usage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jjoe64.graphview.GraphView;

public class NotTouchableGraphView extends GraphView {
    public NotTouchableGraphView(Context context) {
        super(context);
    }

    public NotTouchableGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotTouchableGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
