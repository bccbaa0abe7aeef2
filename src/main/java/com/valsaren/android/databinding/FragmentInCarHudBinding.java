/*
 * Declares the binding surface of the in-car HUD fragment layout. It holds public references to
 * its buttons, panels, warning views and containers, plus four bindable variables: hudData,
 * hudModeInfo, slideUpData and countryData. The static inflate and bind methods pass the layout id
 * to the data-binding library, which builds the concrete subclass. That subclass fills the view
 * fields through the protected constructor and implements the four abstract setters. Callers read
 * the views directly and hand data in through the setters; the getters only return what was last
 * stored.
 */
package com.valsaren.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rentanex.android.navmiiviews.views.containers.PriorityViewBottomContainer;
import com.rentanex.android.navmiiviews.views.speed_limit_control.SpeedLimitControl;
import com.rentanex.android.navmiiviews.views.warnings.ui.WarningCollisionBaseView;
import com.rentanex.android.navmiiviews.views.warnings.ui.WarningLeavingLaneBaseView;
import com.valsaren.android.R;
import com.valsaren.android.base.hud.HudSwitcher;
import com.valsaren.android.base.hud.ZoomLevelView;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.base.hud.controllers.HudModeInfo;
import com.valsaren.android.base.map.country.CountryData;
import com.valsaren.android.in_car.hud.common.BottomCurrentStreetView;
import com.valsaren.android.in_car.hud.common.CountryInfoPanel;
import com.valsaren.android.in_car.hud.common.OkPanel;
import com.valsaren.android.in_car.hud.common.RegularTopNextRoadView;
import com.valsaren.android.in_car.hud.common.left_panel.HudInfoPanel;
import com.valsaren.android.regular.hud.SlideUpData;
import com.valsaren.android.regular.hud.buttons.CompassHudButton;
import com.valsaren.android.regular.hud.buttons.Speedometer;

public abstract class FragmentInCarHudBinding extends ViewDataBinding {
    /**
     * View references are final and set once in the constructor, so they stay fixed for the life
     * of the binding.
     */
    public final BottomCurrentStreetView addressInfo;
    public final FrameLayout addressInfoContainer;
    public final PriorityViewBottomContainer bottomContainer;
    public final CompassHudButton compassButton;
    public final CountryInfoPanel countryInfoPanel;
    public final LinearLayout leftButtonsContainer;
    public final HudInfoPanel leftPanel;
    public final LinearLayout linearLayout2;
    public final RelativeLayout main;
    public final FrameLayout mainLayout;
    public final ImageButton mapReportButton;
    public final ImageButton menuButton;
    public final OkPanel okPanel;
    public final RegularTopNextRoadView regularTopNextRoad;
    public final ImageButton shareMyRideButton;
    public final ImageButton snappedToGpsButton;
    public final LinearLayout speedButtons;
    public final SpeedLimitControl speedLimitButton;
    public final Speedometer speedometerButton;
    public final HudSwitcher switchProxyBottomButtons;
    public final ImageButton testButton;
    public final FrameLayout topInfoContainer;
    public final WarningCollisionBaseView warningCollision;
    public final WarningLeavingLaneBaseView warningLeavingLane;
    public final ImageButton zoomIn;
    public final ZoomLevelView zoomLevel;
    public final ImageButton zoomOut;
    @Bindable
    protected HudData mHudData;
    @Bindable
    protected HudModeInfo mHudModeInfo;
    @Bindable
    protected SlideUpData mSlideUpData;
    @Bindable
    protected CountryData mCountryData;

    /**
     * Each parameter is assigned to the field of the same name. A subclass must pass its cast
     * views in exactly this order, since many share a type (six ImageButtons, three LinearLayouts,
     * three FrameLayouts) and a swap would compile silently.
     */
    protected FragmentInCarHudBinding(Object _bindingComponent, View _root, int _localFieldCount, BottomCurrentStreetView addressInfo, FrameLayout addressInfoContainer, PriorityViewBottomContainer bottomContainer, CompassHudButton compassButton, CountryInfoPanel countryInfoPanel, LinearLayout leftButtonsContainer, HudInfoPanel leftPanel, LinearLayout linearLayout2, RelativeLayout main, FrameLayout mainLayout, ImageButton mapReportButton, ImageButton menuButton, OkPanel okPanel, RegularTopNextRoadView regularTopNextRoad, ImageButton shareMyRideButton, ImageButton snappedToGpsButton, LinearLayout speedButtons, SpeedLimitControl speedLimitButton, Speedometer speedometerButton, HudSwitcher switchProxyBottomButtons, ImageButton testButton, FrameLayout topInfoContainer, WarningCollisionBaseView warningCollision, WarningLeavingLaneBaseView warningLeavingLane, ImageButton zoomIn, ZoomLevelView zoomLevel, ImageButton zoomOut) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressInfo = addressInfo;
        this.addressInfoContainer = addressInfoContainer;
        this.bottomContainer = bottomContainer;
        this.compassButton = compassButton;
        this.countryInfoPanel = countryInfoPanel;
        this.leftButtonsContainer = leftButtonsContainer;
        this.leftPanel = leftPanel;
        this.linearLayout2 = linearLayout2;
        this.main = main;
        this.mainLayout = mainLayout;
        this.mapReportButton = mapReportButton;
        this.menuButton = menuButton;
        this.okPanel = okPanel;
        this.regularTopNextRoad = regularTopNextRoad;
        this.shareMyRideButton = shareMyRideButton;
        this.snappedToGpsButton = snappedToGpsButton;
        this.speedButtons = speedButtons;
        this.speedLimitButton = speedLimitButton;
        this.speedometerButton = speedometerButton;
        this.switchProxyBottomButtons = switchProxyBottomButtons;
        this.testButton = testButton;
        this.topInfoContainer = topInfoContainer;
        this.warningCollision = warningCollision;
        this.warningLeavingLane = warningLeavingLane;
        this.zoomIn = zoomIn;
        this.zoomLevel = zoomLevel;
        this.zoomOut = zoomOut;
    }

    /**
     * With attachToRoot false the tree is built with layout params from root but not added to it.
     */
    public static FragmentInCarHudBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentInCarHudBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The layout id fragment_in_car_hud selects which binding class the library builds.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_in_car_hud, root, attachToRoot, component);
    }

    public static FragmentInCarHudBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentInCarHudBinding inflate(LayoutInflater inflater, Object component) {
        // No parent is passed, so the root view gets no layout params from a container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_in_car_hud, null, false, component);
    }

    public static FragmentInCarHudBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentInCarHudBinding bind(View view, Object component) {
        // Casts the library's result to this type for a view already inflated from
        // fragment_in_car_hud.
        return (FragmentInCarHudBinding)bind(component, view, R.layout.fragment_in_car_hud);
    }

    public HudData getHudData() {
        return mHudData;
    }

    public HudModeInfo getHudModeInfo() {
        return mHudModeInfo;
    }

    public SlideUpData getSlideUpData() {
        return mSlideUpData;
    }

    public CountryData getCountryData() {
        return mCountryData;
    }

    /**
     * Each abstract setter is implemented by the subclass, which stores the value in the matching
     * protected field read by these getters.
     */
    public abstract void setHudData(HudData hudData);

    public abstract void setHudModeInfo(HudModeInfo HudModeInfo);

    public abstract void setSlideUpData(SlideUpData slideUpData);

    public abstract void setCountryData(CountryData countryData);
}
