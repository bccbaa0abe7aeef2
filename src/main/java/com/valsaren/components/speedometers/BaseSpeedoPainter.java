package com.valsaren.components.speedometers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

/**
 * Base for painters that draw within the circle set by onSizeChanged; center stays null until that
 * first call.
 */
public abstract class BaseSpeedoPainter {
    /**
     * Центр спидометра
     */
    protected Point center;

    /**
     * Радиус спидометра
     */
    protected int radius;
    /**
     * Общий для всей графики общий объект Paint
     */
    protected Paint paint;

    /**
     * @see android.view.View#onSizeChanged(int, int, int, int)
     */
    public void onSizeChanged(Point center, int radius) {
        // Stores the Point reference as given, without a copy.
        this.center = center;
        this.radius = radius;
    }

    /**
     * Рисование спидометра
     */
    public abstract void draw(Canvas canvas);
}
