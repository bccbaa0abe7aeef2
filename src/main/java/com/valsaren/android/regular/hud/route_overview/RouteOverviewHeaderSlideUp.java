/*
 * Header of a route overview panel: it shows time to go, arrival time, total distance with its
 * units, the route name and a toll-road icon, plus a start button that a countdown timer can
 * replace. initView inflates the layout through data binding, and onCreateView looks up the child
 * views. The setters then fill those views from either live NavigationData or a
 * ValsarenControl.RouteInfo, formatting both through a HudDataConverter. Start clicks go to the
 * one registered listener. While the countdown is enabled, the first touch anywhere on the header
 * cancels it and brings back the start button.
 */
package com.valsaren.android.regular.hud.route_overview;

import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.R;
import com.valsaren.android.base.hud.controllers.BaseHudController;
import com.valsaren.android.base.hud.controllers.HudController;
import com.valsaren.android.base.hud.controllers.HudDataConverter;
import com.valsaren.android.base.map.route.navigation.NavigationData;
import com.valsaren.android.databinding.ViewRouteOverviewHeaderSlideUpBinding;
import com.valsaren.android.regular.common.waiting_button.WaitingButton;
import com.valsaren.android.regular.hud.PulseButton;
import com.valsaren.components.views.AutoResizeTextView;

import evtavo.ValsarenControl;

public class RouteOverviewHeaderSlideUp extends BaseView implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener {
	private HudController mHudController;
	private OnRouteOverviewHeaderClickListener mOnRouteOverviewHeaderClickListener;
	private ViewRouteOverviewHeaderSlideUpBinding mBinding;
	private TextView mTimeToGo;
	private TextView mArrivalTime;
	private AutoResizeTextView mNextStreetName;
	private TextView mFullDistance;
	private PulseButton mStartRoute;
	private ImageView mTollRoads;
	private TextView mMeasureCalculation;

	/**
	 * Shown in place of mStartRoute while a countdown runs; isCountDownTimerEnable records which
	 * of the two is currently visible.
	 */
	private WaitingButton countDownTimer;
	private boolean isCountDownTimerEnable;
	private String mDistanceUnitKey;
	private int lastAppliedDistanceToDestination;

	public RouteOverviewHeaderSlideUp(Context context) {
		super(context);
	}

