/*
 * Shows details of the selected route: its "via" name and a toll-road icon, with buttons to view
 * directions, run a demo, switch to an alternative route or clear the route. Every button is
 * reported to a single OnRouteDetailsListener. onCreateView looks up the child views, so it has to
 * run before selectRoute or setStartDemoRoute, both of which use them. selectRoute stores the
 * RouteInfo and redraws either at once or through a fade switch animation. The stored info is also
 * what onViewDirections receives. The demo button toggles between start and stop, and
 * mIsStartDemoRoute records which of the two it currently offers.
 */
package com.valsaren.android.in_car.hud.route_overview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;
import com.valsaren.android.base.common.animation.SwitchPropertyAnimation;
import com.valsaren.android.in_car.hud.route_overview.button.RouteDetailsButton;

import evtavo.ValsarenControl;

public class RouteOverviewDetailsView extends BaseView implements View.OnClickListener, RouteDetailsButton.DetailButtonClickListener {

    // ----------------------------------------------------------------------------------------------------------------
    // Fields
    // ----------------------------------------------------------------------------------------------------------------

    private ViewGroup mCategoryVia;

    // toll roads views
    private ImageView mTollRoads;

    // via view
    private TextView mVia;

    // buttons
    private RouteDetailsButton mViewDirections;

    /**
     * Alternative, demo and clear buttons; onCreateView registers this view as the click listener
     * of each.
     */
    private RouteDetailsButton mAlternative;
    private RouteDetailsButton mStartDemoRoute;
    private RouteDetailsButton mClearRoute;

    /**
     * Layout groups around the alternative and clear buttons. They are looked up in onCreateView,
     * but no listener is registered on them there.
     */
    private ViewGroup mAlternativeGroup;
    private ViewGroup mClearRouteGroup;

    /**
     * The RouteInfo last passed to selectRoute. It is null until the first call and is passed as
     * it stands to onViewDirections.
     */
    private ValsarenControl.RouteInfo mSelectedInfo;

    private OnRouteDetailsListener mListener;

    // animations
    private SwitchPropertyAnimation mAnimation;

    /**
     * True while the demo button offers "stop demo"; onClick uses it to decide which way to
     * toggle.
     */
    private boolean mIsStartDemoRoute = false;

    // ----------------------------------------------------------------------------------------------------------------
    // Init code
    // ----------------------------------------------------------------------------------------------------------------

    public RouteOverviewDetailsView(Context context) {
        super(context);
    }

    public RouteOverviewDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RouteOverviewDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RouteOverviewDetailsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // ----------------------------------------------------------------------------------------------------------------
    // Events
    // ----------------------------------------------------------------------------------------------------------------

    public void setOnRouteDetailsListener(OnRouteDetailsListener listener) {
        mListener = listener;
    }

    public void notifyAlternativeClick() {
        if (mListener != null) {
            mListener.onAlternativeClick();
        }
    }

    public void notifyClearRouteClick() {
        if (mListener != null) {
            mListener.onClearRouteClick();
        }
    }

    /**
     * The button state changes only when a listener is set. Without one, a click leaves both the
     * label and the flag as they were.
     */
    public void notifyStartDemoRouteClick(boolean isStart) {
        if (mListener != null) {
            setStartDemoRoute(isStart);
            mListener.onStartDemoRoute();
        }
    }

    public void notifyViewDirectionsClick() {
        if (mListener != null) {
            mListener.onViewDirections(mSelectedInfo);
        }
    }

    /**
     * Keeps the flag, the button label and the icon in agreement. The listener itself is not told
     * about the change here.
     */
    public void setStartDemoRoute(boolean isDemoRoute) {
        mIsStartDemoRoute = isDemoRoute;
        if (isDemoRoute) {
            mStartDemoRoute.setText(R.string.RouteOverview_StopDemo);
            mStartDemoRoute.setButtonIcon(R.drawable.in_car_stop_demo_route);
        } else {
            mStartDemoRoute.setText(R.string.RouteOverview_StartDemo);
            mStartDemoRoute.setButtonIcon(R.drawable.in_car_route_details_demo_route);
        }
    }

