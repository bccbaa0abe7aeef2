package com.valsaren.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;

/**
 * Base binding for the regular HUD layout (fragment_default_hud, portrait and landscape), as the
 * data-binding compiler generates it: the views the layout names, the four bound variables and the
 * inflate/bind factories. The generated Impl and LandImpl classes fill the fields and bind the data.
 */
public abstract class FragmentDefaultHudBinding extends ViewDataBinding {
    public final android.widget.FrameLayout adViewContainer;
    public final com.valsaren.android.regular.hud.bottom_bar.BottomBar bottomBar;
    public final com.rentanex.android.navmiiviews.views.containers.PriorityViewBottomContainer bottomContainer;
    public final android.widget.FrameLayout buttonsLayout;
    public final com.valsaren.android.regular.hud.buttons.CompassHudButton compassButton;
    public final android.widget.RelativeLayout elementsLayout;
    public final com.valsaren.android.regular.hud.HudSearchBarView hudSearchBar;
    public final android.widget.LinearLayout leftButtonsContainer;
    public final android.widget.FrameLayout mainLayout;
    public final com.valsaren.android.regular.hud.buttons.SimpleHudButton mapReportButton;
    public final com.valsaren.android.regular.hud.buttons.SimpleHudButton modeChange;
    public final com.valsaren.android.regular.hud.navigation_info.motorway.MotorwayTopNavigationBarView motorwayTopBar;
    public final com.valsaren.android.regular.hud.buttons.MultiHudButton multiButton;
    public final com.valsaren.android.regular.hud.navigation_info.regular.RegularTopNavigationBarView regularTopNavigationBar;
    public final com.valsaren.android.regular.hud.buttons.SimpleHudButton shareMyRideButton;
    public final com.valsaren.android.regular.share_my_ride.ShareMyRidePanel shareMyRidePanel;
    public final com.valsaren.components.slideup.SlideUp slideUp;
    public final android.widget.LinearLayout slideUpContainer;
    public final android.widget.FrameLayout slideUpTutorialContainer;
    public final android.widget.LinearLayout speedButtons;
    public final com.valsaren.android.regular.hud.buttons.Speedometer speedometerButton;
    public final android.databinding.ViewStubProxy stubTutorialControl;
    public final android.databinding.ViewStubProxy stubTutorialHud;
    public final android.databinding.ViewStubProxy stubTutorialMenu;
    public final android.databinding.ViewStubProxy stubTutorialSlideAcross;
    public final android.databinding.ViewStubProxy stubTutorialSlideUp;
    public final android.databinding.ViewStubProxy stubTutorialSpeedo;
    public final com.valsaren.android.base.hud.HudSwitcher switchProxyBottomButtons;
    public final com.valsaren.android.base.hud.HudSwitcher switchProxyTopBar;
    public final android.widget.FrameLayout toolbar;
    public final android.widget.LinearLayout toolbarActionContainer;
    public final android.widget.ImageButton toolbarActionSearch;
    public final android.widget.ImageButton toolbarArrow;
    public final android.widget.TextView toolbarText;
    public final android.widget.FrameLayout tutorialContainer;
    public final com.valsaren.android.regular.hud.poi_info.content_elements.base.ElneViaRedPoiView elnevia;
    public final com.valsaren.android.regular.hud.buttons.ZoomHudButtons zoomButtons;
    public final com.valsaren.android.base.hud.ZoomLevelView zoomLevel;
    @Bindable
    protected com.valsaren.android.regular.hud.SlideUpData mSlideUpData;
    @Bindable
    protected com.valsaren.android.base.hud.controllers.HudData mHudData;
    @Bindable
    protected com.valsaren.android.base.hud.controllers.HudModeInfo mHudModeInfo;
    @Bindable
    protected com.valsaren.android.base.map.country.CountryData mCountryData;

