/*
 * Draws the current speed as bold white centered text below the dial center. The view sets the
 * text, and it stays empty until the first setText call.
 */
package com.valsaren.components.speedometers.classic.painter.dynamic_painter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;

import com.valsaren.components.speedometers.Painter;

public class ClassicCurrentSpeedPainter implements Painter {

    private Point center;
    private int radius;
    private Paint fontPaint;
    private String text = "";

    public ClassicCurrentSpeedPainter() {
        fontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fontPaint.setColor(Color.WHITE);
        fontPaint.setTextAlign(Paint.Align.CENTER);
        fontPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    }

    @Override
    public void onSizeChanged(int w, int h) {
        center = new Point(w / 2, h / 2);
        radius = w > h ? h / 2 : w / 2;
        // The text size is a seventh of the smaller side, and the baseline sits radius/1.7 below
        // the center. For a 300 by 400 view that gives size 42 and baseline y 200 + 88.2.
        int txtSize = w > h ? h / 7 : w / 7;
        fontPaint.setTextSize(txtSize);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawText(text, center.x, center.y + (radius / 1.7f), fontPaint);
    }

}
