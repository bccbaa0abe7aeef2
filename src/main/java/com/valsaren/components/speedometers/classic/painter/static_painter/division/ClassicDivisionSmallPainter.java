/*
 * Draws the minor ticks of the same dial, halfway between the major ticks of the parent class. It
 * reuses the parent's size handling, drawing and rebuild triggers, and overrides only the line
 * sizing and point placement.
 */
package com.valsaren.components.speedometers.classic.painter.static_painter.division;

import android.graphics.Point;

import com.valsaren.components.speedometers.LinePoints;
import com.valsaren.components.speedometers.SpeedosValues;

import java.util.ArrayList;

public class ClassicDivisionSmallPainter extends ClassicDivisionDefaultPainter {

    public ClassicDivisionSmallPainter(boolean isMiles) {
        super(isMiles);
    }

    @Override
    protected void initLine() {
        super.initLine();
        // Halves the length and width, then moves the line further in by half the new length so it
        // sits roughly in the middle of the major ticks' span. A radius of 350 gives a length of
        // 15, a width of 5 and an offset of 29 + 7 = 36.
        lineLength /= 2;
        lineWidth /= 2;
        lineOffset += lineLength / 2;
    }

    @Override
    protected void initPoints() {
        if (center == null) {
            return;
        }
        points = new ArrayList<>();
        int divisions = maxSpeed / 10;
        double endAngle = SpeedosValues.CLASSIC_END_ANGLE;

        // scale start angle in radians
        double angle = SpeedosValues.CLASSIC_START_ANGLE;
        double delta = Math.abs(endAngle - angle);
        double defaultLenghtAngle = delta / (double) divisions;

        // small divisions sit halfway between the default ones
        angle -= (defaultLenghtAngle / 2d);

        // The strict bound gives one tick per interval, one fewer than the major ticks: 24
        // intervals give 24 minor ticks, and 0 intervals give none.
        for (int counter = 0; counter < divisions; counter++) {
            Point in = new Point();
            Point out = new Point();

            in.x = (int) (center.x + (radius - lineOffset) * Math.sin(angle));
            out.x = (int) (center.x + (radius - lineOffset - lineLength) * Math.sin(angle));

            in.y = (int) (center.y + (radius - lineOffset) * Math.cos(angle));
            out.y = (int) (center.y + (radius - lineOffset - lineLength) * Math.cos(angle));
            points.add(new LinePoints(in, out));
            angle -= defaultLenghtAngle;
        }
    }
}
