/*
 * Builds and draws the major tick marks of a classic gauge dial as short radial lines, one for
 * every 10 units of maximum speed. onSizeChanged takes the center and radius from the view size,
 * sizes the lines through initLine, then computes each tick's endpoints in initPoints, and draw
 * only strokes the cached lines. Changing units or maximum speed rebuilds the ticks, but none are
 * placed until a size has set the center.
 */
package com.valsaren.components.speedometers.classic.painter.static_painter.division;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.valsaren.components.speedometers.LinePoints;
import com.valsaren.components.speedometers.Painter;
import com.valsaren.components.speedometers.SpeedosValues;

import java.util.ArrayList;
import java.util.List;

public class ClassicDivisionDefaultPainter implements Painter {
    protected Point center;
    protected List<LinePoints> points;
    protected Paint paint = new Paint();
    protected int radius;
    protected int lineOffset;
    protected int lineWidth;
    protected int lineLength;
    protected boolean miles;
    protected int maxSpeed;

    public ClassicDivisionDefaultPainter(boolean isMiles) {
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        miles = isMiles;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        center = new Point(width / 2, height / 2);
        // Half the shorter side, so the dial fits inside the view.
        radius = width > height ? height / 2 : width / 2;
        initLine();
        initPoints();
        // Applied after initLine because that is where lineWidth is computed.
        paint.setStrokeWidth(lineWidth);
    }

    protected void initLine() {
        // All line sizes scale with the radius: a radius of 350 gives a length of 30, an offset of
        // 29 in from the rim and a width of 10.
        lineLength = (int) (radius / 11.5);
        lineOffset = radius / 12;
        lineWidth = radius / 35;
    }

    protected void initPoints() {
        points = new ArrayList<>();
        if (center == null) {
            return;
        }
        // Gives one tick per 10 units plus one at the start, so a maxSpeed of 240 gives 24
        // intervals and 25 ticks. Below 10 the interval count is 0 and the step becomes infinite,
        // so only the start tick is built.
        int divisions = maxSpeed / 10;
        double endAngle = SpeedosValues.CLASSIC_END_ANGLE;

        // scale start angle in radians
        double alfa = SpeedosValues.CLASSIC_START_ANGLE;
        double difAngle = Math.abs(endAngle - alfa);
        double defaultLenghtAngle = difAngle / divisions;
        for (int counter = 0; counter <= divisions; counter++) {
            Point in = new Point();
            Point out = new Point();

            // Sine feeds x and cosine feeds y, so angle 0 points straight down on screen. The "in"
            // point lies lineOffset inside the rim and "out" a further lineLength toward the
            // center.
            in.x = (int) (center.x + (radius - lineOffset) * Math.sin(alfa));
            out.x = (int) (center.x + (radius - lineOffset - lineLength) * Math.sin(alfa));

            in.y = (int) (center.y + (radius - lineOffset) * Math.cos(alfa));
            out.y = (int) (center.y + (radius - lineOffset - lineLength) * Math.cos(alfa));
            points.add(new LinePoints(in, out));
            alfa -= defaultLenghtAngle;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        for (LinePoints point : points) {
            canvas.drawLine(point.start.x, point.start.y, point.end.x, point.end.y, paint);
        }
    }

    public boolean miles() {
        return miles;
    }

    public void setMiles(boolean miles) {
        if (this.miles != miles) {
            this.miles = miles;
            initPoints();
        }
    }

    public void onUnitsChanged(boolean isMiles, int maxSpeed) {
        this.miles = isMiles;
        this.maxSpeed = maxSpeed;
        initPoints();
    }

    public void setMaxSpeed(int maxSpeed) {
        if (this.maxSpeed != maxSpeed) {
            this.maxSpeed = maxSpeed;
            initPoints();
        }
    }
}
