/*
 * Models one gauge arc that opens at the bottom. It starts at 135 degrees, measured clockwise from
 * the positive x axis with y pointing down, and sweeps up to 270 degrees, ending at 45. The host
 * sets its size and reads back the end point and angle to place the pin.
 */
package com.valsaren.android.regular.share_my_ride.progress.elements;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

public class CircleProgressLine implements Painter {

	private static final int START_ANGLE = 135;
	private static final int MAX_ANGLE_OFFSET = 270;

	private Point center = new Point();

	private int radius;
	private int padding;
	private int angleOffset = MAX_ANGLE_OFFSET;
	private int lineColor = 0xFF000000;
	private int strokeWidth = 25;

	public CircleProgressLine() {
		setProgress(1.0f);
	}

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}

	/**
	 * Progress scales the sweep and is truncated to whole degrees, with no clamping: 0.333 gives
	 * 89, and 1.2 gives 324.
	 */
	public void setProgress(float progress) {
		angleOffset = (int) (progress * MAX_ANGLE_OFFSET);
	}

	public void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	public void setPadding(int padding) {
		this.padding = padding;
	}

	/**
	 * Gives the absolute angle of the arc's end, wrapped into 0..359. Full progress gives 405 %
	 * 360 = 45.
	 */
	public int calculateAngle() {
		return (angleOffset + START_ANGLE) % 360;
	}

	public Point calculateEndPosition() {
		Point point = new Point();
		final double angle = Math.toRadians(calculateAngle());
		final double radius = calculateRadius();
		point.x = (int) (radius * Math.cos(angle)) + center.x;
		point.y = (int) (radius * Math.sin(angle)) + center.y;
		return point;
	}

	public Point getCenter() {
		return center;
	}

	private int calculateRadius() {
		return radius - padding;
	}

	@Override
	public void onSizeChanged(int w, int h) {
		center = new Point(w / 2, h / 2);
		// Half the smaller side keeps the circle inside the area. Both draw and the end point
		// subtract padding from this radius.
		radius = w > h ? h / 2 : w / 2;
	}

	@Override
	public void draw(Canvas canvas) {
		final Paint paint = new Paint();
		paint.setColor(lineColor);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		RectF rectF = new RectF();
		int r = calculateRadius();
		rectF.set(center.x - r, center.y - r, center.x + r, center.y + r);
		canvas.drawArc(rectF, START_ANGLE, angleOffset, false, paint);
	}
}
