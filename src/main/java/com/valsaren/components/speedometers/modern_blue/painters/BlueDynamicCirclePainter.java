/*
 * Draws the filled progress wedge: a pale wedge out to OUTER_RADIUS with a radial-gradient wedge
 * out to INNER_RADIUS over it. Both sweep from the fixed start angle by progress times the full
 * sweep. The geometry is rebuilt on every progress or size change, so draw only issues two arc
 * calls.
 */
package com.valsaren.components.speedometers.modern_blue.painters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;

import com.valsaren.components.R;
import com.valsaren.components.speedometers.BaseSpeedoPainter;
import com.valsaren.components.speedometers.SpeedosValues;
import com.valsaren.components.speedometers.modern_blue.BlueValues;

public class BlueDynamicCirclePainter extends BaseSpeedoPainter {

  private int innerColor;
  private int outerColor;
  private float progress;
  private Paint gradientPaint;
  private RectF innerOval;
  private RectF outerOval;
  private float angleLength;

  public BlueDynamicCirclePainter(Context context) {
    paint = new Paint();
    paint.setAntiAlias(true);

    gradientPaint = new Paint();
    gradientPaint.setAntiAlias(true);
    gradientPaint.setDither(true);

    innerColor = ContextCompat.getColor(context, R.color.blue_royal);
    outerColor = ContextCompat.getColor(context, R.color.blue_pale);

    paint.setColor(outerColor);

    innerOval = new RectF();
    outerOval = new RectF();
  }

  @Override public void onSizeChanged(Point center, int radius) {
    super.onSizeChanged(center, radius);

    initProgressView();
  }

  @Override public void draw(Canvas canvas) {
    float startAngle = SpeedosValues.BLUE_START_ANGLE;
    // useCenter true makes these pie wedges; the inner one covers the middle of the outer one,
    // leaving a pale band between the two radii.
    canvas.drawArc(outerOval, startAngle, angleLength, true, paint);
    canvas.drawArc(innerOval, startAngle, angleLength, true, gradientPaint);
  }

  public void setProgress(float progress) {
    // Clamped to 0..1 so the wedge never sweeps past the track; e.g. 1.5 becomes 1.
    if (progress > 1f) {
      progress = 1f;
    }
    if (progress < 0f) {
      progress = 0f;
    }
    this.progress = progress;
    initProgressView();
  }

  private void initProgressView() {
    // Before the first size change there is no geometry to build; the stored progress is applied
    // when onSizeChanged calls back here.
    if (center == null) {
      return;
    }
    angleLength = progress * SpeedosValues.BLUE_ANGLE_LENGTH;
    int r = (int) (radius * BlueValues.INNER_RADIUS);
    int or = (int) (radius * BlueValues.OUTER_RADIUS);
    innerOval.set(center.x - r, center.y - r, center.x + r, center.y + r);
    outerOval.set(center.x - or, center.y - or, center.x + or, center.y + or);

    // With no positions the three colors are spread evenly: transparent at the center, the second
    // color at half of r and the third at r, so the middle of the wedge lets the layers beneath
    // show.
    RadialGradient gradient =
        new RadialGradient(center.x, center.y, r, new int[] { Color.TRANSPARENT, 0xFF13203B, 0xFF3074DF },
            null, Shader.TileMode.CLAMP);
    gradientPaint.setShader(gradient);
  }
}
