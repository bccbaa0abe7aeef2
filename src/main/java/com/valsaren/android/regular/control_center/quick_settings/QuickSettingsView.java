/*
 * A drawer page of four toggle buttons: traffic on the map, walking or driving route type, 2D or
 * 3D map, and the day/night period. onCreateView builds its own QuickSettingsController, registers
 * for two of its callbacks, and wires each ImageButton and its surrounding LinearLayout to the
 * same onClick. Clicks only flip fields in the shared QuickSettingsData and redraw icon levels; no
 * preferences are written here. The chosen day/night period reaches DayNightManager only in
 * onClose. onCreateView must run before onResume, onOpen, onDestroy or any click, because those
 * use the fields it assigns.
 */
package com.valsaren.android.regular.control_center.quick_settings;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.R;
import com.valsaren.android.regular.common.NavigationDrawerView;
import com.valsaren.android.regular.common.NavigationPage;
import com.valsaren.android.regular.common.day_night.DayNightManager;

import evtavo.ValsarenControl;

public class QuickSettingsView extends BaseView implements View.OnClickListener, NavigationPage,
        QuickSettingsController.OnControlCenterListener, QuickSettingsController.OnUpdateQuickSettingsListener {

    private QuickSettingsController mQuickSettingsController;

    /**
     * These values are drawable levels that pick the map-mode icon, so the button's level-list
     * ranges must match 0 for 2D and 1 for 3D.
     */
    private static final int MAP_MODE_2D = 0;
    private static final int MAP_MODE_3D = 1;

    /**
     * The route icon uses level 1 for driving and 0 for walking.
     */
    private static final int DRIVING_LEVEL = 1;
    private static final int WALKING_LEVEL = 0;

    /**
     * Level 0 here means traffic is shown, which is the reverse of the map-mode ordering, so the
     * traffic drawable's levels must follow this mapping.
     */
    private static final int TRAFFIC_ON_LEVEL = 0;
    private static final int TRAFFIC_OFF_LEVEL = 1;

    private ImageButton mTrafficJams;
    private ImageButton mRouteType;
    private ImageButton mDayNightMode;
    private ImageButton mMapOverview;

    private LinearLayout mTrafficJamsLl;
    private LinearLayout mRouteTypeLl;
    private LinearLayout mMapDayNightLl;
    private LinearLayout mMapOverviewLl;

    private ValsarenControl mValsarenControl;

    private QuickSettingsData mQuickSettingsData;

    @Override
    public void onCreateView(View view) {
        mValsarenControl = ((ValsarenApplication) getContext().getApplicationContext()).getValsarenControl();
        mQuickSettingsData = QuickSettingsData.getInstance();

        // The controller's constructor loads preferences into the shared data before these
        // listeners are registered, so its first notification reaches nobody. loadData below draws
        // that state.
        mQuickSettingsController = new QuickSettingsController(getContext().getApplicationContext());
        mQuickSettingsController.setOnPreferenceValueListener(this);
        mQuickSettingsController.setOnUpdateQuickSettingsListener(this);

        mTrafficJams = (ImageButton) view.findViewById(R.id.traffic_jams_button);
        mRouteType = (ImageButton) view.findViewById(R.id.route_type);
        mDayNightMode = (ImageButton) view.findViewById(R.id.map_type);
        mMapOverview = (ImageButton) view.findViewById(R.id.map_overview);
        // Each container layout gets the same listener as its button, so a tap anywhere on a row
        // reaches the matching onClick case.
        mMapDayNightLl = (LinearLayout) view.findViewById(R.id.map_type_ll);
        mMapOverviewLl = (LinearLayout) view.findViewById(R.id.map_overview_ll);

        mRouteTypeLl = (LinearLayout) view.findViewById(R.id.route_type_ll);
        mTrafficJamsLl = (LinearLayout) view.findViewById(R.id.traffic_jams_ll);

        mTrafficJams.setOnClickListener(this);
        mRouteType.setOnClickListener(this);
        mDayNightMode.setOnClickListener(this);
        mMapOverview.setOnClickListener(this);
        mMapDayNightLl.setOnClickListener(this);
        mMapOverviewLl.setOnClickListener(this);
        mTrafficJamsLl.setOnClickListener(this);
        mRouteTypeLl.setOnClickListener(this);

        loadData();
    }

    /**
     * This refreshes only the three level-based icons; the day/night icon is a drawable that
     * switchMapType sets.
     */
    private void loadData() {
        setImageTrafficJams();
        setImageMapOverview();
        setImageRouteType();
    }

    public QuickSettingsView(Context context) {
        super(context);
    }

    public QuickSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickSettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public QuickSettingsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_quick_settings;
    }

    /**
     * On resume, this redraws only the day/night icon from the switcher's current period.
     */
    public void onResume() {
        switchMapType();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.map_overview:
            case R.id.map_overview_ll:
                mapModeChanger();
                break;
            case R.id.map_type:
            case R.id.map_type_ll:
                // The period is advanced first, so the redraw shows the new period; nothing
                // reaches DayNightManager until onClose.
                mQuickSettingsData.getDayNightSwitcher().nextPeriod();
                switchMapType();
                break;
            case R.id.route_type:
            case R.id.route_type_ll:
                routeTypeChangingLevel();
                break;
            case R.id.traffic_jams_button:
            case R.id.traffic_jams_ll:
                trafficJamsChangingLevel();
                break;
            // setNavigationDrawer must have been called before a click with either close id
            // arrives here, since this branch uses mNavigationDrawer.
            case R.id.parent_close:
            case R.id.control_center_close:
                mNavigationDrawer.close(Gravity.END);
                break;
        }
    }

    private void switchMapType() {
        // The icon comes from the current period itself, so every period the switcher can hold
        // needs its own drawable.
        mDayNightMode.setImageDrawable(mQuickSettingsData.getDayNightSwitcher().getCurrentPeriod()
                .getDrawable(getContext()));
    }

    private void mapModeChanger() {
        // Each toggle inverts the shared flag and redraws only its own icon; the controller's
        // applyAllPreferences persists the result.
        mQuickSettingsData.setIsMapMode3D(!mQuickSettingsData.isMapMode3D());
        setImageMapOverview();
    }

    private void trafficJamsChangingLevel() {
        mQuickSettingsData.setDrawTrafficOnMap(!mQuickSettingsData.isDrawTrafficOnMap());
        setImageTrafficJams();
    }

    private void routeTypeChangingLevel() {
        mQuickSettingsData.setWalkingMode(!mQuickSettingsData.isWalkingMode());
        setImageRouteType();
    }

    private void setImageTrafficJams() {
        // For example, traffic shown selects level 0 and traffic hidden selects level 1.
        mTrafficJams.setImageLevel(mQuickSettingsData.isDrawTrafficOnMap()
                ? TRAFFIC_ON_LEVEL : TRAFFIC_OFF_LEVEL);
    }

    private void setImageRouteType() {
        // For example, walking selects level 0 and driving selects level 1.
        mRouteType.setImageLevel(mQuickSettingsData.isWalkingMode()
                ? WALKING_LEVEL : DRIVING_LEVEL);
    }

    private void setImageMapOverview() {
        mMapOverview.setImageLevel(mQuickSettingsData.isMapMode3D() ? MAP_MODE_3D : MAP_MODE_2D);
    }

    @Override
    public void onControlCenterValueChanged() {
        loadData();
    }

    @Override
    public void onUpdateQuickSettings() {
        loadData();
    }

    private NavigationDrawerView mNavigationDrawer;

    public void setNavigationDrawer(NavigationDrawerView navigationDrawer) {
        mNavigationDrawer = navigationDrawer;
    }

    public void onDestroy() {
        mQuickSettingsController.onDestroy();
    }

    private QuickSettingsController.OnUpdateControlCenterListener mOnUpdateControlCenterListener;

    /**
     * The listener is passed to the controller only if onCreateView has already created it;
     * otherwise it is just stored here.
     */
    public void setOnUpdateControlCenterListener(QuickSettingsController.OnUpdateControlCenterListener onUpdateControlCenterListener) {
        mOnUpdateControlCenterListener = onUpdateControlCenterListener;
        if (mQuickSettingsController != null) {
            mQuickSettingsController.setOnUpdateControlCenterListener(mOnUpdateControlCenterListener);
        }
    }

    @Override
    public void onOpen() {
        loadData();
    }

    // Applies the selected day/night period when the page is closed
    @Override
    public void onClose() {
        // Day and Night map to fixed modes, and any other period falls through to automatic mode.
        switch (mQuickSettingsData.getDayNightSwitcher().getCurrentPeriod()) {
            case Day:
                DayNightManager.getInstance().setDayMode();
                break;
            case Night:
                DayNightManager.getInstance().setNightMode();
                break;
            default:
                DayNightManager.getInstance().setAutoMode();
                break;
        }
    }
}
