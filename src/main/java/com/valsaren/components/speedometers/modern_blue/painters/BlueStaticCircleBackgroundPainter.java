/*
 * Sizes two concentric bounding squares on each size change, and on draw paints the static track
 * as two full-sweep pie wedges in two colors.
 */
package com.valsaren.components.speedometers.modern_blue.painters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;

import com.valsaren.components.R;
import com.valsaren.components.speedometers.BaseSpeedoPainter;
import com.valsaren.components.speedometers.SpeedosValues;
import com.valsaren.components.speedometers.modern_blue.BlueValues;

/**
 * Fixed 280 degree track: the outer light wedge with the inner wedge over it, so a band remains
 * between INNER_RADIUS and OUTER_RADIUS.
 */
public class BlueStaticCircleBackgroundPainter extends BaseSpeedoPainter {
  /**
   * Both colors are read from resources in the constructor and applied on each draw.
   */
  private int innerColor;
  private int outerColor;
  private RectF innerOval;
  private RectF outerOval;

  public BlueStaticCircleBackgroundPainter(Context context) {
    paint = new Paint();
    paint.setAntiAlias(true);

    innerColor = ContextCompat.getColor(context, R.color.blue_wild_yonder);
    outerColor = ContextCompat.getColor(context, R.color.blue_pale_light);

    innerOval = new RectF();
    outerOval = new RectF();
  }

  @Override public void onSizeChanged(Point center, int radius) {
    super.onSizeChanged(center, radius);
    // These are half-sides of the bounding squares; e.g. radius 150 gives r = 115 (from 115.5) and
    // or = 127 (from 127.5).
    int r = (int) (radius * BlueValues.INNER_RADIUS);
    int or = (int) (radius * BlueValues.OUTER_RADIUS);
    innerOval.set(center.x - r, center.y - r, center.x + r, center.y + r);
    outerOval.set(center.x - or, center.y - or, center.x + or, center.y + or);
  }

  @Override public void draw(Canvas canvas) {
    float startAngle = SpeedosValues.BLUE_START_ANGLE;
    // One paint is recolored between calls. The outer wedge must come first, or it would hide the
    // inner one entirely.
    paint.setColor(outerColor);
    canvas.drawArc(outerOval, startAngle, SpeedosValues.BLUE_ANGLE_LENGTH, true, paint);
    paint.setColor(innerColor);
    canvas.drawArc(innerOval, startAngle, SpeedosValues.BLUE_ANGLE_LENGTH, true, paint);
  }
}
