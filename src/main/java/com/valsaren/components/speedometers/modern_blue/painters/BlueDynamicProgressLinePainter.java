/*
 * Draws the needle and the progress arc. The needle is a thin filled triangle from mid radius out
 * to OUTER_RADIUS at the current progress angle. The arc is stroked just inside the band, from the
 * start angle to the needle. Progress is clamped, and the path and arc bounds are rebuilt on each
 * progress or size change.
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
import com.valsaren.components.speedometers.SpeedosValues;
import com.valsaren.components.speedometers.modern_blue.BlueValues;

public class BlueDynamicProgressLinePainter extends BaseSpeedoPainter {

  private RectF lineOval;
  private float progress;
  private double progressAngle;
  private Path arrow;
  private float angleLength;

  public BlueDynamicProgressLinePainter(Context context) {
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(ContextCompat.getColor(context, R.color.blue_persian));
    lineOval = new RectF();
    arrow = new Path();
  }

  public void setProgress(float progress) {
    if (progress > 1f) {
      progress = 1f;
    }
    if (progress < 0f) {
      progress = 0f;
    }
    this.progress = progress;
    initProgressView();
  }

  @Override public void onSizeChanged(Point center, int radius) {
    super.onSizeChanged(center, radius);
    initProgressView();
  }

  @Override public void draw(Canvas canvas) {

    // One paint serves both shapes, so its style is switched before each call.
    paint.setStyle(Paint.Style.FILL);
    canvas.drawPath(arrow, paint);

    paint.setStyle(Paint.Style.STROKE);
    // The extra 1.5 degrees carries the arc to the edge of the triangle, which lies 1.5 degrees on
    // either side of the needle.
    canvas.drawArc(lineOval, SpeedosValues.BLUE_START_ANGLE, angleLength + 1.5f, false, paint);
  }

  private void initProgressView() {
    if (center == null) {
      return;
    }

    angleLength = progress * SpeedosValues.BLUE_ANGLE_LENGTH;
    // Canvas angle of the needle, measured clockwise from 3 o'clock.
    progressAngle = angleLength + SpeedosValues.BLUE_START_ANGLE;

    // (int)(radius * 0.5) equals the black disc's radius / 2, so the needle's tip starts at the
    // edge of the disc.
    int lineLength = (int) (radius * 0.5);
    int strokeWidth = radius / 45;
    int r = (int) (radius * 0.84000003f);
    int ar = (int) (radius * BlueValues.OUTER_RADIUS);

    paint.setStrokeWidth(strokeWidth);
    lineOval.set(center.x - r, center.y - r, center.x + r, center.y + r);
    arrow = new Path();
    Point top = new Point();
    Point left = new Point();
    Point right = new Point();

    // Converts the canvas angle to the sin/cos form used below, where 0 points down; e.g. canvas 0
    // (3 o'clock) becomes 90, giving x = center.x + length and y = center.y.
    double angle = 90 - progressAngle;

    top.x = (int) (center.x + lineLength * Math.sin(Math.toRadians(angle)));
    top.y = (int) (center.y + lineLength * Math.cos(Math.toRadians(angle)));

    // The base corners sit 1.5 degrees on either side of the needle at the outer radius, so the
    // triangle is 3 degrees wide there.
    angle = angle + 1.5;
    right.x = (int) (center.x + ar * Math.sin(Math.toRadians(angle)));
    right.y = (int) (center.y + ar * Math.cos(Math.toRadians(angle)));

    angle = angle - 3;
    left.x = (int) (center.x + ar * Math.sin(Math.toRadians(angle)));
    left.y = (int) (center.y + ar * Math.cos(Math.toRadians(angle)));

    arrow.setFillType(Path.FillType.EVEN_ODD);
    arrow.moveTo(top.x, top.y);
    arrow.lineTo(right.x, right.y);
    arrow.lineTo(left.x, left.y);
    arrow.lineTo(top.x, top.y);
    arrow.close();
  }
}
