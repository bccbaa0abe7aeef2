/*
 * Runs the regular-mode map HUD: it inflates the HUD layout (with a night theme when
 * DayNightManager reports night), wires the map buttons, search bar, top bars and bottom bar to
 * listeners, and turns each ContentManager content into a slide-up adapter or dialog handed to
 * DefaultHudInfoManager. mContents keeps the currently shown contents by tag, so adapter close and
 * display callbacks can be reported back as notifyContentHidden and notifyContentShowed.
 * SlideUpPositionListener ties the panel's drag position to the fade of the overlay buttons, the
 * elnevia label, the panel heights in SlideUpData and the toolbar used by the EniroPoiSlideUp
 * panel. POI actions, restore-route prompts, map reports, promotions, ads and one-time tutorial
 * overlays, whose completion is stored in shared preferences, are also handled here. onCreate sets
 * up the adapter manager and routing subscriptions only once the SDK is initialized, and
 * onCreateView must run before any handler that touches mBinding.
 */
package com.valsaren.android.regular.hud;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.rentanex.android.navmiiviews.controllers.StatusBarUtils;
import com.rentanex.android.navmiiviews.controllers.utils.AnimationHelper;
import com.rentanex.android.navmiiviews.controllers.w3w.W3wPosition;
import com.rentanex.android.navmiiviews.controllers.w3w.W3wSearchHelperProvider;
import com.rentanex.android.navmiiviews.views.containers.PriorityViewContainer;
import com.valsaren.android.DeveloperSettings;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.R;
import com.valsaren.android.UIMode;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.common.StartupNotificationManager;
import com.valsaren.android.base.common.UiModeManager;
import com.valsaren.android.base.common.ads.AdvertHolder;
import com.valsaren.android.base.common.ads.AdvertManager;
import com.valsaren.android.base.common.analytics.Analytics;
import com.valsaren.android.base.common.analytics.actions.OpenUrl;
import com.valsaren.android.base.common.analytics.actions.PhoneCall;
import com.valsaren.android.base.common.analytics.actions.StartNavigation;
import com.valsaren.android.base.common.animation.SwitchViewAnimation;
import com.valsaren.android.base.common.logs.LOG;
import com.valsaren.android.base.common.poi.PoiNearbyType;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.poi.models.PoiItemCategory;
import com.valsaren.android.base.common.ui_manager.UiManager;
import com.valsaren.android.base.common.utils.IntentUtils;
import com.valsaren.android.base.common.utils.PreferencesUtils;
import com.valsaren.android.base.hud.HudFragment;
import com.valsaren.android.base.hud.contents_v2.ContentManager;
import com.valsaren.android.base.hud.contents_v2.elements.EniroPoiInfoContent;
import com.valsaren.android.base.hud.contents_v2.elements.FavouriteDialogContent;
import com.valsaren.android.base.hud.contents_v2.elements.LocationDialogContent;
import com.valsaren.android.base.hud.contents_v2.elements.PoiInfoContent;
import com.valsaren.android.base.hud.contents_v2.elements.RestoreRouteContent;
import com.valsaren.android.base.hud.contents_v2.elements.RouteCalculationContent;
import com.valsaren.android.base.hud.contents_v2.elements.RouteDialogContent;
import com.valsaren.android.base.hud.contents_v2.elements.RouteFreeTollRoadsContent;
import com.valsaren.android.base.hud.contents_v2.elements.RouteOverviewContent;
import com.valsaren.android.base.hud.contents_v2.elements.SimpleDialogContent;
import com.valsaren.android.base.hud.contents_v2.elements.WalkingModeContent;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.base.hud.controllers.HudInfoType;
import com.valsaren.android.base.hud.controllers.HudModeInfo;
import com.valsaren.android.base.hud.dialogs.LocationDialog;
import com.valsaren.android.base.hud.dialogs.NotFoundDialog;
import com.valsaren.android.base.hud.safety_cam.SafetyCameraAlertViewInCar;
import com.valsaren.android.base.hud.toll_roads.OnTollRoadsClickedListener;
import com.valsaren.android.base.inappstore.InAppStoreActivity;
import com.valsaren.android.base.inappstore.controllers.InAppStoreOptions;
import com.valsaren.android.base.inappstore.controllers.InAppStorePageType;
import com.valsaren.android.base.map.MapController;
import com.valsaren.android.base.map.MapHelper;
import com.valsaren.android.base.map.elements.poi_marker.PoiMarkersHolder;
import com.valsaren.android.base.map.elements.route_balloon.RouteBalloonsHolder;
import com.valsaren.android.base.map.map_state.MapStateController;
import com.valsaren.android.base.map.route.routing.Route;
import com.valsaren.android.base.map.route.routing.RoutePlan;
import com.valsaren.android.base.map.route.routing.RouteSelector;
import com.valsaren.android.base.map.route.routing.RouteStorage;
import com.valsaren.android.base.map.route.routing.RoutingHelper;
import com.valsaren.android.base.map.route.routing.models.RoutingResult;
import com.valsaren.android.base.map_reports.MapReportListContent;
import com.valsaren.android.base.map_reports.MapReportSpecificContent;
import com.valsaren.android.base.map_reports.MapReportType;
import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.android.base.search.utils.SearchKind;
import com.valsaren.android.base.search.utils.SearchState;
import com.valsaren.android.base.search.utils.SearchUtils;
import com.valsaren.android.base.share_my_ride.ResetShareMyRideDialogFragment;
import com.valsaren.android.base.share_my_ride.ShareMyRideController;
import com.valsaren.android.base.share_my_ride.ShareMyRideHudSynchronizer;
import com.valsaren.android.base.statistics.PoiItemTracker;
import com.valsaren.android.databinding.FragmentDefaultHudBinding;
import com.valsaren.android.in_car.hud.common.SimpleDialogFragment;
import com.valsaren.android.in_car.hud.route_overview.RouteOverviewLeftAdapter;
import com.valsaren.android.regular.common.day_night.DayNightManager;
import com.valsaren.android.regular.common.day_night.DayPeriod;
import com.valsaren.android.regular.common.ui_manager.DefaultHudInfoManager;
import com.valsaren.android.regular.fullscreen.FullScreenHudActivity;
import com.valsaren.android.regular.help.HelpActivity;
import com.valsaren.android.regular.hud.alert_dialog.AlertDialogHeaderSlideUp;
import com.valsaren.android.regular.hud.alert_dialog.AlertDialogSlideUpAdapter;
import com.valsaren.android.regular.hud.bottom_bar.BottomBar;
import com.valsaren.android.regular.hud.bottom_bar.NullSlideUpAdapter;
import com.valsaren.android.regular.hud.buttons.CompassHudButton;
import com.valsaren.android.regular.hud.buttons.MultiHudButton;
import com.valsaren.android.regular.hud.buttons.SimpleHudButton;
import com.valsaren.android.regular.hud.buttons.Speedometer;
import com.valsaren.android.regular.hud.buttons.ZoomHudButtons;
import com.valsaren.android.regular.hud.dialogs.RegularCreateRouteDialogFragment;
import com.valsaren.android.regular.hud.dialogs.RegularHudDialog;
import com.valsaren.android.regular.hud.dialogs.RegularStartLocationDialogFragment;
import com.valsaren.android.regular.hud.navigation_info.motorway.MotorwayTopNavigationBarView;
import com.valsaren.android.regular.hud.navigation_info.regular.RegularTopNavigationBarView;
import com.valsaren.android.regular.hud.poi_info.AddFavouriteDialogFragment;
import com.valsaren.android.regular.hud.poi_info.ImagesFragment;
import com.valsaren.android.regular.hud.poi_info.PoiInfoSlideUpAdapter;
import com.valsaren.android.regular.hud.poi_info.RegularSetAsDialogFragment;
import com.valsaren.android.regular.hud.poi_info.content_elements.base.ElneViaRedPoiView;
import com.valsaren.android.regular.hud.poi_info.eniro.EniroPoiInfoSlideUpAdapter;
import com.valsaren.android.regular.hud.promotions.PromotionsContent;
import com.valsaren.android.regular.hud.promotions.PromotionsSlideUpAdapter;
import com.valsaren.android.regular.hud.route_calculation.RouteCalculationHeaderSlideUp;
import com.valsaren.android.regular.hud.route_calculation.RouteCalculationSlideUpAdapter;
import com.valsaren.android.regular.hud.route_overview.RouteOverviewBodySlideUp;
import com.valsaren.android.regular.hud.route_overview.RouteOverviewHeaderSlideUp;
import com.valsaren.android.regular.hud.route_overview.RouteOverviewSlideUpAdapter;
import com.valsaren.android.regular.hud.safety_cam.SafetyCameraContent;
import com.valsaren.android.regular.hud.safety_cam.SafetyCameraSlideUpAdapter;
import com.valsaren.android.regular.hud.toll_roads.TollRoadsSlideUpAdapter;
import com.valsaren.android.regular.hud.walking_mode_alert.WalkingAlertHeaderSlideUp;
import com.valsaren.android.regular.hud.walking_mode_alert.WalkingAlertSlideUpAdapter;
import com.valsaren.android.regular.map_reports.list.MapReportListSlideUpAdapter;
import com.valsaren.android.regular.map_reports.specific.MapReportSpecificSlideUpAdapter;
import com.valsaren.android.regular.search.v2.eniro.EniroChooseItemDialogFragment;
import com.valsaren.android.regular.share_my_ride.RegularResetShareMyRideDialogFragment;
import com.valsaren.android.regular.share_my_ride.ShareMyRideActivity;
import com.valsaren.android.regular.share_my_ride.ShareMyRidePanel;
import com.valsaren.components.slideup.Anchor;
import com.valsaren.components.slideup.SlideUp;
import com.valsaren.components.slideup.SlideUpAdapter;
import com.valsaren.components.slideup.SlideUpAdapterManager;
import com.transitionseverywhere.TransitionManager;
import com.elnevia.javawrapper.Coordinates;

