/*
 * Shows a slide-up header that asks the user to confirm or cancel a route action. The header
 * offers two modes, restore route and change route, and shows different main text for each.
 * onCreateView finds the labels and buttons and registers this view as their click listener.
 * onClick turns a tap into a cancel or confirm notification for the registered listener, which
 * receives the current mode. A confirm notification also carries the restored plan and route
 * selector set on the header.
 */
package com.valsaren.android.regular.hud.alert_dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;
import com.valsaren.android.base.map.route.routing.RoutePlan;
import com.valsaren.android.base.map.route.routing.RouteSelector;
import com.valsaren.android.regular.common.waiting_button.WaitingButton;

public class AlertDialogHeaderSlideUp extends BaseView implements View.OnClickListener {

	public @interface AlertDialogMode {}
	public static final int RESTORE_ROUTE_MODE = 0;
	public static final int CHANGE_ROUTE_MODE = 1;

	private boolean isClosed;

	private TextView mMainText;
	private ImageView mCancel;
	private WaitingButton mConfirm;
	private TextView mAddressText;

	/**
	 * Starts in restore mode, so addAddressView can show an address before any setAlertDialogMode
	 * call; the mode is sent to the listener with each click.
	 */
	private @AlertDialogMode int mMode = RESTORE_ROUTE_MODE;
	private OnAlertDialogClickListener mOnAlertDialogClickListener;
	/**
	 * Passed through unchanged to onAlertDialogConfirmClick and stay null unless their setters are
	 * called; cancel notifications never carry them.
	 */
	private RoutePlan restoredPlan;
	private RouteSelector routeSelector;

	public AlertDialogHeaderSlideUp(Context context) {
		super(context);
	}

	public AlertDialogHeaderSlideUp(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlertDialogHeaderSlideUp(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public AlertDialogHeaderSlideUp(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public void setOnAlertDialogClickListener(OnAlertDialogClickListener listener){
		mOnAlertDialogClickListener = listener;
	}

	/**
	 * Does nothing when no listener is set, so clicks made before setOnAlertDialogClickListener
	 * are dropped.
	 */
	public void notifyCancelClick(){
		if (mOnAlertDialogClickListener != null){
			mOnAlertDialogClickListener.onAlertDialogCancelClick(mMode);
		}
	}

	public void notifyConfirmClick(){
		if (mOnAlertDialogClickListener != null){
			mOnAlertDialogClickListener.onAlertDialogConfirmClick(mMode, restoredPlan, routeSelector);
		}
	}

	public void setClosed(boolean closed){
		isClosed = closed;
	}

	/**
	 * Relies on onCreateView having set mMainText. A value other than the two constants matches no
	 * case and leaves both the mode and the text as they were.
	 */
	public void setAlertDialogMode(@AlertDialogMode int mode){

		switch (mode){
			case RESTORE_ROUTE_MODE:
				mMode = RESTORE_ROUTE_MODE;
				mMainText.setText(R.string.Global_Question_RestoreRoute);
				break;
			case CHANGE_ROUTE_MODE:
				mMode = CHANGE_ROUTE_MODE;
				mMainText.setText(R.string.RouteSelectionHeaderView_Title);
				break;
		}

	}

	public void setRestoredPlan(RoutePlan routePlan){
		restoredPlan = routePlan;
	}

	public void setRouteSelector(RouteSelector selector){
		routeSelector = selector;
	}

	/**
	 * Must run before setAlertDialogMode, addAddressView or attachment, because those use the
	 * views found here.
	 */
	@Override
	public void onCreateView(View view) {
		mMainText = (TextView) view.findViewById(R.id.alert_dialog_main_text);
		mAddressText = (TextView) view.findViewById(R.id.alert_dialog_address_text);
		mCancel = (ImageView) view.findViewById(R.id.alert_slide_up_no);
		mConfirm = (WaitingButton) view.findViewById(R.id.alert_slide_up_yes);

		// The confirm button, the cancel image and both text labels get this listener.
		mConfirm.setOnClickListener(this);
		mCancel.setOnClickListener(this);
		view.findViewById(R.id.alert_text_no).setOnClickListener(this);
		view.findViewById(R.id.alert_text_yes).setOnClickListener(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_alert_dialog_header_slide_up;
	}

	@Override
	public void onClick(View v) {
		// The image or button and the text label of each choice lead to the same notification, so
		// either tap has the same effect.
		switch (v.getId()){
			case R.id.alert_text_yes:
			case R.id.alert_slide_up_yes:
				notifyConfirmClick();
				break;
			case R.id.alert_text_no:
			case R.id.alert_slide_up_no:
				notifyCancelClick();
				break;
		}
	}

	/**
	 * The mode is checked at call time, so an address passed in change-route mode is dropped and
	 * is not shown later; a null address is ignored.
	 */
	public void addAddressView(String address){
		if (address != null && mMode == RESTORE_ROUTE_MODE) {
			mAddressText.setVisibility(View.VISIBLE);
			mAddressText.setText(address);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Auto click on the confirm button is on only while this view is attached; it is switched
		// off again on detach.
		mConfirm.setAutoClick(true);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mConfirm.setAutoClick(false);
	}

	/**
	 * Both callbacks receive the mode that was active at click time; for a confirm, the plan and
	 * the selector may each be null.
	 */
	public interface OnAlertDialogClickListener{
		void onAlertDialogCancelClick(@AlertDialogMode int mode);
		void onAlertDialogConfirmClick(@AlertDialogMode int mode,
		                               RoutePlan plan,
		                               RouteSelector routeSelector);
	}
}