    // ----------------------------------------------------------------------------------------------------------------
    // Overrides
    // ----------------------------------------------------------------------------------------------------------------

    @Override
    public void onCreateView(View view) {
        // Each lookup is cast to the type the layout is expected to hold, so a different view type
        // at one of these ids fails here with a ClassCastException.
        mCategoryVia = (ViewGroup) view.findViewById(R.id.category_via);

        mViewDirections = (RouteDetailsButton) view.findViewById(R.id.view_directions);
        mStartDemoRoute = (RouteDetailsButton) view.findViewById(R.id.start_demo_route);
        mAlternative = (RouteDetailsButton) view.findViewById(R.id.alternative_route);
        mClearRoute = (RouteDetailsButton) view.findViewById(R.id.clear_route);

        mAlternativeGroup = (ViewGroup) view.findViewById(R.id.alternative_layout);
        mClearRouteGroup = (ViewGroup) view.findViewById(R.id.clear_route_layout);

        // via
        mVia = (TextView) view.findViewById(R.id.via_information);
        mTollRoads = (ImageView) view.findViewById(R.id.toll_roads_image);

        // The switch animation fades the "via" category group out and back in.
        mAnimation = new SwitchPropertyAnimation(R.animator.apha_fade_in, R.animator.alpha_fade_out, getContext());
        mAnimation.setTargetView(mCategoryVia);

        // Only the four buttons get this view as their click listener. The layout-id cases in
        // onClick need listeners registered somewhere else.
        mAlternative.setOnClickListener(this);
        mClearRoute.setOnClickListener(this);
        mViewDirections.setOnClickListener(this);
        mStartDemoRoute.setOnClickListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_route_information;
    }

    public void selectRoute(ValsarenControl.RouteInfo info) {
        selectRoute(info, false);
    }

    /**
     * mSelectedInfo is stored first, so updateView always reads the newest route, even when it
     * runs later from the animation callback. Any running switch is cancelled before a new one
     * starts.
     */
    public void selectRoute(ValsarenControl.RouteInfo info, boolean withAnimation) {
        mSelectedInfo = info;
        if (!withAnimation) {
            updateView();
        } else {
            mAnimation.cancel();
            mAnimation.start(new Runnable() {
                @Override
                public void run() {
                    updateView();
                }
            });
        }
    }

    private void updateView() {
        // Needs mSelectedInfo to be non-null, so selectRoute must not be given null.
        ViewUtils.setViewText(mVia, mSelectedInfo.name);

        // GONE rather than INVISIBLE, so the toll icon takes up no space when the route has no
        // toll roads.
        if (mSelectedInfo.hasTollRoads) {
            mTollRoads.setVisibility(VISIBLE);
        } else {
            mTollRoads.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Each action answers to both its button id and its layout id.
        switch (view.getId()) {
            case R.id.view_directions:
            case R.id.view_directions_layout:
                notifyViewDirectionsClick();
                break;
            case R.id.alternative_layout:
            case R.id.alternative_route:
                notifyAlternativeClick();
                break;
            case R.id.clear_route_layout:
            case R.id.clear_route:
                notifyClearRouteClick();
                break;
            case R.id.start_demo_route_layout:
            case R.id.start_demo_route:
                // Sends the opposite of the current state. For example, when the button shows
                // "stop demo" (flag true), the click sends false, and the button returns to "start
                // demo" once the listener is known to be set.
                if(mIsStartDemoRoute) {
                    notifyStartDemoRouteClick(false);
                }else {
                    notifyStartDemoRouteClick(true);
                }
                break;
        }
    }

    @Override
    public void onDetailButtonClick(RouteDetailsButton.Type type) {
        switch (type) {
            case Alternative:
                notifyAlternativeClick();
                break;
            case ClearRoute:
                notifyClearRouteClick();
                break;
        }
    }

    public interface OnRouteDetailsListener {
        void onAlternativeClick();

        void onClearRouteClick();

        void onStartDemoRoute();

        void onViewDirections(ValsarenControl.RouteInfo info);
    }

}