import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import evtavo.ValsarenControl;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class RegularHudFragment extends HudFragment implements
        CompassHudButton.OnCompassClickListener,
        ZoomHudButtons.OnZoomChangedClickListener,
        SimpleHudButton.OnMapReportClickListener,
        MultiHudButton.OnReturnToGpsClickListener,
        MapController.OnSnappedToGpsChangedListener,
        RouteCalculationHeaderSlideUp.OnCancelCalculationClickListener,
        RegularTopNavigationBarView.OnRegularTobBarClickListener,
        RegularTopNavigationBarView.OnNavigationImageClicklListener,
        RegularTopNavigationBarView.OnTopBarCancelRouteClickListener,
        PoiInfoSlideUpAdapter.PoiInfoListener,
        AlertDialogHeaderSlideUp.OnAlertDialogClickListener,
        SlideUpAdapterManager.SlideUpAdapterManagerListener,
        SafetyCameraAlertViewInCar.OnSafetyCameraClickedListener,
        RegularHudDialog.RegularHudDialogClickListener,
        ShareMyRidePanel.ShareMyRidePanelListener, OnTollRoadsClickedListener,
        PromotionsSlideUpAdapter.PromotionSlideListener, View.OnClickListener, View.OnLayoutChangeListener,
        EniroPoiInfoSlideUpAdapter.EniroPoiSlideUpListener, EniroChooseItemDialogFragment.EniroDialogListener {

    /**
     * Length in milliseconds of the window that onTouchOutside keeps the "down outside" flag set
     * after a touch outside the panel.
     */
    public static final int CLICK_TIME = 350;
    public static final int TOOLBAR_ANIMATION_DURATION = 100;

    /**
     * The listeners are built once per fragment instance, so every view recreation registers the
     * same objects again.
     */
    private final HudSearchBarView.SearchBarListener searchBarListener = new SearchBarListener();
    private final MultiHudButton.OnSearchClickListener hudButtonSearchListener = new HudButtonSearchListener();
    private final BottomBar.BottomBarListener bottomBarListener = new BottomBarListener();
    private final SlideUp.PositionListener slideUpPositionListener = new SlideUpPositionListener();

    /**
     * Lives as long as the fragment rather than its view: the adapter manager is attached in
     * onCreate, the SlideUp view is attached in onCreateView and detached in onDestroyView.
     */
    private DefaultHudInfoManager mHudInfoManager = new DefaultHudInfoManager();

    private MultiHudButton mMultiHudButton;
    private CompassHudButton mCompassHudButton;
    private ZoomHudButtons mZoomHudButtons;
    private SimpleHudButton mMapReportHudButton;
    private Speedometer mSpeedometer;
    private SlideUp mSlideUp;
    /**
     * Bound to the layout through mBinding; its max, min, panel and panel-anchor heights are
     * rewritten by the position listener, onLayoutChange, onResume and setBottomSlideUpHeight.
     */
    private SlideUpData mSlideUpData;
    private HudSearchBarView mSearchBarView;
    //Top navigationBar
    private RegularTopNavigationBarView mRegularTopNavigationBar;
    private MotorwayTopNavigationBarView mMotorwayTopBar;
    private ElneViaRedPoiView mElneVia;

    //SlideUps
    private RouteCalculationSlideUpAdapter mRouteCalculationSlideUpAdapter;
    private RouteOverviewSlideUpAdapter mRouteOverviewAdapter;
    private PoiInfoSlideUpAdapter mPoiItemInfoAdapter;
    private EniroPoiInfoSlideUpAdapter eniroPoiInfoSlideUpAdapter;
    private AlertDialogSlideUpAdapter mAlertDialogSlideUpAdapter;
    private SafetyCameraSlideUpAdapter mSafetyCameraAdapter;

    /**
     * Shown contents keyed by tag. The generic listener in onInitContentHandlers adds each content
     * under content.getTag() on show and removes it on hide, and some handlers also add it under
     * an adapter-style key so that lookups by adapter tag in onCloseAdapter and onDisplayAdapter
     * can find it.
     */
    private Map<String, ContentManager.Content> mContents = new HashMap<>();

    /**
     * Alpha change per pixel of panel drag between the center and bottom anchors. Zero means "not
     * computed yet", and the position listener then calls calculateStartingSlideUpData; it is set
     * back to zero whenever a POI panel is hidden or closed.
     */
    float stepAlpha;
    /**
     * Set by onMoreInfoClick, passed into the next PoiInfoSlideUpAdapter built for PoiInfoContent,
     * and set back to false by onDestroyDialog.
     */
    private boolean fullScreenSlideUp = false; // Full screen poi item info

    /**
     * Holds subscriptions tied to the view's lifetime, such as the share-my-ride state
     * subscription; it is cleared in onDestroyView, while the routing and navigation composites
     * are only unsubscribed in onDestroy.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    //Toolbar
    private FragmentDefaultHudBinding mBinding;
    /**
     * Remembers whether the toolbar is pulled in and by how much, so onViewCreated can restore the
     * same translation after the view is rebuilt while an EniroPoiSlideUp panel is current.
     */
    private boolean isToolbarVisible = false;
    private int toolbarTranslation = 0;

    //Subscriptions
    private CompositeSubscription routingSubscription = new CompositeSubscription();
    /**
     * The routing and navigation composites are handed to the base class through
     * getRoutingSubscriptions and getNavigationSubscriptions, are emptied before resubscribing in
     * onCreate, and are unsubscribed in onDestroy.
     */
    private CompositeSubscription navigationSubscription = new CompositeSubscription();
    /**
     * Each of these two composites holds at most one pending timer, because onFinishZoom and
     * zoomAfterRotation clear it before adding a new one, so only the last request in a burst
     * runs.
     */
    private CompositeSubscription updateMapViewAfterZoom = new CompositeSubscription();
    private CompositeSubscription zoomAfterRotationTimer = new CompositeSubscription();

    private SlideUpAdapterManager slideUpAdapterManager;
    private ShareMyRideHudSynchronizer shareMyRideHudSynchronizer;
    private View leftButtonsContainer;

    /**
     * The single pending timer that clears the "down outside" flag; it is replaced on every touch
     * outside.
     */
    private Subscription timer;
    /**
     * Static, so its value is shared by every instance of this fragment; it mirrors the
     * ElneViaEnabled preference and is read again in onCreateView and onResume.
     */
    private static boolean shouldShowW3w;
    /**
     * Pixels added to or removed from the panel heights whenever the elnevia label takes room
     * above the panel.
     */
    private final int W3W_PADDING = 50;
    /**
     * The ad container is looked up in onCreateView and filled by showAdvert with the activity's
     * shared HUD ad view.
     */
    private ViewGroup adContainer;
    private NativeExpressAdView adView;

    public static RegularHudFragment newInstance() {
        return new RegularHudFragment();
    }

    @Override
    public UiManager getHudInfoManager() {
        return mHudInfoManager;
    }

    /**
     * Closes the open info panel before passing the chosen item to setCustomStartLocation.
     */
    @Override
    public void onRouteFromHereClick(PoiItem poiItem) {
        getHudInfoManager().closeInfoElement();
        setCustomStartLocation(poiItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the view exists, because onCreateView calls setStartValues on it.
        shareMyRideHudSynchronizer = new ShareMyRideHudSynchronizer(getSharedPreferences());

        // When the SDK is not ready, slideUpAdapterManager stays null and no routing or navigation
        // events are subscribed; closeAdapterByContent and deleteSearchResultsInner check for that
        // null.
        if (getActivity() != null && ((ValsarenApplication) getActivity().getApplication()).isSdkInitialized()) {
            slideUpAdapterManager = new SlideUpAdapterManager();
            mHudInfoManager.setAdapterManager(slideUpAdapterManager);
            // A placeholder adapter is set so the info manager has an adapter before any content
            // is shown.
            mHudInfoManager.setAdapter(new NullSlideUpAdapter());
            // Empties composites that still hold subscriptions from an earlier onCreate on this
            // instance, so routing and navigation events are not delivered twice.
            if (routingSubscription.hasSubscriptions() || navigationSubscription.hasSubscriptions()) {
                clearSubscribers();
            }
            subscribeOnRoutingEvents();
            subscribeOnNavigationEvents();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A restarting fragment gets no view; onDestroyView returns early in the same case, so no
        // view state is torn down.
        if (isRestarting())
            return null;

        // Wrapping the activity in the night theme and cloning the inflater makes every view in
        // the layout resolve its attributes from the night style.
        if (DayNightManager.getInstance().isNight()) {
            Context context = new ContextThemeWrapper(getActivity(), R.style.CommonTheme_Night);
            LayoutInflater nightInflater = inflater.cloneInContext(context);
            mBinding = DataBindingUtil.inflate(nightInflater, R.layout.fragment_default_hud, container,
                    false);
        } else {
            mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_default_hud, container,
                    false);
        }

        View view = mBinding.getRoot();

        mZoomHudButtons = mBinding.zoomButtons;
        mMultiHudButton = mBinding.multiButton;
        mMapReportHudButton = mBinding.mapReportButton;
        mCompassHudButton = mBinding.compassButton;
        mSpeedometer = mBinding.speedometerButton;

        // Bottom bar size changes reach onLayoutChange, which keeps the panel heights equal to the
        // bar height; the listener is removed in onDestroyView.
        mBinding.bottomBar.addOnLayoutChangeListener(this);

        mBinding.switchProxyBottomButtons.setSwitchAnimation(new SwitchViewAnimation(R.anim.translate_bottom_fade_in, R.anim.fade_out, getActivity()));
        mBinding.switchProxyTopBar.setSwitchAnimation(new SwitchViewAnimation(R.anim.translate_top_fade_in, R.anim.fade_out, getActivity()));
        mSlideUp = mBinding.slideUp;
        mElneVia = mBinding.elnevia;
        mElneVia.setOnClickListener(this);
        mElneVia.setVisibility(View.GONE);
        // Stores the preference in the static flag that setW3wVisibility, setW3wTitle and
        // changeViewsVisible consult.
        shouldShowW3w = PreferencesUtils.getBoolean(getSharedPreferences(), SettingsKeys.ElneViaEnabled);

        mSlideUp.setPositionListener(slideUpPositionListener);

        // The second argument is whether the current info type is a POI panel at the moment the
        // view is built.
        mHudInfoManager.setSlideUp(mSlideUp, isPoiSlideUp());

        mZoomHudButtons.setOnZoomChangeClickListener(this);
        mMultiHudButton.setOnReturnToGpsClickListener(this);
        mMultiHudButton.setOnSearchClickListener(hudButtonSearchListener);
        mMapReportHudButton.setOnMapReportClickListener(this);
        mSpeedometer.setOnSpeedometerClickListener(() -> startActivity(new Intent(getActivity(), FullScreenHudActivity.class)));

        // mSearchBarView still points at the previous view's search bar after a recreation, so its
        // query is read before the field is replaced and copied into the new bar when it is not
        // empty.
        String query = "";
        if (mSearchBarView != null) {
            query = mSearchBarView.getQuery();
        }
        mSearchBarView = mBinding.hudSearchBar;
        mSearchBarView.setSearchBarListener(searchBarListener);
        if (!query.isEmpty()) {
            mSearchBarView.setQuery(query);
        }

        mRegularTopNavigationBar = mBinding.regularTopNavigationBar;
        mMotorwayTopBar = mBinding.motorwayTopBar;
        mCompassHudButton.setOnCompassClickListener(this);

        mBinding.setHudData(getHudController().getHudData());
        mBinding.setHudModeInfo(getHudModeInfo());
        mSlideUpData = new SlideUpData(getActivity());
        leftButtonsContainer = mBinding.leftButtonsContainer;
        mBinding.setSlideUpData(mSlideUpData);
        mBinding.setCountryData(getHudController().getCountryData());

        // Hidden by default; when clicked, it closes any camera alert before switching the whole
        // UI to in-car mode.
        mBinding.modeChange.setVisibility(View.GONE);
        mBinding.modeChange.setOnClickListener(v -> {
            closeCameraAlert();
            UiModeManager.getInstance().setUiMode(UIMode.InCar);
        });

        mBinding.shareMyRideButton.setOnClickListener(v -> ShareMyRideActivity.start(getActivity()));
        mBinding.shareMyRidePanel.setListener(this);
        mBinding.bottomBar.setListener(bottomBarListener);

        setDefaultPoiPaddings();

        mRegularTopNavigationBar.setHudData(getHudController().getHudData());
        mMotorwayTopBar.setHudData(getHudController().getHudData());
        mMotorwayTopBar.setMotorwayClickListener(getHudController());
        mRegularTopNavigationBar.setOnNavigationImageClickListener(this);
        mRegularTopNavigationBar.setOnTopBarCancelRouteClickListener(this);

        mHudInfoManager.setAdapterManagerListener(this);

        // Gives the synchronizer the current route and GPS-snapped state so the share-my-ride
        // button and panel start in agreement with the map.
        shareMyRideHudSynchronizer.setStartValues(
                mBinding.shareMyRideButton,
                mBinding.shareMyRidePanel,
                getHudController().hasRoute(),
                getHudController().getHudModeInfo().getSnappedToGps()
        );

        // The bottom bar indicator is enabled only while the share-my-ride state equals
        // STARTED_STATE; the subscription sits in subscriptions and so ends with the view.
        if (ShareMyRideController.getInstance() != null) {
            subscriptions.add(ShareMyRideController.getInstance().getStateBus()
                    .subscribe(state -> mBinding.bottomBar.setShareMyRideEnabled(state == ShareMyRideController.STARTED_STATE))
            );
        }

        // Called only after all bound views and listeners are in place; its return value is
        // ignored and the binding root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);

        // Starts with all overlay views fully opaque and forces stepAlpha to be computed again on
        // the first panel move.
        changeViewsAlpha(1.0f, false);
        stepAlpha = 0.0f;

        adContainer = (ViewGroup) view.findViewById(R.id.adViewContainer);
        showAdvert();

        // After promotions open, the application-level flag is set, so shouldShowPromotions
        // returns false for the rest of the process.
        if (shouldShowPromotions()) {
            openPromotions();
            ((ValsarenApplication) getActivity().getApplication()).setPromotionShown(true);
        }

        // A POI adapter that outlived the old view is rebound to the activity's ad holder;
        // onDestroyView unbinds it with null.
        if (mPoiItemInfoAdapter != null) {
            mPoiItemInfoAdapter.bindAdViews(((AdvertHolder.AdHolder) getActivity()).getAdvertHolder());
        }

        StatusBarUtils.setStatusBarPadding(mBinding.toolbar);
        StatusBarUtils.setStatusBarPadding(mBinding.elementsLayout);
        mBinding.toolbarArrow.setOnClickListener((v) -> onToolbarBackArrowClicked());
        mBinding.toolbarActionSearch.setOnClickListener((v) -> showSearchDialog());

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // For an EniroPoiSlideUp panel the toolbar is shown: it gets its remembered offset if it
        // was pulled in, otherwise it is pushed above the screen by action-bar height plus
        // status-bar height, for example 168 plus 72 gives a translation of -240 pixels.
        if (getCurrentInfoType() == HudInfoType.EniroPoiSlideUp) {
            StatusBarUtils.revertStatusBarPadding(mBinding.slideUpContainer);
            mBinding.toolbar.setVisibility(View.VISIBLE);
            if (isToolbarVisible) {
                mBinding.toolbar.setTranslationY(toolbarTranslation);
            } else {
                // Stays 0 when the theme has no actionBarSize, and then only the status bar height
                // is used for the offset.
                int toolbarHeight = 0;
                TypedValue typedValue = new TypedValue();
                if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
                    toolbarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
                }
                mBinding.toolbar.setTranslationY(-(toolbarHeight + StatusBarUtils.getStatusBarHeight(getResources())));
            }
        } else {
            StatusBarUtils.setStatusBarPadding(mBinding.slideUpContainer);
            mBinding.toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setToolbarText(String title) {
        mBinding.toolbarText.setText(title);
    }

    /**
     * The back arrow acts only while the Eniro panel is current, and then behaves like a click on
     * that panel's header.
     */
    public void onToolbarBackArrowClicked() {
        if (getCurrentInfoType() == HudInfoType.EniroPoiSlideUp)
            eniroPoiInfoSlideUpAdapter.onHeaderClicked();
    }

    @Override
    protected void onHasRouteChangedEvent(boolean hasRoute, RoutingResult.Cause cause) {
        super.onHasRouteChangedEvent(hasRoute, cause);

        // Only the combination "route lost because the plan changed" is held back from the
        // synchronizer; gaining a route, or losing it for any other cause, is passed on.
        if (cause != RoutingResult.Cause.RoutePlanChanged || hasRoute) {
            shareMyRideHudSynchronizer.setHasRoute(hasRoute);
        }
    }

    @Override
    public void showResetShareMyRideDialog(@NonNull ResetShareMyRideDialogFragment.OnResetShareMyRideClickedListener listener) {
        ResetShareMyRideDialogFragment dialogFragment = RegularResetShareMyRideDialogFragment.newInstance(mSharedPreferences);
        dialogFragment.setListener(listener);
        showDialog(dialogFragment);
    }

    @Override
    public UIMode getHudType() {
        return UIMode.Regular;
    }

    @Override
    protected void onInitContentHandlers(ContentManager.EventsHandler eventsHandler) {
        // The generic listener keeps mContents in step with every content, whatever its tag,
        // before the tag-specific listeners below run their own handling.
        eventsHandler.addListener(new ContentManager.StateListenerAdapter() {
            @Override
            public void onShowContent(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                mContents.put(content.getTag(), content);
            }

            @Override
            public void onHideContent(ContentManager.Content content) {
                mContents.remove(content.getTag());
            }
        });

        // Each show builds a new PoiInfoSlideUpAdapter from the content, replacing
        // mPoiItemInfoAdapter; fullScreenSlideUp decides how the new adapter opens.
        eventsHandler.addListener(PoiInfoContent.TAG, new HudStateListener() {
            @Override
            public void onShowContent(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                super.onShowContent(content, reshowData);
                PoiInfoContent poiInfoContent = (PoiInfoContent) content;
                int currentPoiItemIndex = poiInfoContent.getCurrentPoiItemIndex();
                mPoiItemInfoAdapter = new PoiInfoSlideUpAdapter(getActivity().getApplicationContext(),
                        poiInfoContent,
                        HudModeInfo.getPulseButtonType(),
                        getValsarenControl(),
                        getEvtaVo(),
                        fullScreenSlideUp);
                // For search results the adapter zooms by record type and the list is kept in
                // searchResults for selectMarker. When selectItem was set by selectMarker, this
                // one show skips both zoom and GPS position, and the flag is cleared so later
                // shows zoom again.
                if (poiInfoContent.isSearchResult()) {
                    mPoiItemInfoAdapter.setUseRecordTypeForZoom(true);
                    searchResults = poiInfoContent.getPoiItemList();
                    getHudController().setIsSearch(true);
                    if (selectItem) {
                        mPoiItemInfoAdapter.setMakeZoom(false);
                        mPoiItemInfoAdapter.setShowGpsPosition(false);
                        selectItem = false;
                    }
                }
                mPoiItemInfoAdapter.setCurrentPage(currentPoiItemIndex);
                mPoiItemInfoAdapter.setPoiInfoListener(RegularHudFragment.this);
                mPoiItemInfoAdapter.bindAdViews(((AdvertHolder.AdHolder) getActivity()).getAdvertHolder());
                mHudInfoManager.setAdapter(mPoiItemInfoAdapter, true);

                // Hides the search marker of the open item; the guard keeps the index inside the
                // marker count, so index 3 with 3 markers is skipped.
                if (PoiMarkersHolder.getInstance().getMarkersCount() > currentPoiItemIndex && currentPoiItemIndex >= 0 && poiInfoContent.isSearchResult())
                    PoiMarkersHolder.getInstance().hideOneMarker(currentPoiItemIndex);
            }

            @Override
            public void onContentShowed(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                // Markers for all search results are drawn only after the panel has finished
                // showing, and the label takes the location of the item at the current index.
                PoiInfoContent poiInfoContent = (PoiInfoContent) content;
                if (poiInfoContent.isSearchResult()) {
                    PoiMarkersHolder.getInstance().showMarkers(poiInfoContent.getPoiItemList(), getMapElementsManager(), RegularHudFragment.this);
                }
                setW3wVisibility(View.VISIBLE);
                setW3wTitle(poiInfoContent.getPoiItemList().get(poiInfoContent.getCurrentPoiItemIndex()).location);
                super.onContentShowed(content, reshowData);

                startTutorialSlideSlideUpIfNeeded();
                // The slide-across tutorial only makes sense with more than one page, so a single
                // result never starts it.
                if (poiInfoContent.getPoiItemList().size() > 1) {
                    startTutorialSlideAcrossIfNeeded();
                }
            }

            @Override
            public void onContentHidden(ContentManager.Content content) {
                super.onContentHidden(content);
                PoiInfoContent poiInfoContent = (PoiInfoContent) content;
                if (poiInfoContent.isSearchResult()) {
                    searchResults = poiInfoContent.getPoiItemList();
                    mPoiItemInfoAdapter.setUseRecordTypeForZoom(false);
                }
                PoiMarkersHolder.getInstance().showHiddenMarker();
                setW3wVisibility(View.GONE);
                changeViewsAlpha(1, false);
                stepAlpha = 0;
            }

            @Override
            public void onHideContent(ContentManager.Content content) {
                super.onHideContent(content);
                closeAdapterByContent(content);
            }
        });

        // Registered under a string literal; onCurrentPoiItemChanged looks up the same literal
        // when no PoiInfoContent is shown.
        eventsHandler.addListener("EniroPoiInfoContent", new HudStateListener() {
            @Override
            public void onContentShowed(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                super.onContentShowed(content, reshowData);
                EniroPoiInfoContent eniroPoiInfoContent = (EniroPoiInfoContent) content;
                int currentPoiItemIndex = eniroPoiInfoContent.getCurrentPoiItemIndex();
                // For this content the balloon and tracking of the current item happen once the
                // panel has shown, rather than in the adapter-building step.
                PoiItem item = eniroPoiInfoContent.getPoiItemList().get(currentPoiItemIndex);
                showBalloon(item);
                trackPoiItemOnMap(item);
                // Map rotation is reset for a search result unless the panel was opened from a
                // marker tap, which keeps the map as the user left it.
                if (eniroPoiInfoContent.isSearchResult() && !selectItem)
                    resetMapRotation();
                if (eniroPoiInfoContent.isSearchResult()) {
                    PoiMarkersHolder.getInstance().showMarkers(eniroPoiInfoContent.getPoiItemList(), getMapElementsManager(), RegularHudFragment.this);
                }
                setW3wVisibility(View.VISIBLE);
                setW3wTitle(eniroPoiInfoContent.getPoiItemList().get(eniroPoiInfoContent.getCurrentPoiItemIndex()).location);
                startTutorialSlideSlideUpIfNeeded();
                if (eniroPoiInfoContent.getPoiItemList().size() > 1) {
                    startTutorialSlideAcrossIfNeeded();
                }
            }

            @Override
            public void onContentHidden(ContentManager.Content content) {
                super.onContentHidden(content);
                EniroPoiInfoContent eniroPoiInfoContent = (EniroPoiInfoContent) content;
                if (eniroPoiInfoContent.isSearchResult()) {
                    searchResults = eniroPoiInfoContent.getPoiItemList();
                    eniroPoiInfoSlideUpAdapter.setUseRecordTypeForZoom(false);
                }
                PoiMarkersHolder.getInstance().showHiddenMarker();
                setW3wVisibility(View.GONE);
                changeViewsAlpha(1, false);
                stepAlpha = 0;
                removeBalloon();
                // Content opened from another app clears the search query when its panel is
                // hidden.
                if (eniroPoiInfoContent.isFromAnotherApp()) {
                    setSearchQuery("");
                }
            }

            @Override
            public void onShowContent(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                super.onShowContent(content, reshowData);
                EniroPoiInfoContent eniroPoiInfoContent = (EniroPoiInfoContent) content;
                int currentPoiItemIndex = eniroPoiInfoContent.getCurrentPoiItemIndex();
                // Stored under this extra key in addition to the content-tag entry made by the
                // generic listener; the generic hide handler removes only the content-tag entry.
                mContents.put("EniroPoiInfoSlideUpAdapter", content);
                eniroPoiInfoSlideUpAdapter = new EniroPoiInfoSlideUpAdapter(getActivity().getApplicationContext(),
                        eniroPoiInfoContent);
                if (eniroPoiInfoContent.isSearchResult()) {
                    eniroPoiInfoSlideUpAdapter.setUseRecordTypeForZoom(true);
                    searchResults = eniroPoiInfoContent.getPoiItemList();
                    getHudController().setIsSearch(true);
                    if (selectItem) {
                        eniroPoiInfoSlideUpAdapter.setMakeZoom(false);
                        eniroPoiInfoSlideUpAdapter.setShowGpsPosition(false);
                        selectItem = false;
                    }
                }
                eniroPoiInfoSlideUpAdapter.setCurrentPage(currentPoiItemIndex);
                eniroPoiInfoSlideUpAdapter.setListener(RegularHudFragment.this);
                mHudInfoManager.setAdapter(eniroPoiInfoSlideUpAdapter, true);
                if (PoiMarkersHolder.getInstance().getMarkersCount() > currentPoiItemIndex && currentPoiItemIndex >= 0 && eniroPoiInfoContent.isSearchResult())
                    PoiMarkersHolder.getInstance().hideOneMarker(currentPoiItemIndex);

                // The Eniro panel owns the top of the screen, so the slide-up container loses its
                // status bar padding and the toolbar starts fully above the screen; the position
                // listener slides it in as the panel reaches the top.
                StatusBarUtils.revertStatusBarPadding(mBinding.slideUpContainer);
                mBinding.toolbar.setVisibility(View.VISIBLE);
                int toolbarHeight = 0;
                TypedValue typedValue = new TypedValue();
                if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
                    toolbarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
                }
                mBinding.toolbar.setTranslationY(-(toolbarHeight + StatusBarUtils.getStatusBarHeight(getResources())));
                isToolbarVisible = false;
            }

            @Override
            public void onHideContent(ContentManager.Content content) {
                super.onHideContent(content);
                closeAdapterByContent(content);
            }
        });

        eventsHandler.addListener(RouteOverviewContent.TAG, new HudStateListener() {
            // One composite per listener object, so the map-state subscription of a route overview
            // is cleared when that overview is hidden.
            CompositeSubscription subscription = new CompositeSubscription();

            @Override
            public void onContentShowed(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                super.onContentShowed(content, reshowData);
                RouteOverviewContent routeOverviewContent = (RouteOverviewContent) content;
                startTutorialSlideSlideUpIfNeeded();
                if (routeOverviewContent.getSelector() != null && routeOverviewContent.getSelector().getRouteCount() > 1) {
                    startTutorialSlideAcrossIfNeeded();
                }
            }


            @Override
            public void onShowContent(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                super.onShowContent(content, reshowData);
                // The overview needs a free map, so following the GPS is turned off before zooming
                // to the route.
                setSnappedToGps(false);
                try {
                    // After map-state updates have been quiet for 600 ms and the last value is
                    // false, the route is zoomed out with the large spacing as padding; the work
                    // runs in doOnNext and the subscriber only logs errors. A NullPointerException
                    // during setup is printed and the panel still opens.
                    subscription.add(MapStateController.getInstance().updatingMapStateEvent()
                            .debounce(600, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(isUpdating -> {
                                if (!isUpdating) {
                                    zoomOutRoute(getResources().getDimensionPixelSize(R.dimen.spacing_xxxxxxxlarge));
                                }
                            })
                            .subscribe(new Subscriber<Boolean>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    LOG.D("RouteOverviewSubscription", "error");
                                    e.printStackTrace();
                                }

                                @Override
                                public void onNext(Boolean isUpdating) {
                                }
                            }));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                // One RouteOverviewListener object serves content clicks, the start button and the
                // nearby-POI list, and route balloon clicks on the map are sent to this fragment.
                resetMapRotation();
                RouteOverviewContent routeOverviewContent = (RouteOverviewContent) content;
                mRouteOverviewAdapter = new RouteOverviewSlideUpAdapter(routeOverviewContent, getHudController(), getPrivateApi());
                mRouteOverviewAdapter.setHudController(getHudController());
                RouteOverviewListener routeOverviewListener = new RouteOverviewListener();
                mRouteOverviewAdapter.setOnRouteContentClickListener(routeOverviewListener);
                mRouteOverviewAdapter.setOnStartRouteClickListener(routeOverviewListener);
                mRouteOverviewAdapter.setPoiWhatsNearbyListener(routeOverviewListener);
                RouteBalloonsHolder.getInstance().setOnRouteBalloonClickListener(RegularHudFragment.this);

                mHudInfoManager.setAdapter(mRouteOverviewAdapter);
            }

            @Override
            public void onContentHidden(ContentManager.Content content) {
                super.onContentHidden(content);
                subscription.clear();
            }

            @Override
            public void onHideContent(ContentManager.Content content) {
                super.onHideContent(content);
                closeAdapterByContent(content);
            }
        });

        // Route calculation also leaves GPS-follow mode, and its cancel button reaches
        // onCancelCalculation of this fragment.
        eventsHandler.addListener(RouteCalculationContent.TAG, new HudStateListener() {
            @Override
            public void onShowContent(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                super.onShowContent(content, reshowData);

                setSnappedToGps(false);

                RouteCalculationContent routeCalcContent = (RouteCalculationContent) content;
                mRouteCalculationSlideUpAdapter = new RouteCalculationSlideUpAdapter(routeCalcContent, reshowData);
                mRouteCalculationSlideUpAdapter.setOnCancelCalculationClickListener(RegularHudFragment.this);
                mHudInfoManager.setAdapter(mRouteCalculationSlideUpAdapter);
            }

            @Override
            public void onHideContent(ContentManager.Content content) {
                super.onHideContent(content);
                closeAdapterByContent(content);
            }
        });

        eventsHandler.addListener(RestoreRouteContent.TAG, new HudStateListener() {
            @Override
            public void onShowContent(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                super.onShowContent(content, reshowData);

                RestoreRouteContent restoreRouteContent = (RestoreRouteContent) content;
                // The prompt is built only while the content asks to restore, and the flag is
                // cleared afterwards so a later reshow of the same content builds nothing.
                if (restoreRouteContent.isNeedToRestore()) {
                    mAlertDialogSlideUpAdapter = new AlertDialogSlideUpAdapter(restoreRouteContent, reshowData);
                    mAlertDialogSlideUpAdapter.setOnAlertDialogClickListener(RegularHudFragment.this);
                    // Mode 1 and mode 0 are set explicitly; the confirm and cancel handlers read
                    // the same values, where mode 1 works on route alternatives and mode 0 on a
                    // stored route plan.
                    int mode = restoreRouteContent.getMode();
                    if (mode == 1) {
                        mAlertDialogSlideUpAdapter.setAlertDialogMode(1);
                    }

                    if (mode == 0) {
                        mAlertDialogSlideUpAdapter.setAlertDialogMode(0);
                    }

                    mHudInfoManager.setAdapter(mAlertDialogSlideUpAdapter);
                    restoreRouteContent.setNeedToRestore(false);
                }
            }

            @Override
            public void onHideContent(ContentManager.Content content) {
                super.onHideContent(content);
                closeAdapterByContent(content);
            }
        });

        eventsHandler.addListener(RouteFreeTollRoadsContent.TAG, new HudStateListener() {
            private TollRoadsSlideUpAdapter tollRoadsSlideUpAdapter;

            @Override
            public void onShowContent(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                super.onShowContent(content, reshowData);
                RouteFreeTollRoadsContent tollRoadsContent = (RouteFreeTollRoadsContent) content;

                // When the toll-road-free route was cancelled, no adapter is built and the
                // content's show ends here.
                if (isCanceledRouteFreeTollRoads())
                    return;

                tollRoadsSlideUpAdapter = new TollRoadsSlideUpAdapter(tollRoadsContent, reshowData);
                tollRoadsSlideUpAdapter.setTollRoadsClickedListener(RegularHudFragment.this);

                mHudInfoManager.setAdapter(tollRoadsSlideUpAdapter);
            }

            @Override
            public void onHideContent(ContentManager.Content content) {
                super.onHideContent(content);
                closeAdapterByContent(content);
            }
        });

        eventsHandler.addListener(SafetyCameraContent.TAG, new HudStateListener() {
            @Override
            public void onShowContent(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                super.onShowContent(content, reshowData);
                SafetyCameraContent safetyCameraContent = (SafetyCameraContent) content;
                mSafetyCameraAdapter = new SafetyCameraSlideUpAdapter(safetyCameraContent, getHudController().getHudData(), getHudModeInfo());
                mHudInfoManager.setAdapter(mSafetyCameraAdapter);
            }

            @Override
            public void onHideContent(ContentManager.Content content) {
                super.onHideContent(content);
                // The camera alert is closed before its adapter, so the alert state is reset even
                // if no adapter is registered under the content's tag.
                onCloseSafetyCameraAlert();
                closeAdapterByContent(content);
            }
        });

        eventsHandler.addListener(MapReportListContent.TAG, new HudStateListener() {
            @Override
            public void onShowContent(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                super.onShowContent(content, reshowData);
                MapReportListContent mapReportListContent = (MapReportListContent) content;
                // Stored under the adapter's tag so that onCloseAdapter and onDisplayAdapter,
                // which look up contents by adapter tag, find this content.
                mContents.put(MapReportListSlideUpAdapter.TAG, content);
                MapReportListSlideUpAdapter mapReportListSlideUpAdapter = new MapReportListSlideUpAdapter(mapReportListContent);
                mapReportListSlideUpAdapter.setListListener(RegularHudFragment.this);
                mHudInfoManager.setAdapter(mapReportListSlideUpAdapter);
            }

            @Override
            public void onHideContent(ContentManager.Content content) {
                super.onHideContent(content);
                closeAdapterByContent(content);
            }
        });

        // Has no onHideContent override, so on hide only the generic listener's removal of the
        // content-tag entry runs for this content.
        eventsHandler.addListener(MapReportSpecificContent.TAG, new HudStateListener() {
            @Override
            public void onShowContent(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                super.onShowContent(content, reshowData);
                MapReportSpecificContent mapReportListContent = (MapReportSpecificContent) content;
                mContents.put(MapReportSpecificSlideUpAdapter.TAG, content);
                MapReportSpecificSlideUpAdapter mapReportListSlideUpAdapter = new MapReportSpecificSlideUpAdapter(mapReportListContent);
                mapReportListSlideUpAdapter.setSpecificMapReportListener(RegularHudFragment.this);
                mHudInfoManager.setAdapter(mapReportListSlideUpAdapter);
            }
        });

        eventsHandler.addListener(PromotionsContent.TAG, new HudStateListener() {
            @Override
            public void onShowContent(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                super.onShowContent(content, reshowData);
                PromotionsContent promotionsContent = (PromotionsContent) content;
                mContents.put(PromotionsSlideUpAdapter.TAG, content);
                PromotionsSlideUpAdapter promotionsSlideUpAdapter = new PromotionsSlideUpAdapter(promotionsContent);
                promotionsSlideUpAdapter.setListener(RegularHudFragment.this);
                mHudInfoManager.setAdapter(promotionsSlideUpAdapter);
            }

            @Override
            public void onHideContent(ContentManager.Content content) {
                super.onHideContent(content);
                closeAdapterByContent(content);
            }
        });

        // Dialog contents do not go through a slide-up adapter, so the handler reports the content
        // as shown itself right after showing the dialog, provided a content manager exists.
        eventsHandler.addListener(RouteDialogContent.TAG, new HudStateListener() {
            @Override
            public void onShowContent(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                super.onShowContent(content, reshowData);
                mContents.put(RouteDialogContent.TAG, content);
                // The create-route dialog is kept in bottomSheetDialog by showCreateRouteDialog
                // itself.
                showCreateRouteDialog((RouteDialogContent) content);
                if (RegularHudFragment.this.getContentManager() != null) {
                    getContentManager().notifyContentShowed(content);
                }
            }
        });

        eventsHandler.addListener(LocationDialogContent.TAG, new HudStateListener() {
            @Override
            public void onShowContent(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                super.onShowContent(content, reshowData);
                mContents.put(LocationDialogContent.TAG, content);
                currentDialog = showStartLocationDialog((LocationDialogContent) content);
                if (RegularHudFragment.this.getContentManager() != null) {
                    getContentManager().notifyContentShowed(content);
                }
            }
        });

        eventsHandler.addListener(SimpleDialogContent.TAG, new HudStateListener() {
            @Override
            public void onShowContent(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                super.onShowContent(content, reshowData);
                mContents.put(SimpleDialogContent.TAG, content);
                currentDialog = showSimpleDialog((SimpleDialogContent) content);
                if (RegularHudFragment.this.getContentManager() != null) {
                    getContentManager().notifyContentShowed(content);
                }
            }

        });

        eventsHandler.addListener(FavouriteDialogContent.TAG, new HudStateListener() {
            @Override
            public void onShowContent(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                super.onShowContent(content, reshowData);
                mContents.put(FavouriteDialogContent.TAG, content);
                bottomSheetDialog = showAddFavouriteDialog((FavouriteDialogContent) content);
                if (RegularHudFragment.this.getContentManager() != null) {
                    getContentManager().notifyContentShowed(content);
                }
            }

        });

        // The positive choice closes the prompt, switches walking mode off and builds a route from
        // the content's plan only if no route exists yet; the negative choice only closes the
        // prompt.
        eventsHandler.addListener(WalkingModeContent.TAG, new HudStateListener() {
            @Override
            public void onShowContent(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                super.onShowContent(content, reshowData);

                WalkingAlertSlideUpAdapter alertSlideUpAdapter = new WalkingAlertSlideUpAdapter((WalkingModeContent) content,
                        new WalkingAlertHeaderSlideUp.WalkingModeAlertListener() {
                            @Override
                            public void onWalkingPositiveClick() {
                                closeAdapterByContent(content);
                                mSharedPreferences.edit().putBoolean(SettingsKeys.WalkingMode.key(), false).apply();
                                if (getRoutingHelper().getRoute() == null) {
                                    getRoutingHelper().createRoute(((WalkingModeContent) content).routePlan);
                                }
                            }

                            @Override
                            public void onWalkingNegativeClick() {
                                closeAdapterByContent(content);
                            }
                        });
                mHudInfoManager.setAdapter(alertSlideUpAdapter);
            }

            @Override
            public void onHideContent(ContentManager.Content content) {
                super.onHideContent(content);
                closeAdapterByContent(content);
            }
        });

    }

    @NonNull
    @Override
    public Map<String, ContentManager.Content> getContents() {
        return mContents;
    }

    /**
     * Returns null when no content with that tag is shown.
     */
    private ContentManager.Content getContentByTag(String tag) {
        return mContents.get(tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the elnevia preference changed while paused, the panel heights move by W3W_PADDING:
        // an anchor height of 300 becomes 350 on enabling and 250 on disabling, and max height is
        // set from the anchor height before the anchor itself changes.
        if (shouldShowW3w != PreferencesUtils.getBoolean(getSharedPreferences(), SettingsKeys.ElneViaEnabled)) {
            shouldShowW3w = PreferencesUtils.getBoolean(getSharedPreferences(), SettingsKeys.ElneViaEnabled);
            if (!shouldShowW3w) {
                mSlideUpData.setMaxHeight(mSlideUpData.getPanelAnchorHeight() - W3W_PADDING);
                mSlideUpData.setPanelAnchorHeight(mSlideUpData.getPanelAnchorHeight() - W3W_PADDING);
                setW3wTitle(getCurrentPoiCoord());
            } else {
                mSlideUpData.setMaxHeight(mSlideUpData.getPanelAnchorHeight() + W3W_PADDING);
                mSlideUpData.setPanelAnchorHeight(mSlideUpData.getPanelAnchorHeight() + W3W_PADDING);
                setW3wTitle(getCurrentPoiCoord());
            }
        }
        // Read again unconditionally, so the static flag always matches the preference after
        // resume.
        shouldShowW3w = PreferencesUtils.getBoolean(getSharedPreferences(), SettingsKeys.ElneViaEnabled);

        // A POI panel asks for the label; otherwise the current visibility is kept, and
        // setW3wVisibility still forces GONE when the feature is off.
        setW3wVisibility(isPoiSlideUp() ? View.VISIBLE : mElneVia.getVisibility());
        showAdvert();
        // The HUD tutorial is offered on every resume until finishTutorialHud stores
        // TutorialHudShown.
        if (!PreferencesUtils.getBoolean(getSharedPreferences(), SettingsKeys.TutorialHudShown)) {
            startTutorialHud();
        }
        StartupNotificationManager.showStartupNotificationIfAvailable(getActivity());
    }

    /**
     * Promotions open at most once per process. In testing mode the Promotions preference replaces
     * the date rule; otherwise they also require that PromotionsTime is not today, and a missing
     * time reads as 0, which is never today.
     */
    private boolean shouldShowPromotions() {
        long timeInMillis = getSharedPreferences().getLong(SettingsKeys.PromotionsTime.key(), 0);
        if (DeveloperSettings.isTestingMode()) {
            return PreferencesUtils.getBoolean(getSharedPreferences(), SettingsKeys.Promotions)
                    && !((ValsarenApplication) getActivity().getApplication()).isPromotionShown()
                    && AdvertManager.getInstance().isStoreShowAdvert();
        }
        return !((ValsarenApplication) getActivity().getApplication()).isPromotionShown()
                && !DateUtils.isToday(timeInMillis)
                && AdvertManager.getInstance().isStoreShowAdvert();
    }


    @Override
    public void onCloseCalculation() {
        super.onCloseCalculation();
        // Nothing happens when no route calculation content is shown.
        ContentManager.Content content = getContentByTag(RouteCalculationContent.TAG);
        if (content == null) {
            return;
        }
        hideContent(content);
    }

    @Override
    public void setFavoriteMode(boolean isFavorite) {
        // Only the regular POI adapter has a favourite state to change; the Eniro adapter is not
        // touched.
        if (mPoiItemInfoAdapter != null) {
            mPoiItemInfoAdapter.changeFavouriteState(isFavorite);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unsubscribe, unlike clear, leaves the composites unusable, which fits because the
        // fragment is being destroyed.
        getRoutingSubscriptions().unsubscribe();
        getNavigationSubscriptions().unsubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Mirrors onCreateView, which built no view for a restarting fragment, so there is nothing
        // to detach.
        if (isRestarting()) {
            return;
        }

        // Detaching the position listener and the SlideUp stops panel callbacks from reaching
        // views that are being destroyed.
        if (mSlideUp != null) {
            mSlideUp.setPositionListener(null);
        }
        mHudInfoManager.setSlideUp(null);

        subscriptions.clear();
        if (mBinding != null) {
            mBinding.bottomBar.removeOnLayoutChangeListener(this);
        }
        // Unbinds the ad views from a POI adapter that may outlive this view; onCreateView binds
        // them again.
        if (mPoiItemInfoAdapter != null) {
            mPoiItemInfoAdapter.bindAdViews(null);
        }
    }

    @Override
    public void onMapReportClick() {
        closeRestoreRouteContent();
        openMapReportList();
    }

    @Override
    protected void setHudData(HudData hudData) {
        mBinding.setHudData(hudData);
    }

    @Override
    protected void setHudModeInfo(HudModeInfo hudModeInfo) {
        mBinding.setHudModeInfo(hudModeInfo);
    }

    @Override
    public void setHudVisibility(int visibility) {
        // Only the multi button, zoom buttons and map report button change; the compass,
        // speedometer and bars are left as they are.
        mMultiHudButton.setVisibility(visibility);
        mZoomHudButtons.setVisibility(visibility);
        mMapReportHudButton.setVisibility(visibility);
    }

    @Override
    public void onCancelClick() {
        cancelRoute();
        if (getCurrentInfoType() == HudInfoType.RouteCalculation)
            closeCurrentInfoElement();
    }

    @Override
    @Nullable
    public ValsarenControl.MapCoord getCurrentPoiCoord() {
        // Only a regular PoiInfoContent with a non-empty list, while a POI panel is current,
        // yields a coordinate; every other case, Eniro content included, returns null.
        PoiInfoContent poiInfoContent = (PoiInfoContent) getContentByTag(PoiInfoContent.TAG);
        if (poiInfoContent != null &&
                poiInfoContent.getPoiItemList() != null &&
                poiInfoContent.getPoiItemList().size() > 0 &&
                isPoiSlideUp()) {
            return poiInfoContent.getPoiItemList().get(poiInfoContent.getCurrentPoiItemIndex()).location;
        } else {
            return null;
        }
    }

    @Override
    public void onRegularTopBarClick() {
        // Marker visibility changes tied to GPS mode are suspended while GPS follow is switched
        // off and the overview opens, and allowed again afterwards.
        enableChangeMarkersVisibilityInGps = false;
        setSnappedToGps(false);
        openRouteOverviewInfo();
        enableChangeMarkersVisibilityInGps = true;
    }

    @Override
    public boolean onBackPressed() {
        // While a fragment such as the image gallery is on the back stack, back is left to the
        // fragment manager; otherwise the info manager decides, for example by closing the open
        // panel.
        if (getFragmentManager().getBackStackEntryCount() == 0)
            return mHudInfoManager.onBackPressed();
        else
            return false;
    }

    @Override
    public void onNavigationImageClick() {
        setSnappedToGps(false);
        openRouteOverviewInfo();
    }

    private void changeViewsAlpha(float pAlpha, boolean pIsAbsent) {
        if (mBinding != null &&
                mZoomHudButtons != null &&
                mMultiHudButton != null &&
                mBinding.leftButtonsContainer != null &&
                mBinding.switchProxyTopBar != null) {
            // Relative mode adds pAlpha to each view's current alpha, e.g. 0.5 plus -0.25 gives
            // 0.25; visibility then follows the left buttons container, which counts as hidden
            // below 0.01.
            if (pIsAbsent) {
                mZoomHudButtons.setAlpha(mZoomHudButtons.getAlpha() + pAlpha);
                mBinding.switchProxyTopBar.setAlpha(mBinding.switchProxyTopBar.getAlpha() + pAlpha);
                mMultiHudButton.setAlpha(mMultiHudButton.getAlpha() + pAlpha);
                mElneVia.setAlpha(mElneVia.getAlpha() + pAlpha);
                mBinding.leftButtonsContainer.setAlpha(leftButtonsContainer.getAlpha() + pAlpha);

                if (mBinding.leftButtonsContainer.getAlpha() < 0.01f) {
                    changeViewsVisible(View.INVISIBLE);
                } else {
                    changeViewsVisible(View.VISIBLE);
                }
            } else {
                // Absolute mode sets every view to pAlpha; only an alpha of exactly zero makes
                // them invisible, so 0.001 still leaves them visible.
                mZoomHudButtons.setAlpha(pAlpha);
                mMultiHudButton.setAlpha(pAlpha);
                mBinding.switchProxyTopBar.setAlpha(pAlpha);
                // The elnevia view is kept slightly translucent even at full HUD alpha.
                mElneVia.setAlpha(pAlpha * 0.8f);
                mBinding.leftButtonsContainer.setAlpha(pAlpha);
                changeViewsVisible(Float.compare(pAlpha, 0.f) == 0 ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    private void changeViewsVisible(int visible) {
        // The four main overlay groups always follow the requested visibility.
        setViewVisibility(mZoomHudButtons, visible);
        setViewVisibility(mMultiHudButton, visible);
        setViewVisibility(mBinding.switchProxyTopBar, visible);
        setViewVisibility(mBinding.leftButtonsContainer, visible);
        // The elnevia view is forced to GONE when the helper is not initialized. Otherwise it
        // only follows the other views while a POI panel sits at anchor 1 or 2; in any other state
        // its visibility is left unchanged.
        if (!W3wSearchHelperProvider.isInitialized()) {
            setViewVisibility(mElneVia, View.GONE);
        } else if (shouldShowW3w && mPoiItemInfoAdapter != null &&
                (mPoiItemInfoAdapter.getCurrentAnchor() == Anchor.TYPE_CENTER || mPoiItemInfoAdapter.getCurrentAnchor() == Anchor.TYPE_BOTTOM) &&
                getCurrentInfoType() == HudInfoType.Poi) {
            setViewVisibility(mElneVia, visible);
        } else if (shouldShowW3w && eniroPoiInfoSlideUpAdapter != null &&
                (eniroPoiInfoSlideUpAdapter.getCurrentAnchor() == Anchor.TYPE_CENTER || eniroPoiInfoSlideUpAdapter.getCurrentAnchor() == Anchor.TYPE_BOTTOM) &&
                getCurrentInfoType() == HudInfoType.EniroPoiSlideUp) {
            setViewVisibility(mElneVia, visible);
        }
    }

    private void setViewVisibility(View view, int visible) {
        if (view != null) view.setVisibility(visible);
    }

    private void calculateStartingSlideUpData() {
        int anchor1Height = mSlideUp.getAnchorHeight(Anchor.TYPE_CENTER);
        int anchor2Height = mSlideUp.getAnchorHeight(Anchor.TYPE_BOTTOM);
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        // A fade step exists only for a POI panel whose center and bottom anchors differ, with a
        // non-zero bottom anchor and, in portrait, a non-zero center anchor; in landscape (width
        // greater than height) a zero center anchor is allowed.
        if (anchor1Height != anchor2Height && anchor2Height != 0 &&
                (anchor1Height != 0 || point.x > point.y) &&
                isPoiSlideUp()) {
            // Moving from the bottom anchor to the center anchor changes alpha by exactly 1 in
            // total: anchors at 400 and 900 give 1/500 = 0.002 per pixel.
            stepAlpha = 1f / (anchor2Height - anchor1Height);
            // The max height is the panel's visible height at the bottom anchor, for example 1600
            // minus 1300 gives 300.
            int height = mSlideUp.getHeight() - mSlideUp.getAnchorHeight(Anchor.TYPE_BOTTOM);
            mSlideUpData.setMaxHeight(height);
        }
    }

    private void setBottomSlideUpHeight() {
        int anchor2Height = mSlideUp.getAnchorHeight(Anchor.TYPE_BOTTOM);
        // Only POI panels and the route overview get a max height; every other type, or a zero
        // bottom anchor, yields 0.
        int height = (anchor2Height == 0 || (!isPoiSlideUp() && getCurrentInfoType() != HudInfoType.RouteOverview)) ? 0 : mSlideUp.getHeight() - anchor2Height;
        // The label sits above the panel, so its padding is added only while it is actually
        // visible: 300 becomes 350.
        int offset = mElneVia.getVisibility() == View.VISIBLE ? W3W_PADDING : 0;
        mSlideUpData.setMaxHeight(height + offset);
        // The panel can never be reported lower than the bottom bar.
        mSlideUpData.setMinHeight(mBinding.bottomBar.getHeight());
    }

    @Override
    public void onCurrentPoiItemChanged(PoiItem poiItem, int position) {
        showBalloon(poiItem);
        trackPoiItemOnMap(poiItem);
        mHudInfoManager.setCurrentPoiItemIndex(position);

        ContentManager.Content content = getContentByTag(PoiInfoContent.TAG);
        // Falls back to the Eniro content tag when no regular POI content is shown; with neither,
        // the balloon and index are updated but markers and the label are left alone.
        if (content == null) content = getContentByTag("EniroPoiInfoContent");
        if (content == null) return;

        // Hides the marker of the new page when the index is within the marker count and the
        // content holds search results.
        if (PoiMarkersHolder.getInstance().getMarkersCount() > position && position >= 0 && ((PoiInfoContent) content).isSearchResult())
            PoiMarkersHolder.getInstance().hideOneMarker(position);

        setW3wTitle(poiItem.location);
    }

    private void setW3wVisibility(int visible) {
        // A disabled feature or an uninitialized helper turns every request into a fade-out to
        // GONE.
        if (!shouldShowW3w || !W3wSearchHelperProvider.isInitialized())
            visible = View.GONE;
        float targetAlpha = (visible == View.VISIBLE) ? 1f : 0f;
        int finalVisible = visible;
        // View.animate() returns the same animator each time, so setting the listener here
        // replaces the one from an earlier call and only the latest request changes visibility.
        mElneVia.animate().alpha(targetAlpha).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Visibility becomes VISIBLE when the fade-in starts, so the fade is seen; for
                // hiding it changes only when the fade ends or is cancelled, so the fade-out plays
                // first.
                if (finalVisible == View.VISIBLE)
                    mElneVia.setVisibility(finalVisible);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (finalVisible != View.VISIBLE)
                    mElneVia.setVisibility(finalVisible);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (finalVisible != View.VISIBLE)
                    mElneVia.setVisibility(finalVisible);
            }
        }).start();
    }

    private void setW3wTitle(ValsarenControl.MapCoord currentPosition) {
        if (mElneVia == null) return;

        if (currentPosition != null && shouldShowW3w && W3wSearchHelperProvider.isInitialized()) {
            // Converts the map coordinate to the Coordinates type the helper expects and asks it
            // for the three-word position.
            W3wPosition w3wPosition = W3wSearchHelperProvider
                    .getInstance()
                    .get3WordsFromSdk(new Coordinates(currentPosition.lat, currentPosition.lon));
            if (w3wPosition != null) {
                String title = w3wPosition.threeWordAddr();
                mElneVia.setTitle(title);
                mElneVia.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Reached for a null position, a disabled feature, an uninitialized helper or a null
        // lookup result; the label is hidden at once, without a fade.
        mElneVia.setVisibility(View.GONE);
    }


    @Override
    protected void onCurrentPoiUpdated() {
        super.onCurrentPoiUpdated();

        if (mPoiItemInfoAdapter != null) {
            mPoiItemInfoAdapter.onPoiUpdated();
        }
    }

    @Override
    public void onAlertDialogConfirmClick(int mode, RoutePlan routePlan, RouteSelector selector) {
        // The restore prompt is closed only if it is still the current panel.
        if (getCurrentInfoType() == HudInfoType.RestoreRoute) {
            closeCurrentInfoElement();
        }
        // Mode 1 refreshes the top bar and applies the first route alternative when a selector
        // exists.
        if (mode == 1) {
            getHudController().onSwapTopBarUpdate();
            if (selector != null) {
                selector.select(0);
                selector.apply();
            }
        }
        // Mode 0 builds the stored route again from its plan; with a null plan nothing is built.
        if (mode == 0 && routePlan != null) {
            getRoutingHelper().createRoute(routePlan);
        }

    }

    @Override
    public void onAlertDialogCancelClick(int mode) {
        if (getCurrentInfoType() == HudInfoType.RestoreRoute) {
            closeCurrentInfoElement();
        }
        // Mode 1 refreshes the top bar and skips the route in the SDK; any exception is printed
        // and ignored.
        if (mode == 1) {
            getHudController().onSwapTopBarUpdate();
            try {
                getValsarenControl().skipRoute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Mode 0 clears the current route and also deletes the stored copy, so it is not offered
        // again.
        if (mode == 0) {
            getRoutingHelper().clearRoute();
            new RouteStorage(getActivity().getApplicationContext()).clear();
        }
    }

    protected AddFavouriteDialogFragment showAddFavouriteDialog(FavouriteDialogContent content) {
        AddFavouriteDialogFragment favouriteDialogFragment = AddFavouriteDialogFragment.newInstance(getActivity(), content);
        favouriteDialogFragment.setAddFavouriteDialogListener(this);
        favouriteDialogFragment.setDetachDialogListener(this);
        favouriteDialogFragment.show();
        return favouriteDialogFragment;
    }

    @Override
    public SimpleDialogFragment showSimpleDialog(SimpleDialogContent content) {
        RegularSetAsDialogFragment dialogFragment = RegularSetAsDialogFragment.newInstance(content);
        dialogFragment.setSetAsDialogListener(this);
        dialogFragment.setDetachDialogListener(this);
        showDialog(dialogFragment);
        return dialogFragment;
    }

    @Override
    protected void showCreateRouteDialog(RouteDialogContent content) {
        Route currentRoute = getRoutingHelper().getRoute();
        // False when there is no route or the current plan has zero waypoints; the dialog receives
        // it so it can offer waypoint actions only for a route that has them.
        boolean hasWaypoints = !(currentRoute == null || currentRoute.plan().waypoints.length == 0);
        RegularCreateRouteDialogFragment routeDialog = RegularCreateRouteDialogFragment.newInstance(getActivity(), content, hasWaypoints);
        bottomSheetDialog = routeDialog;
        routeDialog.setListener(this);
        routeDialog.setDetachDialogListener(this);
        routeDialog.show();
    }

    @Override
    public void onRemakeRouteClick(PoiItem poiItem) {
        setFinishLocation(poiItem);
        remakeRoute(new RoutePlan.Builder(poiItem).build());
    }

    @Override
    public void onAddWaypointToRouteClick(PoiItem poiItem) {
        super.onAddWaypointToRouteClick(poiItem);
    }

    @Override
    protected LocationDialog showStartLocationDialog(LocationDialogContent content) {
        LocationDialog dialog = RegularStartLocationDialogFragment.newInstance(content);
        dialog.setListener(this);
        dialog.setDetachDialogListener(this);
        showDialog(dialog);
        return dialog;
    }

    @Override
    public void onDestroyDialog(PoiItem currentPoi, Boolean setToSnapped) {
        fullScreenSlideUp = false;
        // Removes the map balloon only when the dialog asks for GPS-follow; fullScreenSlideUp is
        // reset in either case so the next POI panel opens normally.
        if (setToSnapped) removeBalloon();
    }

    @Override
    public void onCompassClick() {
        resetMapRotation();
    }

    @Override
    public void onReturnToGpsClick() {
        closeRestoreRouteContent();
        // Leaving for GPS follow closes a route overview but leaves other panels open.
        HudInfoType currentInfoType = getCurrentInfoType();
        if (currentInfoType == HudInfoType.RouteOverview) {
            closeCurrentInfoElement();
        }
        setSnappedToGps(true);
    }

    @Override
    public void onCancelRouteClicked() {
        cancelRoute();
    }

    @Override
    public void onZoomInPressed() {
        closeRestoreRouteContent();
        // Pressing starts a continuous zoom that runs until the matching unpressed callback calls
        // stopZooming.
        startZoomingIn();
    }

    @Override
    public void onZoomOutPressed() {
        closeRestoreRouteContent();
        startZoomingOut();
    }

    @Override
    public void onZoomInUnpressed() {
        stopZooming();
    }

    @Override
    public void onZoomOutUnpressed() {
        stopZooming();
    }

    @Override
    public void OnAddWaypointClick(PoiItem poiItem) {
        startRouteTo(poiItem);
    }

    @Override
    public void onGoClick(PoiItem poiItem) {
        startRouteTo(poiItem);
    }

    @Override
    public void onGoClick(PoiItem poiItem, boolean isWalking) {
        // goClicked is true only while the walking preference is written, then the route is
        // started as for a plain go click.
        goClicked = true;
        getSharedPreferences().edit().putBoolean(SettingsKeys.WalkingMode.key(), isWalking).apply();
        goClicked = false;
        onGoClick(poiItem);
    }

    @Override
    public void onSetHomeClick(PoiItem poiItem) {
        // Home and work use different fixed codes for the same set-as dialog.
        showSetAsDialog(poiItem, 0x2ba5);
    }

    @Override
    public void onSetWorkClick(PoiItem poiItem) {
        showSetAsDialog(poiItem, 0x2ba6);
    }

    @Override
    public void onCall(PoiItem poiItem) {
        // The call is tracked before the numbers are checked, so it is recorded even when the item
        // has none.
        trackPhoneCall(poiItem, null);

        List<String> phoneNumbers = poiItem.getPhoneNumbers();
        // A null list ends here, and an empty list matches neither branch below, so nothing more
        // happens.
        if (phoneNumbers == null)
            return;

        if (phoneNumbers.size() == 1) {
            performCall(phoneNumbers.get(0));
        } else if (phoneNumbers.size() > 1) {
            // With several numbers the user picks one; the fragment is set as the dialog's target
            // so the choice comes back through onDialogItemClicked.
            EniroChooseItemDialogFragment dialog = EniroChooseItemDialogFragment.newInstance("Choose phone number",
                    phoneNumbers,
                    "action_call"
            );
            dialog.setTargetFragment(this, 1);
            dialog.show(getFragmentManager(), "Choose phone number");
        }
    }

    @Override
    public void onCall(PoiItem poiItem, String phoneNumber) {
        trackPhoneCall(poiItem, phoneNumber);
        performCall(phoneNumber);
    }

    @Override
    public void onDialogItemClicked(String tag, String item) {
        // The tag is not read: every item chosen in the dialog is treated as a phone number.
        performCall(item);
    }

    private void trackPhoneCall(PoiItem poiItem, String phoneNumber) {
        Analytics.getInstance().trackAction(PhoneCall.create(poiItem, phoneNumber));
        poiItemTracker.track(poiItem, PoiItemTracker.TrackingType.PHONE);
    }

    private void performCall(String phoneNumber) {
        Intent intent = IntentUtils.getPhoneCallIntent(phoneNumber);

        // resolveActivity is null when no installed app can place the call, and then nothing is
        // started instead of throwing ActivityNotFoundException.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onEmailClick(String email) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", email, null));
        // A mailto URI with ACTION_SENDTO limits the chooser to apps that handle email.
        startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

    @Override
    public void onSaveToFavClick(PoiItem poiItem) {
        OnFavouriteCheckChanged(poiItem, poiItem.favourite);
    }

    @Override
    public void onSaveContactClick(PoiItem poiItem) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, poiItem.name);

        // Up to three numbers fill the primary, secondary and tertiary phone fields in list order;
        // any further numbers are dropped.
        if (poiItem.getPhoneNumbers().size() > 0) {
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, poiItem.getPhoneNumbers().get(0));
        }
        if (poiItem.getPhoneNumbers().size() > 1) {
            intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, poiItem.getPhoneNumbers().get(1));
        }
        if (poiItem.getPhoneNumbers().size() > 2) {
            intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, poiItem.getPhoneNumbers().get(2));
        }

        // An email address is added only when the item carries company data with an EMAIL link.
        if (poiItem.eniroData != null && poiItem.eniroData.companyData != null) {
            PoiItem.Link mailLink = poiItem.eniroData.companyData.links.get(PoiItem.LinkType.EMAIL);
            if (mailLink != null) {
                intent.putExtra(ContactsContract.Intents.Insert.EMAIL, mailLink.href);
            }
        }

        getActivity().startActivity(intent);
    }

    @Override
    public void OnFavouriteCheckChanged(PoiItem poiItem, boolean isFavorite) {
        // The decision rests on poiItem.favourite, not on the isFavorite argument: an item already
        // in favourites is passed to addPoiItemInFavourites with false and the adapter is switched
        // to non-favourite, otherwise the add-favourite dialog content is shown.
        if (poiItem.favourite) {
            addPoiItemInFavourites(poiItem, false);
            setFavoriteMode(false);
        } else {
            showContent(new FavouriteDialogContent(poiItem));

        }
    }

    @Override
    public void onWhatsNearbyItemClick(List<PoiItem> poiItems, int position, PoiNearbyType nearbyType) {
        getHudInfoManager().closeInfoElement();
        // The list opens at the chosen position; the search query comes from the first item's
        // category, whichever item was tapped.
        setPoiItemsArray(poiItems, position, true);
        String query = "";
        // Without a primary category the query stays empty and the search bar keeps its text, but
        // the search state is still set.
        if (poiItems.get(0).getPrimaryCategory() != null) {
            query = poiItems.get(0).getPrimaryCategory().getSdkCategory().pluralName;
            mSearchBarView.setQuery(query);
        }
        SearchState searchState = new SearchState(SearchKind.WhatsNearby, query);
        SearchUtils.getInstance().setCurrentSearchState(searchState);

    }

    @Override
    public void onCopyClick(int title, String text) {
        // Despite the name, the text is shared through the system share sheet rather than copied.
        openShareDialog(title, text);
    }

    @Override
    public void onReportMapErrorClick(PoiItem poiItem) {
        // Goes straight to the MAP_ERROR report form with an empty address, the item's location
        // and the current report list.
        openSpecificMapReport(new MapReportListContent
                (new ValsarenControl.Address(), poiItem.location, getMapReportList()), MapReportType.MAP_ERROR);
    }

    private void copyClick(int title, String text) {
        Toast.makeText(getActivity().getApplicationContext(), R.string.InCar_ShareMyRide_CopiedToClipboard, Toast.LENGTH_SHORT).show();
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(getString(title), text);
        clipboard.setPrimaryClip(clip);
    }

    private void openShareDialog(int subject, String text) {
        // A plain-text ACTION_SEND; the subject is the string resource given by the caller.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(subject));
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    @Override
    public void onZoomingToPoi(@NonNull PoiInfoContent content, @NonNull HashSet<PoiItem> poiItems,
                               int zoomMode, boolean keepPosition, boolean keepScale,
                               boolean keepRotation, boolean more) {
        MapHelper mapHelper = getMapHelper();

        if (mapHelper != null) {
            // Zoom mode 1 computes paddings for the current panel and forces keepRotation true and
            // more false; mode 2 uses the default paddings and passes every flag through; other
            // modes do nothing.
            if (zoomMode == 1) {
                // A POI panel in map-view mode that still follows the GPS leaves both, so the zoom
                // is not undone by GPS tracking.
                if (isPoiSlideUp() && PreferencesUtils.getBoolean(getSharedPreferences(), SettingsKeys.MapView)
                        && getHudController().getHudModeInfo().getSnappedToGps()) {
                    setMapView(false);
                    setSnappedToGps(false);
                }
                int mapLeftPadding;
                int mapRightPadding;
                int mapBottomPadding;

                // For the Eniro panel the bottom padding is the panel's visible height at the
                // center anchor, and the right padding is twice the button size.
                if (getCurrentInfoType() == HudInfoType.EniroPoiSlideUp) {
                    mapLeftPadding = getResources().getDimensionPixelSize(R.dimen.spacing_small);
                    mapRightPadding = getResources().getDimensionPixelSize(R.dimen.in_car_route_overview_buttons) * 2;
                    mapBottomPadding = mSlideUp.getHeight() - mSlideUp.getAnchorHeight(Anchor.TYPE_CENTER);
                } else {
                    mapLeftPadding = getResources().getDimensionPixelSize(R.dimen.spacing_small);
                    // For other panels the right padding is half the button size and the bottom
                    // padding eight times that, e.g. a 96-pixel button gives 48 and 384.
                    mapRightPadding = getResources().getDimensionPixelSize(R.dimen.in_car_route_overview_buttons) / 2;
                    mapBottomPadding = mapRightPadding * 8;
                }

                // The left padding fills the first two arguments, and the third is the right
                // padding plus the ad-dependent top height.
                mapHelper.setPadding(
                        mapLeftPadding,
                        mapLeftPadding,
                        mapRightPadding + getTopHeight(),
                        mapBottomPadding
                );
                // keepRotation true and more false are passed here, whatever the caller asked for.
                zoomToPoiItem(content, poiItems, zoomMode, keepPosition, keepScale, true, false);
            }
            if (zoomMode == 2) {
                // Mode 2 restores default paddings first, so paddings from a previous mode 1 zoom
                // do not remain.
                setDefaultPoiPaddings();
                zoomToPoiItem(content, poiItems, zoomMode, keepPosition, keepScale, keepRotation, more);
            }
        }
    }

    private int getTopHeight() {
        // Starts from a base spacing and adds the banner height while the panel is not at the
        // center anchor.
        int height = getResources().getDimensionPixelOffset(R.dimen.spacing_normal_plus);
        if (mSlideUp != null && mSlideUp.getAnchor() != Anchor.TYPE_CENTER) {
            height += AdSize.BANNER.getHeight();
        }

        // for landscape mode
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the search bar height is subtracted, which can drive the result to zero
            // or below.
            height -= mSearchBarView.getHeight();
        }

        // No ads, or a non-positive result, leaves no extra top padding at all.
        if (!AdvertManager.getInstance().shouldShowAdvert() || height <= 0) {
            height = 0;
        }
        return height;
    }

    @Override
    public void onSubmitReport(PoiItem poiItem) {
        showMapReportThanksDialog();
    }

    @Override
    public void onRefuseReport(PoiItem poiItem) {
        showMapReportThanksDialog();
        // Any report refusal shows the thanks dialog; the map event is removed only when the item
        // carries an SDK report with an id.
        if (poiItem != null && poiItem.mapReportData != null
                && poiItem.mapReportData.sdkReport != null) {
            getMapReportsManager().removeMapEvent(poiItem.mapReportData.sdkReport.getId());
        }
    }

    @Override
    public void onCategoryShowCheckChanged(int categoryId, boolean value) {
        ValsarenControl.getSettings().setPoiCategoryDisplayedOnMap(categoryId, value);
    }

    @Override
    public void onOpenTripAdvisor(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The link opens only when some installed app can view it; otherwise the tap does nothing.
        if (browserIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(browserIntent);
        }
    }

    @Override
    public void onOpenSpecialOffer(PoiItem poiItem) {
        // Tracking and opening both require a non-empty offer URL, so an offer without one is
        // neither tracked nor opened.
        if (poiItem.specialOffer != null && !TextUtils.isEmpty(poiItem.specialOffer.getUrl())) {
            poiItemTracker.track(poiItem, PoiItemTracker.TrackingType.SPECIAL_OFFER);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(poiItem.specialOffer.getUrl()));
            if (browserIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(browserIntent);
            }
        }
    }

    @Override
    public void onDescriptionExpanded(PoiItem poiItem) {
        poiItemTracker.track(poiItem, PoiItemTracker.TrackingType.MORE_INFO);
    }

    @Override
    public void onImageClicked(PoiItem poiItem, int position) {
        poiItemTracker.track(poiItem, PoiItemTracker.TrackingType.PHOTOS);
        openImageGallery(poiItem.getImageUrls(), position);
    }

    @Override
    public void onOpenUrl(PoiItem poiItem, String url) {
        Analytics.getInstance().trackAction(OpenUrl.create(poiItem, url));
        Intent intent = IntentUtils.getOpenUrlIntent(url);
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    private void openImageGallery(List<String> imageUrls, int position) {
        // The gallery is added on top of the HUD root and placed on the back stack, so back
        // removes it; onBackPressed defers to the back stack while it is there.
        ImagesFragment imagesFragment = ImagesFragment.newInstance(imageUrls, position);
        getFragmentManager()
                .beginTransaction()
                .add(mBinding.getRoot().getId(), imagesFragment)
                .addToBackStack(null)
                .commit();
    }

    private void setDefaultPoiPaddings() {
        MapHelper mapHelper = getMapHelper();

        if (mapHelper != null) {
            // Default paddings use the extra-large spacing on the first two arguments and the
            // larger plus spacing, with the top height added, on the last two.
            int spacingXxxxlarge = getResources().getDimensionPixelSize(R.dimen.spacing_xxxxlarge);
            int spacingXxxxlargePlus = getResources().getDimensionPixelSize(R.dimen.spacing_xxxxlarge_plus);
            mapHelper.setPadding(
                    spacingXxxxlarge,
                    spacingXxxxlarge,
                    spacingXxxxlargePlus + getTopHeight(),
                    spacingXxxxlargePlus
            );
        }
    }

    @Override
    public void zoomAfterRotation() {
        // Rotation callbacks can arrive after the fragment is detached, and then no zoom is
        // attempted.
        if (!isAdded()) {
            return;
        }
        // A POI panel zooms again at once using the panel's current anchor; a route overview waits
        // 700 ms, and any other panel does nothing.
        if (zoomContent != null && isPoiSlideUp()) {
            setDefaultPoiPaddings();
            zoomToPoiItem(zoomContent, mSlideUp.getAnchor());
        } else if (getCurrentInfoType() == HudInfoType.RouteOverview) {
            try {
                // Clearing first keeps only the latest rotation's timer, so several quick
                // rotations cause one route zoom.
                if (zoomAfterRotationTimer.hasSubscriptions()) {
                    zoomAfterRotationTimer.clear();
                }
                zoomAfterRotationTimer.add(Observable.timer(700, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            updateBallon = false;
                            // The fragment can be detached during the 700 ms delay, so isAdded is
                            // checked again before using resources.
                            if (isAdded()) {
                                zoomOutRoute(getResources().getDimensionPixelSize(R.dimen.spacing_xxxxxxxlarge));
                            }
                        }));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void changeMarkersPositionAfterRotation() {
        if (getMapElementsManager() != null)
            getMapElementsManager().notifyUpdateMapLocation();
    }

    public void zoomToPoiItem(PoiInfoContent poiInfoContent, int anchor) {
        // The zoom set is taken from the regular adapter if it has items, then from the Eniro
        // adapter, and otherwise from every item in the content; the anchor is passed on as the
        // zoom mode.
        if (mPoiItemInfoAdapter != null && mPoiItemInfoAdapter.getZoomSet().size() != 0) {
            zoomToPoiItem(poiInfoContent, mPoiItemInfoAdapter.getZoomSet(), anchor, true, true, false, false);
        } else if (eniroPoiInfoSlideUpAdapter != null && eniroPoiInfoSlideUpAdapter.getZoomSet().size() != 0) {
            zoomToPoiItem(poiInfoContent, eniroPoiInfoSlideUpAdapter.getZoomSet(), anchor, true, true, false, false);
        } else {
            zoomToPoiItem(poiInfoContent, new HashSet<PoiItem>(poiInfoContent.getPoiItemList()), anchor, true, true, false, false);
        }
    }

    private void closeAdapterByContent(ContentManager.Content content) {
        SlideUpAdapter adapter;
        // Uses the content's tag to find its adapter; with no adapter manager, or no adapter under
        // that tag, nothing is closed.
        if (slideUpAdapterManager != null && (adapter = slideUpAdapterManager.getAdapterByTag(content.getTag())) != null)
            adapter.close();
    }

    @Override
    public void onCloseAdapter(SlideUpAdapter adapter) {
        // Closing either POI adapter restores full overlay alpha and resets the fade step.
        if (adapter instanceof PoiInfoSlideUpAdapter ||
                adapter instanceof EniroPoiInfoSlideUpAdapter) {
            changeViewsAlpha(1, false);
            stepAlpha = 0;
        }
        // The adapter tag is used as the key into mContents; the hidden notice is sent only when a
        // content is found and a content manager exists.
        ContentManager.Content content = getContentByTag(adapter.getTag());
        if (getContentManager() != null && content != null)
            getContentManager().notifyContentHidden(content);
    }

    @Override
    public void onDisplayAdapter(SlideUpAdapter adapter) {
        // The info type is refreshed first, so listeners reacting to the shown content see the new
        // panel type.
        notifyHudInfoTypeChanged();
        ContentManager.Content content = getContentByTag(adapter.getTag());
        if (getContentManager() != null)
            getContentManager().notifyContentShowed(content);
    }

    @Override
    public void openCameraAlert() {
        // The camera alert opens only while following the GPS and when camera content is
        // available.
        if (getHudModeInfo().getSnappedToGps() && safetyCameraContent != null) {
            super.openCameraAlert();
        }
    }

    @Override
    protected boolean isCameraShown() {
        return getCurrentInfoType() == HudInfoType.SafetyCameraInfo;
    }

    @Override
    public int getState() {
        // The regular POI adapter takes priority over the Eniro adapter; -1 means neither exists.
        if (mPoiItemInfoAdapter != null)
            return mPoiItemInfoAdapter.getCurrentAnchor();
        if (eniroPoiInfoSlideUpAdapter != null)
            return eniroPoiInfoSlideUpAdapter.getCurrentAnchor();
        return -1;
    }

    @Override
    public void setState() {
        // Only a panel at the center anchor is moved, down to the bottom anchor; panels at other
        // anchors stay put.
        if (mPoiItemInfoAdapter != null && mPoiItemInfoAdapter.getCurrentAnchor() == Anchor.TYPE_CENTER)
            mPoiItemInfoAdapter.setCurrentAnchor(Anchor.TYPE_BOTTOM);
        if (eniroPoiInfoSlideUpAdapter != null && eniroPoiInfoSlideUpAdapter.getCurrentAnchor() == Anchor.TYPE_CENTER)
            eniroPoiInfoSlideUpAdapter.setCurrentAnchor(Anchor.TYPE_BOTTOM);
    }

    public void initThanksDialog() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        thanksDialog = inflater.inflate(R.layout.map_reports_thanks_panel, mBinding.bottomContainer, false);
    }

    @Override
    public void showMapReportThanksDialog() {
        // The thanks panel is inflated once and the same view is reused for every later report.
        if (thanksDialog == null) {
            initThanksDialog();
        }
        // Added with high priority into the bottom container; closeMapReportThanksDialog removes
        // the same view.
        mBinding.bottomContainer.addViewToContainer(thanksDialog, PriorityViewContainer.ContainerPriority.HIGH);
        onMapReportThanksDialogShown();
    }

    private boolean isPoiSlideUp() {
        // Delegates to the current info type, so the answer changes as soon as the info manager's
        // current type changes.
        return getCurrentInfoType().isPoiSlideUp();
    }

    @Override
    protected void closeMapReportThanksDialog() {
        mBinding.bottomContainer.removeViewFromContainer(thanksDialog);
    }

    @Override
    public void onCloseCameraClicked() {
        onCloseSafetyCameraAlert();
    }

    private View thanksDialog;

    @Override
    public void onSnappedToGpsChanged(ValsarenControl valsarenControl, boolean snappedToGps) {
        super.onSnappedToGpsChanged(valsarenControl, snappedToGps);
        shareMyRideHudSynchronizer.setSnappedToGps(snappedToGps);
        // Snapping to the GPS drops the POI balloon.
        if (snappedToGps) {
            removeBalloon();
        }
        // The speedometer tutorial appears one second after snapping, only once the HUD tutorial
        // was finished and the speedometer tutorial was not.
        if (snappedToGps && !PreferencesUtils.getBoolean(getSharedPreferences(), SettingsKeys.TutorialHudSpeedoShown) && PreferencesUtils.getBoolean(getSharedPreferences(), SettingsKeys.TutorialHudShown)) {
            RegularHudFragment fragment = this;
            new Handler().postDelayed(fragment::startTutorialSpeedo, 1000);
        }
    }

    @Override
    public void onMoreInfoClick(Point point) {
        ValsarenControl valsarenControl = getValsarenControl();
        if (valsarenControl != null) {
            ValsarenControl.PoiItemsArray poiItems = valsarenControl.getPoiItemsAtScreenPosition(point);
            // The next POI panel opens in full-screen form; onDestroyDialog turns the flag off
            // again.
            fullScreenSlideUp = true;
            setSDKPoiItemsArray(poiItems);
        }
    }

    @Override
    public void onAddFavouriteClick(PoiItem poiItem, Point point) {
        if (poiItem.favourite) {
            addPoiItemInFavourites(poiItem, false);
        } else {
            // An item not yet in favourites gets a one-item POI panel first and then the
            // add-favourite dialog.
            List<PoiItem> itemArray = new ArrayList<>();
            itemArray.add(poiItem);
            showContent(new PoiInfoContent(itemArray, 0));
            showContent(new FavouriteDialogContent(poiItem));
        }
    }

    @Override
    public void onFinishZoom(boolean zoomed) {
        super.onFinishZoom(zoomed);
        if (zoomed) {
            // Only a zoom that actually happened schedules a marker update 100 ms later, replacing
            // any update still pending.
            if (updateMapViewAfterZoom.hasSubscriptions()) {
                updateMapViewAfterZoom.clear();
            }
            updateMapViewAfterZoom.add(Observable.timer(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            getMapElementsManager().notifyUpdateMapLocation();
                        }
                    }));
            // Restores default paddings after the zoom so later automatic camera moves use them.
            setDefaultPoiPaddings();
        }
    }

    @Override
    public void onPanelClick(ShareMyRidePanel shareMyRidePanel) {
        // The panel is closed before the share-my-ride screen opens, whether the user tapped the
        // panel or its close button.
        shareMyRideHudSynchronizer.closePanel();
        ShareMyRideActivity.start(getActivity());
    }

    @Override
    public void onCloseClick(ShareMyRidePanel shareMyRidePanel) {
        shareMyRideHudSynchronizer.closePanel();
    }

    @Override
    public CompositeSubscription getRoutingSubscriptions() {
        return routingSubscription;
    }

    @Override
    public CompositeSubscription getNavigationSubscriptions() {
        return navigationSubscription;
    }

    @Override
    public void onProductClicked(String productId) {
        Intent intent = new Intent(getActivity(), InAppStoreActivity.class);
        // The store screen reads the page type and product id from these extras.
        intent.putExtra("page_type", InAppStorePageType.PRODUCT);
        intent.putExtra("item_id", productId);

        getActivity().startActivity(intent);
    }

    @Override
    public void onUrlClicked(URL url) {
        // URL.toURI can throw URISyntaxException for malformed URLs; the error is logged to
        // Crashlytics and nothing is opened.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.toURI().toString()));

            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
            }
        } catch (URISyntaxException e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the elnevia label shares its three-word title.
        if (v.getId() == mElneVia.getId()) {
            openShareDialog(R.string.MainMenu_SendLocation, mElneVia.getTitle());
        }
    }

    private void showAdvert() {
        AdvertManager advertManager = AdvertManager.getInstance();
        // The ad is added only when ads should show and the activity supplies an ad holder; it
        // runs at view creation and on every resume.
        if (advertManager.shouldShowAdvert() && getActivity() instanceof AdvertHolder.AdHolder) {
            adView = ((AdvertHolder.AdHolder) getActivity()).getAdvertHolder().getHudAd();
            advertManager.addAdToContainer(adView, adContainer);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Without a POI, camera or overview panel, all three panel heights follow the bottom bar,
        // e.g. a 168-pixel bar sets each to 168.
        if (!isPoiSlideUp() && getCurrentInfoType() != HudInfoType.SafetyCameraInfo && getCurrentInfoType() != HudInfoType.RouteOverview) {
            mSlideUpData.setMaxHeight(v.getHeight());
            mSlideUpData.setMinHeight(v.getHeight());
            mSlideUpData.setPanelAnchorHeight(v.getHeight());
        }
    }

    @Override
    public void selectMarker() {
        // Marker values are one-based while pages are zero-based, so marker 3 opens page 2; paging
        // is used only when the open panel lists the same number of items as there are markers and
        // holds search results.
        if (getCurrentInfoType() == HudInfoType.Poi && mPoiItemInfoAdapter.getPagesCount() == PoiMarkersHolder.getInstance().getMarkersCount() && mPoiItemInfoAdapter.getContent().isSearchResult()) {
            // Paging to the tapped marker turns automatic zoom off first, so the map does not jump
            // away from the marker that was tapped.
            int page = getSelectedMarker().getValue() - 1;
            mPoiItemInfoAdapter.setMakeZoom(false);
            mPoiItemInfoAdapter.setCurrentPage(page);
            if (page >= 0 && PoiMarkersHolder.getInstance().getMarkersCount() > page)
                PoiMarkersHolder.getInstance().hideOneMarker(page);
        } else if (getCurrentInfoType() == HudInfoType.EniroPoiSlideUp && eniroPoiInfoSlideUpAdapter.getPagesCount() == PoiMarkersHolder.getInstance().getMarkersCount() && eniroPoiInfoSlideUpAdapter.getContent().isSearchResult()) {
            int page = getSelectedMarker().getValue() - 1;
            eniroPoiInfoSlideUpAdapter.setMakeZoom(false);
            eniroPoiInfoSlideUpAdapter.setCurrentPage(page);
            if (page >= 0 && PoiMarkersHolder.getInstance().getMarkersCount() > page)
                PoiMarkersHolder.getInstance().hideOneMarker(page);
        } else {
            // With no matching panel open, the stored results are reopened at the tapped index,
            // and selectItem tells the show handlers to skip zoom and GPS position once.
            if (searchResults != null && searchResults.size() > getSelectedMarker().getValue() - 1) {
                selectItem = true;
                setPoiItemsArray(searchResults, getSelectedMarker().getValue() - 1, false);
            }
        }
        setSelectedMarker(null);
    }

    @Override
    public void selectRoute() {
        if (mRouteOverviewAdapter == null) {
            return;
        }
        // Balloon clicks are forwarded only when the overview adapter carries the left-adapter
        // tag; the selected id is reset to -1 in every case.
        if (TextUtils.equals(mRouteOverviewAdapter.getTag(), RouteOverviewLeftAdapter.TAG)) {
            mRouteOverviewAdapter.onRouteBalloonClick(getSelectedRouteId());
        }
        setSelectedRouteId(-1);
    }

    @Override
    public void onTouchOutside() {
        // Marks a touch outside and clears the mark CLICK_TIME ms later; touches at 0 and 200 ms
        // clear it at 550 ms, because each touch replaces the timer.
        setDownOutside(true);
        if (timer != null)
            timer.unsubscribe();
        timer = Observable.timer(CLICK_TIME, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> setDownOutside(false));
    }

    @Override
    public void onTouchOutsidePromotion(boolean state) {
        setDownOutside(state);
    }

    @Override
    public void onDispatchTouchEvent(MotionEvent ev) {
        if (mRouteOverviewAdapter != null) {
            // Each touch dispatched to the fragment is passed to an existing route overview
            // adapter.
            mRouteOverviewAdapter.onDispatchTouch();
        }
    }

    @Override
    public void setRouteOverviewViewsVisibility(int visibility) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Hiding fades the left buttons and top bar to 0 only while the route overview is current;
        // in any other case the visibility is applied first and both fade to 1.
        if (visibility == View.INVISIBLE && getCurrentInfoType() == HudInfoType.RouteOverview) {
            animatorSet.playTogether(
                    ObjectAnimator.ofObject(leftButtonsContainer, "alpha",
                            new FloatEvaluator(),
                            leftButtonsContainer.getAlpha(),
                            0),
                    ObjectAnimator.ofObject(mBinding.switchProxyTopBar, "alpha",
                            new FloatEvaluator(),
                            mBinding.switchProxyTopBar.getAlpha(),
                            0));
        } else {
            leftButtonsContainer.setVisibility(visibility);
            mBinding.switchProxyTopBar.setVisibility(visibility);
            animatorSet.playTogether(
                    ObjectAnimator.ofObject(leftButtonsContainer, "alpha",
                            new FloatEvaluator(),
                            leftButtonsContainer.getAlpha(),
                            1),
                    ObjectAnimator.ofObject(mBinding.switchProxyTopBar, "alpha",
                            new FloatEvaluator(),
                            mBinding.switchProxyTopBar.getAlpha(),
                            1));
        }
        // AnimationHelper.calculate scales the 300 ms base duration.
        animatorSet.setDuration(AnimationHelper.calculate(300));
        animatorSet.start();
        // On end or cancel the requested visibility is applied again, so a fade to 0 finishes with
        // the views set invisible.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                leftButtonsContainer.setVisibility(visibility);
                mBinding.switchProxyTopBar.setVisibility(visibility);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                leftButtonsContainer.setVisibility(visibility);
                mBinding.switchProxyTopBar.setVisibility(visibility);
            }
        });

    }

    @Override
    public void onZoomChanged(float zoom) {
        super.onZoomChanged(zoom);

        // While following the GPS, zoom above 2 sets the multi button to mode 1 and zoom 2 or less
        // sets mode 0.
        if (lastSnappedToGpsState) {
            if (zoom > 2)
                getHudModeInfo().setModeMultiButton(1);
            else
                getHudModeInfo().setModeMultiButton(0);
        }
    }

    @Override
    public void setSearchBarText(PoiItem item) {
        PoiItemCategory primaryCategory = item.getPrimaryCategory();
        // Needs both a search bar and a primary category; otherwise the bar text is kept.
        if (mSearchBarView != null && primaryCategory != null)
            mSearchBarView.setQuery(HudUtils.getPoiCategoryText(getActivity(), primaryCategory));
    }

    @Override
    public void deleteSearchResults() {
        // The public path also forgets the current search state, while the search bar close button
        // calls the inner version alone.
        deleteSearchResultsInner();
        SearchUtils.getInstance().setCurrentSearchState(null);
    }

    private void deleteSearchResultsInner() {
        // Markers are cleared first; the POI adapter is closed only when search results were
        // stored.
        PoiMarkersHolder.getInstance().clear();
        if (searchResults != null) {
            SlideUpAdapter adapter = slideUpAdapterManager != null ? slideUpAdapterManager.getAdapterByTag(PoiInfoContent.TAG) : null;
            if (adapter != null)
                adapter.close();
        }
        // Afterwards the controller leaves search mode and both the search bar and toolbar text
        // are emptied before the base search reset.
        getHudController().setIsSearch(false);
        searchResults = null;
        mSearchBarView.setQuery("");
        setToolbarText("");
        resetSearch();
    }

    @Override
    public void onSearchQueryChanged(String query) {
        // A null query keeps the bar's current text.
        if (query != null) mSearchBarView.setQuery(query);
    }

    @Override
    public void onPoiSearchCompleted(List<PoiItem> foundItems) {
        // An empty result shows the not-found dialog; otherwise the bar takes the first item's
        // category and the list opens at item 0.
        if (foundItems.size() > 0) {
            setSearchBarText(foundItems.get(0));
            setPoiItemsArray(foundItems, 0, true);
        } else {
            showDialog(NotFoundDialog.newInstance());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for the help request are handled.
        if (resultCode != Activity.RESULT_OK || requestCode != HelpActivity.HELP_ID)
            return;

        int id = data.getIntExtra(HelpActivity.HELP_ACTION, 0);
        switch (id) {
            case HelpActivity.ACTION_SLIDE_UP:
                // commit writes the preference before the panel opens, so the slide-up tutorial
                // check in the show handler sees it reset; a one-item panel at the current
                // position triggers it.
                mSharedPreferences.edit().putBoolean(SettingsKeys.TutorialSlideUpDragShown.key(), false).commit();
                PoiItem item = new PoiItem();
                item.location = getValsarenControl().getCurrentPosition();
                setPoiItemsArray(Collections.singletonList(item), 0, false);
                break;

            case HelpActivity.ACTION_SLIDE_ACROSS:
                // Two copies of the same item make the list size 2, which the slide-across check
                // requires; that check also needs the slide-up tutorial to be marked shown.
                mSharedPreferences.edit().putBoolean(SettingsKeys.TutorialSlideUpAcrossShown.key(), false).commit();
                PoiItem item2 = new PoiItem();
                item2.location = getValsarenControl().getCurrentPosition();
                List<PoiItem> itemList = new ArrayList<>();
                itemList.add(item2);
                itemList.add(item2);
                setPoiItemsArray(itemList, 0, false);
                break;

            case HelpActivity.ACTION_CONTROL:
                startTutorialControl();
                break;

            case HelpActivity.ACTION_MAIN_MENU:
                startTutorialMenu();
                break;

            case HelpActivity.ACTION_HUD:
                startTutorialHud();
                break;

            case HelpActivity.ACTION_SPEEDOS:
                // Already following the GPS starts the speedometer tutorial now; otherwise its
                // flag is reset and snapping 300 ms later lets onSnappedToGpsChanged schedule it.
                if (getValsarenControl().isMapViewSnappedToGps()) {
                    startTutorialSpeedo();
                } else {
                    // That path starts the tutorial only if the HUD tutorial was already marked
                    // shown.
                    mSharedPreferences.edit().putBoolean(SettingsKeys.TutorialHudSpeedoShown.key(), false).apply();
                    new Handler().postDelayed(() -> {
                        getValsarenControl().setSnapToGps(true);
                    }, 300);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDrawerStateChanged(int drawerGravity, boolean opened) {
        super.onDrawerStateChanged(drawerGravity, opened);
        // The start drawer is paired with the menu tutorial: opening it ends a visible menu
        // tutorial, closing it starts one if not yet shown and the HUD tutorial is done.
        if (drawerGravity == Gravity.START) {
            if (opened) {
                if (tutorialViewMenu != null) {
                    finishTutorialMenu();
                }
            } else {
                // So the menu tutorial appears right after the drawer closes, never over an open
                // drawer.
                if (!PreferencesUtils.getBoolean(getSharedPreferences(), SettingsKeys.TutorialMenuShown) && PreferencesUtils.getBoolean(getSharedPreferences(), SettingsKeys.TutorialHudShown)) {
                    startTutorialMenu();
                }
            }
        }
        // The end drawer follows the same rule for the control tutorial.
        if (drawerGravity == Gravity.END) {
            if (opened) {
                if (tutorialViewControl != null) {
                    finishTutorialControl();
                }
            } else {
                if (!PreferencesUtils.getBoolean(getSharedPreferences(), SettingsKeys.TutorialControlShown) && PreferencesUtils.getBoolean(getSharedPreferences(), SettingsKeys.TutorialHudShown)) {
                    startTutorialControl();
                }
            }
        }
    }

    //========================== Tutorial on Main Page
    private View tutorialViewControl;
    /**
     * Null when the overlay is not on screen; the drawer handler checks the menu and control
     * fields to decide whether a tutorial is showing.
     */
    private View tutorialViewMenu;
    private View tutorialViewSlideUp;
    private View tutorialViewSlideAcross;

    private void startTutorialHud() {
        View tutorialView;
        // A first showing inflates the stub under a delayed transition, which makes the new view
        // appear visible; later showings reuse the root and fade it in.
        if (mBinding.stubTutorialHud.isInflated()) {
            tutorialView = mBinding.stubTutorialHud.getRoot();
            showTutorial(tutorialView);
        } else {
            TransitionManager.beginDelayedTransition(mBinding.tutorialContainer);
            tutorialView = mBinding.stubTutorialHud.getViewStub().inflate();
        }
        StatusBarUtils.setStatusBarPadding(tutorialView);
        View tutorialViewControlButton = tutorialView.findViewById(R.id.tutorial_control);
        HudSearchBarView tutorialViewSearchBar = (HudSearchBarView) tutorialView.findViewById(R.id.tutorial_search_bar);

        tutorialView.setOnClickListener(v -> {
            hideTutorial(tutorialView);
            finishTutorialHud();
        });
        tutorialViewControlButton.setOnClickListener(v -> {
            ((MainActivity) getActivity()).getNavigationDrawerView().open(Gravity.END);
            hideTutorial(tutorialView);
            finishTutorialHud();
        });
        // The control area is sized to the bottom bar so the highlighted target matches the real
        // button row.
        ViewGroup.LayoutParams layoutParams = tutorialViewControlButton.getLayoutParams();
        layoutParams.height = mBinding.bottomBar.getHeight();
        tutorialViewControlButton.setLayoutParams(layoutParams);

        // Every action on the tutorial's search bar performs the real action and ends the
        // tutorial.
        tutorialViewSearchBar.setSearchBarListener(new HudSearchBarView.SearchBarListener() {
            @Override
            public void onSearchBarClicked() {
                showSearchDialog();
                finishTutorialHud();
            }

            @Override
            public void onSearchBarCloseButtonClicked() {
                deleteSearchResultsInner();
                finishTutorialHud();
            }

            @Override
            public void onSearchBarMenuClicked() {
                ((MainActivity) getActivity()).getNavigationDrawerView().open(Gravity.START);
                finishTutorialHud();
            }
        });
    }

    private void finishTutorialHud() {
        View tutorialView = null;
        // Nothing is stored when the stub was never inflated, so the tutorial comes back on the
        // next resume.
        if (mBinding.stubTutorialHud.isInflated()) {
            tutorialView = mBinding.stubTutorialHud.getRoot();
        }

        if (tutorialView != null) {
            View tutorialViewControlButton = tutorialView.findViewById(R.id.tutorial_control);
            HudSearchBarView tutorialViewSearchBar = (HudSearchBarView) tutorialView.findViewById(R.id.tutorial_search_bar);

            tutorialViewControlButton.setOnClickListener(null);
            tutorialViewSearchBar.setSearchBarListener(null);
            tutorialView.setOnClickListener(null);

            hideTutorial(tutorialView);
            // Storing the flag stops onResume from offering the HUD tutorial again and lets the
            // menu, control and speedometer tutorials start.
            getSharedPreferences().edit().putBoolean(SettingsKeys.TutorialHudShown.key(), true).apply();
        }
    }

    private void startTutorialMenu() {
        if (!mBinding.stubTutorialMenu.isInflated()) {
            TransitionManager.beginDelayedTransition(mBinding.tutorialContainer);
            tutorialViewMenu = mBinding.stubTutorialMenu.getViewStub().inflate();
        } else {
            tutorialViewMenu = mBinding.stubTutorialMenu.getRoot();
            showTutorial(tutorialViewMenu);
        }
        // A tap on the content ends the tutorial and removes the listener so a second tap does
        // nothing.
        ViewGroup content = (ViewGroup) tutorialViewMenu.findViewById(R.id.content_container);
        TextView textView = (TextView) tutorialViewMenu.findViewById(R.id.text);

        content.setOnClickListener(view -> {
            finishTutorialMenu();
            view.setOnClickListener(null);
        });
        String rightWord = getString(R.string.Eniro_Tutorial_Right);
        String menuString = getString(R.string.Eniro_Tutorial_MainMenu_new, rightWord);

        SpannableStringBuilder spanString = new SpannableStringBuilder(menuString);
        // Colors the first occurrence of the inserted word; if the word starts at index 10 and has
        // 5 characters, the span covers 10 to 15.
        spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.eniro_main_color)), menuString.indexOf(rightWord), menuString.indexOf(rightWord) + rightWord.length(), 0);
        textView.setText(spanString);
    }

    private void finishTutorialMenu() {
        View tutorialView = null;
        if (mBinding.stubTutorialMenu.isInflated()) {
            tutorialView = mBinding.stubTutorialMenu.getRoot();
        }

        if (tutorialView != null) {
            ViewGroup content = (ViewGroup) tutorialView.findViewById(R.id.content_container);
            content.setOnClickListener(null);

            hideTutorial(tutorialView);
            getSharedPreferences().edit().putBoolean(SettingsKeys.TutorialMenuShown.key(), true).apply();
        }
        // Cleared even when nothing was inflated, so the drawer handler treats the tutorial as
        // gone.
        tutorialViewMenu = null;
    }

    private void startTutorialSlideSlideUpIfNeeded() {
        // The slide-up tutorial shows on every POI or route panel until the user dismisses it.
        if (!PreferencesUtils.getBoolean(getSharedPreferences(), SettingsKeys.TutorialSlideUpDragShown)) {
            startTutorialSlideUp();
        }
    }

    private void startTutorialSlideUp() {
        // Lives in the slide-up tutorial container rather than the main tutorial container.
        if (!mBinding.stubTutorialSlideUp.isInflated()) {
            TransitionManager.beginDelayedTransition(mBinding.slideUpTutorialContainer);
            tutorialViewSlideUp = mBinding.stubTutorialSlideUp.getViewStub().inflate();
        } else {
            tutorialViewSlideUp = mBinding.stubTutorialSlideUp.getRoot();
            showTutorial(tutorialViewSlideUp);
        }
        ViewGroup content = (ViewGroup) tutorialViewSlideUp.findViewById(R.id.container);
        TextView textView = (TextView) tutorialViewSlideUp.findViewById(R.id.tutorial_text);

        content.setOnClickListener(view -> {
            finishTutorialSlideUp();
            view.setOnClickListener(null);
        });
        String upWord = getString(R.string.Eniro_Tutorial_Up);
        // The text uses the same formatted string as slide-across, with the "up" word inserted and
        // colored.
        String menuString = getString(R.string.Eniro_Tutorial_SlideAcross, upWord);

        SpannableStringBuilder spanString = new SpannableStringBuilder(menuString);
        spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.eniro_main_color)), menuString.indexOf(upWord), menuString.indexOf(upWord) + upWord.length(), 0);
        textView.setText(spanString);
    }

    private void startTutorialSlideAcrossIfNeeded() {
        // Slide-across waits until slide-up was seen, so the two overlays never show together.
        if (PreferencesUtils.getBoolean(getSharedPreferences(), SettingsKeys.TutorialSlideUpDragShown) &&
                !PreferencesUtils.getBoolean(getSharedPreferences(), SettingsKeys.TutorialSlideUpAcrossShown)) {
            startTutorialSlideAcross();
        }
    }

    private void startTutorialSlideAcross() {
        if (!mBinding.stubTutorialSlideAcross.isInflated()) {
            TransitionManager.beginDelayedTransition(mBinding.slideUpTutorialContainer);
            tutorialViewSlideAcross = mBinding.stubTutorialSlideAcross.getViewStub().inflate();
            // Made visible explicitly on first inflation because finishTutorialSlideAcross acts
            // only on a visible view.
            tutorialViewSlideAcross.setVisibility(View.VISIBLE);
        } else {
            tutorialViewSlideAcross = mBinding.stubTutorialSlideAcross.getRoot();
            showTutorial(tutorialViewSlideAcross);
        }
        ViewGroup content = (ViewGroup) tutorialViewSlideAcross.findViewById(R.id.container);
        TextView textView = (TextView) tutorialViewSlideAcross.findViewById(R.id.tutorial_text);

        content.setOnClickListener(view -> {
            finishTutorialSlideAcross();
            view.setOnClickListener(null);
        });
        String upWord = getString(R.string.Eniro_Tutorial_Across);
        String menuString = getString(R.string.Eniro_Tutorial_SlideAcross, upWord);

        SpannableStringBuilder spanString = new SpannableStringBuilder(menuString);
        spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.eniro_main_color)), menuString.indexOf(upWord), menuString.indexOf(upWord) + upWord.length(), 0);
        textView.setText(spanString);
    }

    private void finishTutorialSlideAcross() {
        View tutorialView = null;
        if (mBinding.stubTutorialSlideAcross.isInflated()) {
            tutorialView = mBinding.stubTutorialSlideAcross.getRoot();
        }

        // Page and anchor changes call this often, so the flag is stored only when the overlay is
        // actually visible.
        if (tutorialView != null && tutorialView.getVisibility() == View.VISIBLE) {
            ViewGroup content = (ViewGroup) tutorialView.findViewById(R.id.container);
            content.setOnClickListener(null);

            hideTutorial(tutorialView);
            getSharedPreferences().edit().putBoolean(SettingsKeys.TutorialSlideUpAcrossShown.key(), true).apply();
        }
        tutorialViewSlideAcross = null;
    }

    private void finishTutorialSlideUp() {
        View tutorialView = null;
        if (mBinding.stubTutorialSlideUp.isInflated()) {
            tutorialView = mBinding.stubTutorialSlideUp.getRoot();
        }

        // Same rule: only a visible overlay is dismissed and recorded, so leaving the bottom
        // anchor without the overlay stores nothing.
        if (tutorialView != null && tutorialView.getVisibility() == View.VISIBLE) {
            ViewGroup content = (ViewGroup) tutorialView.findViewById(R.id.container);
            content.setOnClickListener(null);

            hideTutorial(tutorialView);
            getSharedPreferences().edit().putBoolean(SettingsKeys.TutorialSlideUpDragShown.key(), true).apply();
        }
        tutorialViewSlideUp = null;
    }

    private void startTutorialControl() {
        if (!mBinding.stubTutorialControl.isInflated()) {
            TransitionManager.beginDelayedTransition(mBinding.tutorialContainer);
            tutorialViewControl = mBinding.stubTutorialControl.getViewStub().inflate();
        } else {
            tutorialViewControl = mBinding.stubTutorialControl.getRoot();
            showTutorial(tutorialViewControl);
        }
        ViewGroup content = (ViewGroup) tutorialViewControl.findViewById(R.id.content_container);
        TextView textView = (TextView) tutorialViewControl.findViewById(R.id.text);

        // The control tutorial's content keeps its listener until finishTutorialControl removes
        // it.
        content.setOnClickListener(view -> finishTutorialControl());
        String text = getString(R.string.Eniro_Tutorial_Left);
        String contentString = getString(R.string.Eniro_Tutorial_ControlCenter_new, text);

        SpannableStringBuilder spanString = new SpannableStringBuilder(contentString);
        spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.eniro_main_color)), contentString.indexOf(text), contentString.indexOf(text) + text.length(), 0);
        textView.setText(spanString);
    }

    private void finishTutorialControl() {
        View tutorialView = null;
        if (mBinding.stubTutorialControl.isInflated()) {
            tutorialView = mBinding.stubTutorialControl.getRoot();
        }

        if (tutorialView != null) {
            ViewGroup content = (ViewGroup) tutorialView.findViewById(R.id.content_container);
            content.setOnClickListener(null);

            hideTutorial(tutorialView);
            getSharedPreferences().edit().putBoolean(SettingsKeys.TutorialControlShown.key(), true).apply();
        }
        tutorialViewControl = null;
    }

    private void startTutorialSpeedo() {
        View tutorialView;
        if (mBinding.stubTutorialSpeedo.isInflated()) {
            tutorialView = mBinding.stubTutorialSpeedo.getRoot();
            showTutorial(tutorialView);
        } else {
            TransitionManager.beginDelayedTransition(mBinding.tutorialContainer);
            tutorialView = mBinding.stubTutorialSpeedo.getViewStub().inflate();
        }
        StatusBarUtils.setStatusBarPadding(tutorialView);
        Speedometer tutorialViewSpeedometer = (Speedometer) tutorialView.findViewById(R.id.tutorial_speedometer_button);
        ViewGroup tutorialViewContainer = (ViewGroup) tutorialView.findViewById(R.id.container);
        tutorialViewContainer.setOnClickListener(view -> finishTutorialSpeedo());
        // The tutorial speedometer starts at the current speed and, when tapped, opens the
        // full-screen HUD like the real one.
        tutorialViewSpeedometer.setSpeed(getHudController().getHudData().getSpeed());
        tutorialViewSpeedometer.setOnSpeedometerClickListener(() -> {
            startActivity(new Intent(getActivity(), FullScreenHudActivity.class));
            finishTutorialSpeedo();
        });
        ViewGroup speedoContainer = (ViewGroup) tutorialView.findViewById(R.id.speedo_container);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) speedoContainer.getLayoutParams();
        // Bottom margin equals the bottom bar height so the tutorial speedometer sits above the
        // bar.
        layoutParams.bottomMargin = mBinding.bottomBar.getHeight();
        speedoContainer.setLayoutParams(layoutParams);

    }

    private void finishTutorialSpeedo() {
        View tutorialView = null;
        if (mBinding.stubTutorialSpeedo.isInflated()) {
            tutorialView = mBinding.stubTutorialSpeedo.getRoot();
        }

        if (tutorialView != null) {
            Speedometer tutorialViewSpeedometer = (Speedometer) tutorialView.findViewById(R.id.tutorial_speedometer_button);
            ViewGroup tutorialViewContainer = (ViewGroup) tutorialView.findViewById(R.id.container);
            tutorialViewSpeedometer.setOnSpeedometerClickListener(null);
            tutorialViewContainer.setOnClickListener(null);

            hideTutorial(tutorialView);
            getSharedPreferences().edit().putBoolean(SettingsKeys.TutorialHudSpeedoShown.key(), true).apply();
        }
    }

    private void hideTutorial(View tutorialView) {
        // Transitions start on both containers because a tutorial view may live in either one.
        TransitionManager.beginDelayedTransition(mBinding.slideUpTutorialContainer);
        TransitionManager.beginDelayedTransition(mBinding.tutorialContainer);
        tutorialView.setVisibility(View.GONE);
    }

    private void showTutorial(View tutorialView) {
        TransitionManager.beginDelayedTransition(mBinding.slideUpTutorialContainer);
        TransitionManager.beginDelayedTransition(mBinding.tutorialContainer);
        tutorialView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getSimpleDialogLayout() {
        return R.layout.dialog_simple;
    }

    /**
     * Converts panel drag positions into overlay fades, panel heights for the bindings and the
     * Eniro toolbar offset; anchor heights are top offsets, so a larger position means a lower
     * panel.
     */
    private class SlideUpPositionListener implements SlideUp.PositionListener {
        @Override
        public void onPositionChanged(int position) {
            if (mSlideUpData == null) {
                return;
            }

            // The fade step is computed lazily, once the anchors have real heights.
            if (Float.compare(stepAlpha, 0) == 0) {
                calculateStartingSlideUpData();
            }

            boolean isEniroPoiInfo = getCurrentInfoType() == HudInfoType.EniroPoiSlideUp;

            // Visible height is what remains below the panel's top edge: a 1600-pixel view at
            // position 1200 shows 400.
            int visibleHeight = mSlideUp.getHeight() - position;
            int anchor2Height = mSlideUp.getAnchorHeight(Anchor.TYPE_BOTTOM);
            int anchor1Height = mSlideUp.getAnchorHeight(Anchor.TYPE_CENTER);
            int anchor0Height = mSlideUp.getAnchorHeight(Anchor.TYPE_FULLSCREEN);
            // Outside the Eniro panel the status bar takes the header color only at the
            // full-screen anchor.
            if (!isEniroPoiInfo) {
                if (anchor0Height == position) {
                    ((MainActivity) getActivity()).setStatusBarColor(DayPeriod.getColor(mSlideUp.getContext(), R.attr.headerBackgroundColor));
                } else {
                    resetStatusBarColor();
                }
            }

            // Bottom anchor gives full alpha and center anchor zero; positions between use
            // relative steps, as long as a step was computed and the panel is above the bottom
            // anchor.
            if (position == anchor2Height && isPoiSlideUp()) {
                changeViewsAlpha(1, false);
            } else if (position == anchor1Height && isPoiSlideUp()) {
                changeViewsAlpha(0, false);
            } else if (Float.compare(stepAlpha, 0) != 0 && position < anchor2Height && isPoiSlideUp()) {
                // getPanelHeight still holds the previous event's height, because it is updated
                // further down; moving up from 400 to 450 visible with a step of 0.002 subtracts
                // 0.1.
                if (mSlideUpData.getPanelHeight() < visibleHeight && mSlideUpData.getPanelHeight() > 0) {
                    if (leftButtonsContainer.getAlpha() >= 0) {
                        int sign = -1;
                        // Position plus panel height is compared with the full height, which is
                        // the change in visible height since the last event.
                        int heightDiff = mSlideUp.getHeight() - position - mSlideUpData.getPanelHeight();
                        float alpha = sign * heightDiff * stepAlpha;
                        changeViewsAlpha(alpha, true);
                    }
                } else if (position > anchor1Height && leftButtonsContainer.getAlpha() < 1) {
                    // Moving down from 450 to 420 visible adds 30 times 0.002 = 0.06, but only
                    // while above the center anchor and not yet fully opaque.
                    float alpha = (mSlideUpData.getPanelHeight() - (visibleHeight)) * stepAlpha;
                    changeViewsAlpha(alpha, true);
                }
            }
            // Heights are written after the fade, so the next event's difference is measured from
            // this one.
            HudInfoType hudInfoType = getCurrentInfoType();
            if (hudInfoType == HudInfoType.Default ||
                    hudInfoType == HudInfoType.SafetyCameraInfo ||
                    hudInfoType == HudInfoType.RouteOverview ||
                    isPoiSlideUp()) {
                setBottomSlideUpHeight();
                // Room for the elnevia strip is added only for POI and route overview panels while
                // the feature is enabled.
                mSlideUpData.setPanelHeight(visibleHeight);
                // The elnevia strip above the panel needs W3W_PADDING extra pixels of anchor
                // height, but only for POI and route overview panels and only while the feature is
                // enabled.
                boolean toAddPadding = shouldShowW3w && (isPoiSlideUp() || hudInfoType == HudInfoType.RouteOverview);
                int offset = toAddPadding ? W3W_PADDING : 0;
                int panelHeight = visibleHeight + offset;
                mSlideUpData.setPanelAnchorHeight(panelHeight);
            }

            if (isEniroPoiInfo) {
                // Near the top the toolbar tracks the panel pixel for pixel: position 0 shows it
                // fully, position equal to its height hides it.
                if (position <= mBinding.toolbar.getHeight()) {
                    mBinding.toolbar.setTranslationY(-position);
                    isToolbarVisible = true;
                    toolbarTranslation = -position;
                } else if (isToolbarVisible) {
                    // Below that zone a visible toolbar slides away once in 100 ms; the flag stops
                    // this from repeating on every event.
                    mBinding.toolbar.animate()
                            .translationY(-mBinding.toolbar.getHeight())
                            .setDuration(100)
                            .start();
                    isToolbarVisible = false;
                    toolbarTranslation = -mBinding.toolbar.getHeight();
                }
            }
        }

        @Override
        public void onPageChanged(int page) {
            // Swiping between pages counts as having learned the slide-across gesture.
            finishTutorialSlideAcross();
        }

        @Override
        public void onAnchorChanged(int anchor) {
            if (mSlideUpData == null) {
                return;
            }
            // The info type is refreshed first so every check below sees the panel type after the
            // anchor change.
            notifyHudInfoTypeChanged();

            // A closed panel stores the adapter tag for the current type and brings back the left
            // buttons and top bar.
            if (anchor == Anchor.TYPE_CLOSED) {
                mSlideUpData.setCurrentAdapterTag(DefaultHudInfoManager.toAdapterTag(getCurrentInfoType()));

                HudInfoType currentInfoType = getCurrentInfoType();
                setRouteOverviewViewsVisibility(View.VISIBLE);

                DefaultHudInfoManager.toAdapterTag(currentInfoType);
            }

            // Full alpha is restored on close, except for a route overview.
            if (anchor == Anchor.TYPE_CLOSED && getCurrentInfoType() != HudInfoType.RouteOverview) {
                changeViewsAlpha(1, false);
            }

            // Closing slides a visible toolbar away; any other anchor outside the Eniro panel
            // hides the toolbar and restores the status bar padding.
            if (anchor == Anchor.TYPE_CLOSED) {
                if (isToolbarVisible) {
                    mBinding.toolbar.animate()
                            .translationY(-mBinding.toolbar.getHeight())
                            .setDuration(100)
                            .start();
                    isToolbarVisible = false;
                    toolbarTranslation = -mBinding.toolbar.getHeight();
                }
            } else if (getCurrentInfoType() != HudInfoType.EniroPoiSlideUp && mBinding.toolbar.getVisibility() != View.GONE) {
                mBinding.toolbar.setVisibility(View.GONE);
                StatusBarUtils.setStatusBarPadding(mBinding.slideUpContainer);
            }

            // Leaving the bottom anchor counts as having learned both slide gestures.
            if (anchor != Anchor.TYPE_BOTTOM) {
                finishTutorialSlideUp();
                finishTutorialSlideAcross();
            }
        }
    }

    private class SearchBarListener implements HudSearchBarView.SearchBarListener {

        @Override
        public void onSearchBarClicked() {
            // A tap on the search bar opens the search dialog.
            showSearchDialog();
        }

        @Override
        public void onSearchBarCloseButtonClicked() {
            // The close button clears markers, results and query without forgetting the stored
            // search state.
            deleteSearchResultsInner();
        }

        @Override
        public void onSearchBarMenuClicked() {
            ((MainActivity) getActivity()).getNavigationDrawerView().open(Gravity.START);
        }
    }

    private class HudButtonSearchListener implements MultiHudButton.OnSearchClickListener {

        @Override
        public void onSearchClicked() {
            // An open restore-route prompt is closed before the search dialog opens.
            closeRestoreRouteContent();
            showSearchDialog();
        }
    }

    private class BottomBarListener implements BottomBar.BottomBarListener {

        @Override
        public void onShareMyRideButtonClick() {
            ShareMyRideActivity.start(getActivity());
        }

        @Override
        public void onMenuButtonClick() {
            ((MainActivity) getActivity()).getNavigationDrawerView().open(Gravity.START);
        }

        @Override
        public void onControlCenterButtonClick() {
            ((MainActivity) getActivity()).getNavigationDrawerView().open(Gravity.END);
        }

        @Override
        public void onErrorMessageClick(BottomBar bottomBar) {
            // The store opens filtered to the current country's ISO3 code.
            startActivity(InAppStoreOptions.builder()
                    .setCountryIso3Code(getHudController().getCountryData().getGlobalIso3Code())
                    .build()
                    .toIntent(getActivity()));
        }

        @Override
        public void onSearchResultsClick() {
            showSearchDialog();
        }
    }

    private class RouteOverviewListener implements RouteOverviewBodySlideUp.OnRouteOverviewContentClickListener,
            RouteOverviewHeaderSlideUp.OnRouteOverviewHeaderClickListener, RouteOverviewBodySlideUp.PoiWhatsNearbyListener {
        @Override
        public void onStartDemoRouteClick(boolean closeDialog) {
            // closeDialog false means the overview is still open and must be closed before
            // toggling the demo route.
            if (!closeDialog) closeCurrentInfoElement();
            getNavigationManager().toggleDemoRoute();
        }

        @Override
        public void onAlternativeClick() {
            if (getCurrentInfoType() == HudInfoType.RouteOverview)
                closeCurrentInfoElement();
            Route route = getRoutingHelper().getRoute();
            // Alternatives are handled only for a route without waypoints.
            if (route == null || route.plan().waypoints.length != 0)
                return;
            // A plan that ignores alternatives for short routes is edited to allow them; otherwise
            // the same plan is recalculated.
            if (route.plan().ignoreAlternativesForShortRoutes) {
                getRoutingHelper().editRoute().ignoreAlternativesForShortRoutes(false).apply();
            } else {
                remakeRoute(route.plan());
            }
        }

        @Override
        public void onClearClick() {
            clearRoute();
        }

        @Override
        public void onStartClick() {
            Route route = RoutingHelper.getInstance().getRoute();
            // Analytics receive the finish location only when a route with one exists; the
            // overview closes and GPS follow starts either way.
            if (route != null) {
                PoiItem finishLocation = route.plan().finishLocation;
                if (finishLocation != null) {
                    Analytics.getInstance().trackAction(StartNavigation.create(finishLocation));
                }
            }
            if (getCurrentInfoType() == HudInfoType.RouteOverview)
                closeCurrentInfoElement();
            getValsarenControl().setSnapToGps(true);
        }

        @Override
        public void onNearbyPoiClick(List<PoiItem> items, int currentItemIndex, PoiNearbyType nearbyType) {
            closeCurrentInfoElement();
            // The nearby list opens at the tapped item, and the search bar shows the first item's
            // plural category name when it has one.
            setPoiItemsArray(items, currentItemIndex, true);
            if (items.get(0).getPrimaryCategory() != null) {
                mSearchBarView.setQuery(items.get(0).getPrimaryCategory().getSdkCategory().pluralName);
            }
        }
    }

}
