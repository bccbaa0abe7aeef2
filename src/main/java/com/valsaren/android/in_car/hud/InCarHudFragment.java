/*
 * Builds and runs the in-car heads-up display: it inflates the HUD layout, wires its buttons and
 * left-panel adapters, and turns each kind of content shown by the base class's content manager
 * into a left-panel adapter, a dialog or a menu fragment opened from the left. State shared across
 * these paths lives in hudInfoManager with its adaptersPool (the left panel), bottomContainer
 * (priority stack of bottom views), menuController (menu fragments) and the two routing and
 * navigation subscriptions. Call order matters: onCreate subscribes to events and creates the
 * share-my-ride synchronizer, onCreateView fills binding, calls the base onCreateView and then
 * configures the synchronizer and menu controller, and onResume and onPause then use both. The
 * fragment also binds to a dashcam service over Messenger, registering a reply Messenger so that
 * lane, collision, speed-limit and stop messages come back to IncomingHandler and show or hide
 * warnings.
 */
package com.valsaren.android.in_car.hud;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.databinding.DataBindingUtil;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.rentanex.android.navmiiviews.controllers.main_menu.InCarMenuController;
import com.rentanex.android.navmiiviews.fragments.in_car.InCarBaseMenuFragment;
import com.rentanex.android.navmiiviews.views.containers.PriorityViewBottomContainer;
import com.rentanex.android.navmiiviews.views.containers.PriorityViewContainer;
import com.rentanex.android.navmiiviews.views.in_car.main_menu.InCarMenuContainerView;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.R;
import com.valsaren.android.UIMode;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.common.UiModeManager;
import com.valsaren.android.base.common.logs.LOG;
import com.valsaren.android.base.common.poi.PoiNearbyType;
import com.valsaren.android.base.common.poi.categories.PoiCategoryHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.ui_manager.UiManager;
import com.valsaren.android.base.common.utils.CountDownTimerHelper;
import com.valsaren.android.base.common.utils.PreferencesUtils;
import com.valsaren.android.base.hud.HudFragment;
import com.valsaren.android.base.hud.contents_v2.ContentHolder;
import com.valsaren.android.base.hud.contents_v2.ContentManager;
import com.valsaren.android.base.hud.contents_v2.elements.FavouriteDialogContent;
import com.valsaren.android.base.hud.contents_v2.elements.EniroPoiInfoContent;
import com.valsaren.android.base.hud.contents_v2.elements.LocationDialogContent;
import com.valsaren.android.base.hud.contents_v2.elements.PoiInfoContent;
import com.valsaren.android.base.hud.contents_v2.elements.RestoreRouteContent;
import com.valsaren.android.base.hud.contents_v2.elements.RouteCalculationContent;
import com.valsaren.android.base.hud.contents_v2.elements.RouteDialogContent;
import com.valsaren.android.base.hud.contents_v2.elements.RouteFreeTollRoadsContent;
import com.valsaren.android.base.hud.contents_v2.elements.RouteOverviewContent;
import com.valsaren.android.base.hud.contents_v2.elements.SimpleDialogContent;
import com.valsaren.android.base.hud.controllers.HudController;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.base.hud.controllers.HudInfoType;
import com.valsaren.android.base.hud.controllers.HudModeInfo;
import com.valsaren.android.base.hud.dialogs.LocationDialog;
import com.valsaren.android.base.hud.safety_cam.SafetyCameraAlertViewInCar;
import com.valsaren.android.base.hud.toll_roads.OnTollRoadsClickedListener;
import com.valsaren.android.base.inappstore.controllers.InAppStoreOptions;
import com.valsaren.android.base.map.MapHelper;
import com.valsaren.android.base.map.ResizeableSides;
import com.valsaren.android.base.map.elements.StartLocationPin;
import com.valsaren.android.base.map.elements.poi_marker.PoiMarkersHolder;
import com.valsaren.android.base.map.elements.route_balloon.RouteBalloonsHolder;
import com.valsaren.android.base.map.map_state.MapStateController;
import com.valsaren.android.base.map.route.routing.Route;
import com.valsaren.android.base.map.route.routing.RoutePlan;
import com.valsaren.android.base.map.route.routing.RouteSelector;
import com.valsaren.android.base.map.route.routing.RouteStorage;
import com.valsaren.android.base.map.route.routing.models.RoutingResult;
import com.valsaren.android.base.map_reports.MapReportListContent;
import com.valsaren.android.base.map_reports.MapReportSpecificContent;
import com.valsaren.android.base.map_reports.MapReportType;
import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.android.base.search.utils.SearchKind;
import com.valsaren.android.base.search.utils.SearchState;
import com.valsaren.android.base.search.utils.SearchUtils;
import com.valsaren.android.base.share_my_ride.ResetShareMyRideDialogFragment;
import com.valsaren.android.base.share_my_ride.ShareMyRideHudSynchronizer;
import com.valsaren.android.databinding.FragmentInCarHudBinding;
import com.valsaren.android.in_car.common.ui_manager.InCarHudInfoManager;
import com.valsaren.android.in_car.hud.changing_route.OfferChangingRoute;
import com.valsaren.android.in_car.hud.changing_route.OfferChangingRouteAdapter;
import com.valsaren.android.in_car.hud.common.CountryInfoPanel;
import com.valsaren.android.in_car.hud.common.SimpleDialogFragment;
import com.valsaren.android.in_car.hud.common.left_panel.HudInfoAdapter;
import com.valsaren.android.in_car.hud.common.left_panel.HudInfoAdapterManager;
import com.valsaren.android.in_car.hud.common.left_panel.HudInfoAdaptersPool;
import com.valsaren.android.in_car.hud.common.left_panel.HudInfoListAdapter;
import com.valsaren.android.in_car.hud.common.left_panel.HudInfoPanel;
import com.valsaren.android.in_car.hud.dialogs.InCarCreateRouteDialogFragment;
import com.valsaren.android.in_car.hud.dialogs.InCarStartLocationDialogFragment;
import com.valsaren.android.in_car.hud.dialogs.TollRoadsDialogFragment;
import com.valsaren.android.in_car.hud.motorway.MotorwayAdapter;
import com.valsaren.android.in_car.hud.navigation_info.RegularLeftView;
import com.valsaren.android.in_car.hud.navigation_info.RegularLeftViewAdapter;
import com.valsaren.android.in_car.hud.poi_info.AddFavouriteDialogFragment;
import com.valsaren.android.in_car.hud.poi_info.InCarPoiInfoFragment;
import com.valsaren.android.in_car.hud.poi_info.SetAsDialogFragment;
import com.valsaren.android.in_car.hud.poi_info.left_panel.GlobalPoiInfoLeftAdapter;
import com.valsaren.android.in_car.hud.poi_info.left_panel.PoiInfoLeftAdapter;
import com.valsaren.android.in_car.hud.restore_route.RestoreRouteLeftPanel;
import com.valsaren.android.in_car.hud.restore_route.RestoreRouteLeftPanelAdapter;
import com.valsaren.android.in_car.hud.route_calculating.RouteCalculatingAdapter;
import com.valsaren.android.in_car.hud.route_calculating.RouteCalculatingView;
import com.valsaren.android.in_car.hud.route_overview.InCarRouteDirectionsFragment;
import com.valsaren.android.in_car.hud.route_overview.InCarRouteOverviewFragment;
import com.valsaren.android.in_car.hud.route_overview.RouteOverviewDetailsView;
import com.valsaren.android.in_car.hud.route_overview.RouteOverviewLeftAdapter;
import com.valsaren.android.in_car.hud.time_changed.TimeChangedLeftPanel;
import com.valsaren.android.in_car.hud.time_changed.TimeChangedLeftPanelAdapter;
import com.valsaren.android.in_car.map_reports.InCarMapReportListFragment;
import com.valsaren.android.in_car.map_reports.specific.InCarMapReportSpecificFragment;
import com.valsaren.android.in_car.menu.new_menu.InCarMenuMainPageFragment;
import com.valsaren.android.in_car.search.common.OnSearchContactSelected;
import com.valsaren.android.in_car.search.common.models.SearchType;
import com.valsaren.android.in_car.search.specific.SpecificSearchFragment;
import com.valsaren.android.in_car.share_my_ride.InCarResetShareMyRideDialogFragment;
import com.valsaren.android.in_car.share_my_ride.InCarShareMyRideFragment;
import com.valsaren.android.in_car.share_my_ride.ShareMyRidePanel;
import com.valsaren.android.regular.hud.buttons.CompassHudButton;
import com.valsaren.components.constants.ServiceMessages;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import evtavo.ValsarenControl;
import evtavo.ValsarenSettings;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The fragment implements every listener interface itself so it can pass "this" to adapters,
 * panels, dialogs and menu fragments; each callback then funnels into HudFragment helpers such as
 * closeCurrentInfoElement, clearRoute or setPoiItemsArray, or into the menu controller.
 */
