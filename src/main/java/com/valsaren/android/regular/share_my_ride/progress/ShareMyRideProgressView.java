/*
 * Draws a ride-progress gauge made of three layers: a full-length background arc, a colored arc
 * whose length follows progress, and a pin image at the colored arc's end. Styled attributes
 * configure both arcs and the pin once, at construction. The view then passes its padded size to
 * each element, and recalculate() shrinks both arcs by the pin height and moves and turns the pin
 * to the progress arc's end point. Layers are drawn in that order, in a canvas shifted by the left
 * and top padding.
 */
package com.valsaren.android.regular.share_my_ride.progress;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.regular.share_my_ride.progress.elements.CircleProgressLine;
import com.valsaren.android.regular.share_my_ride.progress.elements.ProgressPin;

public class ShareMyRideProgressView extends View {
	private float progress;

	private CircleProgressLine progressBackground;

	private CircleProgressLine progressLine;

	private ProgressPin pin;

	public ShareMyRideProgressView(Context context) {
		super(context);
		initAttrs(null);
	}

	public ShareMyRideProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(attrs);
	}

	public ShareMyRideProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttrs(attrs);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ShareMyRideProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initAttrs(attrs);
	}

	/**
	 * Every constructor ends here. Each attribute falls back to an app resource when absent, and
	 * progress defaults to 0, so the colored arc is empty until setProgress is called.
	 */
	private void initAttrs(AttributeSet attrs) {
		final Context context = getContext();
		final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ShareMyRideProgressView);

		int pinRes = a.getResourceId(R.styleable.ShareMyRideProgressView_pinDrawable, R.drawable.in_car_blue_pin);
		int backgroundLineColor = a.getColor(R.styleable.ShareMyRideProgressView_backgroundLineColor, ContextCompat.getColor(context, R.color.grey_shady_lady));
		int progressColor = a.getColor(R.styleable.ShareMyRideProgressView_lineColor, ContextCompat.getColor(context, R.color.violet_eletric_purple));
		int strokeWidth = a.getDimensionPixelOffset(R.styleable.ShareMyRideProgressView_lineWidth,
				context.getResources().getDimensionPixelOffset(R.dimen.share_my_ride_circle_progress_stroke_width));
		int imageWidth = a.getDimensionPixelOffset(R.styleable.ShareMyRideProgressView_pinImageWidth,
				context.getResources().getDimensionPixelOffset(R.dimen.share_my_ride_pin_image_width));
		int imageHeight = a.getDimensionPixelOffset(R.styleable.ShareMyRideProgressView_pinImageHeight,
				context.getResources().getDimensionPixelOffset(R.dimen.share_my_ride_pin_image_height));
		progress = a.getFloat(R.styleable.ShareMyRideProgressView_progressValue, 0.0f);
		a.recycle();

		progressBackground = new CircleProgressLine();
		progressLine = new CircleProgressLine();
		// The background arc is given the full sweep, so it marks the whole track that the colored
		// arc fills.
		progressBackground.setProgress(1.0f);
		progressLine.setProgress(progress);

		progressBackground.setLineColor(backgroundLineColor);
		progressLine.setLineColor(progressColor);

		progressBackground.setStrokeWidth(strokeWidth);
		progressLine.setStrokeWidth(strokeWidth);

		pin = new ProgressPin();
		pin.setPinImage(ContextCompat.getDrawable(context, pinRes));
		pin.setImageHeight(imageHeight);
		pin.setImageWidth(imageWidth);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Elements draw in content coordinates, so they get the size inside the padding, and
		// onDraw shifts the canvas by the same padding. For example, 400x300 with 20 padding on
		// every side gives 360x260.
		int width = w - (getPaddingLeft() + getPaddingRight());
		int height = h - (getPaddingBottom() + getPaddingTop());

		pin.onSizeChanged(width, height);
		progressBackground.onSizeChanged(width, height);
		progressLine.onSizeChanged(width, height);

		// Geometry depends on size, so any pin placement made before the first layout is redone
		// here.
		recalculate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.translate(getPaddingLeft(), getPaddingTop());
		progressBackground.draw(canvas);
		progressLine.draw(canvas);
		pin.draw(canvas);
	}

	/**
	 * Insetting both arcs by the pin height keeps the pin inside the view, because it stands
	 * outward from the arc end. Example: 360x260 content, pin height 40 and progress 0.5. The
	 * radius of 130 shrinks to 90, the end angle is 270 (straight up), and the pin tip lands at
	 * (180, 40).
	 */
	private void recalculate() {
		final int imageHeight = pin.getImageHeight();
		progressBackground.setPadding(imageHeight);
		progressLine.setPadding(imageHeight);

		pin.setPosition(progressLine.calculateEndPosition());
		pin.setRotation(progressLine.calculateAngle());
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
		progressLine.setProgress(progress);
		recalculate();
		invalidate();
	}

	public void setPinImage(Drawable drawable) {
		pin.setPinImage(drawable);
		recalculate();
		invalidate();
	}

	/**
	 * Color has no effect on geometry, so only a redraw is needed, not a recalculation.
	 */
	public void setProgressLineColor(int color) {
		progressLine.setLineColor(color);
		invalidate();
	}
}
