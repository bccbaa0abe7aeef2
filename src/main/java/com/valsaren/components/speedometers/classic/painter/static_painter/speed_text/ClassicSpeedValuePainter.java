/*
 * Places and draws the speed numbers around the classic dial, on the same angles the tick painters
 * use. onSizeChanged fixes the center, radius, font sizes and inset distances, then initPoints
 * builds the label list that draw renders, choosing size, weight and color for each label. Changes
 * of unit, maximum speed or speed limit update that list, and the label equal to the speed limit
 * is drawn yellow.
 */
package com.valsaren.components.speedometers.classic.painter.static_painter.speed_text;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.valsaren.components.speedometers.Painter;
import com.valsaren.components.speedometers.SpeedosValues;

import java.util.ArrayList;
import java.util.List;

public class ClassicSpeedValuePainter implements Painter {

    private List<TextPoint> points;
    private Paint fontPaint;
    private Point center;
    private int radius;
    private boolean miles;
    private int maxSpeed;
    private Typeface defaultTypeface;
    private Typeface boldTypeface;
    private int smallTextSize;
    private int defaultTextSize;
    private int textDefaultOffset;
    private int textSmallOffset;
    private String speedLimit;

    public ClassicSpeedValuePainter(boolean isMiles) {
        miles = isMiles;
        points = new ArrayList<>();
        initPainter();
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // The center x sits a little left of half the width: a width of 406 gives 200.
        center = new Point((int) ((double) width / 2.03), height / 2);
        radius = width > height ? height / 2 : width / 2;

        // For a radius of 200: default text 28, small text 18, and insets of 60 for big labels and
        // 52 for small ones, so small labels sit slightly further out.
        defaultTextSize = radius / 7;
        smallTextSize = (int) ((double) defaultTextSize / 1.5);
        textDefaultOffset = (int) ((double) radius / 3.3);
        textSmallOffset = (int) ((double) radius / 3.8);
        initPoints();
    }

    @Override
    public void draw(Canvas c) {
        for (TextPoint point : points) {
            // All labels share one paint, so size, typeface and color are set again for each
            // label.
            fontPaint.setTextSize(point.isSmall ? smallTextSize : defaultTextSize);
            fontPaint.setTypeface(point.isSmall ? defaultTypeface : boldTypeface);
            fontPaint.setColor(point.isSpeedLimit ? Color.YELLOW : Color.WHITE);
            // Subtracting half of ascent plus descent (ascent is negative) centers the text
            // vertically on the point instead of putting the baseline there.
            c.drawText(point.text, point.point.x
                    , point.point.y - ((fontPaint.descent() + fontPaint.ascent()) / 2), fontPaint);
        }
    }

    public boolean isMiles() {
        return miles;
    }

    public void onUnitsChanged(boolean isMiles, int maxSpeed) {
        miles = isMiles;
        this.maxSpeed = maxSpeed;
        initPoints();
    }

    public void setMiles(boolean miles) {
        if (this.miles != miles) {
            this.miles = miles;
            initPoints();
        }
    }

    public void setMaxSpeed(int maxSpeed) {
        if (this.maxSpeed != maxSpeed) {
            this.maxSpeed = maxSpeed;
            initPoints();
        }
    }

    public void setSpeedLimit(String speedLimit) {
        this.speedLimit = speedLimit;
        // Marks matches and clears the mark from labels flagged for an earlier limit.
        for (TextPoint point : points) {
            point.isSpeedLimit = TextUtils.equals(point.text, speedLimit);
        }
    }

    /**
     * Does nothing until a size has set the center; otherwise it replaces the whole list.
     */
    protected void initPoints() {
        if (center == null) {
            return;
        }
        points = new ArrayList<>();
        int divisions = maxSpeed / 10;
        double endAng = SpeedosValues.CLASSIC_END_ANGLE;

        // scale start angle in radians
        double alfa = SpeedosValues.CLASSIC_START_ANGLE;
        double dif = Math.abs(endAng - alfa);
        double step = dif / (double) divisions;

        // Labels go on every second division, except in miles with fewer than 15 divisions, where
        // every division gets a label. Miles up to 120 gives 0, 10, …, 120, and kilometers up to
        // 240 gives 0, 20, …, 240. With an odd count such as 25, the last division stays unlabeled
        // and the labels stop at 240.
        int milesStep = 2;
        if (miles && divisions < 15) {
            milesStep = 1;
        }

        boolean small = false;
        int textOffset = textDefaultOffset;
        for (int counter = 0; counter <= divisions; counter += milesStep) {
            Point point = new Point();
            point.x = (int) ((center.x) + ((radius - textOffset) * Math.sin(alfa)));
            point.y = (int) ((center.y) + ((radius - textOffset) * Math.cos(alfa)));
            String text = String.valueOf(counter * 10);
            // Reapplies the stored limit so the mark survives rebuilds; a null limit matches no
            // label.
            boolean isSpeedLimit = TextUtils.equals(speedLimit, text);
            points.add(new TextPoint(text, point, small, isSpeedLimit));

            // in miles every value is shown, alternating between big and small labels
            if (miles && milesStep == 1) {
                small = !small;
                textOffset = small ? textSmallOffset : textDefaultOffset;
            }
            alfa -= (milesStep * step);
        }
    }


    private void initPainter() {
        defaultTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        fontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fontPaint.setColor(Color.WHITE);
        fontPaint.setTextAlign(Paint.Align.CENTER);
        fontPaint.setTypeface(boldTypeface);
    }

    /**
     * Holds one positioned label; setSpeedLimit changes isSpeedLimit in place.
     */
    private class TextPoint {
        public String text;
        public Point point;
        public boolean isSmall;
        public boolean isSpeedLimit;

        public TextPoint(String text, Point point, boolean isSmall, boolean isSpeedLimit) {
            this.text = text;
            this.point = point;
            this.isSmall = isSmall;
            this.isSpeedLimit = isSpeedLimit;
        }
    }
}
