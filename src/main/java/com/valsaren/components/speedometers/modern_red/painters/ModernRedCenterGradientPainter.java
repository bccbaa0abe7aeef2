/*
 * Darkens the middle of the dial with a solid black disc at half the radius. A larger disc then
 * covers it, filled with a radial gradient that fades from transparent to translucent black and
 * back.
 */
package com.valsaren.components.speedometers.modern_red.painters;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.valsaren.components.speedometers.BaseSpeedoPainter;

public class ModernRedCenterGradientPainter extends BaseSpeedoPainter {

    private int innerRadius;
    private Paint centerCirclePaint;

    public ModernRedCenterGradientPainter() {
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        centerCirclePaint = new Paint();
        centerCirclePaint.setAntiAlias(true);
        centerCirclePaint.setColor(0xFF000000);
    }

    @Override
    public void onSizeChanged(Point center, int radius) {
        super.onSizeChanged(center, radius);
        innerRadius = (int) (radius * 0.5);
        // With null positions, the three colours are spread evenly over 0.8 of the radius, so the
        // darkest ring lies at 0.4 of it. Radius 200 gives a 160-pixel gradient disc, darkest at
        // 80 pixels, over a 100-pixel black disc. The shader is rebuilt on each size change
        // because it is tied to these coordinates.
        RadialGradient radialGradient = new RadialGradient(center.x,
                center.y, this.radius * 0.8f,
                new int[] {Color.TRANSPARENT, 0xbb000000, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP);
        paint.setShader(radialGradient);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawCircle(center.x, center.y, innerRadius, centerCirclePaint);
        canvas.drawCircle(center.x, center.y, radius * 0.8f, paint);
    }

}
