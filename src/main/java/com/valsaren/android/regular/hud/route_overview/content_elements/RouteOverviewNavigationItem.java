/*
 * One row of a route overview list that shows a maneuver icon, a distance, a road name and an
 * instruction text. Each of these views is hidden when its value is empty or zero. As a
 * DirectionView it keeps the layout it is attached to, and getCategoryLayout returns that layout
 * only when it is a CategoryRouteOverviewLayout.
 */
package com.valsaren.android.regular.hud.route_overview.content_elements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.common.BindingAdapters;
import com.valsaren.android.regular.hud.route_overview.content_elements.base.DirectionLayout;
import com.valsaren.android.regular.hud.route_overview.content_elements.base.DirectionView;

public class RouteOverviewNavigationItem extends DirectionView {
	private TextView mDistanceTo;
	private TextView mRoadName;
	private TextView mNavigateText;
	private ImageView mNavigateIcon;

	public RouteOverviewNavigationItem(Context context) {
		super(context);
	}

	public RouteOverviewNavigationItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public RouteOverviewNavigationItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RouteOverviewNavigationItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_route_overview_navigate;
	}

	@Override
	public void onCreateView(View parentView) {
		mNavigateIcon = ((ImageView) parentView.findViewById(R.id.icon_navigate));
		mDistanceTo = ((TextView) parentView.findViewById(R.id.distance_to));
		mRoadName = ((TextView) parentView.findViewById(R.id.road_name));
		mNavigateText = ((TextView) parentView.findViewById(R.id.navigate_text));
	}

	@Override
	public void setParentLayout(DirectionLayout newParent) {
		// When attaching, the new parent is stored before getCategoryLayout runs; when detaching,
		// the old parent is cleared only after it. Either way, getCategoryLayout sees a parent
		// during the call.
		if (newParent != null) {
			super.setParentLayout(newParent);
		}

		getCategoryLayout();

		if (newParent == null) {
			super.setParentLayout(newParent);
		}
	}

	public void setDistanceToText(String caption) {
		// All four setters return early until onCreateView has found their views.
		if (mDistanceTo == null) {
			return;
		}

		// An empty caption collapses the view; a null caption throws here.
		if (caption.isEmpty()) {
			mDistanceTo.setVisibility(GONE);
		} else {
			// Set through BindingAdapters.setTextWithSmallChar rather than plain setText, unlike
			// the other captions.
			BindingAdapters.setTextWithSmallChar(mDistanceTo, caption);
			mDistanceTo.setVisibility(VISIBLE);
		}
	}

	public void setRoadName(String caption) {
		if (mRoadName == null) {
			return;
		}

		if (caption.isEmpty()) {
			mRoadName.setVisibility(GONE);
		} else {
			mRoadName.setText(caption);
			mRoadName.setVisibility(VISIBLE);
		}
	}

	public void setNavigateText(String caption) {
		if (mNavigateText == null) {
			return;
		}

		if (caption.isEmpty()) {
			mNavigateText.setVisibility(GONE);
		} else {
			mNavigateText.setText(caption);
			mNavigateText.setVisibility(VISIBLE);
		}
	}

	public void setNavigateImage(int id) {
		if (mNavigateIcon == null) {
			return;
		}

		// Zero is treated as "no icon" and hides the image instead of loading a resource.
		if (id == 0) {
			mNavigateIcon.setVisibility(GONE);
		} else {
			mNavigateIcon.setImageResource(id);
			mNavigateIcon.setVisibility(VISIBLE);
		}
	}

	protected CategoryRouteOverviewLayout getCategoryLayout() {
		// Returns null both when there is no parent and when the parent is some other
		// DirectionLayout, so callers must check for null.
		if (getParentLayout() instanceof CategoryRouteOverviewLayout) {
			return (CategoryRouteOverviewLayout) getParentLayout();
		}

		return null;
	}
}
