/*
 * Draws the scale ticks as straight lines from points on a circle to the dial's center.
 * onSizeChanged computes the endpoints once per size and stores them, and draw only replays the
 * stored list. The black center disc painted later hides the inner half of each line.
 */
package com.valsaren.components.speedometers.modern_red.painters;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.valsaren.components.speedometers.BaseSpeedoPainter;
import com.valsaren.components.speedometers.LinePoints;

import java.util.ArrayList;
import java.util.List;

public class ModernRedDivisionsPainter extends BaseSpeedoPainter {

    private List<LinePoints> divisions;

    public ModernRedDivisionsPainter() {
        paint = new Paint();
        paint.setColor(0xFF000000);
        paint.setAntiAlias(true);
        divisions = new ArrayList<>();
    }

    @Override
    public void onSizeChanged(Point center, int radius) {
        super.onSizeChanged(center, radius);
        // Uses integer division, so any radius under 125 gives width 0, which is drawn as a
        // hairline.
        paint.setStrokeWidth(radius / 125);
        int bestRadius = (int) (this.radius * 0.85);
        float startAngle = -55; //start angle
        float sweepAngle = 250; //sweep angle
        float middleCount = 13; //number of intervals between divisions
        // Thirteen intervals of 250/13, about 19.23 degrees each, give 14 ticks because the loop
        // bound is inclusive.
        float increment = sweepAngle / middleCount; // calculate the angle between each point
        double currentAngle = startAngle;  // start at the start angle
        // Cleared first so that a second size change replaces the ticks instead of adding to them.
        divisions.clear();
        for (int i =0; i <= middleCount; i++) {
            Point start = new Point();
            Point end = new Point();
            // x uses sin and y uses cos, so 0 degrees points straight down and decreasing angles
            // move clockwise on screen. The first tick at -55 lands lower left at about (cx -
            // 0.82r, cy + 0.57r). The last tick at -305 mirrors it lower right, so the span passes
            // over the top.
            start.x = (int) (center.x + bestRadius * Math.sin(Math.toRadians(currentAngle)));
            end.x = center.x;
            start.y = (int) (center.y + bestRadius * Math.cos(Math.toRadians(currentAngle)));
            end.y = center.y;
            divisions.add(new LinePoints(start, end));
            currentAngle -= increment; // increment the angle
        }
    }

    @Override
    public void draw(Canvas canvas) {
        for (LinePoints lp : divisions) {
            canvas.drawLine(lp.start.x, lp.start.y, lp.end.x, lp.end.y, paint);
        }
    }

}
