/*
 * Draws the speedometer needle as a filled triangle pointing from the dial center toward the
 * current speed. The triangle path is rebuilt whenever the size or the speed progress changes, and
 * draw only paints the stored path. Progress set before the first size change is kept and used
 * once onSizeChanged supplies the geometry.
 */
package com.valsaren.components.speedometers.classic.painter.dynamic_painter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;

import com.valsaren.components.R;
import com.valsaren.components.speedometers.Painter;
import com.valsaren.components.speedometers.SpeedosValues;

public class ClassicArrowPainter implements Painter {

    protected Paint paint;
    protected Path arrow;
    protected Point center;
    protected int radius;
    protected int lineOffset;
    protected int arrowWidth;
    /**
     * This is the fraction of the sweep between the start and end angles: 0 puts the needle at the
     * start angle and 1 at the end.
     */
    protected float speedProgress = 0;

    public ClassicArrowPainter(Context context) {
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        this.paint.setColor(ContextCompat.getColor(context, R.color.red_torch));
    }

    @Override
    public void onSizeChanged(int w, int h) {
        center = new Point(w / 2, h / 2);
        // The radius is half the smaller side. A 300 by 400 view gives radius 150, lineOffset 15
        // and arrowWidth 10.
        radius = w > h ? h/2 : w/2;
        lineOffset = radius / 10;
        arrowWidth = radius / 15;
        initArrow();
    }

    public void setSpeedProgress(float speedProgress) {
        this.speedProgress = speedProgress;
        initArrow();
    }

    private void initArrow() {
        // Before the first size change there is no center, so only the progress is stored.
        if (center == null) {
            return;
        }
        arrow = new Path();
        Point arrowTop = new Point();
        Point arrowLeftSide = new Point();
        Point arrowRightSide = new Point();

        // start angle of the scale is -0.884955688954301 rad
        double angle = (SpeedosValues.CLASSIC_START_ANGLE +
                (speedProgress *
                        (SpeedosValues.CLASSIC_END_ANGLE - SpeedosValues.CLASSIC_START_ANGLE)));

        // x uses sin and y uses cos, so angle zero points straight down the screen. The tip sits
        // radius minus lineOffset from the center, which is 135 pixels in the 150 radius example.
        arrowTop.x = (int) (center.x + (radius - lineOffset) * Math.sin(angle));
        arrowTop.y = (int) (center.y + (radius - lineOffset) * Math.cos(angle));

        // The two base corners lie arrowWidth from the center at 45 degrees either side of the
        // needle direction, giving a short base around the hub and a long point toward the scale.
        angle = angle - Math.PI / 4;
        arrowLeftSide.x = (int) (center.x + arrowWidth * Math.sin(angle));
        arrowLeftSide.y = (int) (center.y + arrowWidth * Math.cos(angle));

        angle = angle + Math.PI / 2;
        arrowRightSide.x = (int) (center.x + arrowWidth * Math.sin(angle));
        arrowRightSide.y = (int) (center.y + arrowWidth * Math.cos(angle));


        arrow.setFillType(Path.FillType.EVEN_ODD);
        arrow.moveTo(arrowTop.x, arrowTop.y);
        arrow.lineTo(arrowLeftSide.x, arrowLeftSide.y);
        arrow.lineTo(arrowRightSide.x, arrowRightSide.y);
        arrow.lineTo(arrowTop.x, arrowTop.y);
        arrow.close();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(arrow, paint);
    }

}
