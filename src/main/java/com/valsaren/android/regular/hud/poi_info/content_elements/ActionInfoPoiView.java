/*
 * Abstract POI info row that adds a trailing action image to the title and content text handled by
 * InfoPoiView. onCreateView finds the main container and an action image, if the layout has one.
 * initAttrs then applies the showAction flag and an image resource, and onDataChanged lets
 * ActionViewPoiData switch the image on or off. When the image has to be shown but the layout has
 * none, setShowAction builds one in code and adds it to the main container. That container
 * therefore has to be found before that call.
 */
package com.valsaren.android.regular.hud.poi_info.content_elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.controllers.HudController;
import com.valsaren.android.regular.common.day_night.DayPeriod;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.ActionViewPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.PoiData;

public abstract class ActionInfoPoiView extends InfoPoiView {
	/**
	 * Fallback for the showAction attribute, set to true in onPreInitAttrs. setShowAction never
	 * writes it back, so it does not track the current visibility.
	 */
	protected boolean mShowAction;

	ViewGroup mainLayout;
	ImageView actionImage;

	public ActionInfoPoiView(Context context) {
		super(context);
	}

	public ActionInfoPoiView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActionInfoPoiView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public ActionInfoPoiView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public void onCreateView(View view) {
		super.onCreateView(view);
		mainLayout = (ViewGroup) view.findViewById(R.id.main_container);
		// Null when the layout has no action_image view; a later setShowAction(true) then creates
		// it.
		actionImage = (ImageView) view.findViewById(R.id.action_image);
	}

	@Override
	public void onPreInitAttrs() {
		super.onPreInitAttrs();
		mShowAction = true;
	}

	@Override
	protected void initAttrs(AttributeSet attrs) {
		super.initAttrs(attrs);
		TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.ActionInfoPoiView);
		// The current field value is the fallback for the show-action flag.
		setShowAction(attr.getBoolean(R.styleable.ActionInfoPoiView_showAction, mShowAction));
		// Runs after setShowAction so that a shown image already exists. An id of 0 (attribute
		// absent), or a hidden image with none inflated, leaves the drawable unchanged.
		setActionImage(attr.getResourceId(R.styleable.ActionInfoPoiView_actionImage, 0));
		attr.recycle();
	}

	/**
	 * Showing creates the image on demand. Hiding affects only an existing image and never creates
	 * one.
	 */
	public void setShowAction(boolean visible) {
		if (visible) {
			if (actionImage == null) {
				initActionImage();
			}
			actionImage.setVisibility(VISIBLE);
			return;
		}
		if (actionImage != null) {
			actionImage.setVisibility(GONE);
		}
	}

	/**
	 * Builds the image with the day/night arrow drawable, large padding on every side and the
	 * action_image id, pinned to the right and vertically centred. The RelativeLayout rules assume
	 * mainLayout is a RelativeLayout.
	 */
	private void initActionImage() {
		actionImage = new ImageView(getContext());
		actionImage.setImageDrawable(
				DayPeriod.getDrawable(
						getContext(),
						R.attr.arrowRight
				)
		);

		int padding = getResources().getDimensionPixelOffset(R.dimen.spacing_large);
		actionImage.setPadding(padding, padding, padding, padding);
		actionImage.setId(R.id.action_image);
		RelativeLayout.LayoutParams actionImageLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		actionImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		actionImageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		actionImage.setLayoutParams(actionImageLayoutParams);
		mainLayout.addView(actionImage);
	}

	public void setActionImage(int resId) {
		if (actionImage == null) return;
		if (resId == 0) return;
		actionImage.setImageResource(resId);
	}

	@Override
	protected void onDataChanged(@NonNull PoiData data) {
		super.onDataChanged(data);
		if (data instanceof ActionViewPoiData) {
			ActionViewPoiData actionViewPoiData = (ActionViewPoiData) data;

			// A null flag keeps the current visibility.
			if (actionViewPoiData.getShowAction() != null)
				setShowAction(actionViewPoiData.getShowAction());
		}
	}

	/**
	 * Returns the night arrow when HudController reports night mode, otherwise the day arrow.
	 */
	public static int getDefaultActionImage() {
		if (HudController.isNightMode()) {
			return R.drawable.ic_keyboard_arrow_right_night_24dp;
		}
		return R.drawable.ic_keyboard_arrow_right_24dp;
	}
}
