/*
 * Draws a filled rectangle from the left edge whose width is the view width times a progress
 * fraction, in a color the caller sets. The rectangle is cached and recomputed both when the size
 * changes and when progress changes, so onDraw only paints it.
 */
package com.valsaren.android.regular.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

@SuppressWarnings("unused")
public class LineView extends View {

    private Paint paint;
    private Rect rect;
    private double progress;

    public LineView(final Context context) {
        super(context);
        init();
    }

    public LineView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public LineView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        paint = new Paint();
        rect = new Rect();
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: w = 400 and progress 0.25 give a rectangle 100 px wide; the int cast truncates
        // toward zero.
        rect.set(0, 0, (int)(w * progress), h);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(rect, paint);
    }

    public void setProgressColor(final int color) {
        // Redraws only when the color actually differs from the current paint color.
        if (paint.getColor() != color) {
            paint.setColor(color);
            invalidate();
        }
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(final double progress) {
        // Double.compare treats equal values, including two NaNs, as equal, so repeating a value
        // skips the redraw. Before layout getWidth() is 0, which leaves an empty rectangle until
        // onSizeChanged recomputes it.
        if (Double.compare(this.progress, progress) != 0) {
            this.progress = progress;
            rect.set(0, 0, (int)(getWidth() * progress), getHeight());
            invalidate();
        }
    }
}
