/*
 * Fills a black disc of half the gauge radius at the center, covering the inner part of the wedges
 * drawn before it. draw reads the inherited center, so a size change must come first.
 */
package com.valsaren.components.speedometers.modern_blue.painters;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.valsaren.components.speedometers.BaseSpeedoPainter;

public class BlueStaticCenterBlackCirclePainter extends BaseSpeedoPainter {

  public BlueStaticCenterBlackCirclePainter() {
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(Color.BLACK);
  }

  @Override public void draw(Canvas canvas) {
    canvas.drawCircle(center.x, center.y, radius / 2, paint);
  }
}
