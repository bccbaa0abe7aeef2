/*
 * Hosts a modern red dial speedometer HUD whose purchase prompt is tied to a single pay tag.
 * Building the view inflates the data-bound layout and wires the inherited buyingDialog,
 * buyingPanel and blurPanel fields. It also sets the dial's unit, stores its maximum speed in
 * maxSpeedForSpeedometer and sends one HUD data object to the bound widgets through setData. The
 * binding-dependent methods do nothing until mBinding is assigned.
 */
package com.valsaren.android.regular.fullscreen.speedometers.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.base.common.units.UnitsHelper;
import com.valsaren.android.databinding.FragmentFullscreenHudModernRedSpeedometerBinding;
import com.valsaren.android.regular.fullscreen.FullscreenHudBaseFragment;
import com.valsaren.android.regular.fullscreen.FullscreenHudData;
import com.valsaren.android.regular.fullscreen.RouteProgressFullscreenBarBinding;
import com.valsaren.components.units.UnitsFormatterProvider;
import com.valsaren.components.units.ValueWithUnits;

public class HudModernRedSpeedometerFragment extends FullscreenHudBaseFragment {

	private FragmentFullscreenHudModernRedSpeedometerBinding mBinding;

	/**
	 * Passed to getProductByTag both when the view is built and when the product list becomes
	 * ready.
	 */
	private final String PAY_TAG = "com.valsaren.DASH1.unlock";

	public static HudModernRedSpeedometerFragment getNewInstance(){
		return new HudModernRedSpeedometerFragment();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_fullscreen_hud_modern_red_speedometer;
	}

	@Override
	public String getPayTag() {
		return PAY_TAG;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// On restart an empty placeholder is returned before the base onCreateView runs.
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
		UnitsFormatterProvider.getUnitsFormatterInstance().formatSpeed(mHudData.getSpeedInKm(),units);
		String speedUnitString = getString(UnitsHelper.getSpeedUnitStringRes(units.getUnits()));
		// The boolean is true only when the unit code the formatter produced equals 1; the same
		// code selects the label string.
		mBinding.speedometer.setSpeedUnit(units.getUnits() == 1, speedUnitString);
		this.maxSpeedForSpeedometer = mBinding.speedometer.getMaximumSpeed();

		// Falls back to animatedHudData only if it exists and the live data has no route or a
		// speed of exactly 0.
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
			// runOnUiThread queues the reset, speed 0 then stopping the animator; nothing happens
			// when no activity is attached.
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
		// The dial is only reset on a detach that is not part of a restart.
		if(isRestarting()){
			return;
		}
		setDefault();
	}

	@Override
	public void onProductListPrepared() {
		super.onProductListPrepared();
		// Refreshes the dialog's product from the list that is now prepared.
		mBinding.buyingDialog.setType(getProductByTag(PAY_TAG));
	}
}
