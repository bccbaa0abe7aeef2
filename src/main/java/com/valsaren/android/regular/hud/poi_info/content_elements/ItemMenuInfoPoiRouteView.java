/*
 * Route menu item that adds a distance text to ItemMenuInfoPoiView, using its own layout.
 */
package com.valsaren.android.regular.hud.poi_info.content_elements;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valsaren.android.R;

public class ItemMenuInfoPoiRouteView extends ItemMenuInfoPoiView {

	private TextView distanceText;

	public ItemMenuInfoPoiRouteView(Context context) {
		super(context);
	}

	public ItemMenuInfoPoiRouteView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ItemMenuInfoPoiRouteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public ItemMenuInfoPoiRouteView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public void onCreateView(View view) {
		super.onCreateView(view);
		distanceText = (TextView) view.findViewById(R.id.distance);
	}

	@Override
	public void setShowAction(boolean visible) {
		if (actionImage != null) {
			if (visible) {
				actionImage.setVisibility(VISIBLE);
			} else {
				actionImage.setVisibility(GONE);
			}
		}
	}

	public void setDistanceText(String distanceText) {
		// Null until onCreateView runs, or when the layout lacks a distance view; in that case the
		// text is dropped.
		if (this.distanceText != null) {
			this.distanceText.setText(distanceText);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_poi_route_menu_item;
	}
}
