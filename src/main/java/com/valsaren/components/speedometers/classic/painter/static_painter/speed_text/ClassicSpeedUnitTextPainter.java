/*
 * Draws one text string centered horizontally above the dial center; the string is set through
 * setText and is empty by default. onSizeChanged has to run before draw, because it sets the
 * center, radius and font size that drawing uses.
 */
package com.valsaren.components.speedometers.classic.painter.static_painter.speed_text;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.valsaren.components.speedometers.Painter;

public class ClassicSpeedUnitTextPainter implements Painter {

    private Paint fontPaint;
    private String text = "";
    private int radius;
    private Point center;

    public ClassicSpeedUnitTextPainter(boolean miles) {
        fontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fontPaint.setColor(Color.WHITE);
        fontPaint.setTextAlign(Paint.Align.CENTER);
    }

    public ClassicSpeedUnitTextPainter() {
        fontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fontPaint.setColor(Color.WHITE);
        fontPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onSizeChanged(int w, int h) {
        center = new Point(w / 2, h / 2);
        radius = w > h ? h / 2 : w / 2;
        // The font scales with the shorter side. A 400x300 view gives a size of 17, a radius of
        // 150 and a baseline about 43 pixels above the center.
        int textSize = w > h ? h / 17 : w / 17;
        fontPaint.setTextSize(textSize);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void draw(Canvas c) {
        c.drawText(text, center.x, center.y - radius / 3.5f, fontPaint);
    }
}
