/*
 * Paints the filled progress sweep as three stacked pie slices of different radii that share one
 * start angle and one sweep. setProgress and onSizeChanged both rebuild the sweep and the three
 * squares through initProgressView, so they can arrive in either order. draw only paints what was
 * computed.
 */
package com.valsaren.components.speedometers.modern_red.painters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;

import com.valsaren.components.R;
import com.valsaren.components.speedometers.BaseSpeedoPainter;
import com.valsaren.components.speedometers.SpeedosValues;

public class ModernRedDynamicCirclePainter extends BaseSpeedoPainter {

    private float progress;
    private float angleLength;
    private RectF innerOval;
    private RectF outerOval;
    private RectF centerOval;
    private int outerColor, centerColor, innerColor;

    public ModernRedDynamicCirclePainter(Context context) {
        super();

        outerColor = ContextCompat.getColor(context, R.color.red_dark);
        centerColor = ContextCompat.getColor(context, R.color.orange_red);
        innerColor = ContextCompat.getColor(context, R.color.orange_tanne);

        paint = new Paint();
        paint.setAntiAlias(true);
        innerOval = new RectF();
        outerOval = new RectF();
        centerOval = new RectF();
    }

    public void setProgress(float progress) {
        // Clamps to [0, 1]: 1.3 becomes 1 and -0.2 becomes 0. NaN fails both comparisons and is
        // kept as it is.
        progress = progress > 1 ? 1 : progress;
        progress = progress < 0 ? 0 : progress;
        this.progress = progress;
        initProgressView();
    }

    @Override
    public void onSizeChanged(Point center, int radius) {
        super.onSizeChanged(center, radius);
        initProgressView();
    }

    @Override
    public void draw(Canvas canvas) {
        // Largest slice first, so each smaller slice covers the middle of the one before. At
        // radius 200 this leaves an outer band from 153 to 170 pixels, a one-pixel band at 152 and
        // an inner fill.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(outerColor);
        canvas.drawArc(outerOval, SpeedosValues.RED_START_ANGLE_WITH_OFFSET, angleLength, true, paint);
        paint.setColor(centerColor);
        canvas.drawArc(centerOval, SpeedosValues.RED_START_ANGLE_WITH_OFFSET, angleLength, true, paint);
        paint.setColor(innerColor);
        canvas.drawArc(innerOval, SpeedosValues.RED_START_ANGLE_WITH_OFFSET, angleLength, true, paint);
    }

    private void initProgressView() {
        // There is no center before the first size change, so a progress set early is only stored.
        // It is applied when onSizeChanged calls back here.
        if (center == null) return;
        // The sweep scales the same 250 degrees used by the static background; progress 0.25 gives
        // 62.5.
        angleLength = 250 * progress;
        // Radius 200 gives 152, 153 and 170 pixels.
        int innerRadius = (int) (radius * 0.76);
        int centerRadius = (int) (radius * 0.768);
        int outerRadius = (int) (radius * 0.85);

        innerOval.set(center.x - innerRadius,
                center.y - innerRadius,
                center.x + innerRadius,
                center.y + innerRadius);
        centerOval.set(center.x - centerRadius,
                center.y - centerRadius,
                center.x + centerRadius,
                center.y + centerRadius);
        outerOval.set(center.x - outerRadius,
                center.y - outerRadius,
                center.x + outerRadius,
                center.y + outerRadius);
    }

}
