/*
 * Shows a simple speed HUD with no purchase prompt: getPayTag returns null and onCreateView sets
 * the inherited buyingDialog and buyingPanel to null. The view is inflated from the data-bound
 * layout and filled with the live mHudData through setData. setData sends one data object to the
 * bottom bar, the progress bar, the speed view and the layout's variable.
 */
package com.valsaren.android.regular.fullscreen.speedometers.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.databinding.FragmentFullscreenHudSimpleWithSpeedBinding;
import com.valsaren.android.regular.fullscreen.FullscreenHudBaseFragment;
import com.valsaren.android.regular.fullscreen.FullscreenHudData;
import com.valsaren.android.regular.fullscreen.RouteProgressFullscreenBarBinding;
import com.valsaren.android.regular.fullscreen.bottom_bar.BottomBarView;
import com.valsaren.android.regular.fullscreen.speedometers.views.SimpleHudWithSpeedView;

public class SimpleHudWithSpeedFragment extends FullscreenHudBaseFragment{
	private FragmentFullscreenHudSimpleWithSpeedBinding mBinding;

	public static SimpleHudWithSpeedFragment getNewInstance(){
		return new SimpleHudWithSpeedFragment();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_fullscreen_hud_simple_with_speed;
	}

	@Override
	public String getPayTag() {
		return null;
	}

	/**
	 * No dial is shown here, so there is nothing to reset.
	 */
	@Override
	public void setDefault() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A restart yields an empty placeholder; the base onCreateView is not called on either
		// path.
		if (isRestarting()) {
			return new View(getActivity());
		}
		mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
		buyingDialog = null;
		buyingPanel = null;

		setData(mHudData);

		return mBinding.getRoot();
	}

	@Override
	public void setData(FullscreenHudData data) {
		// Calls made before the binding exists are dropped.
		if(mBinding == null){
			return;
		}
		RouteProgressFullscreenBarBinding fullscreenProgressBinding = mBinding.fullscreenProgressBinding;
		BottomBarView fullscreenBottomBar = mBinding.fullscreenBottomBar;
		SimpleHudWithSpeedView viewContainer = mBinding.viewContainer;

		fullscreenBottomBar.setHudData(data);
		fullscreenProgressBinding.setHudData(data);
		viewContainer.setHudData(data);
		mBinding.setHudData(data);
	}

	/**
	 * Visibility requests are accepted but change nothing in this layout.
	 */
	@Override
	public void changeComponentsVisibility(int visibility) {

	}
}
