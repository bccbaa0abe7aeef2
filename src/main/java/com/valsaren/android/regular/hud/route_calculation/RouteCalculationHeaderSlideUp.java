/*
 * A header view for the route calculation slide-up, with one waiting button that forwards clicks
 * to an optional cancel listener. onCreateView finds the button, turns its auto-click off and
 * registers this view as its click handler, so every tap goes through onClick to
 * notifyCancelClick. With no listener set, a tap does nothing. The cancel callback can also be
 * triggered without a tap by calling notifyCancelClick directly.
 */
package com.valsaren.android.regular.hud.route_calculation;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;
import com.valsaren.android.regular.common.waiting_button.WaitingButton;

public class RouteCalculationHeaderSlideUp extends BaseView implements View.OnClickListener {

	private OnCancelCalculationClickListener mOnCancelCalculationClickListener;

	private WaitingButton mWaitingButton;

	private Animator mProgressAnim;

	private int mLayout = R.layout.view_route_calculating_header_slide_up;

	private static final String CALCULATION_BUTTON_KEY = "calculation";


	public RouteCalculationHeaderSlideUp(Context context) {
		super(context);
	}

	public RouteCalculationHeaderSlideUp(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RouteCalculationHeaderSlideUp(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public RouteCalculationHeaderSlideUp(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public void setOnCancelCalculationClickListener(OnCancelCalculationClickListener onCancelCalculationClickListener) {
		mOnCancelCalculationClickListener = onCancelCalculationClickListener;
	}

	public void notifyCancelClick() {
		if (mOnCancelCalculationClickListener != null) mOnCancelCalculationClickListener.onCancelClick();
	}

	@Override
	public int getLayoutId() {
		return mLayout;
	}

	@Override
	public void onCreateView(View view) {
		mWaitingButton = (WaitingButton) view.findViewById(R.id.cancel_route_calculation);
		// Auto-click is switched off before this view registers as the click handler, so clicks
		// reach onClick only through setOnClickListener.
		mWaitingButton.setAutoClick(false);
		mWaitingButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		notifyCancelClick();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public interface OnCancelCalculationClickListener {

		void onCancelClick();
	}
}
