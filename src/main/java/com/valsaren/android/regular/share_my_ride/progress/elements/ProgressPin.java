/*
 * Draws a pin image scaled into a target box (50 by 50 until set). The image's bottom centre sits
 * at a given point, and the image is rotated 90 degrees past a given angle. The scaling matrix is
 * rebuilt whenever the image or box changes, while position and rotation are read only at draw
 * time.
 */
package com.valsaren.android.regular.share_my_ride.progress.elements;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class ProgressPin implements Painter {

	private Point position = new Point();
	private Drawable pinImage;
	private RectF imageRect = new RectF();
	private RectF resultRect = new RectF(0, 0, 50, 50);
	private int rotateAngle;
	private Matrix drawMatrix = new Matrix();

	/**
	 * The drawable's intrinsic size becomes the source box for scaling. A null image throws here,
	 * since its bounds are set before any check.
	 */
	public void setPinImage(Drawable image) {
		this.pinImage = image;
		pinImage.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
		this.imageRect = new RectF(pinImage.getBounds());
		recalculate();
	}

	public void setRotation(int angle) {
		this.rotateAngle = angle;
	}

	public void setPosition(Point position) {
		this.position = position;
	}

	public void setImageWidth(int w) {
		this.resultRect.right = w;
		recalculate();
	}

	public void setImageHeight(int h) {
		this.resultRect.bottom = h;
		recalculate();
	}

	public int getImageHeight() {
		return (int) resultRect.bottom;
	}

	@Override
	public void onSizeChanged(int w, int h) {
	}

	public void recalculate() {
		drawMatrix = new Matrix();
		// CENTER keeps the image's aspect ratio and centres it inside the target box.
		drawMatrix.setRectToRect(imageRect, resultRect, Matrix.ScaleToFit.CENTER);
	}

	@Override
	public void draw(Canvas canvas) {
		if (pinImage == null)
			return;
		canvas.save();
		canvas.translate(position.x, position.y);

		// For a radial angle, the extra 90 degrees turns the image's downward axis toward the
		// circle centre. For example, 270 (top of the circle) becomes 360, an upright pin. The
		// next shift, by half the width and the full height, puts the image's bottom centre on the
		// point.
		canvas.rotate(rotateAngle + 90);
		canvas.translate(-resultRect.right / 2, -resultRect.bottom);

		canvas.concat(drawMatrix);
		pinImage.draw(canvas);
		canvas.restore();
	}
}
