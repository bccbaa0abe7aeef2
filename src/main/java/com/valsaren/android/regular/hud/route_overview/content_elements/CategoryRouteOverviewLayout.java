/*
 * Vertical LinearLayout that holds DirectionView rows and keeps each row's parent-layout link in
 * step with its membership. Rows added by any addView path get this layout as their parent. Rows
 * removed through removeView or removeAllViews have that link cleared before removal.
 */
package com.valsaren.android.regular.hud.route_overview.content_elements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valsaren.android.regular.hud.route_overview.content_elements.base.DirectionLayout;
import com.valsaren.android.regular.hud.route_overview.content_elements.base.DirectionView;

public class CategoryRouteOverviewLayout extends LinearLayout implements DirectionLayout {
	public CategoryRouteOverviewLayout(Context context) {
		super(context);
		init();
	}


	public CategoryRouteOverviewLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	public CategoryRouteOverviewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CategoryRouteOverviewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
	}

	@Override
	public void addDirectionView(DirectionView directionView) {
		// Both addDirectionView overloads go through ViewGroup.addView, which ends in the
		// three-argument override below, so the parent link is set there.
		addView(directionView);
	}

	@Override
	public void addDirectionView(DirectionView directionView, int index) {
		addView(directionView, index);
	}

	@Override
	public void removeDirectionView(DirectionView directionView) {
		removeView(directionView);
	}

	@Override
	public void onViewVisibilityChanged(DirectionView changedView, int oldVisibility, int newVisibility) {
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// The child is attached first and then told its parent, so it is already a child when
		// setParentLayout runs.
		super.addView(child, index, params);
		if (child instanceof DirectionView) {
			((DirectionView) child).setParentLayout(this);
		}
	}

	@Override
	public void removeView(View view) {
		// The link is cleared while the view is still a child, before the base class detaches it.
		if (view instanceof DirectionView) {
			((DirectionView) view).setParentLayout(null);
		}

		super.removeView(view);
	}

	@Override
	public void removeAllViews() {
		// ViewGroup.removeAllViews does not pass each child through removeView, so the links are
		// cleared here in a separate pass before the bulk removal.
		for (int i = 0; i < getChildCount(); i++) {
			View childView = getChildAt(i);
			if (childView instanceof DirectionView) {
				((DirectionView) childView).setParentLayout(null);
			}
		}

		super.removeAllViews();
	}
}
