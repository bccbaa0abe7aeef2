/*
 * Precomputes a fan of black radial lines that splits the gauge sweep into equal steps, and draws
 * them.
 */
package com.valsaren.components.speedometers.modern_blue.painters;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.valsaren.components.speedometers.BaseSpeedoPainter;
import com.valsaren.components.speedometers.LinePoints;
import com.valsaren.components.speedometers.SpeedosValues;
import com.valsaren.components.speedometers.modern_blue.BlueValues;

import java.util.ArrayList;
import java.util.List;

public class BlueDivisionPainter extends BaseSpeedoPainter {

  private List<LinePoints> divisions;

  public BlueDivisionPainter() {
    paint = new Paint();
    paint.setColor(Color.BLACK);
    paint.setAntiAlias(true);
    divisions = new ArrayList<>();
  }

  @Override public void onSizeChanged(Point center, int radius) {
    super.onSizeChanged(center, radius);
    // Integer division: below radius 200 the width is 0, which Android draws as a one-pixel
    // hairline.
    paint.setStrokeWidth(radius / 200);
    // Cleared so that a resize replaces the lines instead of adding a second set.
    divisions.clear();

    int r = (int) (this.radius * BlueValues.OUTER_RADIUS);
    // The step between lines is one thirteenth of the sweep, for 12 lines.
    final double angle = SpeedosValues.BLUE_ANGLE_LENGTH / 13;

    // Angles here use sin for x and cos for y, so 0 points straight down. Lowering the angle turns
    // clockwise on screen, so each pass moves the next line one step clockwise.
    double startAngle = 140 - angle - 90;

    for (int i = 0; i < 12; i++) {
      Point start = new Point();
      Point end = new Point();

      start.x = (int) (center.x + r * Math.sin(Math.toRadians(startAngle)));
      end.x = center.x;

      start.y = (int) (center.y + r * Math.cos(Math.toRadians(startAngle)));
      end.y = center.y;

      divisions.add(new LinePoints(start, end));
      startAngle -= angle;
    }
  }

  @Override public void draw(Canvas canvas) {
    for (LinePoints line : divisions) {
      canvas.drawLine(line.start.x, line.start.y, line.end.x, line.end.y, paint);
    }
  }
}
