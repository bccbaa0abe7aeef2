/*
 * Shows up to three alternative routes in fixed faster, mid and slower slots, and switches between
 * that list and a details view for one route. onCreateView must run first, because the other
 * methods use the views it looks up. setAlternativeRoutes fills the slots by index and hides the
 * unused ones. setSelectedRoute then labels each slot against the selected route by time or by
 * distance and highlights the selected slot. Slot clicks go to RouteClickListener as the slot
 * index. onRouteDetailsShow and notifyBackToListRoutes swap list and details through one fade
 * animation, and isRouteDetailsMode decides what the back button does.
 */
package com.valsaren.android.in_car.hud.route_overview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;
import com.valsaren.android.base.common.animation.SwitchAnimation;
import com.valsaren.android.base.common.animation.SwitchPropertyAnimation;
import com.valsaren.android.base.hud.HudFragment;
import com.valsaren.android.base.hud.controllers.HudController;
import com.valsaren.android.base.hud.controllers.HudDataConverter;
import com.valsaren.android.in_car.hud.route_overview.factory.RouteViewFactory;
import com.valsaren.android.in_car.hud.route_overview.factory.RouteViewItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import evtavo.ValsarenControl;
import evtavo.ValsarenControl.RouteInfo;
import evtavo.ValsarenSettings.RouteOptimization;

