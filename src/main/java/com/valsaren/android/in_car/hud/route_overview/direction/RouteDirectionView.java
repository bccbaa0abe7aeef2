/*
 * Standalone BaseView that renders one route direction with the same layout and fill logic as the
 * rows of DirectionsPageAdapter. onCreateView binds the child views, then setDirection fills the
 * icon and title and setDistanceToDirection fills the distance text. The two setters are
 * independent of each other.
 */
package com.valsaren.android.in_car.hud.route_overview.direction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;
import com.valsaren.android.base.hud.controllers.HudDataConverter;
import com.valsaren.android.base.hud.utils.DirectionsHelper;

import evtavo.ValsarenControl;

public class RouteDirectionView extends BaseView {
    private ImageView mIcon;
    private TextView mDistance;
    private TextView mTitle;
    private ImageView mRoadIcon;

    public RouteDirectionView(Context context) {
        super(context);
    }

    public RouteDirectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RouteDirectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RouteDirectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(View viewLayout) {
        mIcon = viewLayout.findViewById(R.id.icon);
        mDistance = viewLayout.findViewById(R.id.distance);
        mTitle = viewLayout.findViewById(R.id.title);
        mRoadIcon = viewLayout.findViewById(R.id.road_icon);
    }

    /**
     * Picks the white icon from the direction type and roundabout angle, and builds the title as
     * the localized direction text, a space and the road name.
     */
    public void setDirection(ValsarenControl.Direction direction) {
        int resImageId = DirectionsHelper.getDirectionWhiteDrawableRes(direction.directionType, direction.roundaboutAngle);
        mIcon.setImageResource(resImageId);

        String directionText = DirectionsHelper.getDirectionString(getContext(), direction.directionType, direction.roundaboutExitNumber);
        String viewText = String.format("%s %s", directionText, direction.roadName);

        ViewUtils.setViewText(mTitle, viewText);
    }

    /**
     * The caller chooses which distance to pass, such as the distance to the current direction or
     * from the previous one; it is formatted by HudDataConverter for this view's context.
     */
    public void setDistanceToDirection(float distance) {
        String viewText = HudDataConverter.toStringDistance(distance, getContext());

        mDistance.setText(viewText);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_route_directions_item;
    }
}
