/*
 * Builds once per size change, and then strokes, a thin outline around the gauge: an arc at 0.875
 * of the radius plus a radial tick at each end reaching in to INNER_RADIUS.
 */
package com.valsaren.components.speedometers.modern_blue.painters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;

import com.valsaren.components.R;
import com.valsaren.components.speedometers.BaseSpeedoPainter;
import com.valsaren.components.speedometers.modern_blue.BlueValues;

public class BlueStaticRingPainter extends BaseSpeedoPainter {

  private Path ring;

  public BlueStaticRingPainter(Context context) {
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(ContextCompat.getColor(context, R.color.blue_charlotte));
    paint.setStyle(Paint.Style.STROKE);
    ring = new Path();
  }

  @Override public void onSizeChanged(Point center, int radius) {
    super.onSizeChanged(center, radius);
    // Truncated to an int, so radii below 125 give width 0, which Android draws as a hairline.
    paint.setStrokeWidth((int) (radius * 0.008f));
    int or = (int) (this.radius * 0.875f);
    int ir = (int) (this.radius * BlueValues.INNER_RADIUS);

    RectF arc = new RectF();
    arc.set(center.x - or, center.y - or, center.x + or, center.y + or);

    Line l = new Line();
    Line r = new Line();

    // Points use sin for x and cos for y, with 0 pointing down; 128.2 here maps to canvas angle
    // 321.8, next to the arc's end at 322.
    l.start.x = (int) (center.x + or * Math.sin(Math.toRadians(128.2f)));
    l.start.y = (int) (center.y + or * Math.cos(Math.toRadians(128.2f)));

    l.end.x = (int) (center.x + ir * Math.sin(Math.toRadians(128.2f)));
    l.end.y = (int) (center.y + ir * Math.cos(Math.toRadians(128.2f)));

    // 411.78 is 51.78 after a full turn and maps to canvas angle 38.22, next to the arc's start at
    // 38.
    r.start.x = (int) (center.x + or * Math.sin(Math.toRadians(411.78f)));
    r.start.y = (int) (center.y + or * Math.cos(Math.toRadians(411.78f)));

    r.end.x = (int) (center.x + ir * Math.sin(Math.toRadians(411.78f)));
    r.end.y = (int) (center.y + ir * Math.cos(Math.toRadians(411.78f)));

    ring.reset();
    ring.moveTo(l.end.x, l.end.y);
    ring.lineTo(l.start.x, l.start.y);
    // addArc starts its own contour, so the arc is not joined to the ticks; it sweeps 284 degrees
    // clockwise from 38 to 322.
    ring.addArc(arc, 38, 284);
    ring.moveTo(r.start.x, r.start.y);
    ring.lineTo(r.end.x, r.end.y);
    ring.close();
  }

  @Override public void draw(Canvas canvas) {
    canvas.drawPath(ring, paint);
  }

  private class Line {
    public Point start;
    public Point end;

    /**
     * Arguments are taken end first, then start.
     */
    public Line(Point end, Point start) {
      this.end = end;
      this.start = start;
    }

    public Line() {
      this.start = new Point();
      this.end = new Point();
    }
  }
}