    protected FragmentDefaultHudBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout adViewContainer
        , com.valsaren.android.regular.hud.bottom_bar.BottomBar bottomBar
        , com.rentanex.android.navmiiviews.views.containers.PriorityViewBottomContainer bottomContainer
        , android.widget.FrameLayout buttonsLayout
        , com.valsaren.android.regular.hud.buttons.CompassHudButton compassButton
        , android.widget.RelativeLayout elementsLayout
        , com.valsaren.android.regular.hud.HudSearchBarView hudSearchBar
        , android.widget.LinearLayout leftButtonsContainer
        , android.widget.FrameLayout mainLayout
        , com.valsaren.android.regular.hud.buttons.SimpleHudButton mapReportButton
        , com.valsaren.android.regular.hud.buttons.SimpleHudButton modeChange
        , com.valsaren.android.regular.hud.navigation_info.motorway.MotorwayTopNavigationBarView motorwayTopBar
        , com.valsaren.android.regular.hud.buttons.MultiHudButton multiButton
        , com.valsaren.android.regular.hud.navigation_info.regular.RegularTopNavigationBarView regularTopNavigationBar
        , com.valsaren.android.regular.hud.buttons.SimpleHudButton shareMyRideButton
        , com.valsaren.android.regular.share_my_ride.ShareMyRidePanel shareMyRidePanel
        , com.valsaren.components.slideup.SlideUp slideUp
        , android.widget.LinearLayout slideUpContainer
        , android.widget.FrameLayout slideUpTutorialContainer
        , android.widget.LinearLayout speedButtons
        , com.valsaren.android.regular.hud.buttons.Speedometer speedometerButton
        , android.databinding.ViewStubProxy stubTutorialControl
        , android.databinding.ViewStubProxy stubTutorialHud
        , android.databinding.ViewStubProxy stubTutorialMenu
        , android.databinding.ViewStubProxy stubTutorialSlideAcross
        , android.databinding.ViewStubProxy stubTutorialSlideUp
        , android.databinding.ViewStubProxy stubTutorialSpeedo
        , com.valsaren.android.base.hud.HudSwitcher switchProxyBottomButtons
        , com.valsaren.android.base.hud.HudSwitcher switchProxyTopBar
        , android.widget.FrameLayout toolbar
        , android.widget.LinearLayout toolbarActionContainer
        , android.widget.ImageButton toolbarActionSearch
        , android.widget.ImageButton toolbarArrow
        , android.widget.TextView toolbarText
        , android.widget.FrameLayout tutorialContainer
        , com.valsaren.android.regular.hud.poi_info.content_elements.base.ElneViaRedPoiView elnevia
        , com.valsaren.android.regular.hud.buttons.ZoomHudButtons zoomButtons
        , com.valsaren.android.base.hud.ZoomLevelView zoomLevel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adViewContainer = adViewContainer;
        this.bottomBar = bottomBar;
        this.bottomContainer = bottomContainer;
        this.buttonsLayout = buttonsLayout;
        this.compassButton = compassButton;
        this.elementsLayout = elementsLayout;
        this.hudSearchBar = hudSearchBar;
        this.leftButtonsContainer = leftButtonsContainer;
        this.mainLayout = mainLayout;
        this.mapReportButton = mapReportButton;
        this.modeChange = modeChange;
        this.motorwayTopBar = motorwayTopBar;
        this.multiButton = multiButton;
        this.regularTopNavigationBar = regularTopNavigationBar;
        this.shareMyRideButton = shareMyRideButton;
        this.shareMyRidePanel = shareMyRidePanel;
        this.slideUp = slideUp;
        this.slideUpContainer = slideUpContainer;
        this.slideUpTutorialContainer = slideUpTutorialContainer;
        this.speedButtons = speedButtons;
        this.speedometerButton = speedometerButton;
        this.stubTutorialControl = stubTutorialControl;
        this.stubTutorialHud = stubTutorialHud;
        this.stubTutorialMenu = stubTutorialMenu;
        this.stubTutorialSlideAcross = stubTutorialSlideAcross;
        this.stubTutorialSlideUp = stubTutorialSlideUp;
        this.stubTutorialSpeedo = stubTutorialSpeedo;
        this.switchProxyBottomButtons = switchProxyBottomButtons;
        this.switchProxyTopBar = switchProxyTopBar;
        this.toolbar = toolbar;
        this.toolbarActionContainer = toolbarActionContainer;
        this.toolbarActionSearch = toolbarActionSearch;
        this.toolbarArrow = toolbarArrow;
        this.toolbarText = toolbarText;
        this.tutorialContainer = tutorialContainer;
        this.elnevia = elnevia;
        this.zoomButtons = zoomButtons;
        this.zoomLevel = zoomLevel;
    }

    public abstract void setSlideUpData(com.valsaren.android.regular.hud.SlideUpData slideUpData);

    public com.valsaren.android.regular.hud.SlideUpData getSlideUpData() {
        return mSlideUpData;
    }

    public abstract void setHudData(com.valsaren.android.base.hud.controllers.HudData hudData);

    public com.valsaren.android.base.hud.controllers.HudData getHudData() {
        return mHudData;
    }

    public abstract void setHudModeInfo(com.valsaren.android.base.hud.controllers.HudModeInfo hudModeInfo);

    public com.valsaren.android.base.hud.controllers.HudModeInfo getHudModeInfo() {
        return mHudModeInfo;
    }

    public abstract void setCountryData(com.valsaren.android.base.map.country.CountryData countryData);

    public com.valsaren.android.base.map.country.CountryData getCountryData() {
        return mCountryData;
    }

    public static FragmentDefaultHudBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDefaultHudBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (FragmentDefaultHudBinding) inflateInternal(inflater, R.layout.fragment_default_hud, root, attachToRoot, bindingComponent);
    }

    public static FragmentDefaultHudBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDefaultHudBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (FragmentDefaultHudBinding) inflateInternal(inflater, R.layout.fragment_default_hud, null, false, bindingComponent);
    }

    public static FragmentDefaultHudBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDefaultHudBinding bind(View view, Object bindingComponent) {
        return (FragmentDefaultHudBinding) bind(bindingComponent, view, R.layout.fragment_default_hud);
    }
}
