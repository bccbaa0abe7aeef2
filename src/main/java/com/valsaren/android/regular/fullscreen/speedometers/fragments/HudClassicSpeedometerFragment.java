/*
 * Renders a classic dial speedometer HUD together with a purchase prompt keyed by one pay tag.
 * onCreateView inflates the data-bound layout, gives the inherited buyingDialog, buyingPanel and
 * blurPanel fields their bound views, sets the dial's unit and records its maximum speed. It then
 * feeds one FullscreenHudData object to all bound widgets via setData. Until mBinding exists,
 * setData, setDefault and changeComponentsVisibility return early, so calls made before the view
 * is built are dropped.
 */
package com.valsaren.android.regular.fullscreen.speedometers.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.base.common.units.UnitsHelper;
import com.valsaren.android.databinding.FragmentFullscreenHudClassicSpeedometerBinding;
import com.valsaren.android.regular.fullscreen.FullscreenHudBaseFragment;
import com.valsaren.android.regular.fullscreen.FullscreenHudData;
import com.valsaren.android.regular.fullscreen.RouteProgressFullscreenBarBinding;
import com.valsaren.components.units.UnitsFormatterProvider;
import com.valsaren.components.units.ValueWithUnits;

public class HudClassicSpeedometerFragment extends FullscreenHudBaseFragment {

	private FragmentFullscreenHudClassicSpeedometerBinding mBinding;

	/**
	 * Key used with getProductByTag to pick the buying dialog's product, and reported by
	 * getPayTag.
	 */
	private final String PAY_TAG = "com.valsaren.DASH3.unlock";

	public static HudClassicSpeedometerFragment getNewInstance(){
		return new HudClassicSpeedometerFragment();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_fullscreen_hud_classic_speedometer;
	}

	@Override
	public String getPayTag() {
		return PAY_TAG;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// While restarting, a bare placeholder view is returned and nothing is inflated by this
		// call.
		if (isRestarting()) {
			return new View(getActivity());
		}
		super.onCreateView(inflater, container, savedInstanceState);
		mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);

		buyingDialog = mBinding.buyingDialog;
		buyingPanel = mBinding.buyingPanel;
		blurPanel = mBinding.blurPanel;

		mBinding.buyingDialog.setType(getProductByTag(PAY_TAG));
		mBinding.buyingDialog.setListener(this);
		buyingPanel.setVisibility(View.GONE);

		ValueWithUnits units = new ValueWithUnits();
		// Only the unit code that the formatter writes into units is used: it picks the label
		// resource, and the flag passed to the dial is true when that code equals 1.
		UnitsFormatterProvider.getUnitsFormatterInstance().formatSpeed(mHudData.getSpeedInKm(),units);
		String speedUnitString = getString(UnitsHelper.getSpeedUnitStringRes(units.getUnits()));
		mBinding.speedometer.setSpeedUnit(units.getUnits() == 1, speedUnitString);
		this.maxSpeedForSpeedometer = mBinding.speedometer.getMaximumSpeed();

		// animatedHudData is shown only when it exists and the live data has no route or a speed
		// of exactly 0; with a route at 50 km, mHudData is shown instead.
		if(animatedHudData != null && (!mHudData.getHasRoute() || mHudData.getSpeedInKm() == 0)){
			setData(animatedHudData);
		} else {
			setData(mHudData);
		}
		return mBinding.getRoot();
	}

	@Override
	public void setData(FullscreenHudData data) {
		if (mBinding == null) {
			return;
		}
		// The same data object goes to the bottom bar, the route progress bar, the layout's own
		// variable and the speed-limit warning view.
		RouteProgressFullscreenBarBinding fullscreenProgressBinding = mBinding.fullscreenProgressBinding;
		mBinding.fullscreenBottomBar.setHudData(data);
		fullscreenProgressBinding.setHudData(data);
		mBinding.setHudData(data);
		mBinding.speedlimitControlWarningView.setHudData(data);
	}

	@Override
	public void setDefault() {
		if (mBinding == null) {
			return;
		}
		if (getActivity() != null) {
			// The reset is queued on the UI thread, setting speed 0 before the animator stops;
			// with no activity attached the reset is skipped.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mBinding.speedometer.setSpeed(0);
					mBinding.speedometer.stopAnimator();
				}
			});
		}
	}

	@Override
	public void changeComponentsVisibility(int visibility) {
		if(mBinding == null){
			return;
		}
		mBinding.mainContainer.setVisibility(visibility);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		setDefault();
	}

	@Override
	public void onProductListPrepared() {
		super.onProductListPrepared();
		// Repeats the product lookup from onCreateView now that the product list is prepared.
		mBinding.buyingDialog.setType(getProductByTag(PAY_TAG));
	}
}
