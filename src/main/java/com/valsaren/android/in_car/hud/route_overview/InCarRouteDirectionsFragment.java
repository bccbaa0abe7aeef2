/*
 * Shows the current route's list of directions as an in-car menu list and keeps that list in step
 * with the navigation manager. onCreateAdapter fills the adapter with the manager's direction list
 * as it is at creation. onCreateView then subscribes to two streams on the main thread: one pushes
 * each updated list into the adapter, and the other rebuilds the adapter's list once the finish
 * location is reached. Both subscriptions share one CompositeSubscription, which onDestroyView
 * clears, so adapter updates arrive only while the view exists. onDisplayItemList does nothing, so
 * the screen's content comes only through the adapter.
 */
package com.valsaren.android.in_car.hud.route_overview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentanex.android.navmiiviews.controllers.main_menu.ActionBarController;
import com.rentanex.android.navmiiviews.fragments.in_car.InCarMenuListFragment;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.PreferenceItemAnimator;
import com.valsaren.android.base.common.utils.DividerDecoration;
import com.valsaren.android.R;
import com.valsaren.android.base.map.route.navigation.INavigationManager;
import com.valsaren.android.base.map.route.navigation.NavigationManager;
import com.valsaren.android.base.map.route.routing.IRoutingHelper;
import com.valsaren.android.base.map.route.routing.RoutingHelper;
import com.valsaren.android.in_car.hud.route_overview.adapter.DirectionsPageAdapter;

import evtavo.ValsarenControl;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class InCarRouteDirectionsFragment extends InCarMenuListFragment<DirectionsPageAdapter, ValsarenControl.DirectionList> {

    public static final String TAG = InCarRouteDirectionsFragment.class.getSimpleName();

    /**
     * Holds both stream subscriptions for the life of the view. clear() unsubscribes them but
     * leaves the container usable, so a recreated view can add new subscriptions to it.
     */
    private CompositeSubscription subscription = new CompositeSubscription();

    public static InCarRouteDirectionsFragment newInstance() {
        return new InCarRouteDirectionsFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The subscriptions are added only after the base view exists. Their callbacks cast
        // getAdapter() to DirectionsPageAdapter, which is the type that onCreateAdapter returns.
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // Updates are moved to the main thread because they change the adapter behind the list.
        // The work happens in doOnNext, so subscribe() needs no arguments.
        subscription.add(
                this.getNavigationManager().directionListUpdatedStream()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(list -> ((DirectionsPageAdapter) getAdapter()).updateDirectionList(list))
                .subscribe());

        // A true value rebuilds the adapter from a fresh getDirectionList() call instead of using
        // a pushed list. A false value is ignored.
        subscription.add(getNavigationManager().finishLocationReachedStream()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(isFinish -> {
                    if (isFinish) {
                        ((DirectionsPageAdapter) getAdapter()).recreateDirectionList(
                                getNavigationManager().getDirectionList());
                    }
                })
                .subscribe());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The divider and item animator are set on the list view that the base class provides,
        // after super.onViewCreated has run.
        mListView.addItemDecoration(new DividerDecoration(getActivity(), R.drawable.in_car_list_item_divider));
        mListView.setItemAnimator(new PreferenceItemAnimator());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops both streams so that no later update reaches the adapter of a destroyed view.
        subscription.clear();
    }

    /**
     * Left empty on purpose: the directions reach the adapter through its constructor and the two
     * subscriptions, not through the item list.
     */
    @Override
    public void onDisplayItemList(ValsarenControl.DirectionList items) {
    }

    // ----------------------------------------------------------------------------------------------------------------
    // Action Bar
    // ----------------------------------------------------------------------------------------------------------------

    @Override
    public void onActionBarCreated(ActionBarController actionBar) {
        super.onActionBarCreated(actionBar);
        actionBar.setTitle(getActivity().getResources().getString(R.string.MainMenu_Directions));
    }

    // ----------------------------------------------------------------------------------------------------------------
    // Abstract implementation
    // ----------------------------------------------------------------------------------------------------------------

    @Override
    public String getFragmentBaseTag() {
        return TAG;
    }

    @Override
    public DirectionsPageAdapter onCreateAdapter() {
        // Seeds the adapter with the direction list at creation time. Every later change comes
        // from the streams subscribed in onCreateView.
        return new DirectionsPageAdapter(getNavigationManager().getDirectionList());
    }

    @Override
    public ActionBarController.ActionBarModes getMode() {
        return ActionBarController.ActionBarModes.TITLE_CLOSE;
    }

    @Override
    protected String getPlaceholderText() {
        // Returns null, so no placeholder text is given for an empty list.
        return null;
    }

    // ----------------------------------------------------------------------------------------------------------------
    // Helper
    // ----------------------------------------------------------------------------------------------------------------

    private static IRoutingHelper getRoutingHelper() {
        return RoutingHelper.getInstance();
    }

    /**
     * Looked up on every call. The manager comes from NavigationManager.getInstance, using the
     * RoutingHelper singleton.
     */
    private static INavigationManager getNavigationManager() {
        return NavigationManager.getInstance(getRoutingHelper());
    }

}
