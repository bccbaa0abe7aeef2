/*
 * Draws the gauge text: the current speed large at the center, the unit label above it, and "0"
 * and the maximum speed as small labels near the dial. The view feeds in strings through the
 * setters. onSizeChanged sets text sizes and creates the label points that draw reads, so it must
 * run before draw.
 */
package com.valsaren.components.speedometers.modern_blue.painters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.valsaren.components.R;
import com.valsaren.components.speedometers.BaseSpeedoPainter;

public class BlueTextPainter extends BaseSpeedoPainter {

  private Paint speedPaint;
  private Paint sideSpeedPaint;
  private Paint unitPaint;
  private String units;
  private String speed;
  private String maximumSpeed;
  private Point minSpeedPoint;
  private Point maxSpeedPoint;

  public BlueTextPainter(Context context) {
    speedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    speedPaint.setColor(Color.WHITE);
    speedPaint.setTextAlign(Paint.Align.CENTER);
    speedPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    sideSpeedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    sideSpeedPaint.setColor(Color.WHITE);
    sideSpeedPaint.setTextAlign(Paint.Align.CENTER);
    sideSpeedPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    unitPaint.setColor(ContextCompat.getColor(context, R.color.blue_horizon));
    unitPaint.setTextAlign(Paint.Align.CENTER);
  }

  @Override public void onSizeChanged(Point center, int radius) {
    super.onSizeChanged(center, radius);
    // Sizes scale with radius; e.g. radius 150 gives 68, 16 and 25 pixels for speed, units and
    // side labels.
    speedPaint.setTextSize((int) (this.radius / 2.2));
    unitPaint.setTextSize(this.radius / 9);
    sideSpeedPaint.setTextSize(this.radius / 6);
    minSpeedPoint = new Point();
    maxSpeedPoint = new Point();

    int mr = (int) (this.radius * 0.70f);
    int msr = (int) (this.radius * 0.80f);
    // Positions use sin for x and cos for y, with 0 pointing down: 55 degrees at 0.80 of the
    // radius lands lower right, and -245 at 0.70 lands upper right.
    minSpeedPoint.x = (int) (center.x + msr * Math.sin(Math.toRadians(55f)));
    minSpeedPoint.y = (int) (center.y + msr * Math.cos(Math.toRadians(55f)));
    maxSpeedPoint.x = (int) (center.x + mr * Math.sin(Math.toRadians(-245f)));
    maxSpeedPoint.y = (int) (center.y + mr * Math.cos(Math.toRadians(-245f)));
  }

  public void setMaximumSpeed(String maximumSpeed) {
    this.maximumSpeed = maximumSpeed;
  }

  public void setSpeed(String speed) {
    this.speed = speed;
  }

  public void setUnits(String units) {
    this.units = units;
  }

  @Override public void draw(Canvas canvas) {
    // TextUtils.isEmpty is true for null and for empty, so an unset speed draws as 0 and the field
    // keeps that value.
    if (TextUtils.isEmpty(speed)) {
      speed = "0";
    }
    // Shifting the baseline by half of descent plus ascent centers the glyphs vertically; e.g.
    // ascent -40 and descent 10 put the baseline 15 below center.
    canvas.drawText(speed, center.x,
        center.y - ((speedPaint.descent() + speedPaint.ascent()) / 2.0f), speedPaint);
    // Units and maximum fall back to empty strings, so drawText gets a string even before the
    // setters have run.
    if (TextUtils.isEmpty(units)) {
      units = "";
    }
    canvas.drawText(units, center.x, center.y - radius / 3.5f, unitPaint);
    if (TextUtils.isEmpty(maximumSpeed)) {
      maximumSpeed = "";
    }
    sideSpeedPaint.setTextAlign(Paint.Align.CENTER);
    canvas.drawText("0", minSpeedPoint.x, minSpeedPoint.y, sideSpeedPaint);

    sideSpeedPaint.setTextAlign(Paint.Align.CENTER);
    canvas.drawText(maximumSpeed, maxSpeedPoint.x, maxSpeedPoint.y, sideSpeedPaint);
  }
}
