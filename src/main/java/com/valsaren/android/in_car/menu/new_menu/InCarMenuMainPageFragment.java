/*
 * Main in-car menu page: a pager of the main menu pages under a header showing the date, time and
 * battery state. Two broadcast receivers, registered in onResume and removed in onPause, keep the
 * header current, while onCreateView fills it once when the view is built. The search button
 * reopens a search that menuController has cached, or falls back to the base behaviour. Route
 * overview and cancel route close the menu and notify menuController.
 */
package com.valsaren.android.in_car.menu.new_menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.main_menu.ActionBarController;
import com.valsaren.android.R;
import com.valsaren.android.base.hud.controllers.HudDataConverter;
import com.valsaren.android.in_car.common.views.InCarBatteryProgressView;
import com.valsaren.android.in_car.menu.pages.PageContainer;
import com.valsaren.android.in_car.menu.pages.PageGenerator;
import com.valsaren.android.in_car.search.all_in_search.AllSearchFragment;
import com.valsaren.android.in_car.search.common.BaseSearchFragment;
import com.valsaren.android.in_car.search.common.models.SearchHelper;
import com.valsaren.android.in_car.search.specific.SpecificSearchFragment;

import java.util.Date;
import java.util.List;

public class InCarMenuMainPageFragment extends InCarMenuBasePagerFragment {

    public static final String TAG = InCarMenuMainPageFragment.class.getSimpleName();

    private BroadcastReceiver broadcastInfoReceiver;
    private BroadcastReceiver timeChangedReceiver;
    private TextView dateView;
    private TextView timeView;
    private InCarBatteryProgressView batteryView;

    public static InCarMenuMainPageFragment newInstance() {
        return new InCarMenuMainPageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the last battery
        // state at once. EXTRA_LEVEL goes to setProgress as it is, and a missing extra gives 0. A
        // full battery counts as charging, and a missing status of -1 counts as not charging.
        broadcastInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (batteryView == null) {
                    return;
                }
                int percent = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                        || status == BatteryManager.BATTERY_STATUS_FULL;

                batteryView.setBatteryCharge(isCharging);

                batteryView.setProgress(percent);
            }
        };

        // ACTION_TIME_TICK arrives once a minute, and each tick rewrites both the date and the
        // time from the current clock.
        timeChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(dateView != null && timeView != null) {
                    Date currentDate = new Date();

                    dateView.setText(HudDataConverter.formatMonthDay(currentDate));
                    timeView.setText(HudDataConverter.formatTime(currentDate));
                }
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_in_car_main_menu_view_pager;
    }

    @Override
    public ActionBarController.ActionBarModes getMode() {
        return ActionBarController.ActionBarModes.MAIN_MENU;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if (v != null) {

            dateView = (TextView) v.findViewById(R.id.main_menu_date);
            timeView = (TextView) v.findViewById(R.id.main_menu_time);
            batteryView = (InCarBatteryProgressView) v.findViewById(R.id.main_menu_battery);

            // Filled here because the first time tick only arrives at the next minute boundary.
            Date date = new Date();

            dateView.setText(HudDataConverter.formatMonthDay(date));
            timeView.setText(HudDataConverter.formatTime(date));
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception from registering is swallowed; the header then simply stops updating.
        try {
            getActivity().registerReceiver(broadcastInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            getActivity().registerReceiver(timeChangedReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering a receiver that was never registered throws IllegalArgumentException, for
        // example after a failed onResume. The catch absorbs it.
        try {
            getActivity().unregisterReceiver(broadcastInfoReceiver);
            getActivity().unregisterReceiver(timeChangedReceiver);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onActionBarCreated(ActionBarController actionBarController) {
        if (menuController == null || actionBarController == null) {
            return;
        }

        // A cached, non-empty query is shown as the search text; otherwise the search-everywhere
        // hint is shown.
        if (menuController.getCachedSearchHelper() != null && !TextUtils.isEmpty(menuController.getCachedSearchHelper().getSearchQuery())) {
            actionBarController.setSearchText(menuController.getCachedSearchHelper().getSearchQuery());
        } else {
            actionBarController.setSearchHint(getString(R.string.InCar_AllSearch_SearchEverywhere));
        }
    }

    @Override
    public String getFragmentBaseTag() {
        return TAG;
    }

    @Override
    public boolean onSearchClicked() {

        // Without a cached SearchHelper holding a non-empty query, the base behaviour runs: it
        // opens the everywhere search unless a search fragment is current. This path returns false
        // whatever super returned.
        if (menuController == null || menuController.getCachedSearchHelper() == null || !(menuController.getCachedSearchHelper() instanceof SearchHelper)
                || TextUtils.isEmpty(menuController.getCachedSearchHelper().getSearchQuery())) {
            super.onSearchClicked();
            return false;
        }

        SearchHelper specificSearch = ((SearchHelper) menuController.getCachedSearchHelper());

        BaseSearchFragment fragment;
        // The helper's isSpecific flag chooses the fragment: a general helper reopens the all-in
        // search, and a specific one opens the specific search screen.
        if (!specificSearch.isSpecific()) {

            fragment = AllSearchFragment.newInstance(specificSearch);
        } else {

            fragment = SpecificSearchFragment.newInstance(specificSearch);
        }

        openSearchFragment(fragment);

        // The cache is cleared after use, so the next search click falls back to the base
        // behaviour.
        menuController.clearCacheMenu();

        return true;
    }

    @Override
    protected List<PageContainer> generatePages() {
        return PageGenerator.generateMainMenuPages(getActivity());
    }

    @Override
    protected void showDirections() {
    }

    @Override
    protected void showRouteOverview() {
        // Nothing happens without menuController. Otherwise the menu is closed before the route
        // overview is requested.
        if (menuController != null) {
            closeMenu();
            menuController.notifyRouteOverview();
        }
    }

    @Override
    protected void cancelRoute() {
        // Same pattern as showRouteOverview: the menu is closed first, then menuController is told
        // to cancel the route.
        if (menuController != null) {
            closeMenu();
            menuController.notifyCancelRoute();
        }
    }
}
