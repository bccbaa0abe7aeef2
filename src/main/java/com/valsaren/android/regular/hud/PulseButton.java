/*
 * Draws an icon over a shadow image whose pulse animation can be started and stopped, and can make
 * itself square. The icon and the sizing mode come from XML attributes or from setters. Before
 * normal measuring, onMeasure copies one measure spec onto both sides according to the mode. The
 * animation is loaded once in onCreateView and cancelled when the view leaves the window.
 */
package com.valsaren.android.regular.hud;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.rentanex.android.navmiiviews.controllers.utils.AnimationHelper;
import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;

public class PulseButton extends BaseView {

	/**
	 * These are the sizing modes for mMainSideMode, matching the integer mainSideMode attribute.
	 * BOTH_MAIN_SIDE and any unknown value leave both specs as they were given.
	 */
	public final static int WIDTH_MAIN_SIDE = 0;
	public final static int HEIGHT_MAIN_SIDE = 1;
	public final static int MIN_MAIN_SIDE = 2;
	public final static int MAX_MAIN_SIDE = 3;
	public final static int BOTH_MAIN_SIDE = 4;

	private ImageView mContent;
	private ImageView mShadow;

	private Animation mShadowPulseAnimation;

	private int mIconRes = 0;
	private int mMainSideMode = BOTH_MAIN_SIDE;

	public PulseButton(Context context) {
		super(context);
	}

	public PulseButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(attrs);
	}

	public PulseButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttrs(attrs);
	}

	public PulseButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initAttrs(attrs);
	}

	@Override
	protected void initAttrs(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PulseButton);
		// Unset values keep the current defaults.
		mIconRes = a.getResourceId(R.styleable.PulseButton_pulseIcon, mIconRes);
		mMainSideMode = a.getInteger(R.styleable.PulseButton_mainSideMode, mMainSideMode);
		a.recycle();

		mContent.setImageResource(mIconRes);
	}

	public void setMainSideMode(int mainSideMode) {
		mMainSideMode = mainSideMode;
		invalidate();
	}

	public void setIcon(int iconRes) {
		mIconRes = iconRes;
		mContent.setImageResource(mIconRes);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mainSide;
		// Example: a width of EXACTLY 200 and a height of AT_MOST 300 give both sides EXACTLY 200
		// under MIN, and both sides AT_MOST 300 under MAX.
		switch (mMainSideMode) {
			case WIDTH_MAIN_SIDE:
				// The whole spec is copied, mode included, so the height also takes the width's
				// mode.
				heightMeasureSpec = widthMeasureSpec;
				break;
			case HEIGHT_MAIN_SIDE:
				widthMeasureSpec = heightMeasureSpec;
				break;
			case MIN_MAIN_SIDE:
				// Compares the sizes of the two specs, then keeps the whole spec of the chosen side.
				mainSide = View.MeasureSpec.getSize(widthMeasureSpec) <= View.MeasureSpec.getSize(heightMeasureSpec)
						? widthMeasureSpec : heightMeasureSpec;
				widthMeasureSpec = mainSide;
				heightMeasureSpec = mainSide;
				break;
			case MAX_MAIN_SIDE:
				mainSide = View.MeasureSpec.getSize(widthMeasureSpec) >= View.MeasureSpec.getSize(heightMeasureSpec)
						? widthMeasureSpec : heightMeasureSpec;
				widthMeasureSpec = mainSide;
				heightMeasureSpec = mainSide;
				break;
			default:
				break;
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onCreateView(View parent) {
		// The animation is loaded once here and reused by every startAnimation call.
		mShadowPulseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.pulse_anim);
		AnimationHelper.modifyDuration(mShadowPulseAnimation);

		mContent = (ImageView) findViewById(R.id.content_pulse_button);
		mShadow = (ImageView) findViewById(R.id.shadow_pulse_button);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	public void startAnimation() {
		mShadow.startAnimation(mShadowPulseAnimation);
	}

	public void stopAnimation() {
		// Cancels the animation and detaches it from the shadow so that it does not resume. This
		// also runs on detach.
		mShadowPulseAnimation.cancel();
		mShadow.clearAnimation();
		mShadow.setAnimation(null);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the pulse when the view leaves the window, so that no running animation stays on
		// the detached shadow.
		stopAnimation();
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_pulse_button;
	}
}