public class RouteOverviewLeftView extends BaseView implements View.OnClickListener, RouteViewItem.RouteClickListener,
                                                               HudFragment.DemoRouteActiveListener
{
    /**
     * Minimum gap between two double-tap hint toasts: 5 minutes, which is 300000 ms.
     */
    private static final long SHOWING_TOAST_INTERVAL = TimeUnit.MINUTES.toMillis(5);
    private RouteClickListener mRouteClick;
    /**
     * Only the animation end runnables change this flag, so while a transition runs the back
     * button still follows the previous mode.
     */
    private boolean isRouteDetailsMode = false;
    private SwitchAnimation mAnimation;
    /**
     * Wall-clock milliseconds when the hint toast was last shown. It starts at 0, so the first
     * multi-route selection shows the toast.
     */
    private long mTimeLastClick;

    public RouteOverviewLeftView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RouteOverviewLeftView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public RouteOverviewLeftView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public RouteOverviewLeftView(Context context, HudDataConverter dataConverter)
    {
        super(context);
        mConverter = dataConverter;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.view_in_car_route_overview;
    }

    private void notifyOnBackClick()
    {
        if (mListener != null)
            mListener.onBackClick();
    }

    private void notifyOnCloseClick()
    {
        if (mListener != null)
            mListener.onCloseClick();
    }

    private void notifyOnPrevPageClick()
    {
        if (mListener != null)
            mListener.onPrevPageClick();
    }

    private void notifyOnNextPageClick()
    {
        if (mListener != null)
            mListener.onNextPageClick();
    }

    private void notifyRouteClick(int routeIndex)
    {
        if (mRouteClick != null)
        {
            mRouteClick.onRouteClick(routeIndex);
        }
    }

    /**
     * The listener is passed on only if onCreateView has already found the details view; before
     * that it is dropped without being stored.
     */
    public void setOnRouteDetailsListener(RouteOverviewDetailsView.OnRouteDetailsListener listener)
    {
        if (mRouteDetails != null)
        {
            mRouteDetails.setOnRouteDetailsListener(listener);
        }
    }

    public void setRouteClickListener(RouteClickListener routeClickListener)
    {
        this.mRouteClick = routeClickListener;
    }

    public void setOnInCarRouteOverviewStartClickListener(RouteOverviewLeftListener listener)
    {
        this.mListener = listener;
    }

    public void notifyRouteOverviewInformationClick()
    {
        if (mListener != null)
            mListener.onRouteOverviewInformationClick();
    }

    /**
     * Slot items report taps to onRouteClick, and the back and close buttons report to onClick.
     */
    @Override
    public void onCreateView(View rootView)
    {
        mRoutesList = (ViewGroup) rootView.findViewById(R.id.route_list);
        mRouteDetails = (RouteOverviewDetailsView) rootView.findViewById(R.id.route_details);
        mActionBarIconLeft = (ImageView) rootView.findViewById(R.id.action_bar_icon_left);
        mActionBarText = (TextView) rootView.findViewById(R.id.action_bar_text);

        ViewUtils.setViewText(mActionBarText, getResources().getString(R.string.InCar_RouteOverview_Routes));
        mBackButton = rootView.findViewById(R.id.back_button);
        mCloseButton = rootView.findViewById(R.id.close_button);

        mFaster = (RouteViewItem) rootView.findViewById(R.id.faster_route);
        mMid = (RouteViewItem) rootView.findViewById(R.id.mid_route);
        mSlower = (RouteViewItem) rootView.findViewById(R.id.slower_route);
        mFasterLayout = (ViewGroup) rootView.findViewById(R.id.faster_route_group);
        mMidLayout = (ViewGroup) rootView.findViewById(R.id.mid_route_group);
        mSlowerLayout = (ViewGroup) rootView.findViewById(R.id.slower_route_group);
        mFasterDivder = rootView.findViewById(R.id.bottom_divider);
        mSlowerDivder = rootView.findViewById(R.id.divider_slower);

        mFaster.setRouteClickListener(this);
        mMid.setRouteClickListener(this);
        mSlower.setRouteClickListener(this);

        mBackButton.setOnClickListener(this);
        mCloseButton.setOnClickListener(this);
        // Both transitions share this one animation, and it fades the route list container.
        mAnimation = new SwitchPropertyAnimation(R.animator.apha_fade_in, R.animator.alpha_fade_out, getContext());
        mAnimation.setTargetView(mRoutesList);
    }

    public void setControllerHudData(HudController hudController)
    {

        // A null controller is ignored, so the previous controller and the slots' controllers stay
        // in place.
        if (hudController != null)
        {
            this.mHudController = hudController;
            mFaster.setHudController(mHudController);
            mMid.setHudController(mHudController);
            mSlower.setHudController(mHudController);

        }
    }

    /**
     * Returns two lowercase comparison words, a favourable one at index 0 and an unfavourable one
     * at index 1. Shortest gets the distance words shorter/longer; Easy, Fastest and Economical
     * share faster/slower.
     */
    public String[] getRouteOptimizationString(RouteOptimization optimization)
    {
        String[] text = new String[2];
        switch (optimization)
        {
            case Easy:
                text[0] = getResources().getString(R.string.InCar_RouteOverview_Faster);
                text[1] = getResources().getString(R.string.InCar_RouteOverview_Slower);
                break;
            case Fastest:
                text[0] = getResources().getString(R.string.InCar_RouteOverview_Faster);
                text[1] = getResources().getString(R.string.InCar_RouteOverview_Slower);
                break;
            case Economical:
                text[0] = getResources().getString(R.string.InCar_RouteOverview_Faster);
                text[1] = getResources().getString(R.string.InCar_RouteOverview_Slower);
                break;
            case Shortest:
                text[0] = getResources().getString(R.string.InCar_RouteOverview_Shorter);
                text[1] = getResources().getString(R.string.InCar_RouteOverview_Longer);
                break;
        }

        text[0] = text[0].toLowerCase();
        text[1] = text[1].toLowerCase();
        return text;
    }

    /**
     * set true, if the demo route is active
     *
     * @param isDemoActive
     */
    public void setDemoRouteActive(boolean isDemoActive)
    {
        mRouteDetails.setStartDemoRoute(isDemoActive);
    }

    /**
     * Wraps the single route in a one-element list, so setAlternativeRoutes leaves only the faster
     * slot in use.
     */
    public void setRoute(RouteInfo activeRoute)
    {
        List<ValsarenControl.RouteInfo> routeinfo = new ArrayList<>();
        routeinfo.add(activeRoute);
        setAlternativeRoutes(routeinfo);
    }

    public void setAlternativeRoutes(List<RouteInfo> routes)
    {

        // Keeps its own copy of the routes, so notifyBackToListRoutes can rebuild the slots from
        // it later.
        mListRouteInfo = new ArrayList<>(routes);
        // The slot list is rebuilt and every group made visible on each call, which undoes any
        // hiding done by earlier calls or by the details view.
        mListViewItems = new ArrayList<>();
        mListViewItems.add(mFaster);
        mListViewItems.add(mMid);
        mListViewItems.add(mSlower);
        mFasterDivder.setVisibility(View.VISIBLE);
        mSlowerDivder.setVisibility(View.GONE);
        mFasterLayout.setVisibility(View.VISIBLE);
        mMidLayout.setVisibility(View.VISIBLE);
        mSlowerLayout.setVisibility(View.VISIBLE);

        // Trims slots to the route count, mid first. With 2 routes, 3 > 2 removes mid, leaving
        // faster and slower, and the second check (2 > 2) fails. With 1 route, both checks pass
        // and only faster remains.
        if (mListViewItems.size() > routes.size())
        {
            mListViewItems.remove(mMid);
            mMidLayout.setVisibility(View.GONE);
            mSlowerDivder.setVisibility(View.VISIBLE);
        }
        if (mListViewItems.size() > routes.size())
        {
            mListViewItems.remove(mSlower);
            mSlowerLayout.setVisibility(View.GONE);
            mFasterDivder.setVisibility(View.VISIBLE);
        }
        // Each route goes into the slot at its index, and the slot id is set to that index.
        // onRouteClick, onRouteDetailsShow and the selected-id match in setSelectedRoute all rely
        // on this.
        for (RouteInfo routeInfo : routes)
        {
            int position = routes.indexOf(routeInfo);
            mListViewItems.get(position).setData(routeInfo);
            mListViewItems.get(position).setId(position);
        }
    }

    /**
     * Needs setAlternativeRoutes first, because it reads mListRouteInfo and mListViewItems.
     * selectedRouteId is compared with the slot ids, which are route indices.
     */
    public void setSelectedRoute(RouteInfo selectedRoute, int selectedRouteId)
    {
        RouteViewFactory factory = new RouteViewFactory();
        // With no optimization set, both entries stay null; that case only uses the
        // generateSpeedTimeString overload without labels.
        String[] speedString = new String[2];
        if (mRouteOptimization != null)
            speedString = getRouteOptimizationString(mRouteOptimization);

        // In details mode, the details view is refreshed as well, and the slot labels below are
        // still updated.
        if (isRouteDetailsMode)
        {
            mRouteDetails.selectRoute(selectedRoute, true);
        }

        // With a single route there is nothing to compare, so all slot groups are hidden and the
        // details view is shown directly. Returning here also skips the double-tap hint.
        if (mListRouteInfo.size() == 1)
        {
            mListViewItems.get(0).setSpeedRouteText(getResources().getString(R.string.InCar_RouteOverview_YourRoute));
            mRouteInfo = selectedRoute;
            mFasterLayout.setVisibility(View.GONE);
            mSlowerLayout.setVisibility(View.GONE);
            mMidLayout.setVisibility(View.GONE);
            mRouteDetails.setVisibility(View.VISIBLE);
            mRouteDetails.selectRoute(selectedRoute);
            mListViewItems.get(0).setItemBackground(R.color.blue_regal);
            return;
        }
        // A null optimization or anything other than Shortest compares each slot's route with the
        // selected one by travel time; Shortest compares by distance.
        for (int index = 0; index < mListRouteInfo.size(); index++)
        {
            RouteViewItem itemRoute = mListViewItems.get(index);
            if (mRouteOptimization == null || mRouteOptimization != RouteOptimization.Shortest)
            {
                factory.calculatingTime(selectedRoute, mListViewItems.get(index).getRouteInfo());
                if (mRouteOptimization != null)
                    itemRoute.setSpeedRouteText(factory.generateSpeedTimeString(getContext(), speedString));
                else
                    itemRoute.setSpeedRouteText(factory.generateSpeedTimeString(getContext()));
                itemRoute.setItemBackground(R.color.transparent);
            }
            // calculate the distance for the shortest routes
            else
            {
                factory.calculatingDistance(selectedRoute, mListViewItems.get(index).getRouteInfo());
                itemRoute.setSpeedRouteText(factory.generateDistanceString(getContext(), speedString));
            }

            // The selected slot's comparison label is replaced by the "your route" text and its
            // background is highlighted.
            if (itemRoute.getViewId() == selectedRouteId)
            {
                itemRoute.setSpeedRouteText(getResources().getString(R.string.InCar_RouteOverview_YourRoute));
                itemRoute.setItemBackground(R.color.blue_regal);
            }
        }
        // The hint toast appears only when there are several routes to choose from, and
        // doubleTapRoute throttles it further.
        if (mListRouteInfo.size() > 1)
            doubleTapRoute();

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.close_button:
                notifyOnCloseClick();
                break;
            case R.id.back_button:
                // In details mode, back returns to the route list; otherwise the listener handles
                // it.
                if (isRouteDetailsMode)
                {
                    notifyBackToListRoutes();
                }
                else
                {
                    notifyOnBackClick();
                }
                break;
            // The slot ids equal route indices, so the listener receives the same index whichever
            // path reports the tap.
            case R.id.faster_route:
                notifyRouteClick(mFaster.getViewId());
                break;
            case R.id.mid_route:
                notifyRouteClick(mMid.getViewId());
                break;
            case R.id.slower_route:
                notifyRouteClick(mSlower.getViewId());
                break;
        }
    }

    /**
     * id is the slot index from setAlternativeRoutes and is forwarded unchanged.
     */
    @Override
    public void onRouteClick(int id)
    {
        RouteViewItem item = mListViewItems.get(id);
        notifyRouteClick(id);
    }

    private void doubleTapRoute()
    {

        // The absolute difference also lets the toast show after the clock moves backwards.
        // Example: with the last toast at 0, any current time shows it; the next one then waits
        // 300000 ms.
        if (Math.abs(Calendar.getInstance().getTimeInMillis() - mTimeLastClick) >= SHOWING_TOAST_INTERVAL)
        {
            mTimeLastClick = Calendar.getInstance().getTimeInMillis();
            Toast.makeText(getContext(), getResources().getString(R.string.InCar_RouteOverview_DoubleTapMessage),
                           Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The back listener is cleared before the animation so repeated taps cannot start the
     * transition again; the animation end callback or onRouteDetailsShow restores it.
     */
    private void notifyBackToListRoutes()
    {
        mBackButton.setOnClickListener(null);
        // Any transition already running is cancelled, so only this runnable's end state applies.
        mAnimation.cancel();
        mAnimation.start(new Runnable()
        {
            @Override
            public void run()
            {

                mActionBarIconLeft.setVisibility(View.GONE);
                ViewUtils.setViewText(mActionBarText, getResources().getString(R.string.InCar_RouteOverview_Routes));
                isRouteDetailsMode = false;
                mBackButton.setOnClickListener(RouteOverviewLeftView.this);
                // Rebuilds the slots from the saved routes, which makes visible again the slot
                // groups that onRouteDetailsShow hid.
                setAlternativeRoutes(mListRouteInfo);
                mRouteDetails.setVisibility(View.GONE);
            }
        });
    }

    /**
     * routeId is a slot index. The route is read now, before the animation, so the runnable shows
     * the route that was tapped.
     */
    @Override
    public void onRouteDetailsShow(int routeId)
    {
        mRouteInfo = mListViewItems.get(routeId).getRouteInfo();
        // Restores the back listener at once, in case notifyBackToListRoutes cleared it and its
        // animation was cancelled here before it could finish.
        mBackButton.setOnClickListener(this);
        mAnimation.cancel();
        mAnimation.start(new Runnable()
        {
            @Override
            public void run()
            {
                // From here on, back returns to the list instead of going to
                // RouteOverviewLeftListener.onBackClick.
                isRouteDetailsMode = true;

                ViewUtils.setViewText(mActionBarText, getResources().getText(R.string.Search_Specific_Back));
                mActionBarIconLeft.setVisibility(View.VISIBLE);
                mFasterLayout.setVisibility(View.GONE);
                mSlowerLayout.setVisibility(View.GONE);
                mMidLayout.setVisibility(View.GONE);
                mRouteDetails.setVisibility(View.VISIBLE);
                mRouteDetails.selectRoute(mRouteInfo);
            }
        });
    }

    /**
     * Must be set before setSelectedRoute to affect the labels; null gives time comparison without
     * comparison words.
     */
    public void setRouteOptimization(RouteOptimization routeOptimization)
    {
        mRouteOptimization = routeOptimization;
    }

    /**
     * Demo state goes straight to the details view through setDemoRouteActive.
     */
    @Override
    public void onDemoRouteActive(boolean isDemoActive)
    {
        setDemoRouteActive(isDemoActive);
    }

    /**
     * Receives the index of the tapped route slot.
     */
    public interface RouteClickListener
    {
        public void onRouteClick(int routeId);
    }

    /**
     * Actions from the action bar and paging that this view reports to its host; each notify
     * method skips the call when no listener is set.
     */
    public interface RouteOverviewLeftListener
    {
        public void onBackClick();

        public void onCloseClick();

        public void onPrevPageClick();

        public void onNextPageClick();

        public void onRouteOverviewInformationClick();
    }

    private RouteOverviewDetailsView.OnRouteDetailsListener mRouteDetailslistener;
    private RouteOverviewLeftListener mListener;
    private RouteInfo mRouteInfo;
    /**
     * Routes from the last setAlternativeRoutes call; its size chooses between the single-route
     * and multi-route paths in setSelectedRoute.
     */
    private List<RouteInfo> mListRouteInfo;
    private RouteViewItem mFaster;
    private RouteViewItem mMid;
    private RouteViewItem mSlower;
    private View mFasterDivder;
    private View mSlowerDivder;
    private ViewGroup mFasterLayout;
    private ViewGroup mMidLayout;
    private ViewGroup mSlowerLayout;
    private HudController mHudController;
    private RouteOptimization mRouteOptimization;

    /**
     * Slots in use, in order; the position in this list is both the route index and the slot id.
     */
    private List<RouteViewItem> mListViewItems;

    private View mBackButton;
    private View mCloseButton;
    private ViewGroup mRoutesList;
    private RouteOverviewDetailsView mRouteDetails;
    private ImageView mActionBarIconLeft;
    private TextView mActionBarText;
    private ImageView mTestNinePatch;
    private TextView mTestNinePatchText;
    private HudDataConverter mConverter;
}
