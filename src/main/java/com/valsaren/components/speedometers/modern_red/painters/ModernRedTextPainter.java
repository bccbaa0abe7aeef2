/*
 * Draws the dial's text: the current speed in the middle, the unit label above it, and two scale
 * labels, 0 and the maximum, low on the left and right. The view feeds strings through the
 * setters. onSizeChanged derives the text sizes and the two label anchors from the radius. draw
 * replaces empty values with defaults before painting.
 */
package com.valsaren.components.speedometers.modern_red.painters;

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

public class ModernRedTextPainter extends BaseSpeedoPainter {

    private String speed;
    private Paint speedPaint;
    private String units;
    private Paint unitPaint;
    private String maximumSpeed;
    private Paint sideSpeedPaint;
    private Point leftSpeedPoint, rightSpeedPoint;

    public ModernRedTextPainter(Context context) {
        super();
        speedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        speedPaint.setColor(Color.WHITE);
        speedPaint.setTextAlign(Paint.Align.CENTER);
        speedPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        sideSpeedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sideSpeedPaint.setColor(Color.WHITE);
        sideSpeedPaint.setTextAlign(Paint.Align.CENTER);
        sideSpeedPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint.setColor(ContextCompat.getColor(context, R.color.brown_saddle));
        unitPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onSizeChanged(Point center, int radius) {
        super.onSizeChanged(center, radius);
        // At radius 200 the sizes are 90, 22 and 33; the last two use integer division.
        speedPaint.setTextSize((int) (this.radius / 2.2));
        unitPaint.setTextSize(this.radius / 9);
        sideSpeedPaint.setTextSize(this.radius / 6);
        leftSpeedPoint = new Point();
        rightSpeedPoint = new Point();
        // The labels sit at the radius minus radius/3.8, which is 147 pixels at radius 200.
        int textRadius = (int) (this.radius - this.radius / 3.8f);
        // With x = sin and y = cos, -40 degrees is lower left, about (cx - 94, cy + 112). -320
        // mirrors it lower right, since sin(-320) = sin 40 and cos(-320) = cos 40.
        leftSpeedPoint.x = (int) (center.x + textRadius * Math.sin(Math.toRadians(-40)));
        leftSpeedPoint.y = (int) (center.y + textRadius * Math.cos(Math.toRadians(-40)));
        rightSpeedPoint.x = (int) (center.x + textRadius * Math.sin(Math.toRadians(-320)));
        rightSpeedPoint.y = (int) (center.y + textRadius * Math.cos(Math.toRadians(-320)));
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

    @Override
    public void draw(Canvas canvas) {
        // Null or empty values are replaced in the field itself, so the speed shows 0 and the
        // other texts draw as nothing.
        if (TextUtils.isEmpty(speed)) speed = "0";
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyphs are centered vertically on the center point.
        canvas.drawText(speed,
                center.x,
                center.y - (speedPaint.descent() + speedPaint.ascent()) / 2,
                speedPaint);
        if (TextUtils.isEmpty(units)) units = "";
        canvas.drawText(units,
                center.x,
                center.y - radius / 3.5f,
                unitPaint);
        if (TextUtils.isEmpty(maximumSpeed)) maximumSpeed = "";
        // The side paint is shared, so its alignment is switched to RIGHT for the 0 label, which
        // then ends at the left anchor. It is set back to CENTER for the maximum.
        sideSpeedPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("0",
                leftSpeedPoint.x,
                leftSpeedPoint.y,
                sideSpeedPaint);
        sideSpeedPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(maximumSpeed,
                rightSpeedPoint.x,
                rightSpeedPoint.y,
                sideSpeedPaint);
    }

}
