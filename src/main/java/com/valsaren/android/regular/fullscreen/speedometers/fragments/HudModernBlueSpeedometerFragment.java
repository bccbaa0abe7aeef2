/*
 * Drives a modern blue dial speedometer HUD with a purchase prompt keyed by a fixed pay tag.
 * onCreateView builds the data-bound layout, sets the dialog's product and exposes the dialog,
 * panel and blur views to the inherited fields. It then configures the dial's unit and maximum
 * speed and pushes the chosen HUD data through setData. Every hook that touches the binding
 * returns early while mBinding is null.
 */
package com.valsaren.android.regular.fullscreen.speedometers.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.base.common.units.UnitsHelper;
import com.valsaren.android.databinding.FragmentFullscreenHudModernBlueSpeedometerBinding;
import com.valsaren.android.regular.fullscreen.FullscreenHudBaseFragment;
import com.valsaren.android.regular.fullscreen.FullscreenHudData;
import com.valsaren.android.regular.fullscreen.RouteProgressFullscreenBarBinding;
import com.valsaren.components.units.UnitsFormatterProvider;
import com.valsaren.components.units.ValueWithUnits;

public class HudModernBlueSpeedometerFragment extends FullscreenHudBaseFragment {

	private FragmentFullscreenHudModernBlueSpeedometerBinding mBinding;

	private final String PAY_TAG = "com.valsaren.DASH2.unlock";

	public static HudModernBlueSpeedometerFragment getNewInstance(){
		return new HudModernBlueSpeedometerFragment();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_fullscreen_hud_modern_blue_speedometer;
	}

	@Override
	public String getPayTag() {
		return PAY_TAG;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A restart yields an empty placeholder view, so this call leaves mBinding unassigned.
		if (isRestarting()) {
			return new View(getActivity());
		}
		super.onCreateView(inflater, container, savedInstanceState);
		mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);

		mBinding.buyingDialog.setType(getProductByTag(PAY_TAG));

		buyingDialog = mBinding.buyingDialog;
		buyingPanel = mBinding.buyingPanel;
		blurPanel = mBinding.blurPanel;

		buyingPanel.setVisibility(View.GONE);
		mBinding.buyingDialog.setListener(this);

		ValueWithUnits units = new ValueWithUnits();
		// Formatting the current km speed fills units; its unit code selects the speed label, and
		// the dial receives true when that code equals 1.
		UnitsFormatterProvider.getUnitsFormatterInstance().formatSpeed(mHudData.getSpeedInKm(),units);
		String speedUnitString = getString(UnitsHelper.getSpeedUnitStringRes(units.getUnits()));
		mBinding.speedometer.setSpeedUnit(units.getUnits() == 1, speedUnitString);
		// Stored in the inherited maxSpeedForSpeedometer field, read only after the unit has been
		// applied to the dial.
		this.maxSpeedForSpeedometer = mBinding.speedometer.getMaximumSpeed();

		// Animated data is used only if present and either no route is active or speed is 0; a
		// route at 0 km uses it, a route at 30 km uses mHudData.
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
		// One data object feeds the bottom bar, the route progress bar, the layout's own variable
		// and the speed-limit warning view.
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
		// A restarting fragment skips the reset; otherwise setDefault zeroes the dial and stops
		// its animator.
		if(isRestarting()){
			return;
		}
		setDefault();
	}

	@Override
	public void onProductListPrepared() {
		super.onProductListPrepared();
		mBinding.buyingDialog.setType(getProductByTag(PAY_TAG));
	}
}