public class InCarHudFragment extends HudFragment implements
        CompassHudButton.OnCompassClickListener,
        RegularLeftView.OnLeftRegularBarClickListener,
        HudInfoAdapterManager.HudInfoAdapterManagerListener,
        PoiInfoLeftAdapter.PoiInfoListener,
        RouteOverviewLeftAdapter.RouteOverviewListener,
        RouteCalculatingView.OnRouteCalculationClickListener,
        OfferChangingRoute.OnChangingRouteButtonClicked,
        SafetyCameraAlertViewInCar.OnSafetyCameraClickedListener,
        View.OnTouchListener,
        View.OnClickListener,
        CountryInfoPanel.CountryInfoPanelListener,
        HudInfoPanel.OnHudInfoPanelSizeChangingListener,
        InCarRouteOverviewFragment.OnRouteOverviewFullInformationListener,
        HudInfoListAdapter.OnCurrentPageChangedListener,
        CountDownTimerHelper.OnCountDownTimerActiveListener,
        RestoreRouteLeftPanel.OnRestoreClickedListener,
        OnTollRoadsClickedListener,
        RouteOverviewDetailsView.OnRouteDetailsListener,
        PoiInfoLeftAdapter.SearchStackManager,
        ShareMyRidePanel.OnShareMyRidePanelClickListener,
        InCarMenuController.MenuActionListener,
        PoiInfoLeftAdapter.OnZoomListener {

    private static final String LOG_TAG = "InCarHudFragment";

    private static final int HUD_BOTTOM_CONTENT = 0;
    private static final int POI_BOTTOM_CONTENT = 1;

    /**
     * Assigned in onCreateView; every view access and the setHudData and setHudModeInfo overrides
     * go through it, so they must not run before the view has been inflated.
     */
    private FragmentInCarHudBinding binding;

    /**
     * Priority container at the bottom of the HUD shared by the share-my-ride panel (MEDIUM
     * priority) and by the safety camera alert and map report thanks panel (both HIGH priority).
     */
    private PriorityViewBottomContainer bottomContainer;
    /**
     * Rebuilt each time POI info content is shown; selectMarker reads its item count to decide
     * whether a tapped marker can just switch the page.
     */
    private PoiInfoLeftAdapter poiInfoLeftAdapter;
    /**
     * Created on the first onCreateView and kept across view recreation, where only its fragment
     * manager and container view are swapped; onResume and onPause dereference it without a null
     * check, so they rely on onCreateView having run.
     */
    private InCarMenuController menuController;

    /**
     * Reset to null on every onCreateView and rebuilt lazily by initShareMyRidePanel, so the panel
     * is always made with the activity of the current view.
     */
    private ShareMyRidePanel shareMyRidePanel;
    /**
     * Holds the last share-my-ride fragment opened from the HUD; route-change and
     * contact-selection callbacks skip their work while it is null.
     */
    private InCarShareMyRideFragment shareMyRideFragment;
    private ShareMyRideHudSynchronizer shareMyRideHudSynchronizer;

    private RelativeLayout mainLayout;

    /**
     * Kept so onCurrentPoiUpdated can forward POI updates to the full-information page that was
     * opened from the left panel.
     */
    private InCarPoiInfoFragment poiFullInfoFragment;
    /**
     * Inflated once on first use by initThanksDialog and then re-added to and removed from
     * bottomContainer as needed.
     */
    private View thanksDialog;

    /**
     * Reply channel handed to the dashcam service on registration; its IncomingHandler is created
     * with the no-argument Handler constructor, so messages are handled on the Looper of the
     * thread that constructs the fragment.
     */
    private final Messenger clientMessenger = new Messenger(new IncomingHandler(this));

    /**
     * Messenger to the bound dashcam service; null until onServiceConnected and set back to null
     * on disconnect or a failed send, and sendMessage drops messages while it is null.
     */
    private Messenger service;

    /**
     * Created on the first bind and reused afterwards, because unbindService must receive the same
     * ServiceConnection object that was passed to bindService.
     */
    private ServiceConnection serviceConnection;


    /**
     * Owns the left info panel and the adapter currently shown in it; the adapters pool is
     * attached in onCreate and the panel view in onCreateView.
     */
    private InCarHudInfoManager hudInfoManager = new InCarHudInfoManager();
    /**
     * Receives the four always-available left-panel adapters (regular, motorway, time changed,
     * changing route) built in onCreateView, all reading the same HudData.
     */
    private HudInfoAdaptersPool adaptersPool = new HudInfoAdaptersPool();


    /**
     * Pixel sizes read from dimension resources in onCreateView; the small value is used as map
     * padding on all four sides.
     */
    private int hugePaddingValue = 0;
    private int smallPaddingValue = 0;
    private int hyperLargePaddingValue = 0;

    /**
     * Non-null only while a restore-route offer is pending; both restore answers return early when
     * it is already null and set it back to null, so a second answer does nothing.
     */
    RestoreRouteLeftPanelAdapter restoreRouteLeftPanelAdapter;
    RouteOverviewLeftAdapter routeOverviewLeftAdapter;


    HudInfoPanel.OnHudInfoPanelSizeChangingListener hudInfoPanelSizeChangingListener;

    /**
     * Both composites are owned here and exposed through getRoutingSubscriptions and
     * getNavigationSubscriptions so the base class can add its subscriptions to them; they are
     * unsubscribed in onDestroy.
     */
    private CompositeSubscription routingSubscription = new CompositeSubscription();
    private CompositeSubscription navigationSubscription = new CompositeSubscription();

    public static InCarHudFragment newInstance() {
        return new InCarHudFragment();
    }

    /**
     * Setup is skipped entirely when the fragment has no activity or the SDK is not initialized;
     * otherwise it attaches the pool, seeds route state from the control object, creates the
     * share-my-ride synchronizer and subscribes to events.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() == null) {
            return;
        }

        if (!((ValsarenApplication) getActivity().getApplication()).isSdkInitialized()) {
            return;
        }
        hudInfoManager.setAdaptersPool(adaptersPool);

        // Seeds both HudModeInfo and HudController with whether a route already exists, so the
        // first layout shows the right route-dependent controls.
        updateHasRoute(getValsarenControl().isRouteCreated());

        shareMyRideHudSynchronizer = new ShareMyRideHudSynchronizer(getSharedPreferences());
        // If either composite already holds subscriptions (the same instance went through onCreate
        // before), they are cleared first so that subscribing again does not deliver each event
        // twice.
        if (routingSubscription.hasSubscriptions() || navigationSubscription.hasSubscriptions()) {
            clearSubscribers();
        }
        subscribeOnNavigationEvents();
        subscribeOnRoutingEvents();

    }

    @Override
    public void onResume() {
        // While isRestarting() is true the method returns before anything else, including the base
        // onResume, the service start and the menu listener.
        if (isRestarting()) {
            return;
        }
        super.onResume();
        // Starting and binding the dashcam service here is paired with unbinding in onPause, so
        // the HUD only receives service warnings while resumed.
        startDashcamService();
        menuController.setMenuActionListener(this);

        // Walking mode is forced off whenever the in-car HUD resumes; the write happens only when
        // the stored flag is currently true.
        if (getSharedPreferences().getBoolean(SettingsKeys.WalkingMode.key(), false)) {
            getSharedPreferences().edit().putBoolean(SettingsKeys.WalkingMode.key(), false).apply();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends the unregister message and unbinds before the menu listener is removed; the
        // service keeps running because it was also started with startService.
        unbindDashcamService();
        menuController.setMenuActionListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The controller outlives the view, so only its container view reference is dropped here;
        // onCreateView attaches a new container next time.
        if (menuController == null)
            return;
        menuController.setContainerView(null);
    }

    /**
     * Keeps the mode info (used by bindings) and the controller in step; callers must pass the
     * current route state because neither side is read back.
     */
    public void updateHasRoute(boolean hasRoute) {
        getHudModeInfo().setHasRoute(hasRoute);
        getHudController().setRoute(hasRoute);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returns no view at all while restarting; every other member that touches binding then
        // has nothing to work on.
        if (isRestarting()) {
            return null;
        }
        shareMyRidePanel = null;
        // Инфлейтим наш разметку
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_in_car_hud, container, false);
        View rootView = binding.getRoot();



        // The test button is hidden but still gets a click listener below, where its handler
        // toggles between InCar and Regular UI modes.
        binding.testButton.setVisibility(View.GONE);


        // All four adapters share the single HudData of the current controller, so left-panel
        // content updates whenever the controller updates that object.
        RegularLeftViewAdapter regularAdapter = new RegularLeftViewAdapter(getHudController().getHudData());
        MotorwayAdapter motorwayAdapter = new MotorwayAdapter(getHudController().getHudData());
        TimeChangedLeftPanelAdapter timeChangedAdapter = new TimeChangedLeftPanelAdapter(getHudController().getHudData());
        OfferChangingRouteAdapter changingRouteAdapter = new OfferChangingRouteAdapter(getHudController().getHudData());

        adaptersPool.add(regularAdapter);
        adaptersPool.add(motorwayAdapter);
        adaptersPool.add(timeChangedAdapter);
        adaptersPool.add(changingRouteAdapter);

        regularAdapter.setRegularClickListener(this);
        // Motorway clicks and time-changed closing go straight to the controller, while
        // regular-bar and changing-route clicks come back to this fragment.
        motorwayAdapter.setMotorwayClickListener(getHudController());
        timeChangedAdapter.setOnTimeChangedCloseListener(getHudController());
        changingRouteAdapter.setChangingRouteClickListener(this);

        binding.setCountryData(getHudController().getCountryData());

        hugePaddingValue = getResources().getDimensionPixelSize(R.dimen.spacing_xxxxxxlarge);
        smallPaddingValue = getResources().getDimensionPixelSize(R.dimen.spacing_xxxxlarge);
        hyperLargePaddingValue = getResources().getDimensionPixelSize(R.dimen.spacing_hyperlarge);


        bottomContainer = binding.bottomContainer;
        mainLayout = binding.main;


        //set data binding
        binding.regularTopNextRoad.setHudData(getHudController().getHudData());
        binding.addressInfo.setHudData(getHudController().getHudData());
        binding.zoomOut.setOnTouchListener(this);
        binding.zoomIn.setOnTouchListener(this);
        binding.snappedToGpsButton.setOnClickListener(this);
        binding.compassButton.setOnCompassClickListener(this);
        binding.menuButton.setOnClickListener(this);
        binding.mapReportButton.setOnClickListener(this);
        binding.testButton.setOnClickListener(this);
        binding.countryInfoPanel.setCountryInfoPanelListener(this);
        binding.okPanel.setOnClickListener(this);
        hudInfoManager.setAdapterManagerListener(this);
        hudInfoManager.setInfoPanel(binding.leftPanel);
        binding.leftPanel.setOnHudInfoPanelSizeChangedListener(this);
        // The map starts with the small padding on every side; left-panel adapters later change
        // the padding through notifyOnMapPaddingSizeChanged.
        getMapHelper().setPadding(smallPaddingValue,
                smallPaddingValue, smallPaddingValue, smallPaddingValue);


        // Keeps the left button column from overlapping the speed view: when the speed view's Y is
        // above the column's bottom, the column is slid up by the difference. Example: speed view
        // at Y 500, column top 300 and height 260, so bottom 560 and translation -60 pixels. When
        // there is room again, the column is animated back to 0.
        View.OnLayoutChangeListener adjustBottomButtonsTranslationListener = new View.OnLayoutChangeListener() {
            // Remembers the last translation applied so layout passes that produce the same value
            // do not restart the animation.
            float lastTranslationY = 0;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                View leftContainer = binding.leftButtonsContainer;
                View speedParent = binding.switchProxyBottomButtons;
                float bottomSpeedView = speedParent.getY();


                // Uses getTop, which ignores the current translation, so the comparison is always
                // against the column's untranslated position and the computed offset is absolute
                // rather than cumulative.
                float buttonsBottom = leftContainer.getTop() + leftContainer.getHeight();
                if (bottomSpeedView <= buttonsBottom) {
                    float translationY = bottomSpeedView - buttonsBottom;
                    if (translationY != lastTranslationY) {
                        lastTranslationY = translationY;
                        leftContainer.animate().translationY(translationY);
                    }
                } else if (0 != lastTranslationY) {
                    // Reset only when a translation was previously applied, avoiding a redundant
                    // animation on each layout pass.
                    lastTranslationY = 0;
                    leftContainer.animate().translationY(0).start();
                }
            }
        };

        // The listener is attached to both the speed view's parent and the bottom container
        // because a layout change in either can move the speed view.
        binding.switchProxyBottomButtons.addOnLayoutChangeListener(adjustBottomButtonsTranslationListener);
        binding.bottomContainer.addOnLayoutChangeListener(adjustBottomButtonsTranslationListener);
        binding.shareMyRideButton.setOnClickListener(this);



        // Called after binding is assigned and the listeners are in place; its returned view is
        // ignored and rootView from binding is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);

        // The synchronizer decides when the share-my-ride panel should appear, and these callbacks
        // map that onto bottomContainer: hiding removes the panel and restores the hidden view's
        // state only in the removal callback, and showing adds it with MEDIUM priority.
        shareMyRideHudSynchronizer.setPanelVisibilityChanger(new ShareMyRideHudSynchronizer.ViewVisibilityChanger() {
            @Override
            public void hideView(View view, ShareMyRideHudSynchronizer.ViewStateRestorer viewStateRestorer) {
                bottomContainer.removeViewFromContainer(shareMyRidePanel, () -> viewStateRestorer.restoreState(view));
            }

            @Override
            public void showView(View view) {
                openShareMyRidePanel();
            }

            @Override
            public boolean isDisplayed(View view) {

                // isDisplayed creates the panel if needed so the containment checks below always
                // have an object to compare with.
                if (shareMyRidePanel == null){
                    initShareMyRidePanel();
                }

                // Displayed means the panel is the container's current view; if it is only queued
                // behind another view it is removed, so this query also drops a panel that is not
                // visible.
                if (bottomContainer.getCurrentView() == shareMyRidePanel) {
                    return true;
                }
                else {
                    if (bottomContainer.contains(shareMyRidePanel)){
                        bottomContainer.removeViewFromContainer(shareMyRidePanel);
                    }
                }
                return false;
            }

            @Override
            public boolean withAnimation() {
                return false;
            }
        });

        // Seeds the synchronizer with the share button, the container and the current route and
        // snapped-to-GPS state, after the visibility changer has been set.
        shareMyRideHudSynchronizer.setStartValues(binding.shareMyRideButton, binding.bottomContainer, getHudController().hasRoute(), getHudController().getHudModeInfo().getSnappedToGps());


        // The menu container view is looked up in the activity's layout, not in this fragment's,
        // so it must exist in the activity when the view is created.
        InCarMenuContainerView menuContainerView = (InCarMenuContainerView) getActivity().findViewById(R.id.main_menu_test_holder);
        if (menuController == null){
            menuController = new InCarMenuController(getFragmentManager(), menuContainerView);
        } else {
            menuController.setFragmentManager(getFragmentManager());
            menuController.setContainerView(menuContainerView);
        }

        return rootView;
    }

    @Override
    public void onChangeUiMode(UIMode mode) {
        super.onChangeUiMode(mode);
        // Leaving the in-car mode closes the menu and drops its cached pages so a later switch
        // back starts from a fresh menu.
        if (mode == UIMode.Regular){
            if (menuController != null) {
                menuController.closeMenu();
                menuController.clearCacheMenu();
            }
        }
    }

    @Override
    public UIMode getHudType() {
        return UIMode.InCar;
    }

    /**
     * Tag-to-content map of contents currently shown, kept by the first listener registered in
     * onInitContentHandlers; one entry per tag, so a second content with the same tag replaces the
     * first and hiding removes by tag.
     */
    private Map<String, ContentManager.Content> mContents = new HashMap<>();
    @Override public Map<String, ContentManager.Content> getContents() {
        return mContents;
    }

    /**
     * Registers one listener for all contents that maintains mContents, then one listener per
     * content tag that converts that content into a left-panel adapter, a dialog or a menu
     * fragment.
     */
    @Override
    protected void onInitContentHandlers(ContentManager.EventsHandler handler) {
        handler.addListener(new ContentManager.StateListenerAdapter() {
            @Override
            public void onShowContent(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                mContents.put(content.getTag(), content);
            }

            @Override public void onHideContent(ContentManager.Content content) {
                mContents.remove(content.getTag());
            }
        });

        handler.addListener(EniroPoiInfoContent.TAG, new HudStateListener() {

            @Override
            public void onShowContent(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                // POI info content: the map stops following GPS and a new global POI adapter is
                // built with this fragment as its page, POI, zoom and search-stack listener.
                PoiInfoContent poiInfoContent = (PoiInfoContent) content;
                setSnappedToGps(false);
                poiInfoLeftAdapter = new GlobalPoiInfoLeftAdapter(
                        getHudController().getHudData(), poiInfoContent, getValsarenControl(), getMapHelper(), InCarHudFragment.this);
                poiInfoLeftAdapter.setOnCurrentPageChangedListener(InCarHudFragment.this);
                poiInfoLeftAdapter.setPoiInfoListener(InCarHudFragment.this);
                poiInfoLeftAdapter.setZoomListener(InCarHudFragment.this);
                // Search results zoom by record type and their list is remembered; the base
                // selectItem flag suppresses zooming and showing the GPS position once and is then
                // reset.
                if (poiInfoContent.isSearchResult()) {
                    poiInfoLeftAdapter.setUseRecordTypeForZoom(true);
                    searchResults = poiInfoContent.getPoiItemList();
                    if (selectItem) {
                        poiInfoLeftAdapter.setMakeZoom(false);
                        poiInfoLeftAdapter.setShowGpsPosition(false);
                        selectItem = false;
                    }
                }
                showAdapter(poiInfoLeftAdapter, reshowData);

                if (poiInfoContent.isSearchResult()) {
                    searchResults = poiInfoContent.getPoiItemList();
                }

                // The marker of the current search item is hidden while its card is shown.
                // Example: with 5 markers, index 4 hides the fifth marker and index 5 or -1 hides
                // nothing.
                int currentPoiItemIndex = poiInfoContent.getCurrentPoiItemIndex();

                if (PoiMarkersHolder.getInstance().getMarkersCount() > currentPoiItemIndex
                        && currentPoiItemIndex >= 0 && poiInfoContent.isSearchResult()) {
                    PoiMarkersHolder.getInstance().hideOneMarker(currentPoiItemIndex);
                }
                // The base listener runs last, after the adapter has been handed to showAdapter.
                super.onShowContent(content, reshowData);
            }

            @Override
            public void onContentShowed(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                super.onContentShowed(content, reshowData);
                PoiInfoContent poiInfoContent = (PoiInfoContent) content;

                // Search result markers are drawn only once the content is reported as shown, with
                // this fragment passed along to the markers holder.
                if (poiInfoContent.isSearchResult()) {
                    PoiMarkersHolder.getInstance().showMarkers(poiInfoContent.getPoiItemList(), getMapElementsManager(), InCarHudFragment.this);

                }

                // show button
                binding.okPanel.setTitleStyle(0);
                // The OK panel is styled from the first item of the list: a waypoint gives a red
                // Delete button; any other item gives Route here without a route, or Add waypoint
                // when a route exists.
                if (poiInfoContent.getPoiItemList().get(0).getPrimaryCategory() == PoiCategoryHelper.waypoint()) {
                    binding.okPanel.setIcon(R.drawable.in_car_close_left_icon);
                    binding.okPanel.setTitle(getString(R.string.Delete));
                    binding.okPanel.setBackground(R.drawable.in_car_hud_ok_button_background_red);
                    binding.okPanel.setBold(false);
                } else {
                    // Passes -1 rather than a drawable so the non-waypoint case does not keep the
                    // red background set for waypoints.
                    binding.okPanel.setBackground(-1);
                    if (!getHudController().hasRoute()) {
                        binding.okPanel.setIcon(R.drawable.in_car_make_route_mini);
                        binding.okPanel.setTitle(getString(R.string.RouteHereDialog_RouteHere));
                    } else {
                        binding.okPanel.setIcon(R.drawable.in_car_add_waypoint_mini);
                        binding.okPanel.setTitle(getString(R.string.RouteHereDialog_AddWaypoint));
                    }
                }
            }

            @Override
            public void onContentHidden(ContentManager.Content content) {
                super.onContentHidden(content);
                PoiInfoContent poiInfoContent = (PoiInfoContent) content;
                if (poiInfoContent.isSearchResult()){
                    searchResults = poiInfoContent.getPoiItemList();
                }
                // On hiding, the last search list is kept for selectMarker, the marker hidden in
                // onShowContent is shown again and the POI balloon is removed.
                PoiMarkersHolder.getInstance().showHiddenMarker();
                removeBalloon();
            }
        });


        handler.addListener(RouteOverviewContent.TAG, new HudStateListener() {
            // One subscription holder per route overview listener, cleared when the content is
            // hidden so the zoom reactions stop with the overview.
            CompositeSubscription subscription = new CompositeSubscription();
            @Override
            public void onShowContent(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                super.onShowContent(content, reshowData);
                setSnappedToGps(false);

                try {
                    // Map state updates are debounced by 600 ms and each settled value of false
                    // zooms the map to fit the route with xxlarge margin. Example: true then false
                    // within 600 ms yields one zoom 600 ms after the false value.
                    subscription.add(MapStateController.getInstance().updatingMapStateEvent()
                            .debounce(600, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(updatingState -> {
                                if (!updatingState) {
                                    zoomOutRoute((int) getResources().getDimension(R.dimen.spacing_xxlarge));
                                }
                            })

                            .subscribe(new Subscriber<Boolean>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    LOG.D("RouteOverviewSubscription", "error");
                                    throwable.printStackTrace();
                                }

                                @Override
                                public void onNext(Boolean updatingMapState) {

                                }
                            })
                    );
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                // Map rotation is reset before the route overview adapter is shown.
                resetMapRotation();

                RouteOverviewContent routeOverviewContent = (RouteOverviewContent) content;

                // Reads the stored optimization setting by enum name; valueOf throws
                // IllegalArgumentException when the stored string is not a constant name of
                // RouteOptimization.
                ValsarenSettings.RouteOptimization routeOptimization = ValsarenSettings.RouteOptimization.valueOf(PreferencesUtils.getString(getSharedPreferences(), SettingsKeys.RouteOptimization));
                routeOverviewLeftAdapter = new RouteOverviewLeftAdapter(routeOverviewContent, getHudController(), routeOptimization);
                routeOverviewLeftAdapter.setRouteOverviewListener(InCarHudFragment.this);
                routeOverviewLeftAdapter.setOnRouteDetailsListener(InCarHudFragment.this);
                // Route balloon clicks on the map come back to this fragment, and selectRoute then
                // forwards the chosen id to the overview adapter.
                RouteBalloonsHolder.getInstance().setOnRouteBalloonClickListener(InCarHudFragment.this);
                showAdapter(routeOverviewLeftAdapter, reshowData);
            }

            @Override
            public void onContentHidden(ContentManager.Content content) {
                super.onContentHidden(content);
                subscription.clear();
            }
        });

        handler.addListener(RouteCalculationContent.TAG, new HudStateListener() {
            @Override
            public void onShowContent(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                super.onShowContent(content, reshowData);
                setSnappedToGps(false);

                RouteCalculationContent routeCalculationContent = (RouteCalculationContent) content;

                RouteCalculatingAdapter routeCalculatingAdapter = new RouteCalculatingAdapter(routeCalculationContent, getMapHelper());
                routeCalculatingAdapter.setOnRouteCalculationClickListener(InCarHudFragment.this);

                // During calculation, the start pin is drawn only when the current route plan has
                // an explicit start location.
                Route route = getRoutingHelper().getRoute();
                if (route != null) {
                    PoiItem startPoiItem = route.plan().startLocation;
                    if (startPoiItem != null) {
                        StartLocationPin.showPin(startPoiItem, getMapElementsManager());
                    }
                }
                showAdapter(routeCalculatingAdapter, reshowData);
            }
        });

        handler.addListener(RestoreRouteContent.TAG, new HudStateListener() {
            @Override
            public void onShowContent(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                super.onShowContent(content, reshowData);

                RestoreRouteContent restoreRouteContent = (RestoreRouteContent) content;
                // The restore panel is offered only once per flag: nothing happens while the flag
                // is false, and it is cleared after the adapter is shown.
                if (!restoreRouteContent.isNeedToRestore()) {
                    return;
                }

                // Without a saved plan the content shows nothing and its flag stays set.
                RouteStorage routeStorage = new RouteStorage(getActivity().getApplicationContext());
                RoutePlan routePlan = routeStorage.load();

                if (routePlan == null) {
                    return;
                }
                // The current position is put first when the plan has no start location, so the
                // list always begins at a start point. Example: a plan without start and two
                // coordinates gives current position, first, second.
                List<ValsarenControl.MapCoord> mapCoordList = new ArrayList<>();
                if (routePlan.startLocation == null) {
                    mapCoordList.add(getValsarenControl().getCurrentPosition());
                }
                mapCoordList.addAll(routePlan.toList());

                restoreRouteLeftPanelAdapter = new RestoreRouteLeftPanelAdapter(restoreRouteContent, getMapHelper(), mapCoordList);
                restoreRouteLeftPanelAdapter.setOnTimeChangedCloseListener(InCarHudFragment.this);

                showAdapter(restoreRouteLeftPanelAdapter, reshowData);
                restoreRouteContent.setNeedToRestore(false);
            }
        });

        handler.addListener(RouteFreeTollRoadsContent.TAG, new HudStateListener() {
            @Override
            public void onShowContent(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                super.onShowContent(content, reshowData);

                // A route-free toll roads request that was already cancelled shows no dialog.
                if (isCanceledRouteFreeTollRoads()) {
                    return;
                }

                TollRoadsDialogFragment tollRoadsDialog = TollRoadsDialogFragment.newInstance(mSharedPreferences);
                tollRoadsDialog.setOnTollRoadsClickedListener(InCarHudFragment.this);

                showDialog(tollRoadsDialog);
            }
        });

        handler.addListener(MapReportListContent.TAG, new HudStateListener(){
            @Override
            public void onShowContent(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                super.onShowContent(content, reshowData);

                // Map report list and specific-report contents open as menu pages from the left;
                // their close callbacks below notify the content manager that the content is
                // hidden.
                InCarMapReportListFragment mapReportListFragment = InCarMapReportListFragment.newInstance((MapReportListContent) content);
                mapReportListFragment.setMapReportListener(InCarHudFragment.this);
                openMenuFragmentFromLeftSide(mapReportListFragment);
            }
        });

        handler.addListener(MapReportSpecificContent.TAG, new HudStateListener(){
            @Override
            public void onShowContent(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                super.onShowContent(content, reshowData);

                InCarMapReportSpecificFragment mapReportListFragment = InCarMapReportSpecificFragment.newInstance((MapReportSpecificContent) content);
                mapReportListFragment.setMapReportListener(InCarHudFragment.this);
                openMenuFragmentFromLeftSide(mapReportListFragment);
            }
        });

        handler.addListener(RouteDialogContent.TAG, new HudStateListener(){
            @Override
            public void onShowContent(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                super.onShowContent(content, reshowData);
                // Dialog contents never pass through showAdapter or onDisplayAdapter, so this
                // handler commits the pending adapter transaction itself when it is the last
                // content of a reshow and reports the content as shown straight away.
                showCreateRouteDialog((RouteDialogContent) content);
                if (getContentManager() != null) {
                    if (reshowData != null && reshowData.isLastContent()) {
                        hudInfoManager.getAdapterManager().transaction().commit();
                    }
                    getContentManager().notifyContentShowed(content);
                }
            }
        });

        handler.addListener(LocationDialogContent.TAG, new HudStateListener(){
            @Override
            public void onShowContent(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                super.onShowContent(content, reshowData);
                // Keeps the dialog in the base currentDialog field; the start location, simple and
                // favourite dialog handlers follow the same commit-and-notify steps as the route
                // dialog.
                currentDialog = showStartLocationDialog((LocationDialogContent) content);
                if (getContentManager() != null) {
                    if (reshowData != null && reshowData.isLastContent()) {
                        hudInfoManager.getAdapterManager().transaction().commit();
                    }
                    getContentManager().notifyContentShowed(content);
                }
            }
        });

        handler.addListener(SimpleDialogContent.TAG, new HudStateListener(){
            @Override
            public void onShowContent(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                super.onShowContent(content, reshowData);
                currentDialog = showSimpleDialog((SimpleDialogContent) content);
                if (getContentManager() != null) {
                    if (reshowData != null && reshowData.isLastContent()) {
                        hudInfoManager.getAdapterManager().transaction().commit();
                    }
                    getContentManager().notifyContentShowed(content);
                }
            }
        });

        handler.addListener(FavouriteDialogContent.TAG, new HudStateListener(){
            @Override
            public void onShowContent(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                super.onShowContent(content, reshowData);
                currentDialog = showAddFavouriteDialog((FavouriteDialogContent) content);
                if (getContentManager() != null) {
                    if (reshowData != null && reshowData.isLastContent()) {
                        hudInfoManager.getAdapterManager().transaction().commit();
                    }
                    getContentManager().notifyContentShowed(content);
                }
            }
        });
    }

    /**
     * MAKE LOGIC OF COMMITING AFTER LAST CONTENT DISPLAYED
     *
     * @param adapter
     * @param reshowData ReshowData
     */
    private void showAdapter(HudInfoAdapter adapter, ContentManager.ReshowData reshowData) {

        // Outside a reshow, or without a content manager, the adapter replaces the panel's adapter
        // at once. During a reshow, each adapter is added to one shared transaction and only the
        // last content commits it. Example: reshowing three contents adds two uncommitted adapters
        // and the third commit shows all three together.
        if (getContentManager() == null || reshowData == null) {
            hudInfoManager.setAdapter(adapter);
        }
        else {
            HudInfoAdapterManager.Transaction transaction = hudInfoManager.getAdapterManager()
                    .transaction()
                    .add(adapter);
            if (reshowData.isLastContent()) {
                transaction.commit();
            }
        }
    }

    @Override
    public void onCloseCalculation() {
        super.onCloseCalculation();
        // The calculation panel is closed only if it is the one currently open, so closing never
        // removes another info element.
        if (getCurrentInfoType() == HudInfoType.RouteCalculation) {
            closeCurrentInfoElement();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onHudControllerChanged(HudController oldHudController,HudController newHudController) {
        super.onHudControllerChanged(oldHudController, newHudController);
    }

    @Override
    public UiManager getHudInfoManager() {
        return hudInfoManager;
    }

    @Override
    public void changeMarkersPositionAfterRotation() {
        // Marker positions are refreshed only when a map elements manager exists.
        if (getMapElementsManager() != null) {
            getMapElementsManager().notifyUpdateMapLocation();
        }
    }

    @Override
    protected void setHudData(HudData hudData) {
        // Requires binding, so these two overrides can only work after onCreateView has inflated
        // the layout.
        binding.setHudData(hudData);
    }

    @Override
    protected void setHudModeInfo(HudModeInfo hudModeInfo) {
        binding.setHudModeInfo(hudModeInfo);
    }

    @Override
    public void onCancelRouteClicked() {
        cancelRoute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends both subscription sets owned by this fragment.
        getRoutingSubscriptions().unsubscribe();
        getNavigationSubscriptions().unsubscribe();

        if (isRestarting()) {

        }
    }

    @Override
    public void changeUiType(UIMode uiType) {
        // Before switching UI type, search results are cleared and the menu is closed so nothing
        // from the in-car menu carries over.
        if (menuController != null) {
            menuController.clearSearchResults();
            menuController.closeMenu();
        }
        super.changeUiType(uiType);
    }

    public void openMenu(){
        openMenuFragment(InCarMenuMainPageFragment.newInstance());
    }

    public void openMenuFragment(InCarBaseMenuFragment fragment){
        // The controller keeps its last animation direction, so every open sets it explicitly:
        // false for the main menu path and true for pages opened from the left.
        menuController.setAnimationFromLeftSide(false);
        menuController.openFragment(fragment);
    }
    public void openMenuFragmentFromLeftSide(InCarBaseMenuFragment fragment){
        menuController.setAnimationFromLeftSide(true);
        menuController.openFragment(fragment);
    }

    @Override
    public boolean onBackPressed() {
        // Back goes to the menu only when the fragment manager's back stack is non-empty; dialogs
        // added by showDialog are also on that stack. Otherwise the left panel handles Back.
        if (menuController == null || getFragmentManager().getBackStackEntryCount() <= 0) {
            return hudInfoManager.onBackPressed();
        }
        return menuController.onBackPressed();
    }

    @Override
    public void onCompassClick() {
        resetMapRotation();
    }

    @Override
    public void onLeftRegularBarClick() {
        // Tapping the regular left bar opens the route overview and stops following GPS.
        openRouteOverviewInfo();
        if (getValsarenControl() != null) {
            getValsarenControl().setSnapToGps(false);
        }
    }

    @Override
    public void onConfirmClicked() {
        // Accepting or declining the route change offer refreshes the top bar; declining also asks
        // the control object to skip the offered route.
        getHudController().onSwapTopBarUpdate();
    }

    @Override
    public void onCancelClicked() {
        getHudController().onSwapTopBarUpdate();
        try {
            getValsarenControl().skipRoute();
        } catch (Exception e) {
        }
    }

    @Override
    public void onAdapterClosed(HudInfoAdapter adapter) {
        LOG.I("LeftPanel", adapter.getTag() + " is closed");
        // Map padding follows the adapter's closed layout, and content-backed adapters report
        // their content as hidden; closing the time-changed panel also refreshes the top bar.
        notifyOnMapPaddingSizeChanged(adapter.generateClosedMapPadding(getActivity()));
        if (getContentManager() != null && adapter instanceof ContentHolder) {
            ContentManager.Content content = ((ContentHolder)adapter).getContent();
            getContentManager().notifyContentHidden(content);
        }
        if (TextUtils.equals(adapter.getTag(),TimeChangedLeftPanel.TAG))
            getHudController().onSwapTopBarUpdate();
    }

    @Override
    public void onDisplayAdapter(HudInfoAdapter adapter) {
        // Mirror of onAdapterClosed: the HUD info type change is announced, map padding follows
        // the displayed layout and content-backed adapters report their content as shown.
        notifyHudInfoTypeChanged();
        LOG.I("LeftPanel", adapter.getTag() + " is opened");
        notifyOnMapPaddingSizeChanged(adapter.generateDisplayedMapPadding(getActivity()));
        if (getContentManager() != null && adapter instanceof ContentHolder) {
            ContentManager.Content content = ((ContentHolder)adapter).getContent();
            getContentManager().notifyContentShowed(content);
        }

        // The route overview stops GPS following, turns rerouting off and route drawing on, then
        // turns the OK panel into a Start button whose click in onClick turns both back on.
        if (TextUtils.equals(adapter.getTag(), RouteOverviewLeftAdapter.TAG)) {
            setSnappedToGps(false);
            getValsarenControl().enableRerouting(false);
            getValsarenControl().setDrawRouteEnabled(true);
        }

        if (TextUtils.equals(adapter.getTag(), RouteOverviewLeftAdapter.TAG)) {
            binding.okPanel.setBackground(-1);
            binding.okPanel.setTitleStyle(1);

            binding.okPanel.setIcon(R.drawable.in_car_route_start);
            binding.okPanel.setTitle(getString(R.string.RouteOverview_Start));
        }
    }

    @Override
    public void onPoiInfoInformationClick(PoiItem poiItem) {
        InCarPoiInfoFragment fragment = InCarPoiInfoFragment.newInstance(poiItem, getValsarenControl());
        fragment.setPoiInfoListener(this);
        // Remembered so later POI updates can be pushed to the open full-information page.
        poiFullInfoFragment = fragment;
        openMenuFragmentFromLeftSide(fragment);
    }

    @Override
    public void onSetMyPositionClick(ValsarenControl.MapCoord coord) {
        if (getValsarenControl() != null) {
            getValsarenControl().setCurrentPosition(coord);
        }
    }

    @Override
    public void onRouteFromHereClick(PoiItem poiItem) {
        // The info element is closed before the start location is set.
        getHudInfoManager().closeInfoElement();
        setCustomStartLocation(poiItem);
    }

    @Override
    public void onAddFavouriteClick(PoiItem poiItem, Point point) {
        // An item already marked favourite goes straight to addPoiItemInFavourites with false;
        // otherwise SDK POI items under the tapped screen point are collected and the favourite
        // dialog content is shown.
        if (poiItem.favourite) {
            addPoiItemInFavourites(poiItem, false);
        } else {
            ValsarenControl valsarenControl = getValsarenControl();
            if (valsarenControl != null) {
                setSDKPoiItemsArray(valsarenControl.getPoiItemsAtScreenPosition(point));
            }
            showContent(new FavouriteDialogContent(poiItem));
        }
    }

    @Override
    public void onAddFavouriteClick(PoiItem poiItem) {
        // Same as the overload above, without collecting SDK POI items at a screen point.
        if (poiItem.favourite) {
            addPoiItemInFavourites(poiItem, false);
        } else {
            showContent(new FavouriteDialogContent(poiItem));
        }

    }

    @Override
    protected void onCurrentPoiUpdated() {
        super.onCurrentPoiUpdated();
        // After a POI update, a POI left panel resets its pages and an open full-information page
        // is refreshed.
        HudInfoAdapter currentAdapter = hudInfoManager.getCurrentAdapter();
        if (currentAdapter instanceof PoiInfoLeftAdapter) {
            ((PoiInfoLeftAdapter) currentAdapter).reset();
        }
        if (poiFullInfoFragment != null) {
            poiFullInfoFragment.onPoiUpdated();
        }
    }

    @Override
    public void onSetAsHomeClick(PoiItem poiItem) {
        // A location already set as home only gets a toast; otherwise the set-as dialog opens for
        // the home category id. Work below follows the same pattern.
        if (PoiCategoryHelper.isHome(poiItem)) {
            Toast.makeText(getActivity(), R.string.Alert_LocationAlreadySetAsHome, Toast.LENGTH_SHORT).show();
        } else {
            showSetAsDialog(poiItem, PoiCategoryHelper.home().id);
        }
    }

    @Override
    public void onSetAsWorkClick(PoiItem poiItem) {
        if (PoiCategoryHelper.isWork(poiItem)) {
            Toast.makeText(getActivity(), R.string.Alert_LocationAlreadySetAsWork, Toast.LENGTH_SHORT).show();
        } else {
            showSetAsDialog(poiItem, PoiCategoryHelper.work().id);
        }
    }

    @Override
    public void onWhatsNearbyItemClick(List<PoiItem> poiItems, int startIndex, PoiNearbyType whatNearby) {
        // The nearby list is shown starting at startIndex; the search state is named after the
        // first item's category plural name, or an empty name when that item has no primary
        // category. The list must have at least one item.
        setPoiItemsArray(poiItems, startIndex, true);

        String poiName = poiItems.get(0).getPrimaryCategory() != null ? poiItems.get(0).getPrimaryCategory().getSdkCategory().pluralName : "";
        SearchState state = new SearchState(SearchKind.WhatsNearby, poiName);
        SearchUtils.getInstance().setCurrentSearchState(state);
    }

    public void initShareMyRidePanel() {
        // Built with the current activity as context and this fragment as click listener.
        shareMyRidePanel = new ShareMyRidePanel(getActivity());
        shareMyRidePanel.setOnShareMyRidePanelClickListener(this);
    }

    public void openShareMyRidePanel() {
        if (shareMyRidePanel == null) {
            initShareMyRidePanel();
        }
        // MEDIUM priority, below the HIGH used by the safety camera alert and the thanks panel.
        bottomContainer.addViewToContainer(shareMyRidePanel, PriorityViewContainer.ContainerPriority.MEDIUM);
    }


    @Override
    protected boolean isCameraShown() {
        // True only when safety camera content exists and its view is in the bottom container.
        return safetyCameraContent != null && bottomContainer.contains(safetyCameraView);
    }

    @Override
    public void openCameraAlert() {
        // The alert opens only while the map follows GPS and only for camera content that exists
        // and has not been closed by the user.
        if (!getHudModeInfo().getSnappedToGps()) {
            return;
        }

        if (safetyCameraContent == null || safetyCameraContent.isClosed()) {
            return;
        }

        if (safetyCameraView == null) {
            initSafetyCamera();
        }
        // The click listener is attached on each open and removed in closeCameraAlert, pairing the
        // two calls.
        bottomContainer.addViewToContainer(safetyCameraView, PriorityViewContainer.ContainerPriority.HIGH);
        safetyCameraView.setOnSafetyCameraClickedListener(this);
        showContent(safetyCameraContent);

        super.openCameraAlert();
    }

    public void initSafetyCamera() {
        safetyCameraView = new SafetyCameraAlertViewInCar(getActivity());
        safetyCameraView.setHudData(getHudController().getHudData());
        safetyCameraView.setHudModeInfo(getHudModeInfo());
    }

    @Override
    public void closeCameraAlert() {
        if (safetyCameraView == null) {
            return;
        }
        // The listener is detached before removal and the controller is told the alert is no
        // longer shown.
        safetyCameraView.setOnSafetyCameraClickedListener(null);
        bottomContainer.removeViewFromContainer(safetyCameraView);
        getHudController().setIsSafetyCameraAlertShown(false);
    }


    @Override
    public void onCloseCameraClicked() {
        // Marking the content closed makes openCameraAlert refuse to reopen it.
        safetyCameraContent.setClosed(true);
        closeCameraAlert();
    }

    @Override
    public void onCurrentPageChanged(HudInfoListAdapter adapter, int index) {
        // Only the global POI adapter is handled: the new index is stored in both the info manager
        // and the content, the balloon and map tracking move to that item, and for search results
        // the item's marker is hidden.
        if (adapter instanceof GlobalPoiInfoLeftAdapter) {
            hudInfoManager.setCurrentPoiItemIndex(index);
            GlobalPoiInfoLeftAdapter poiInfoLeftAdapterAdapter = (GlobalPoiInfoLeftAdapter) adapter;
            poiInfoLeftAdapterAdapter.getContent().setCurrentPoiItemIndex(index);
            PoiItem item = poiInfoLeftAdapterAdapter.getPoiItemByIndex(index);

            showBalloon(item);

            trackPoiItemOnMap(item);
            if (poiInfoLeftAdapterAdapter.isSearchResult()) {
                PoiMarkersHolder.getInstance().hideOneMarker(index);
            }

        }
    }

    /**
     * Only global POI adapters are moved; other list adapters are left on their current page.
     */
    public void changeCurrentPage(HudInfoListAdapter adapter, int index) {
        if (adapter instanceof GlobalPoiInfoLeftAdapter) {
            adapter.showData(index);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        boolean isTouchEventConsumed = false;

        // Zoom buttons zoom for as long as they are held: down starts zooming, up or cancel stops
        // it. Every event for these two buttons is consumed, so the pressed state is set by hand;
        // touches on any other view return false.
        switch ((v.getId())) {
            case R.id.zoom_in:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startZoomingIn();
                    v.setPressed(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopZooming();
                    v.setPressed(false);
                }
                isTouchEventConsumed = true;
                break;

            case R.id.zoom_out:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startZoomingOut();
                    v.setPressed(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopZooming();
                    v.setPressed(false);
                }
                isTouchEventConsumed = true;
                break;

        }

        return isTouchEventConsumed;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_panel:
                // The OK panel acts on whatever adapter is current: a POI item is removed from the
                // route if it is a waypoint or becomes the route target otherwise; in route
                // overview it resumes GPS following, re-enables rerouting and shows the search
                // bar. Other adapters ignore the click.
                HudInfoAdapter adapter = hudInfoManager.getCurrentAdapter();
                if (adapter instanceof PoiInfoLeftAdapter) {
                    PoiItem poiItem = ((PoiInfoLeftAdapter) adapter).getCurrentPoiItem();
                    if (poiItem != null) {
                        if (poiItem.getPrimaryCategory() == PoiCategoryHelper.waypoint()) {
                            getRoutingHelper().editRoute().removeWaypoint(poiItem).apply();
                        } else {
                            startRouteTo(poiItem);
                        }
                    }
                } else if (adapter instanceof RouteOverviewLeftAdapter) {

                    if (getValsarenControl() != null) {
                        getValsarenControl().setSnapToGps(true);
                        getValsarenControl().enableRerouting(true);
                    }
                    getHudModeInfo().setSearchBarVisible(true);
                }
                break;
            case R.id.share_my_ride_button:
                onShareMyRideOpenClick();
                break;
            case R.id.snapped_to_gps_button:
                setSnappedToGps(true);
                break;
            case R.id.map_report_button:
                openMapReportList();
                break;
            case R.id.menu_button:
                openMenu();
                break;
            case R.id.test_button: {
                // Toggles between the two UI modes based on the mode the UiModeManager reports
                // now.
                changeUiType((UiModeManager.getInstance().getUiMode() == UIMode.InCar) ? UIMode.Regular : UIMode.InCar);
            }
            break;
        }
    }

    @Override
    public void onDownloadCountryClick(String iso3Code) {
        // Opens the in-app store for the country given by its ISO 3166 alpha-3 code.
        startActivity(InAppStoreOptions.builder()
                .setCountryIso3Code(iso3Code)
                .build().toIntent(getActivity()));
    }

    @Override
    public void onHudInfoPanelSizeChanging(int startWidth, int endWidth, boolean isFinal) {
        // The final size notification is ignored; each intermediate step becomes a smooth left
        // padding transaction built from the two widths.
        if (isFinal) {
            return;
        }
        ResizeableSides.Transaction leftPaddingTransaction = new ResizeableSides.Transaction();
        leftPaddingTransaction.smoothLeft(endWidth, startWidth);
        notifyOnMapPaddingSizeChanged(leftPaddingTransaction);
    }


    @Override
    protected void onHasRouteChangedEvent(boolean hasRoute, RoutingResult.Cause cause) {
        super.onHasRouteChangedEvent(hasRoute, cause);
        // A route loss whose cause is RoutePlanChanged is not passed to the synchronizer; any
        // other change, and every gain of a route, is. The share-my-ride page refreshes in all
        // cases.
        if (cause != RoutingResult.Cause.RoutePlanChanged || hasRoute){
            shareMyRideHudSynchronizer.setHasRoute(hasRoute);
        }
        if (shareMyRideFragment != null) {
            shareMyRideFragment.updateViewsState();
        }

    }

    @Override
    public void onShareMyRideShowContactSelection() {
        super.onShareMyRideShowContactSelection();
        // Contact search opens only while a share-my-ride fragment exists; the chosen contact's
        // phone numbers are passed to shareViaSms, again only if that fragment still exists.
        if (shareMyRideFragment == null){
            return;
        }
        SpecificSearchFragment fragment = SpecificSearchFragment.newInstance(SearchType.CONTACTS,
                false, true, true, true);
        fragment.setOnSearchContactSelectedListener(new OnSearchContactSelected() {
            @Override
            public void onSearchContactSelected(String contactName, List<String> phones) {
                if (shareMyRideFragment != null) {
                    shareMyRideFragment.shareViaSms(phones);
                }
            }
        });
        menuController.openFragment(fragment);
    }

    @Override
    public void showResetShareMyRideDialog(ResetShareMyRideDialogFragment.OnResetShareMyRideClickedListener l) {
        // Built with the shared preferences and shown through this class's showDialog, so it lands
        // on the back stack.
        ResetShareMyRideDialogFragment resetShareMyRideDialogFragment =
                InCarResetShareMyRideDialogFragment.newInstance(mSharedPreferences);
        resetShareMyRideDialogFragment.setListener(l);
        showDialog(resetShareMyRideDialogFragment);
    }

    @Override
    public void onSnappedToGpsChanged(ValsarenControl sender, boolean isSnapping) {
        super.onSnappedToGpsChanged(sender,isSnapping);
        // Keeps the synchronizer's snapped state in step so the share-my-ride panel reacts to GPS
        // following.
        shareMyRideHudSynchronizer.setSnappedToGps(isSnapping);
    }

    @Override
    public void selectRoute() {
        // The selected route id is forwarded only when the route overview adapter is current, and
        // it is reset to -1 in either case once an adapter exists.
        HudInfoAdapter adapter = hudInfoManager.getCurrentAdapter();
        if (adapter == null) {
            return;
        }
        if (TextUtils.equals(adapter.getTag(),RouteOverviewLeftAdapter.TAG)){
            ((RouteOverviewLeftAdapter)adapter).onRouteBalloonClick(getSelectedRouteId());
        }
        setSelectedRouteId(-1);
    }

    protected AddFavouriteDialogFragment showAddFavouriteDialog(FavouriteDialogContent content) {
        // Listeners are set before showing, and the fragment is returned so the caller can store
        // it as currentDialog.
        AddFavouriteDialogFragment addFavouriteDialogFragment = AddFavouriteDialogFragment.newInstance(content);
        addFavouriteDialogFragment.setAddFavouriteDialogListener(this);
        addFavouriteDialogFragment.setDetachDialogListener(this);
        showDialog(addFavouriteDialogFragment);
        return addFavouriteDialogFragment;
    }

    @Override
    protected void showDialog(DialogFragment dialog) {
        // Dialog fragments are added as views into android.R.id.content, the activity's content
        // root, rather than shown as windows; addToBackStack lets Back remove them.
        // dialog.getTag() is null for a fragment not yet added, so they are added without a tag.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(android.R.id.content, dialog, dialog.getTag());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    @Override
    public SimpleDialogFragment showSimpleDialog(SimpleDialogContent content) {
        // Simple dialog content is always shown as a set-as dialog with this fragment as its
        // listener.
        SetAsDialogFragment setAsDialogFragment = SetAsDialogFragment.newInstance(content);
        setAsDialogFragment.setSetAsDialogListener(this);
        setAsDialogFragment.setDetachDialogListener(this);
        showDialog(setAsDialogFragment);
        return setAsDialogFragment;
    }

    @Override
    protected void showCreateRouteDialog(RouteDialogContent content) {
        // The dialog's second argument is true only when a route exists and its plan has at least
        // one waypoint.
        Route route = getRoutingHelper().getRoute();
        InCarCreateRouteDialogFragment createRouteDialogFragment = InCarCreateRouteDialogFragment.newInstance(
                content,
                route != null && route.plan().waypoints.length > 0);
        currentDialog = createRouteDialogFragment;
        createRouteDialogFragment.setListener(this);
        createRouteDialogFragment.setDetachDialogListener(this);
        showDialog(createRouteDialogFragment);
    }

    @Override
    protected LocationDialog showStartLocationDialog(LocationDialogContent content) {
        LocationDialog inCarStartLocationDialog = InCarStartLocationDialogFragment.newInstance(content);
        inCarStartLocationDialog.setListener(this);
        inCarStartLocationDialog.setDetachDialogListener(this);
        showDialog(inCarStartLocationDialog);
        return inCarStartLocationDialog;
    }

    @Override
    public void onRouteOverviewDemoRouteClick() {
        getNavigationManager().toggleDemoRoute();
    }

    @Override
    public void onRouteOverviewAlternativeRouteClick() {
        // The overview closes only when more than one route exists to choose from.
        if (getValsarenControl().getRoutesCount() > 1) {
            closeCurrentInfoElement();
        }
    }

    @Override
    public void onRouteOverviewClearRouteClick() {
        clearRoute();
    }

    @Override
    public void onRouteOverviewPoiItemClick(List<PoiItem> poiItems, int startIndex, PoiNearbyType whatNearby) {
        onWhatsNearbyItemClick(poiItems, startIndex, whatNearby);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void onShowWarningCollision() {
        // Collision and lane warnings are opened and hidden through their bound views; the lane
        // warning takes its side before opening.
        binding.warningCollision.openWarning();
    }

    public void onShowWarningLeavingLane(boolean isLeft) {
        binding.warningLeavingLane.setIsLeft(isLeft);
        binding.warningLeavingLane.openWarning();
    }

    public void onCloseWarningCollision() {
        binding.warningCollision.hide();
    }

    public void onCloseWarningLeavingLane() {
        binding.warningLeavingLane.hide();
    }

    private void sendMessage(Message message) {
        // Messages are dropped while not connected; a RemoteException means the service's binder
        // is gone, so the Messenger is cleared and later sends are skipped until
        // onServiceConnected sets it again.
        if (service != null) {
            try {
                service.send(message);
            } catch (RemoteException e) {
                service = null;
                e.printStackTrace();
            }
        }
    }

    private void startDashcamService() {
        // Nothing is started or bound when no service intent is available; starting before binding
        // keeps the service running after onPause unbinds it.
        Intent cameraServiceIntent = MainActivity.createDashcamServiceIntent();

        if (cameraServiceIntent != null) {
            getActivity().startService(cameraServiceIntent);
            bindDashcamService(cameraServiceIntent);
        }
    }

    private void bindDashcamService(Intent cameraServiceIntent) {
        // BIND_AUTO_CREATE creates the service on bind if needed; a false result is only logged,
        // and the connection object is kept for the next attempt.
        if (serviceConnection == null) {
            serviceConnection = new DashcamServiceConnection();
        }

        if (!getActivity().bindService(cameraServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            Log.e("InCarHudFragment", "Failed to bind to dashcam service");
        }
    }

    private void unbindDashcamService() {
        // Runs only after a bind attempt created the connection. The client is unregistered before
        // unbinding so the service stops replying to clientMessenger, and unbindService throws
        // IllegalArgumentException when the connection is not bound, which is caught here.
        if (serviceConnection != null) {
            // message 3 unregisters this client from the dashcam service
            Message stopCameraMessage = Message.obtain(null, ServiceMessages.MSG_UNREGISTER_CLIENT);
            stopCameraMessage.arg1 = ServiceMessages.CLIENT_ID_VALSAREN;
            sendMessage(stopCameraMessage);
            try {
                getActivity().unbindService(serviceConnection);
            } catch (Exception ignore){

            }
        }
    }


    @Override
    public void onRouteCalculationCancelClick() {
        // Cancel only acts when the control object exists: pending timer actions are released and
        // the timer stopped before the route is cancelled, and the calculation panel is closed
        // only if it is current.
        if (getValsarenControl() != null) {
            getCalculationTimerHelper().releaseActions();
            getCalculationTimerHelper().cancelTimer();
            cancelRoute();
            if (getCurrentInfoType() == HudInfoType.RouteCalculation) {
                closeCurrentInfoElement();
            }
        }
    }

    @Override
    public void onRestoreClickedYes(RouteSelector routeSelector) {
        if (restoreRouteLeftPanelAdapter == null) {
            return;
        }
        // The close listener is detached before closing so the panel's own close does not call
        // back into this flow.
        restoreRouteLeftPanelAdapter.setOnTimeChangedCloseListener(null);
        // When the restore panel is current, it is closed and the saved plan rebuilt; when the
        // change-route panel is current and a selector is given, the first alternative (index 0)
        // is selected and applied.
        if (getCurrentInfoType() == HudInfoType.RestoreRoute) {
            closeCurrentInfoElement();
            RouteStorage routeStorage = new RouteStorage(getActivity().getApplicationContext());
            RoutePlan routePlan = routeStorage.load();
            if (routePlan != null) {
                remakeRoute(routePlan);
            }
        }

        if (getCurrentInfoType() == HudInfoType.ChangeRoute && routeSelector != null) {
            routeSelector.select(0);
            routeSelector.apply();
        }

        restoreRouteLeftPanelAdapter = null;
    }

    @Override
    public void onRestoreClickedNo() {
        if (restoreRouteLeftPanelAdapter == null) {
            return;
        }
        restoreRouteLeftPanelAdapter.setOnTimeChangedCloseListener(null);
        // Declining clears the current route, closes the restore panel if it is current and erases
        // the saved plan so it is not offered again.
        getRoutingHelper().clearRoute();
        if (getCurrentInfoType() == HudInfoType.RestoreRoute) {
            closeCurrentInfoElement();
        }
        restoreRouteLeftPanelAdapter = null;
        RouteStorage routeStorage = new RouteStorage(getActivity().getApplicationContext());
        routeStorage.clear();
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
    public void onAlternativeClick() {

        // An open overview is closed first; the route is recomputed from its plan only when the
        // plan has no waypoints.
        if (getCurrentInfoType() == HudInfoType.RouteOverview) {
            closeCurrentInfoElement();
        }

        Route route = getRoutingHelper().getRoute();
        if (route == null) {
            return;
        }
        if (route.plan().waypoints.length == 0) {
            remakeRoute(route.plan());
        }
    }

    @Override
    public void onClearRouteClick() {
        clearRoute();
    }

    @Override
    public void onStartDemoRoute() {
        getNavigationManager().toggleDemoRoute();
    }

    @Override
    public void onViewDirections(ValsarenControl.RouteInfo routeInfo) {
        openMenuFragmentFromLeftSide(InCarRouteDirectionsFragment.newInstance());
    }

    @Override
    public void onRouteOverview() {
        // Closing before reopening makes the overview rebuild with fresh data rather than stay on
        // the old adapter.
        if (getCurrentInfoType() == HudInfoType.RouteOverview) {
            closeCurrentInfoElement();
        }
        openRouteOverviewInfo();
    }

    @Override
    public void onRouteCancel() {
        clearRoute();
    }

    @Override
    public void onShareMyRideCloseClick() {
        shareMyRideHudSynchronizer.closePanel();
    }

    @Override
    public void onShareMyRideOpenClick() {
        // The bottom panel is closed before the full share-my-ride page opens from the left; the
        // new fragment is remembered for route and contact callbacks.
        shareMyRideHudSynchronizer.closePanel();
        shareMyRideFragment = InCarShareMyRideFragment.newInstance(getHudController().getHudData());
        openMenuFragmentFromLeftSide(shareMyRideFragment);
    }

    @Override
    public void onFinishZoom(boolean isScrolling) {
        super.onFinishZoom(isScrolling);
    }

    @Override
    public void onZoomingToPoiItem(PoiInfoContent currentContent, HashSet<PoiItem> poiItems, int zoomType, boolean addLocationToSearch, boolean withSearch, boolean needZoom, boolean memorizeZoom) {
        // Forwards the zoom request unchanged to the base zoomToPoiItem.
        zoomToPoiItem(currentContent, poiItems, zoomType, addLocationToSearch, withSearch, needZoom, memorizeZoom);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getState() {
        return -1;
    }


    @Override
    public void zoomAfterRotation() {


    }

    @Override
    public void onRouteOverviewInformationClick(int whichRoute) {
        // Opens the full route overview page from the left with this fragment as its listener.
        InCarRouteOverviewFragment fragment = InCarRouteOverviewFragment.newInstance();
        fragment.setOnRouteOverviewFullInformationListener(this);
        openMenuFragmentFromLeftSide(fragment);
    }

    @Override
    public void onMapReportListClosed(MapReportListContent contents) {
        super.onMapReportListClosed(contents);
        // After the base handling, the content manager, when present, is told the report content
        // is hidden so its queue can move on.
        ContentManager contentManager = getContentManager();
        if (contentManager == null) {
            return;
        }
        contentManager.notifyContentHidden(contents);
    }

    @Override
    public void onMapReportSpecificClosed(MapReportSpecificContent contents) {
        super.onMapReportSpecificClosed(contents);
        ContentManager contentManager = getContentManager();
        if (contentManager == null) {
            return;
        }
        contentManager.notifyContentHidden(contents);
    }

    public void initThanksDialog() {
        // Inflated with bottomContainer as parent for layout parameters but not attached;
        // showMapReportThanksDialog adds it.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        thanksDialog = inflater.inflate(R.layout.map_reports_thanks_panel, bottomContainer, false);
    }

    @Override
    public void showMapReportThanksDialog() {
        // The panel is added with HIGH priority and a layout is requested before the base is told
        // the panel is shown.
        if (thanksDialog == null) {
            initThanksDialog();
        }
        bottomContainer.addViewToContainer(thanksDialog, PriorityViewContainer.ContainerPriority.HIGH);
        bottomContainer.requestLayout();
        onMapReportThanksDialogShown();
    }

    @Override
    protected void closeMapReportThanksDialog() {
        bottomContainer.removeViewFromContainer(thanksDialog);
    }

    @Override
    public void selectMarker() {
        // Marker values count from 1. If the POI panel is open and has as many items as there are
        // markers, the page switches; otherwise, if the search results reach that index, they are
        // shown again from it. Example: marker 3 becomes index 2. The selection is cleared
        // afterwards.
        if (getCurrentInfoType() == HudInfoType.Poi && (poiInfoLeftAdapter.getPoiItems().size() ==
                PoiMarkersHolder.getInstance().getMarkersCount())) {
            changeCurrentPage(poiInfoLeftAdapter, getSelectedMarker().getValue() - 1);
        } else if (searchResults != null && searchResults.size() > getSelectedMarker().getValue() - 1) {
            setPoiItemsArray(searchResults, getSelectedMarker().getValue() - 1, true);
        }
        setSelectedMarker(null);
    }


    @Override
    public List<MapReportType> getMapReportList() {
        // Report types offered in the in-car HUD, in the order given.
        return Arrays.asList(
                MapReportType.TRAFFIC,
                MapReportType.POLICE,
                MapReportType.ACCIDENT,
                MapReportType.SAFETY_CAMERA,
                MapReportType.HAZARD,
                MapReportType.ROAD_WORKS);
    }


    @Override
    public void deleteSearchResults() {
        // Clears markers, the menu's search results and the current search state together.
        PoiMarkersHolder.getInstance().clear();
        clearSearchResults();
        SearchUtils.getInstance().setCurrentSearchState(null);
    }

    public boolean possibleToRestoreSearch(){
        // False without a menu controller; search restore and stack checks both go through the
        // controller.
        return menuController != null && menuController.possibleToRestoreMenu();
    }

    public void clearSearchResults(){
        if (menuController != null){
            menuController.clearSearchResults();
        }
    }

    public void restoreSearch(){
        if (menuController != null){
            menuController.restoreMenu();
        }
    }

    @Override
    public void onPoiSearchCompleted(List<PoiItem> poiItems) {
        // A non-empty result list is shown from its first item; null or empty shows a no-results
        // toast.
        if (poiItems != null && poiItems.size() != 0) {
            setPoiItemsArray(poiItems, 0, true);
            return;
        }
        Toast.makeText(getActivity(), R.string.Search_Common_NoResults, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSearchPoiSelected(List<Object> items, int index) {
        ArrayList<PoiItem> poiItems = new ArrayList<>();
        try {
            // Entries that aren't PoiItem are dropped, and index is shifted to match.
            int position = 0;
            // Example: items header, A, header, B, C with index 3 (B); positions 0 and 2 are not
            // POI items and lie before 3, so poiIndex becomes 1, which is B in A, B, C.
            int poiIndex = index;
            for (Object item : items) {
                if (item instanceof PoiItem) {
                    poiItems.add((PoiItem) item);
                } else if (position < index) {
                    poiIndex--;
                }
                position++;
            }
            setPoiItemsArray(poiItems, poiIndex, true);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSearch() {
        restoreSearch();
    }



    @Override
    public void popSearchStack() {
        clearSearchResults();
    }

    @Override
    public boolean hasSearchInStack() {
        return possibleToRestoreSearch();
    }



    @Override
    public void setState() {

    }


    @Override
    public void setHudVisibility(int visibility) {

    }

    @Override
    public void setSearchBarText(PoiItem poiItem) {

    }

    @Override
    public void setRouteOverviewViewsVisibility(int visibility) {

    }

    @Override
    public ValsarenControl.MapCoord getCurrentPoiCoord() {
        return null;
    }

    @Override
    public void onCountDownTimerFinish() {

    }


    @Override
    public void onMoreInfoClick(Point point) {

    }

    @Override
    public void onDestroyDialog(PoiItem poiItem, Boolean isSetFavourite) {

    }

    @Override
    public int getSimpleDialogLayout() {
        // Layout used for simple dialogs in the in-car HUD.
        return R.layout.in_car_dialog_simple;
    }


    @Override
    public void onCountDownTimerStart() {

    }

    @Override
    public void setFavoriteMode(boolean isActive) {


    }

    /**
     * Binding callbacks for the dashcam service: on connect the binder is wrapped in a Messenger
     * and a register message carrying the client id and clientMessenger as replyTo is sent, so the
     * service knows where to reply.
     */
    private class DashcamServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder boundService) {
            Log.d(LOG_TAG, "onServiceConnected()");
            service = new Messenger(boundService);

            // message 2 registers this client with the dashcam service
            Message registerMessage = Message.obtain(null, ServiceMessages.MSG_REGISTER_CLIENT);
            registerMessage.arg1 = ServiceMessages.CLIENT_ID_VALSAREN;
            registerMessage.replyTo = clientMessenger;

            sendMessage(registerMessage);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(LOG_TAG, "onServiceDisconnected()");
            // Clearing the Messenger makes sendMessage drop messages until the service connects
            // again.
            service = null;
        }
    }

    /**
     * Static, holding the fragment only through a WeakReference, so queued messages do not keep a
     * destroyed fragment alive; messages arriving after it is collected are logged and ignored.
     */
    private static class IncomingHandler extends android.os.Handler {
        private WeakReference<InCarHudFragment> mInCarHudFragment;

        public IncomingHandler(InCarHudFragment fragment) {
            super();
            mInCarHudFragment = new WeakReference<>(fragment);
        }

        public void handleMessage(Message msg) {
            InCarHudFragment inCarHudFragment = mInCarHudFragment.get();
            if (inCarHudFragment == null) {
                Log.w(LOG_TAG, "InCarHudFragment is null");
                return;
            }

            // A stop message unbinds from the service; lane-leaving and too-close messages open
            // the matching warning views.
            switch (msg.what) {
                case ServiceMessages.MSG_STOPPED:
                    inCarHudFragment.unbindDashcamService();
                    break;
                case ServiceMessages.MSG_LEAVING_LANE:
                    // peekData returns null when the message carries no Bundle; that case is
                    // logged and no warning is shown.
                    Bundle leavingLaneInfo = msg.peekData();
                    if (leavingLaneInfo != null) {
                        // Only left and right directions show a warning; a missing key yields
                        // DIRECTION_INVALID, and that or any other value is ignored.
                        int laneLeavingDirection = leavingLaneInfo.getInt("lane_leaving_direction", ServiceMessages.DIRECTION_INVALID);
                        switch (laneLeavingDirection) {
                            case ServiceMessages.DIRECTION_LEFT:
                                inCarHudFragment.onShowWarningLeavingLane(true);
                                break;
                            case ServiceMessages.DIRECTION_RIGHT:
                                inCarHudFragment.onShowWarningLeavingLane(false);
                                break;
                        }
                    } else {
                        Log.wtf(LOG_TAG, "No data in MSG_LEAVING_LANE");
                    }
                    break;
                case ServiceMessages.MSG_VEHICLE_TOO_CLOSE:
                    inCarHudFragment.onShowWarningCollision();
                    break;
                case 18:
                    Bundle speedLimitBundle = msg.peekData();
                    if (speedLimitBundle != null) {
                        // Missing keys default to 0, and only positive limits are passed to
                        // onSpeedLimitCaptured, so zero and negative values are ignored.
                        int maxSpeed = speedLimitBundle.getInt("speed_limit", 0);
                        if (maxSpeed > 0) {
                            inCarHudFragment.onSpeedLimitCaptured(maxSpeed);
                        }
                    } else {
                        Log.wtf(LOG_TAG, "No data in MSG_SPEED_LIMIT");
                    }
                    break;
            }
        }
    }
}
