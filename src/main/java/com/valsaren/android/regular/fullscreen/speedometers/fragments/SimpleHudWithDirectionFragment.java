/*
 * Shows a simple HUD with a direction view, gated by a purchase prompt keyed by one pay tag.
 * onCreateView inflates the data-bound layout, hands the dialog, panel and blur views to the
 * inherited fields, and hides the panel. It then sets the dialog's listener and product and pushes
 * the live mHudData through setData. There is no dial here, so setDefault is empty and no animated
 * data is chosen.
 */
package com.valsaren.android.regular.fullscreen.speedometers.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.databinding.FragmentFullscreenHudSimpleWithDirectionBinding;
import com.valsaren.android.regular.fullscreen.FullscreenHudBaseFragment;
import com.valsaren.android.regular.fullscreen.FullscreenHudData;
import com.valsaren.android.regular.fullscreen.RouteProgressFullscreenBarBinding;
import com.valsaren.android.regular.fullscreen.speedometers.views.SimpleHudWithDirectionView;

public class SimpleHudWithDirectionFragment extends FullscreenHudBaseFragment {
	private FragmentFullscreenHudSimpleWithDirectionBinding mBinding;

	private final String PAY_TAG = "com.valsaren.HUD.unlock";

	public static SimpleHudWithDirectionFragment getNewInstance(){
		return new SimpleHudWithDirectionFragment();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_fullscreen_hud_simple_with_direction;
	}

	@Override
	public String getPayTag() {
		return PAY_TAG;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A restart returns an empty placeholder and inflates nothing, so this call leaves
		// mBinding unassigned.
		if (isRestarting()) {
			return new View(getActivity());
		}

		super.onCreateView(inflater, container, savedInstanceState);
		mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);

		buyingDialog = mBinding.buyingDialog;
		buyingPanel = mBinding.buyingPanel;
		blurPanel = mBinding.blurPanel;

		buyingPanel.setVisibility(View.GONE);
		mBinding.buyingDialog.setListener(this);
		mBinding.buyingDialog.setType(getProductByTag(PAY_TAG));

		setData(mHudData);

		return mBinding.getRoot();
	}

	@Override
	public void setData(FullscreenHudData data) {
		// Ignored until the binding exists; after that the same data goes to the bottom bar, the
		// direction view, the progress bar and the layout's variable.
		if(mBinding == null){
			return;
		}
		SimpleHudWithDirectionView viewContainer = mBinding.viewContainer;
		RouteProgressFullscreenBarBinding fullscreenProgressBinding = mBinding.fullscreenProgressBinding;
		mBinding.fullscreenBottomBar.setHudData(data);
		viewContainer.setHudData(data);
		fullscreenProgressBinding.setHudData(data);
		mBinding.setHudData(data);
	}

	@Override
	public void setDefault() {

	}

	@Override
	public void changeComponentsVisibility(int visibility) {
		if(mBinding == null){
			return;
		}
		mBinding.mainContainer.setVisibility(visibility);
	}

	/**
	 * Sets the dialog's product again from the prepared list, using the same tag as onCreateView.
	 */
	@Override
	public void onProductListPrepared() {
		super.onProductListPrepared();
		mBinding.buyingDialog.setType(getProductByTag(PAY_TAG));
	}

	/**
	 * Returns this same fragment, not a new one; getNewInstance is the factory.
	 */
	public SimpleHudWithDirectionFragment getInstance(){
		return this;
	}
}