	public RouteOverviewHeaderSlideUp(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RouteOverviewHeaderSlideUp(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public RouteOverviewHeaderSlideUp(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public interface OnRouteOverviewHeaderClickListener {
		void onStartClick();
	}

	public void setOnRouteOverviewHeaderClickListener(OnRouteOverviewHeaderClickListener listener) {
		mOnRouteOverviewHeaderClickListener = listener;
	}

	/**
	 * Does nothing when no listener is registered, so an early click before
	 * setOnRouteOverviewHeaderClickListener is dropped.
	 */
	public void notifyStartRouteClick() {
		if (mOnRouteOverviewHeaderClickListener != null) {
			mOnRouteOverviewHeaderClickListener.onStartClick();
		}
	}

	private ValsarenControl mValsarenControl;

	private ValsarenControl.RouteInfo mRouteInfo;

	@Override
	public void onCreateView(View view) {
		// Assumes the application context is a ValsarenApplication; otherwise this cast throws
		// ClassCastException.
		mValsarenControl = ((ValsarenApplication) getContext().getApplicationContext()).getValsarenControl();
		countDownTimer = (WaitingButton) view.findViewById(R.id.timer);
		mNextStreetName = (AutoResizeTextView) view.findViewById(R.id.next_street_name);
		mFullDistance = (TextView) view.findViewById(R.id.full_distance);
		mTimeToGo = (TextView) view.findViewById(R.id.time_to_go);
		mArrivalTime = (TextView) view.findViewById(R.id.arrival_time);
		mMeasureCalculation = (TextView) view.findViewById(R.id.distinct_units);
		mStartRoute = (PulseButton) view.findViewById(R.id.start_route);
		mStartRoute.setOnClickListener(this);
		mTollRoads = (ImageView) view.findViewById(R.id.toll_roads_image);
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_route_overview_header_slide_up;
	}

	@Override
	protected void initView(int layoutId) {
		// A zero layout id means there is nothing to inflate, so mBinding stays null and
		// getBinding returns null.
		if (layoutId == 0) {
			return;
		}

		// Inflated with no parent and not attached; the root is then handed to the base class to
		// be hosted.
		mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), getLayoutId(), null, false);
		super.initView(mBinding.getRoot());
	}

	public ViewRouteOverviewHeaderSlideUpBinding getBinding() {
		return mBinding;
	}

	@Override
	public void onClick(View v) {
		notifyStartRouteClick();
	}

	public void setHudController(HudController hudController) {
		mHudController = hudController;
		if (mHudController != null) {
			// Needs mBinding, so initView must have inflated a nonzero layout before a non-null
			// controller is set.
			mBinding.setHudData(mHudController.getHudData());
		}
	}

	public void setFullDistance(String fullDistance) {
		// Guards against calls made before onCreateView has looked up the view.
		if (mFullDistance == null) {
			return;
		}

		mFullDistance.setText(fullDistance);
	}

	/**
	 * Swaps the start button for the timer and seeds it with the given seconds; the caller's
	 * listener handles taps on the timer itself.
	 */
	public void enableCountDownTimer(int seconds, View.OnClickListener onClickListener) {
		isCountDownTimerEnable = true;
		mStartRoute.setViewVisibility(GONE);
		countDownTimer.setVisibility(VISIBLE);
		countDownTimer.enableTimerButton();
		countDownTimer.updateTimerButton(seconds);
		countDownTimer.setOnClickListener(onClickListener);
	}

	public void disableCountDownTimer() {
		// The flag makes repeated calls harmless; the listener is cleared first so a pending tap
		// on the hidden timer does nothing.
		if (isCountDownTimerEnable) {
			isCountDownTimerEnable = false;
			countDownTimer.setOnClickListener(null);
			mStartRoute.setViewVisibility(VISIBLE);
			countDownTimer.setVisibility(GONE);
			countDownTimer.pauseTimerButton();
		}
	}

	/**
	 * Unlike disableCountDownTimer, this and pauseCountDownTimer do not check
	 * isCountDownTimerEnable and act on the timer either way.
	 */
	public void updateCountDownTimer(int seconds) {
		countDownTimer.updateTimerButton(seconds);
	}

	public void pauseCountDownTimer() {
		countDownTimer.pauseTimerButton();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// dispatchTouchEvent runs first and usually disables the countdown already, so this check
		// mostly finds the flag false.
		if (isCountDownTimerEnable) {
			disableCountDownTimer();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any touch on the header, including one on the timer itself, turns the countdown off
		// before normal dispatch continues.
		if (isCountDownTimerEnable) {
			disableCountDownTimer();
		}
		return super.dispatchTouchEvent(ev);
	}

	public void startPulseAnimation() {
		mStartRoute.startAnimation();
	}

	public void stopPulseAnimation() {
		mStartRoute.stopAnimation();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	}

	protected void setNavigationData(NavigationData navigationData, HudDataConverter hudDataConverter) {
		// Live values: the remaining seconds are shown as time to go and are also turned into an
		// arrival time by BaseHudController.calculateRouteTime.
		long timeToDestinationInSeconds = navigationData.getTimeToDestinationInSeconds();
		String formattedTimeToDestinationInSeconds = HudDataConverter.toStringTimeToDestination(getContext(), timeToDestinationInSeconds);
		setTimeToGo(formattedTimeToDestinationInSeconds);
		long routeTime = BaseHudController.calculateRouteTime(timeToDestinationInSeconds);
		String routeTimeString = hudDataConverter.getStringArrivalTime(routeTime);
		setArrivalTime(routeTimeString);
		// The converter returns a pair of strings: the first goes to the distance view and the
		// second to the units view.
		String[] distanceText = hudDataConverter.toStringArrayDistance(navigationData.getDistanceToDestination());
		ViewUtils.setViewText(mFullDistance, distanceText[0]);
		ViewUtils.setViewText(mMeasureCalculation, distanceText[1]);
	}

	protected void setRouteInfo(final ValsarenControl.RouteInfo routeInfo, HudDataConverter hudDataConverter) {
		// A null route is still stored, but the early return leaves the previously shown texts and
		// toll icon as they were.
		mRouteInfo = routeInfo;
		if (mRouteInfo == null) {
			return;
		}

		setTollRoads(routeInfo.hasTollRoads);
		ViewUtils.setViewText(mNextStreetName, mRouteInfo.name);
		// The cast drops any fractional part, so a route time of 125.9 is formatted as 125
		// seconds.
		final long timeToDestination = (long) mRouteInfo.routeTime;
		setTimeToGo(HudDataConverter.toStringTimeToDestination(getContext(), timeToDestination));
		long routeTime = BaseHudController.calculateRouteTime(timeToDestination);
		String routeTimeString = hudDataConverter.getStringArrivalTime(routeTime);
		setArrivalTime(routeTimeString);

		// The length is narrowed to int before conversion, which truncates any fraction.
		String[] distanceText = hudDataConverter.toStringArrayDistance((int) mRouteInfo.length);
		ViewUtils.setViewText(mFullDistance, distanceText[0]);
		ViewUtils.setViewText(mMeasureCalculation, distanceText[1]);
	}

	public void setTimeToGo(String timeToGo) {
		ViewUtils.setViewText(mTimeToGo, timeToGo);
	}

	public void setArrivalTime(String arrivalTime) {
		ViewUtils.setViewText(mArrivalTime, arrivalTime);
	}

	public void setRouteName(String name) {
		ViewUtils.setViewText(mNextStreetName, name);
	}

	public void setTollRoads(boolean hasToll) {
		// GONE rather than INVISIBLE, so the header reserves no space for the icon on toll-free
		// routes.
		if (hasToll) {
			mTollRoads.setVisibility(View.VISIBLE);
		} else {
			mTollRoads.setVisibility(View.GONE);
		}
	}

	public void enableAutoApply() {
	}
}
