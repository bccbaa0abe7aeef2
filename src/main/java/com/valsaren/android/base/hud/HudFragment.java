package com.valsaren.android.base.hud;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.rentanex.android.navmiiviews.controllers.settings.MainSharedPreferences;
import com.rentanex.android.navmiiviews.controllers.utils.Localizer;
import com.rentanex.android.navmiiviews.fragments.base.ValsarenFragment;
import com.rentanex.android.navmiiviews.views.EvtaVo;
import com.valsaren.android.DeveloperSettings;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.R;
import com.valsaren.android.UIMode;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.common.LifecycleUtils;
import com.valsaren.android.base.common.UiModeManager;
import com.valsaren.android.base.common.ads.AdvertManager;
import com.valsaren.android.base.common.analytics.Analytics;
import com.valsaren.android.base.common.analytics.actions.MakeRoute;
import com.valsaren.android.base.common.analytics.actions.ToggleFavourite;
import com.valsaren.android.base.common.animation.SwitchPropertyAnimation;
import com.valsaren.android.base.common.database.entity.TableForeignHolder;
import com.valsaren.android.base.common.database.entity.table.Favorite;
import com.valsaren.android.base.common.logs.LOG;
import com.valsaren.android.base.common.poi.FavouritesHelper;
import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.PoiNearbyType;
import com.valsaren.android.base.common.poi.RecentsHelper;
import com.valsaren.android.base.common.poi.categories.PoiCategoryHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.poi.models.PoiItemCategory;
import com.valsaren.android.base.common.system_helpers.SoundManager;
import com.valsaren.android.base.common.tts.Speaker;
import com.valsaren.android.base.common.tts.SpeakerTextGenerator;
import com.valsaren.android.base.common.tts.SpeakerUtils;
import com.valsaren.android.base.common.tts.TTSHelper;
import com.valsaren.android.base.common.ui_manager.UiManager;
import com.valsaren.android.base.common.ui_manager.UiStorage;
import com.valsaren.android.base.common.units.AppUnitsSystem;
import com.valsaren.android.base.common.utils.CountDownTimerHelper;
import com.valsaren.android.base.common.utils.PreferencesUtils;
import com.valsaren.android.base.hud.contents_v2.ContentHolder;
import com.valsaren.android.base.hud.contents_v2.ContentManager;
import com.valsaren.android.base.hud.contents_v2.SimpleEventsHandler;
import com.valsaren.android.base.hud.contents_v2.SimpleStackBehavior;
import com.valsaren.android.base.hud.contents_v2.elements.EniroPoiInfoContent;
import com.valsaren.android.base.hud.contents_v2.elements.LocationDialogContent;
import com.valsaren.android.base.hud.contents_v2.elements.PoiInfoContent;
import com.valsaren.android.base.hud.contents_v2.elements.RestoreRouteContent;
import com.valsaren.android.base.hud.contents_v2.elements.RouteCalculationContent;
import com.valsaren.android.base.hud.contents_v2.elements.RouteDialogContent;
import com.valsaren.android.base.hud.contents_v2.elements.RouteFreeTollRoadsContent;
import com.valsaren.android.base.hud.contents_v2.elements.RouteOverviewContent;
import com.valsaren.android.base.hud.contents_v2.elements.SimpleDialogContent;
import com.valsaren.android.base.hud.contents_v2.elements.WalkingModeContent;
import com.valsaren.android.base.hud.controllers.HudController;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.base.hud.controllers.HudDataConverter;
import com.valsaren.android.base.hud.controllers.HudInfoType;
import com.valsaren.android.base.hud.controllers.HudModeInfo;
import com.valsaren.android.base.hud.dialogs.CustomDialogFragment;
import com.valsaren.android.base.hud.dialogs.DetachDialogListener;
import com.valsaren.android.base.hud.dialogs.LocationDialog;
import com.valsaren.android.base.hud.dialogs.OnCreateRouteDialogListener;
import com.valsaren.android.base.hud.dialogs.StartLocationDialogListener;
import com.valsaren.android.base.hud.poi_info.FavouriteDialog;
import com.valsaren.android.base.hud.safety_cam.SafetyCameraAlertManager;
import com.valsaren.android.base.hud.safety_cam.SafetyCameraAlertViewInCar;
import com.valsaren.android.base.hud.toll_roads.OnTollRoadsClickedListener;
import com.valsaren.android.base.map.MapController;
import com.valsaren.android.base.map.MapElementsManager;
import com.valsaren.android.base.map.MapFragment;
import com.valsaren.android.base.map.MapHelper;
import com.valsaren.android.base.map.ResizeableSides;
import com.valsaren.android.base.map.country.country_finder.CountryFinderHolder;
import com.valsaren.android.base.map.elements.StartLocationPin;
import com.valsaren.android.base.map.elements.poi_balloon.PoiBalloon;
import com.valsaren.android.base.map.elements.poi_marker.PoiMarker;
import com.valsaren.android.base.map.elements.route_balloon.RouteBalloon;
import com.valsaren.android.base.map.elements.route_balloon.RouteBalloonsHolder;
import com.valsaren.android.base.map.route.AutoApplyRoute;
import com.valsaren.android.base.map.route.Backup;
import com.valsaren.android.base.map.route.navigation.INavigationManager;
import com.valsaren.android.base.map.route.navigation.NavigationManager;
import com.valsaren.android.base.map.route.routing.IRoutingHelper;
import com.valsaren.android.base.map.route.routing.Route;
import com.valsaren.android.base.map.route.routing.RoutePlan;
import com.valsaren.android.base.map.route.routing.RouteSelector;
import com.valsaren.android.base.map.route.routing.RouteStorage;
import com.valsaren.android.base.map.route.routing.RoutingHelper;
import com.valsaren.android.base.map.route.routing.models.CalculationResult;
import com.valsaren.android.base.map.route.routing.models.ClearResult;
import com.valsaren.android.base.map.route.routing.models.CreatingResult;
import com.valsaren.android.base.map.route.routing.models.RoutingResult;
import com.valsaren.android.base.map.route.routing.models.SelectResult;
import com.valsaren.android.base.map.route.routing.utils.RouteStorageUtils;
import com.valsaren.android.base.map_reports.MapReportListContent;
import com.valsaren.android.base.map_reports.MapReportListener;
import com.valsaren.android.base.map_reports.MapReportSpecificContent;
import com.valsaren.android.base.map_reports.MapReportType;
import com.valsaren.android.base.preferences.converters.SettingsConverterFactory;
import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.android.base.share_my_ride.ResetShareMyRideDialogFragment;
import com.valsaren.android.base.share_my_ride.ShareMyRideController;
import com.valsaren.android.base.statistics.PoiItemTracker;
import com.valsaren.android.in_car.hud.common.SimpleDialogFragment;
import com.valsaren.android.in_car.hud.poi_info.poi_finder.PoiFinder;
import com.valsaren.android.in_car.hud.poi_info.poi_finder.private_search.PrivateSearchPoiFinder;
import com.valsaren.android.regular.common.day_night.DayNightManager;
import com.valsaren.android.regular.hud.alert_dialog.AlertDialogHeaderSlideUp;
import com.valsaren.android.regular.hud.dialogs.RegularHudDialog;
import com.valsaren.android.regular.hud.navigation_info.regular.RegularTopNavigationBarView;
import com.valsaren.android.regular.hud.poi_info.PoiInfoHeaderSlideUp;
import com.valsaren.android.regular.hud.promotions.PromotionsContent;
import com.valsaren.android.regular.hud.safety_cam.SafetyCameraContent;
import com.valsaren.android.regular.map_reports.OsmAuthActivity;
import com.valsaren.android.regular.map_reports.sent_reports.MapReportsListActivity;
import com.valsaren.android.regular.menu.MenuHelper;
import com.valsaren.android.regular.menu.MenuParent;
import com.valsaren.android.regular.search.adapters.SearchAdapter;
import com.valsaren.components.units.UnitsFormatterProvider;
import com.valsaren.components.units.ValueWithUnits;

import mivono.android.navigationsystem.inappstore.InAppStoreManager;
import mivono.android.navigationsystem.inappstore.PromotionArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import evtavo.ValsarenControl;
import evtavo.ValsarenSettings;
import evtavo.mapreports.MapReportsManager;
import evtavo.mapreports.OsmOAuthManager;
import evtavo.mapreports.reports.MapReport;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * A fragment that shows the Hud view and manages it.
 */
public abstract class HudFragment extends ValsarenFragment
        implements MapController.OnPoiSelectedListener, MapController.OnSnappedToGpsChangedListener,
        OnCreateRouteDialogListener, RegularTopNavigationBarView.OnTopBarCancelRouteClickListener, SharedPreferences.OnSharedPreferenceChangeListener, SimpleDialogFragment.SetAsDialogListener
        , FavouriteDialog.AddFavoriteDialogListener, ValsarenControl.NotificationManagerEventListener, StartLocationDialogListener, RouteBalloon.OnRouteBalloonClickListener, SafetyCameraAlertManager.onSafetyCameraAlertListener, ResetShareMyRideDialogFragment.OnResetShareMyRideClickedListener
        , SearchAdapter.SearchHeaderClickListener, MapReportListener, AutoApplyRoute.Callback, RegularHudDialog.RegularHudDialogClickListener, MapHelper.FinishZoomListener, MapController.OnControlInitializedListener, OnTollRoadsClickedListener,
        DetachDialogListener, PoiMarker.OnPoiMarkerClickListener, MapController.OnZoomChangedListener, DayNightManager.DayNightListener {

    /**
     * Default zoom value for route.
     */
    public static final float DEFAULT_ZOOM_LEVEL_FOR_ROUTE = 0;
    /**
     * Radius around the POI being shown, measured by HudDataConverter.distanceBetween, beyond
     * which other search results are left out of the group that zoomToPoiItem fits on screen. For
     * example, a result 3500 away from the selected one is dropped, while one 2500 away stays in
     * the group.
     */
    private static final int MIN_DISTANCE_TO_SHOW_POI_POSITION = 3000;
    /**
     * Limit for adding the user's GPS position to that zoom group: the position joins only when it
     * lies within 8000 of the selected POI and the caller passed addLocationToSearch as true.
     */
    private static final int MIN_DISTANCE_TO_SHOW_GPS_POSITION = 8000;
    /**
     * Base content-state handler that onInitBaseContentHandlers fills with listeners keyed by
     * content tag. HudStateListener forwards every callback to it, so subclass listeners keep this
     * base behaviour.
     */
    private ContentManager.EventsHandler mBaseEvents = new SimpleEventsHandler();
    /**
     * Static, so the chosen alternative survives when the fragment instance is replaced. It is
     * written by route balloon clicks only while the route overview is the current panel, and
     * holds -1 until the first choice.
     */
    private static int selectedRouteId = -1;
    /**
     * Static marker last clicked on the map, written by onPoiMarkerClick and shared by every
     * HudFragment instance.
     */
    private static PoiMarker selectedMarker = null;
    private final static String TAG = HudFragment.class.getSimpleName();
    protected SafetyCameraContent safetyCameraContent;
    protected SafetyCameraAlertViewInCar safetyCameraView;
    /**
     * Map report held back while the OSM sign-in activity runs. onActivityResult submits it when
     * sign-in returns OK and clears it for that request code in every case, so a report is never
     * submitted twice.
     */
    private MapReport reportWaitingForOsmAuthentication;
    /**
     * Request code for the activity that lists sent map reports; its result carries the id and
     * type of the report to show on the map.
     */
    private static final int REQUEST_CODE_MAP_REPORT_LIST = 1;
    /**
     * Request code for the OSM sign-in activity that performOsmAuthentication starts for map error
     * reports.
     */
    private static final int REQUEST_CODE_OSM_AUTH = 2;

    public static int getSelectedRouteId() {
        return selectedRouteId;
    }

    public static void setSelectedRouteId(int selectedRouteId) {
        HudFragment.selectedRouteId = selectedRouteId;
    }

    public static PoiMarker getSelectedMarker() {
        return selectedMarker;
    }

    public static void setSelectedMarker(PoiMarker selectedMarker) {
        HudFragment.selectedMarker = selectedMarker;
    }

    /**
     * true if user tapped cancel on route with toll roads
     */
    private boolean isCanceledRouteFreeTollRoads = false;
    /**
     * Map zoom saved just before zooming straight onto a single search result. zoomToPoiItem
     * reuses it when memorizeZoom is set; a value of 0 counts as nothing saved, and the generic
     * POI zoom is used instead.
     */
    private float lastMapZoom;
    /**
     * Whether a route existed at the last route-existence event. onResume compares it with the SDK
     * to drop balloons left behind by a route that vanished while paused, and together with
     * lastSnappedToGpsState it picks the status bar colour.
     */
    private boolean lastHasRouteState = false;
    /**
     * POI content whose zoom was put off because the map view had no size yet.
     * closeCurrentInfoElement clears it, so a put-off zoom is never applied to a panel that has
     * closed.
     */
    protected PoiInfoContent zoomContent;

    public void setCanceledRouteFreeTollRoads(boolean canceledRouteFreeTollRoads) {
        isCanceledRouteFreeTollRoads = canceledRouteFreeTollRoads;
    }

    public boolean isCanceledRouteFreeTollRoads() {
        return isCanceledRouteFreeTollRoads;
    }

    /**
     * Callbacks the hosting activity provides. onAttach obtains them by casting the activity, and
     * onCreateView (restoreSearch) and pronounceText call through the field without a null check.
     */
    public interface HudFragmentListener {
        public void onMapPaddingChanged(ResizeableSides.Transaction paddingTransaction);

        public void openSearchDialog(ValsarenControl.MapCoord point);

        public void resetSearch();

        public void restoreSearch();

        public void speakText(String text);
    }

    /**
     * List of current search results
     */
    protected static List<PoiItem> searchResults;

    public final MainSharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }

    /**
     * Preference wrapper built in onCreate. It is rebuilt only when missing or when it is bound to
     * a different context, and getSharedPreferences returns it.
     */
    protected MainSharedPreferences mSharedPreferences;

    /**
     * Goes through getHudController, so the call also creates the controller lazily if none exists
     * yet.
     */
    public final MapElementsManager getMapElementsManager() {
        return getHudController().getMapElementsManager();
    }

    /**
     * Localizer handed to the favourites and recents helpers whenever a POI is stored.
     */
    protected Localizer mLocalizer;
    private HudModeInfo mHudModeInfo;
    private HudController mHudController;

    /**
     * Set in onAttach only when the activity implements HudFragmentListener; cleared again in
     * onDetach.
     */
    private HudFragmentListener mHudFragmentListener;
    /**
     * Dialog-backed content currently on screen. onDetachDialog reports its content as hidden and
     * drops it; onDestroy dismisses it if it is still added.
     */
    protected CustomDialogFragment currentDialog;
    /**
     * Bottom sheet opened by a long tap on the map. onDetachDialog reads its content by casting it
     * to ContentHolder, so any sheet stored here must implement that interface.
     */
    protected BottomSheetDialog bottomSheetDialog;

    /**
     * Created in onCreate from the SDK control, given the map view in onCreateView, and passed to
     * the controller on every resume.
     */
    private CountryFinderHolder mCountryFinderHolder;

    /**
     * Dialog requested while the fragment was not resumed. showDialog parks it here and
     * restoreDialog shows it on the next resume; only the most recent request is kept.
     */
    private DialogFragment mDisplayedDialog;

    /**
     * The padding change is dropped when no activity listener is attached.
     */
    protected void notifyOnMapPaddingSizeChanged(ResizeableSides.Transaction paddingTransaction) {
        if (mHudFragmentListener != null) mHudFragmentListener.onMapPaddingChanged(paddingTransaction);
    }

    /**
     * Balloon clicks count as a route choice only while the route overview is the current panel;
     * at any other time the id is ignored.
     */
    @Override
    public void onRouteBalloonClick(int id) {
        if (getCurrentInfoType() == HudInfoType.RouteOverview) {
            selectedRouteId = id;
        }
    }

    /**
     * Accepts only the work and home category ids, the same pair showSetAsDialog builds questions
     * for; any other id throws. The map switches to favourite mode before the item is stored.
     */
    @Override
    public void onSetAsDialogYesClick(PoiItem poiItem, int categoryId) {
        if (categoryId == PoiCategoryHelper.work().id) {
            setFavoriteMode(true);
            setPoiItemAsWork(poiItem);
        } else if (categoryId == PoiCategoryHelper.home().id) {
            setFavoriteMode(true);
            setPoiItemAsHome(poiItem);
        } else {
            throw new RuntimeException(String.format("CategoryId %s not found", categoryId));
        }
    }

    /**
     * Picks the button and question strings for the category and shows them as SimpleDialogContent
     * carrying the item and id. The user's confirmation comes back through onSetAsDialogYesClick
     * with that same id.
     */
    protected void showSetAsDialog(PoiItem poiItem, int categoryId) {
        int buttonTextResId;
        int descrTextResId;
        if (categoryId == PoiCategoryHelper.work().id) {
            buttonTextResId = R.string.Button_SetAsWork;
            descrTextResId = R.string.Question_SetAsWork;
        } else if (categoryId == PoiCategoryHelper.home().id) {
            buttonTextResId = R.string.Button_SetAsHome;
            descrTextResId = R.string.Question_SetAsHome;
        } else {
            throw new RuntimeException(String.format("CategoryId %s not found", categoryId));
        }
        SimpleDialogContent dialogContent =
                new SimpleDialogContent(poiItem, categoryId, getString(descrTextResId), getString(buttonTextResId));
        showContent(dialogContent);
    }

    /**
     * Called from onResume. The parked dialog is shown and forgotten only once the fragment
     * reports itself as resumed, so it is not lost if the check fails.
     */
    private void restoreDialog() {
        if (mDisplayedDialog != null && isResumed()) {
            showDialog(mDisplayedDialog);
            mDisplayedDialog = null;
        }
    }

    /**
     * A dialog transaction is made only while the fragment is resumed. Before that the dialog is
     * parked, replacing any earlier parked one, and a null dialog is ignored.
     */
    protected void showDialog(DialogFragment dialog) {
        if (!this.isResumed()) {
            mDisplayedDialog = dialog;
        } else {
            if (dialog != null) {
                dialog.show(getFragmentManager(), dialog.getTag());
            }
        }
    }

    /**
     * Created on first use by getCalculationTimerHelper and then reused.
     */
    private CountDownTimerHelper mTimerHelper = null;

    /**
     * Chooses how a route to the item begins. The directions tap is tracked before the location
     * check, so it is recorded even when the item has no location and nothing else follows. With a
     * route already present, RouteDialogContent asks what to do with the item. Without one, a
     * missing start pin means routing from the current position at once, and a placed pin opens
     * LocationDialogContent to choose the start.
     */
    public void startRouteTo(PoiItem poiItem) {
        boolean walkingModeOn = PreferencesUtils.getBoolean(getSharedPreferences(), SettingsKeys.WalkingMode);
        Analytics.getInstance().trackAction(MakeRoute.create(poiItem, walkingModeOn));
        poiItemTracker.track(poiItem, PoiItemTracker.TrackingType.DIRECTIONS);

        boolean hasRoute = getHudController().getHudData().getHasRoute();
        boolean pinLocationNotChoosed = (StartLocationPin.getPinLocation() == null);
        if (poiItem.location == null) {
            return;
        }
        if (hasRoute) {
            showContent(new RouteDialogContent(poiItem));
        } else {
            if (pinLocationNotChoosed) {
                setFinishLocation(poiItem);
                remakeRoute(new RoutePlan.Builder(poiItem).build());
            } else {
                showContent(new LocationDialogContent(poiItem));
            }
        }
    }

    /**
     * Mirror of the SpokenRouteUpdates preference, refreshed by updateSpokenRouteUpdates on each
     * resume and on each change.
     */
    private boolean mSpokenRouteInfoEnabled = false;
    /**
     * Subscriptions owned by the current view; onDestroyView clears them, and the composite stays
     * usable for the next view.
     */
    private CompositeSubscription mSubscriprions = new CompositeSubscription();

    /**
     * Reports each dialog's content as hidden before dropping the reference, so the content
     * manager's stack matches what is on screen. The dialog fragment and the bottom sheet are each
     * handled, and nothing happens without a content manager.
     */
    @Override
    public void onDetachDialog() {
        if (this.getContentManager() != null) {
            if (currentDialog != null) {
                this.getContentManager().notifyContentHidden(currentDialog.getContent());
                currentDialog = null;
            }
            if (bottomSheetDialog != null) {
                this.getContentManager().notifyContentHidden(((ContentHolder) bottomSheetDialog).getContent());
                bottomSheetDialog = null;
            }
        }
    }

    /**
     * The custom start pin is removed first, so the new route starts from the current position; an
     * item without a location stops right after that removal.
     */
    @Override
    public void onRemakeRouteClick(PoiItem finishPoiItem) {
        //delete addPin if removing
        clearCustomStartLocation();
        if (finishPoiItem.location == null) {
            return;
        }
        setFinishLocation(finishPoiItem);
        remakeRoute(new RoutePlan.Builder(finishPoiItem).build());
    }

    /**
     * Each waypoint action stores the item in recents even when there is no route to edit. The
     * edit is applied as soon as it is built.
     */
    @Override
    public void onAddWaypointToRouteClick(PoiItem poiItem) {
        addPoiItemInRecents(poiItem);
        if (getRoutingHelper().getRoute() != null) {
            getRoutingHelper().editRoute().addWaypointToEnd(poiItem).apply();
        }
    }

    /**
     * Puts the item at the front of the waypoint list of the current route.
     */
    @Override
    public void onAddWaypointAfterStart(PoiItem poiItem) {
        addPoiItemInRecents(poiItem);
        if (getRoutingHelper().getRoute() != null) {
            getRoutingHelper().editRoute().addWaypointToBegin(poiItem).apply();
        }
    }

    @Override
    public void onAddWaypointBeforeFinish(PoiItem poiItem) {
        addPoiItemInRecents(poiItem);
        if (getRoutingHelper().getRoute() != null) {
            getRoutingHelper().editRoute().addWaypointToEnd(poiItem).apply();
        }
    }

    /**
     * Routes to the item from the current position; the custom start pin is removed before the new
     * plan is built.
     */
    @Override
    public void onGpsLocationSelected(PoiItem gpsPoiItem) {
        //delete addPin if removing
        clearCustomStartLocation();
        setFinishLocation(gpsPoiItem);
        remakeRoute(new RoutePlan.Builder(gpsPoiItem).build());
    }

    /**
     * Builds a route from the placed start pin to the chosen location; without a pin it does
     * nothing.
     */
    @Override
    public void onCustomLocationSelected(PoiItem customLocationPoi) {
        PoiItem pinLocation = StartLocationPin.getPinLocation();
        if (pinLocation == null) return;
        PoiItem startLocation = pinLocation;
        PoiItem finishLocation = customLocationPoi;
        remakeRoute(new RoutePlan.Builder(false, startLocation, finishLocation));
    }

    public final void clearCustomStartLocation() {
        StartLocationPin.removePin(getMapElementsManager());
    }

    /**
     * Shows the pin and records it in recents. If a route exists, its start is replaced with the
     * pin location just stored, so the route and the pin agree.
     */
    public final void setCustomStartLocation(PoiItem startLocationPoi) {
        StartLocationPin.showPin(startLocationPoi, getMapElementsManager());
        addPoiItemInRecents(startLocationPoi);
        if (getRoutingHelper().getRoute() != null) {
            getRoutingHelper().editRoute().startLocation(StartLocationPin.getPinLocation()).apply();
        }
    }

    /**
     * Only records the finish in recents; remakeRoute builds the route itself.
     */
    public final void setFinishLocation(PoiItem finishLocationPoiItem) {
        addPoiItemInRecents(finishLocationPoiItem);
    }

    /**
     * An open route overview is closed first. The distance to the plan's finish is measured from
     * the start pin if one is placed, otherwise from the GPS position, so routePlan.finishLocation
     * must be non-null. In walking mode a distance of 10000 or more opens the walking-mode alert
     * with the plan instead of calculating: 12000 opens the alert, 8000 calculates. Outside
     * walking mode the route is always created.
     */
    public final void remakeRoute(RoutePlan routePlan) {
        if (getCurrentInfoType() == HudInfoType.RouteOverview) {
            closeCurrentInfoElement();
        }
        boolean walkingModeOn = PreferencesUtils.getBoolean(getSharedPreferences(), SettingsKeys.WalkingMode);

        PoiItem pin = StartLocationPin.getPinLocation();
        float distanceBetweenPoints;
        if (pin == null) {
            distanceBetweenPoints = HudDataConverter.distanceBetween(getHudController().getHudData().getGpsCoord(), routePlan.finishLocation.location);
        } else {
            distanceBetweenPoints = HudDataConverter.distanceBetween(pin.location, routePlan.finishLocation.location);
        }

        if (walkingModeOn && distanceBetweenPoints >= 10000) {
            openWalkingModeAlert(routePlan);
        } else {
            getRoutingHelper().createRoute(routePlan);
        }
    }

    /**
     * Builds the plan and passes it to the plan-based overload.
     */
    public final void remakeRoute(RoutePlan.Builder builder) {
        remakeRoute(builder.build());
    }

    /**
     * Hook for subclasses. setHudController calls it before mHudModeInfo is read from the new
     * controller.
     */
    protected void onHudControllerChanged(HudController oldHudController, HudController newHudController) {

    }

    /**
     * Setting the same instance again does nothing. Otherwise the hook runs and the cached mode
     * info is read again from the new controller.
     */
    public final void setHudController(HudController hudController) {
        if (mHudController == hudController) return;
        mHudController = hudController;
        onHudControllerChanged(hudController, hudController);
        initHudControllerData(hudController);
    }

    /**
     * The storage belongs to the UiManager that the subclass supplies.
     */
    public UiStorage getHudInfoStorage() {
        return getHudInfoManager().getStorage();
    }

    public void setHudInfoStorage(UiStorage hudInfoStorage) {
        getHudInfoManager().setStorage(hudInfoStorage);
    }

    /**
     * Creates the controller with the current activity when onCreate has not made one yet, so
     * callers always receive a controller.
     */
    public final HudController getHudController() {
        if (this.mHudController == null) {
            this.mHudController = new HudController(getActivity());
            initHudControllerData(this.mHudController);
        }
        return this.mHudController;
    }

    /**
     * Caches the controller's mode info; updatePulseButtonType, onSnappedToGpsChanged and
     * onHasRouteChangedEvent read this cached value.
     */
    private void initHudControllerData(HudController hudController) {
        mHudModeInfo = hudController.getHudModeInfo();
    }

    public HudModeInfo getHudModeInfo() {
        return mHudModeInfo;
    }

    /**
     * Hands the controller's mode info and data to the subclass's views. When the layout contains
     * a zoom level view, it reads the detail level from the SDK control through a method
     * reference, and a tap on it reloads the map colour scheme through the private API.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHudModeInfo(getHudController().getHudModeInfo());
        HudData hudData = getHudController().getHudData();
        setHudData(hudData);
        if (getView() != null) {
            ZoomLevelView zoomLevelView = (ZoomLevelView) getView().findViewById(R.id.zoom_level);
            if (zoomLevelView != null) {
                zoomLevelView.setDetailLevelHolder(getValsarenControl()::getMapDetailLevel);
                zoomLevelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getEvtaVo() != null) {
                            getEvtaVo().getPrivateApi().reloadColorScheme();
                        }
                    }
                });
            }
        }
    }

    /**
     * The pulse button type is static on HudModeInfo and chosen by priority: a route gives
     * add-waypoint, then walking mode, then the vehicle type. Car maps to its own type, cycle and
     * motorcycle share one, and the three truck-like types share another; any other vehicle type
     * keeps the previous value. For example, with no route, walking off and Truck set, the result
     * is TRUCK_TYPE.
     */
    private void updatePulseButtonType() {
        boolean isWalking = PreferencesUtils.getBoolean(
                mSharedPreferences, SettingsKeys.WalkingMode);
        if (mHudModeInfo.getHasRoute()) {
            HudModeInfo.setPulseButtonType(PoiInfoHeaderSlideUp.ADD_WAYPOINT_TYPE);
        } else {
            if (isWalking) {
                HudModeInfo.setPulseButtonType(PoiInfoHeaderSlideUp.WALKING_TYPE);
            } else {
                ValsarenSettings.VehicleType vehicleType = ValsarenSettings.VehicleType.FromInt(
                        PreferencesUtils.getInt(mSharedPreferences, SettingsKeys.VehicleType));
                switch (vehicleType) {
                    case Car:
                        HudModeInfo.setPulseButtonType(PoiInfoHeaderSlideUp.CAR_TYPE);
                        break;
                    case Cycle:
                    case Motorcycle:
                        HudModeInfo.setPulseButtonType(PoiInfoHeaderSlideUp.CYCLE_TYPE);
                        break;
                    case RvLorry:
                    case Truck:
                    case DeliveryTruck:
                        HudModeInfo.setPulseButtonType(PoiInfoHeaderSlideUp.TRUCK_TYPE);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Preferences are built before the SDK check, so getSharedPreferences works even when the rest
     * of setup is skipped. setRetainInstance keeps this instance and its controller across
     * configuration changes, and isCreatingFragment tells onActivityCreated that this is a first
     * creation. The controller is registered as an SDK and map listener here, and again on each
     * resume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read and reset by onActivityCreated, which uses it to choose between a full and a soft
        // reshow.
        isCreatingFragment = true;

        if (mSharedPreferences == null || !mSharedPreferences.equalsContext(getActivity())) {
            mSharedPreferences = new MainSharedPreferences(
                    PreferenceManager.getDefaultSharedPreferences(
                            getActivity().getApplicationContext()),
                    SettingsConverterFactory.createInstance(getActivity().getApplicationContext()));
        }
        // Without an initialized SDK the fragment stays unconfigured: no localizer, listeners,
        // content handlers or country finder are set up.
        if (getActivity() == null || !((ValsarenApplication) getActivity().getApplication()).isSdkInitialized()) {
            return;
        }
        safetyCameraView = null;

        setRetainInstance(true);
        mLocalizer = new Localizer(getActivity().getApplicationContext());
        if (this.mHudController == null) {
            this.mHudController = new HudController(getActivity());
            initHudControllerData(this.mHudController);
        }

        getValsarenControl().addHudEventsListener(getHudController());
        getValsarenControl().addTrafficJamOnRouteEventListener(getHudController());
        getMapController().addOnRotationChangedListener(getHudController());
        getMapController().addOnPositionChangedListener(getHudController());
        getMapController().addOnMapCenterChangedListener(getHudController());
        getMapController().addOnMapStartedStoppedChangedListener(getHudController());
        getMapController().addOnZoomChangedListener(this);
        AppUnitsSystem.setOnUnitSystemChangedListener(this.mHudController);
        // FULL_USER exists from API 18 onward; older devices fall back to the plain user
        // orientation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
        // Handlers are installed only when the activity offers a ContentManager. Subclass handlers
        // go on the eventsHandler that onInitContentControllers creates; the base handlers go on
        // mBaseEvents.
        if (getContentManager() != null) {
            onInitContentControllers(getContentManager());
            onInitContentHandlers(eventsHandler);
            onInitBaseContentHandlers(mBaseEvents);
        }
        AppUnitsSystem.setValsarenControl(getValsarenControl());
        mCountryFinderHolder = new CountryFinderHolder(getValsarenControl());
        MenuHelper.loadDefault();

        DayNightManager.getInstance().registerListener(this);
    }

    /**
     * True from onCreate until onActivityCreated, so a retained instance that is attached again
     * later sees false.
     */
    protected boolean isCreatingFragment = false;

    /**
     * A newly created instance fully rebuilds the displayed content, while a retained one only
     * does a soft reshow.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getContentManager() != null) {
            if (isCreatingFragment) {
                getContentManager().hardReshowContent();
            } else {
                getContentManager().softReshowContent();
            }
        }
        isCreatingFragment = false;
    }

    /**
     * Acts only in Regular UI mode. Inside the switch animation the HUD view group is emptied,
     * refilled with a view from onCreateView, and passed through onViewCreated again. The
     * controller then gets the night flag and refreshes all values; this part runs even when the
     * activity is not MainActivity.
     */
    @Override
    public void onDayNightChanged(boolean nightEnabled) {
        if (UiModeManager.getInstance().getUiMode() == UIMode.Regular && getActivity() != null) {
            if (getActivity() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) getActivity();
                ViewGroup hudViewGroup = mainActivity.getHudViewGroup();
                if (hudViewGroup == null) return;
                new SwitchPropertyAnimation(hudViewGroup).start(() -> {
                    hudViewGroup.removeAllViews();
                    hudViewGroup.destroyDrawingCache();
                    View changedHudView = onCreateView(getActivity().getLayoutInflater(), hudViewGroup, null);
                    hudViewGroup.addView(changedHudView);
                    onViewCreated(hudViewGroup, null);
                });
                mainActivity.onDayNightChanged();
            }
            mHudController.setNightMode(nightEnabled);
            mHudController.updateAll();
        }
    }

    /**
     * The flag is saved before the hook runs, so first-start setup runs at most once, even if the
     * hook fails partway.
     */
    private void checkFirstStart() {
        boolean isAppSettedUp = PreferencesUtils.getBoolean(mSharedPreferences, SettingsKeys.NotFirstStart);
        if (!isAppSettedUp) {
            mSharedPreferences.edit().putBoolean(SettingsKeys.NotFirstStart.key(), true).apply();
            onApplicationFirstStart();
        }
    }

    /**
     * An activity without the interface is only logged, and the listener stays null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mHudFragmentListener = (HudFragmentListener) activity;
        } catch (ClassCastException e) {
            Log.d(TAG, "Activity doesn't implement HudFragmentListener interface.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mHudFragmentListener = null;
    }

    /**
     * A pending route backup is loaded and cleared right away, so it is offered at most once. Its
     * finish is reverse geocoded and restoreRoute decides whether to offer it. After that,
     * listeners, receivers and stored settings are applied again, a parked dialog is shown, and
     * snap or route changes that happened while paused are replayed.
     */
    @Override
    public void onResume() {
        if (isRestarting()) return;

        super.onResume();
        if (getValsarenControl() == null) {
            return;
        }

        if (RouteStorageUtils.shouldTryToRestoreRoute()) {
            Backup<RoutePlan> routeBackup = new RouteStorage(getActivity().getApplicationContext());
            final RoutePlan routePlan = routeBackup.load();
            routeBackup.clear();
            if (routePlan != null && getValsarenControl() != null) {
                if (routePlan.finishLocation != null) {
                    ValsarenControl.MapCoord coord = routePlan.finishLocation.location;
                    if (coord != null) {
                        // If the plan was saved with avoidTollRoads, the SDK toll setting is
                        // set to true.
                        if (routePlan.avoidTollRoads)
                            ValsarenControl.getSettings().setAvoidTollRoads(true);
                        // Keeps the last address the lookup reports. restoreRoute runs when the
                        // lookup finishes and receives null if no address came.
                        getValsarenControl().startReverseLookup(new ValsarenControl.ReverseLookupCallback() {
                            ValsarenControl.Address finishAddress;

                            @Override
                            public void onReverseLookupItemAdded(ValsarenControl.Address address) {
                                finishAddress = address;
                            }

                            @Override
                            public void onReverseLookupFinished() {
                                restoreRoute(routePlan, finishAddress);
                            }
                        }, coord);
                    } else {
                        // A plan whose finish has no coordinate is reported to Crashlytics and not
                        // restored.
                        Crashlytics.logException(new Throwable("finishLocation has null coordinate, location: " + routePlan.finishLocation));
                    }
                }
            }
            // Reset whether or not restoring went ahead, so the backup is only looked for once per
            // request.
            RouteStorageUtils.setShouldTryToRestoreRoute(false);
        }

        getHudController().updateAll();

        if (getMapController() == null) {
            return;
        }
        // The same listeners as in onCreate are added again. onPause removes only the snap, POI
        // selection and notification listeners.
        getValsarenControl().addHudEventsListener(getHudController());
        getValsarenControl().addTrafficJamOnRouteEventListener(getHudController());
        getMapController().addOnRotationChangedListener(getHudController());
        getMapController().addOnPositionChangedListener(getHudController());
        getMapController().addOnMapCenterChangedListener(getHudController());
        getMapController().addOnMapStartedStoppedChangedListener(getHudController());
        getMapController().addOnZoomChangedListener(this);
        getMapController().addOnSnappedToGpsChangedListener(this);
        getMapController().addOnPoiSelectedListener(this);
        getValsarenControl().addNotificationManagerEventListener(this);
        getHudController().setCountryFinderHolder(mCountryFinderHolder);
        // The battery and time-tick receivers are registered on the application context and
        // unregistered in onPause, unless the fragment is being removed and handed them on with its
        // controller. Errors are swallowed, so registering twice or unregistering a missing
        // receiver does not crash.
        try {
            getActivity().getApplicationContext().registerReceiver(mHudController.getBroadcastInfoReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            getActivity().getApplicationContext().registerReceiver(mHudController.getTimeChangedReceiver(), new IntentFilter(Intent.ACTION_TIME_TICK));
        } catch (Exception ex) {
        }
        // Applies every stored unit, sound, alert and zoom-level setting, so the controllers match
        // the preferences on each resume.
        updateSettings(mSharedPreferences);
        restoreDialog();

        // Replays a snap change that happened while the snap listener was removed during the
        // pause.
        if (lastSnappedToGpsState != getValsarenControl().isMapViewSnappedToGps()) {
            onSnappedToGpsChanged(getValsarenControl(), getValsarenControl().isMapViewSnappedToGps());
        }

        // Balloons left by a route that was cleared while paused are removed, but only when the
        // route went from present to absent.
        if (lastHasRouteState != getValsarenControl().isRouteCreated() && !getValsarenControl().isRouteCreated()) {
            removeRouteBalloons();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getValsarenControl() == null) {
            return;
        }
        if (getMapController() == null) {
            return;
        }
        getMapController().removeOnSnappedToGpsChangedListener(this);
        getMapController().removeOnPoiSelectedListener(this);
        getValsarenControl().removeNotificationManagerEventListener(this);
        // A fragment being removed handed its controller on to the fragment that replaced it,
        // which has registered the controller's receivers already; they are left to it.
        if (!isRemoving()) {
            try {
                getActivity().getApplicationContext().unregisterReceiver(mHudController.getBroadcastInfoReceiver());
                getActivity().getApplicationContext().unregisterReceiver(mHudController.getTimeChangedReceiver());
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Stops preference callbacks and view subscriptions, and drops the finish-zoom listener when a
     * map helper exists.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isRestarting()) return;
        mSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);

        // A fragment being removed handed its controller on to the fragment that replaced it,
        // whose onCreateView has set itself as the alert listener already.
        if (!isRemoving()) {
            getHudController().getSafetyCameraAlertManager().setOnSafetyCameraAlertListener(null);
        }
        // CompositeSubscription.clear unsubscribes everything but leaves the composite usable for
        // the next view.
        mSubscriprions.clear();

        if (getMapHelper() != null) {
            getMapHelper().setFinishZoomListener(null);
        }

        // Gives the controller the map controller's elements manager again, the same step
        // onCreateView performs.
        getHudController().setMapElementsManager(getMapController().getMapElementsManager());
    }

    /**
     * Undoes the registrations from onCreate and onResume, dismisses any open dialogs, and leaves
     * the day/night manager. It returns early while the activity is restarting.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRestarting()) return;
        AppUnitsSystem.setOnUnitSystemChangedListener(null);
        RouteBalloonsHolder.getInstance().setOnRouteBalloonClickListener(null);
        // Drops listeners on the subclass handler. The handler is detached from the content
        // manager only if it is still the active one, so a replacing fragment's handler is left in
        // place.
        if (eventsHandler != null) {
            eventsHandler.removeAllListeners();
        }
        if (getContentManager() != null && getContentManager().getEventsHandler() == eventsHandler) {
            getContentManager().swapEventsHandler(null);
        }
        // Hands this fragment to the application's reference watcher after destruction.
        ValsarenApplication.getRefWatcher(getActivity()).watch(this);

        // Unregisters the listeners that onCreate and onResume added, so the retained SDK and map
        // controller no longer hold this fragment. A fragment being removed was replaced by
        // MainActivity.updateUIMode, which handed its controller on to the new fragment; that one
        // has registered the controller already, so the controller's listeners are left to it.
        if (!isRemoving()) {
            getValsarenControl().removeHudEventsListener(getHudController());
            getValsarenControl().removeTrafficJamOnRouteEventListener(getHudController());
            getMapController().removeOnRotationChangedListener(getHudController());
            getMapController().removeOnPositionChangedListener(getHudController());
            getMapController().removeOnMapCenterChangedListener(getHudController());
            getMapController().removeOnMapStartedStoppedChangedListener(getHudController());
        }
        // The zoom listener is this fragment itself, so it is removed even when the controller
        // passes to a replacing fragment.
        getMapController().removeOnZoomChangedListener(this);
        AutoApplyRoute.getInstance().setCallback(null);
        // The dialog is dismissed only if it is still added; the reference is cleared either way.
        if (currentDialog != null) {
            if (currentDialog.isAdded()) {
                currentDialog.dismiss();
            }
            currentDialog = null;
        }
        if (bottomSheetDialog != null) {
            if (bottomSheetDialog.isShowing()) {
                bottomSheetDialog.dismiss();
            }
            bottomSheetDialog = null;
        }

        DayNightManager.getInstance().unregisterListener(this);
    }

    /**
     * Lifecycle methods return early while LifecycleUtils reports that the activity is restarting.
     */
    protected boolean isRestarting() {
        return LifecycleUtils.isRestarting(getActivity());
    }

    /**
     * The base version does setup that needs no layout and returns null. The steps run on each
     * call, including the rebuild in onDayNightChanged: the country finder gets the map view, the
     * preference listener and first-start check run, the pulse button updates, map padding resets,
     * and the alert, search and zoom hooks are set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (isRestarting()) return null;
        mCountryFinderHolder.setMapView(getMapView());
        mSharedPreferences.registerOnSharedPreferenceChangeListener(this);
        checkFirstStart();

        updatePulseButtonType();

        // Resets the map padding to zero on all four sides every time the view is built.
        notifyOnMapPaddingSizeChanged(new ResizeableSides.Transaction().top(0).bottom(0).left(0).right(0));

        getHudController().getSafetyCameraAlertManager().setOnSafetyCameraAlertListener(this);

        // Relies on the activity implementing HudFragmentListener, since the listener is called
        // without a null check.
        mHudFragmentListener.restoreSearch();

        if (getMapHelper() != null) {
            getMapHelper().setFinishZoomListener(this);
        }

        getHudController().setMapElementsManager(getMapController().getMapElementsManager());

        return null;
    }


    /**
     * Keys run through a single else-if chain, so each key takes only the first branch it matches.
     * WalkingMode and VehicleType first update the pulse button, then match no earlier branch and
     * reach the routing group, which recalculates an existing route with its own plan unless
     * goClicked is set. WalkingMode also refreshes the navigation drawer at the end.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (key.equals(SettingsKeys.WalkingMode.key()) || key.equals(SettingsKeys.VehicleType.key())) {
            updatePulseButtonType();
        }
        if (key.equals(SettingsKeys.UnitDistance.key())) {
            updateDistanceUnits(prefs);
            mHudController.updateAll();
        } else if (key.equals(SettingsKeys.UnitSpeed.key())) {
            updateSpeedUnits(prefs);
            mHudController.updateAll();
        } else if (key.equals(SettingsKeys.MapView.key())) {
            updateMapView(prefs);
        } else if (key.equals(SettingsKeys.TextToSpeechEnabled.key())) {
            updateTextToSpeechEnabled(prefs);
        } else if (key.equals(SettingsKeys.SpeedLimitAlertMode.key())) {
            updateSpeedLimitAlertMode(prefs);
        } else if (key.equals(SettingsKeys.Mute.key())) {
            updateVolume();
        } else if (key.equals(SettingsKeys.Volume.key())) {
            updateVolume();
        } else if (key.equals(SettingsKeys.SpeedCameraAlertDistance.key())) {
            updateSpeedCameraAlertDistance();
        } else if (key.equals(SettingsKeys.SpeedCameraAlertMode.key())) {
            updateSpeedCameraAlertMode(prefs);
        } else if (key.equals(SettingsKeys.SpeedCameraBeepSound.key())) {
            updateSpeedCameraIsBeep(prefs);
        } else if (key.equals(SettingsKeys.SoundBeeperMode.key())) {
            updateSoundBeeperMode(prefs);
        } else if (key.equals(SettingsKeys.SpokenRouteUpdates.key())) {
            updateSpokenRouteUpdates(prefs);
        } else if (key.equals(SettingsKeys.TTSLocale.key())) {
            updateTTSLocale(prefs);
        } else if (key.equals(SettingsKeys.OfflineTracking.key())) {
            boolean enable = PreferencesUtils.getBoolean(mSharedPreferences, SettingsKeys.OfflineTracking);
            // Developer switches go straight to the SDK private API; the preference value is read
            // again from mSharedPreferences.
            getEvtaVo().getPrivateApi().setOfflineTrackingEnabled(enable);
        } else if (key.equals(SettingsKeys.ShowAdvert.key())) {
            AdvertManager.getInstance().setSettingsShowAdvert(PreferencesUtils.getBoolean(mSharedPreferences, SettingsKeys.ShowAdvert));
        } else if (key.equals(SettingsKeys.UseNmea.key())) {
            boolean enable = PreferencesUtils.getBoolean(mSharedPreferences, SettingsKeys.UseNmea);
            getEvtaVo().getPrivateApi().setNmeaEnabled(enable);
        } else if (key.equals(SettingsKeys.GpsFilter.key())) {
            boolean enable = PreferencesUtils.getBoolean(mSharedPreferences, SettingsKeys.GpsFilter);
            getEvtaVo().getPrivateApi().setGpsFilterEnabled(enable);
        } else if (key.equals(SettingsKeys.SnappingDebug.key())) {
            boolean enable = PreferencesUtils.getBoolean(mSharedPreferences, SettingsKeys.SnappingDebug);
            getEvtaVo().getPrivateApi().setSnappingDebugEnabled(enable);
        } else if (key.equals(SettingsKeys.ZoomLevelVisibility.key())) {
            updateZoomLevelVisibility(prefs);
        } else if (key.equals(SettingsKeys.UseExternalAssets.key())) {
            // Only a restart notice is shown; nothing is applied here.
            Toast.makeText(getActivity(), R.string.Options_DeveloperSettings_RestartTheAppToApplyChanges, Toast.LENGTH_SHORT).show();
        } else if (key.equals(SettingsKeys.DrawDebugInfo.key())) {
            PreferencesUtils.getBoolean(mSharedPreferences, SettingsKeys.DrawDebugInfo);
        } else if (key.equals(SettingsKeys.UseTrafficInRouting.key()) ||
                key.equals(SettingsKeys.VehicleType.key()) ||
                key.equals(SettingsKeys.RouteOptimization.key()) ||
                key.equals(SettingsKeys.AvoidTollRoads.key()) ||
                key.equals(SettingsKeys.AvoidMotorways.key()) ||
                key.equals(SettingsKeys.WalkingMode.key()) ||
                key.equals(SettingsKeys.VehicleHeight.key()) ||
                key.equals(SettingsKeys.VehicleLength.key()) ||
                key.equals(SettingsKeys.VehicleWidth.key()) ||
                key.equals(SettingsKeys.VehicleWeight.key()) ||
                key.equals(SettingsKeys.VehicleWeightPerAxle.key()) ||
                key.equals(SettingsKeys.VehicleNumberOfAxles.key()) ||
                key.equals(SettingsKeys.VehicleTurningRadius.key()) ||
                key.equals(SettingsKeys.VehicleMaxSpeed.key()) ||
                key.equals(SettingsKeys.VehicleCargoType.key())) {
            // Recalculating with the route's current plan applies the new routing options to the
            // same destination and waypoints.
            if (null != getRoutingHelper().getRoute() && !goClicked) {
                goClicked = false;
                remakeRoute(getRoutingHelper().getRoute().plan());
            }
        }
        if (key.equals(SettingsKeys.WalkingMode.key())) {
            ((MainActivity) getActivity()).updateNavigationDrawer();
        }
    }


    private void updateSoundBeeperMode(SharedPreferences prefs) {
        int alertMode = PreferencesUtils.getInt(prefs, SettingsKeys.SoundBeeperMode);
        getHudController().getSafetyCameraAlertManager().setSoundBeeperMode(alertMode);
    }

    /**
     * The string setting is compared with the three value resources. A value that matches none of
     * them leaves the alert mode as it was.
     */
    private void updateSpeedCameraAlertMode(SharedPreferences prefs) {
        String alertMode = PreferencesUtils.getString(prefs, SettingsKeys.SpeedCameraAlertMode);
        if (alertMode.equals(getString(R.string.setting_value_speed_camera_alert_mode_array_values_always))) {
            getHudController().getSafetyCameraAlertManager().setAlertMode(SafetyCameraAlertManager.ALWAYS_SHOW_MODE);
        } else if (alertMode.equals(getString(R.string.setting_value_speed_camera_alert_mode_array_values_never))) {
            getHudController().getSafetyCameraAlertManager().setAlertMode(SafetyCameraAlertManager.NEVER_SHOW_MODE);
        } else if (alertMode.equals(getString(R.string.setting_value_speed_camera_alert_mode_array_values_when_speeding_only))) {
            getHudController().getSafetyCameraAlertManager().setAlertMode(SafetyCameraAlertManager.WHEN_SPEEDING_ONLY_SHOW_MODE);
        }
    }

    private void updateSpeedCameraIsBeep(SharedPreferences prefs) {
        boolean isBeep = PreferencesUtils.getBoolean(prefs, SettingsKeys.SpeedCameraBeepSound);
        getHudController().getSafetyCameraAlertManager().setSpeedCameraIsBeep(isBeep);
    }

    private void updateTTSLocale(SharedPreferences prefs) {
        SpeakerUtils.updateTTSLocale(prefs, getValsarenControl(), getSpeaker());
    }

    /**
     * The distance comes from the SDK settings rather than from the preferences, and is truncated
     * to an int.
     */
    private void updateSpeedCameraAlertDistance() {
        int distance = (int) ValsarenControl.getSettings().getSpeedCameraAlertDistance();
        getHudController().getSafetyCameraAlertManager().setAlertDistance(distance);
    }

    /**
     * Mute and volume come from the SDK settings. The speaker's volume is updated even when no
     * SoundManager exists.
     */
    private void updateVolume() {
        SoundManager soundManager = getSoundManager();
        if (soundManager != null) {
            soundManager.setMute(ValsarenControl.getSettings().getMutedEnabled());
            soundManager.setVolume(ValsarenControl.getSettings().getVolume());
        }
        SpeakerUtils.updateVolume(getSpeaker());
    }

    private void updateTextToSpeechEnabled(SharedPreferences prefs) {
        SpeakerUtils.updateGuidanceOutput(prefs, getValsarenControl(), getSpeaker());
    }

    private void updateSpokenRouteUpdates(SharedPreferences prefs) {
        boolean isEnabled = PreferencesUtils.getBoolean(prefs, SettingsKeys.SpokenRouteUpdates);
        mSpokenRouteInfoEnabled = isEnabled;
    }

    private void updateSpeedLimitAlertMode(SharedPreferences prefs) {
        int alertMode = PreferencesUtils.getInt(prefs, SettingsKeys.SpeedLimitAlertMode);
        getHudController().setSpeedLimitAlertMode(alertMode);
    }

    /**
     * Before the SDK control exists, the 3D preference is not applied.
     */
    private void updateMapView(SharedPreferences prefs) {
        boolean isMapViewMode3D = PreferencesUtils.getBoolean(prefs, SettingsKeys.MapView);
        if (getValsarenControl() != null) {
            getValsarenControl().setMapViewMode3D(isMapViewMode3D);
        }
    }

    protected void setMapView(boolean mapViewMode3D) {
        if (getValsarenControl() != null) {
            getValsarenControl().setMapViewMode3D(mapViewMode3D);
        }
    }

    /**
     * Covers units, volume, alert modes, spoken updates and zoom level, but not map view,
     * text-to-speech output or TTS locale; in this class those are applied only from their change
     * callbacks.
     */
    private void updateSettings(SharedPreferences prefs) {
        updateDistanceUnits(prefs);
        updateSpeedUnits(prefs);
        updateVolume();
        updateSpeedLimitAlertMode(prefs);
        updateSpokenRouteUpdates(prefs);
        updateSpeedCameraAlertDistance();
        updateSoundBeeperMode(prefs);
        updateSpeedCameraAlertMode(prefs);
        updateSpeedCameraIsBeep(prefs);
        updateZoomLevelVisibility(prefs);
        DeveloperSettings.setControlCenterTimerEnabled(PreferencesUtils.getBoolean(prefs, SettingsKeys.ControlCenterTimer));
    }

    /**
     * Visibility goes through the controller's mode info as VISIBLE or GONE rather than through a
     * view.
     */
    private void updateZoomLevelVisibility(SharedPreferences prefs) {
        boolean isVisible = PreferencesUtils.getBoolean(prefs, SettingsKeys.ZoomLevelVisibility);
        getHudController().getHudModeInfo().setZoomLevelViewVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Executes on first start application
     */
    protected void onApplicationFirstStart() {
        // Resets the volume to its SettingsKeys default and aligns the SDK's 3D mode with the
        // stored preference, then saves. A failed save is ignored, so first start continues.
        ValsarenSettings settings = ValsarenControl.getSettings();
        settings.setVolume(SettingsKeys.Volume.floatDefault());
        if (getValsarenControl() != null) {
            getValsarenControl().setMapViewMode3D(
                PreferencesUtils.getBoolean(getSharedPreferences(), SettingsKeys.MapView));
        }
        try {
            settings.save();
        } catch (Exception ex) {
        }
    }

    /**
     * -1 marks an unset value. It is replaced by 0 both in memory and in the preferences, so later
     * reads agree: a fresh install reads -1, writes 0 and applies 0.
     */
    private void updateDistanceUnits(SharedPreferences prefs) {
        int distUnit = PreferencesUtils.getInt(prefs, SettingsKeys.UnitDistance);
        if (distUnit == -1) {
            distUnit = 0;
            prefs.edit().putInt(SettingsKeys.UnitDistance.key(), 0).apply();
        }
        AppUnitsSystem.setDistanceUnitSystem(distUnit);
    }

    /**
     * Same unset rule as for distance units: -1 becomes 0 and is written back.
     */
    private void updateSpeedUnits(SharedPreferences prefs) {
        int speedUnit = PreferencesUtils.getInt(prefs, SettingsKeys.UnitSpeed);
        if (speedUnit == -1) {
            speedUnit = 0;
            prefs.edit().putInt(SettingsKeys.UnitSpeed.key(), 0).apply();
        }
        AppUnitsSystem.setSpeedUnitSystem(speedUnit);
    }

    /**
     * Fits every alternative route on screen by merging their bounding rectangles. For example,
     * latitude ranges 50 to 51 and 50.5 to 52 merge into 50 to 52, and longitudes merge the same
     * way. It stops when there is no route, no map helper or no route count. Padding with the
     * drabber height at the bottom is set before the zoom.
     */
    public void zoomOutRoute(int drabberHeight) {
        MapHelper mapHelper = getMapHelper();
        Route r = getRoutingHelper().getRoute();
        if (r == null) {
            return;
        }
        r.plan();

        if (mapHelper == null) {
            return;
        }
        ValsarenControl.MapRectangle[] rectangles =
                new ValsarenControl.MapRectangle[getValsarenControl().getRoutesCount()];
        if (rectangles.length <= 0) {
            return;
        }
        //bounds for routes
        for (int i = 0; i < getValsarenControl().getRoutesCount(); i++) {
            // A failure fetching one route's bounds ends the loop; the remaining slots stay null
            // and the merge below skips them.
            try {
                rectangles[i] = getValsarenControl().getAlternativeRouteBounds(i);
            } catch (Exception e) {
                break;
            }
        }

        // The merge starts from the first rectangle's bounds and widens them with each later one.
        double maxLat = rectangles[0].maxLat;
        double maxLon = rectangles[0].maxLon;
        double minLat = rectangles[0].minLat;
        double minLon = rectangles[0].minLon;

        for (int i = 1; i < rectangles.length; i++) {
            if (rectangles[i] != null) {
                if (rectangles[i].maxLat > maxLat) {
                    maxLat = rectangles[i].maxLat;
                }
                if (rectangles[i].maxLon > maxLon) {
                    maxLon = rectangles[i].maxLon;
                }
                if (rectangles[i].minLat < minLat) {
                    minLat = rectangles[i].minLat;
                }
                if (rectangles[i].minLon < minLon) {
                    minLon = rectangles[i].minLon;
                }
            }
        }

        setDefaultRoutePaddings(drabberHeight);

        mapHelper.sdkZoomTo(new ValsarenControl.MapRectangle(minLon, minLat, maxLon, maxLat), 0);
    }

    /**
     * Search results shown with withSearch get a group zoom, or a direct zoom when zoomType is 1.
     * Other content zooms only to the current item, and only while the map is in 2D.
     */
    public void zoomToPoiItem(PoiInfoContent poiInfoContent, HashSet<PoiItem> poiItemHashSet, int zoomType, boolean addLocationToSearch, boolean withSearch, boolean needZoom, boolean memorizeZoom) {
        // A map view with zero width and height cannot be fitted yet, so the content is remembered
        // in zoomContent and nothing else happens.
        if (getMapView() != null && getMapView().getWidth() == 0 && getMapView().getHeight() == 0) {
            zoomContent = poiInfoContent;
            return;
        }
        ArrayList<PoiItem> poiItems = new ArrayList<PoiItem>(poiItemHashSet);

        PoiItem currentPoiItem = poiInfoContent.getPoiItemList().get(poiInfoContent.getCurrentPoiItemIndex());
        MapHelper mapHelper = getMapHelper();
        if (mapHelper == null) return;
        if (poiInfoContent.isSearchResult() && withSearch) {
            if (zoomType == 1) {
                // Saves the zoom in effect before jumping to the item, so a later group zoom with
                // memorizeZoom can return to it.
                lastMapZoom = getValsarenControl().getMapZoom();
                mapHelper.sdkZoomTo(poiInfoContent.getPoiItemList().get(poiInfoContent.getCurrentPoiItemIndex()).location, true);
            } else {
                for (int i = 0; i < poiItems.size(); i++) {
                    if (HudDataConverter.distanceBetween(poiItems.get(i).location, currentPoiItem.location) > MIN_DISTANCE_TO_SHOW_POI_POSITION) {
                        // The item is removed in place and i is stepped back, because the removal
                        // shifts the next item into the current index.
                        poiItems.remove(i);
                        poiItems.trimToSize();
                        i--;
                    }
                }
                if (HudDataConverter.distanceBetween(getValsarenControl().getCurrentPosition(), currentPoiItem.location) <= MIN_DISTANCE_TO_SHOW_GPS_POSITION && addLocationToSearch) {
                    PoiItem currentPosition = new PoiItem();
                    currentPosition.location = getValsarenControl().getCurrentPosition();
                    poiItems.add(currentPosition);
                }
                MapHelper.LocationGroup group = mapHelper.createLocationGroup(PoiItemHelper.getLocationList(poiItems));

                // An address that is missing or empty after stripping "Address[ ]", or needZoom
                // set to false, falls back to the saved zoom (memorizeZoom and a nonzero value) or
                // the generic POI zoom. Otherwise the item's own record type sets the zoom.
                if (currentPoiItem.address == null || currentPoiItem.address.toString() == null || TextUtils.isEmpty(currentPoiItem.address.toString().replace("Address[ ]", "")) || !needZoom) {
                    if (memorizeZoom && lastMapZoom != 0)
                        mapHelper.sdkZoomTo(group, lastMapZoom);
                    else mapHelper.sdkZoomTo(group, ValsarenControl.RecordType.POI);
                } else {
                    mapHelper.sdkZoomTo(group, currentPoiItem.recordType);
                }
            }
        } else if (!getValsarenControl().isMapCurrentlyIn3D()) {
            if (currentPoiItem == null) return;
            mapHelper.sdkZoomTo(currentPoiItem.location, false, currentPoiItem.recordType);
        }
    }

    /**
     * Passes the balloon height twice, then the large spacing, then the drabber height, in that
     * argument order to MapHelper.setPadding.
     */
    private void setDefaultRoutePaddings(int drabberHeight) {
        MapHelper mapHelper = getMapHelper();
        if (mapHelper != null) {
            int top = getResources().getDimensionPixelSize(R.dimen.balloon_height);
            int left = getResources().getDimensionPixelSize(R.dimen.spacing_xxxlarge);
            int bottom = drabberHeight;
            mapHelper.setPadding(top, top, left, bottom);
        }
    }

    /**
     * Applies the snap to the map and then runs the same handler the map callback uses, so the HUD
     * state changes at once.
     */
    protected void setSnappedToGps(boolean snappedToGps) {
        if (getMapController() == null) {
            return;
        }
        getMapController().setSnappedToGps(snappedToGps);
        onSnappedToGpsChanged(getValsarenControl(), snappedToGps);
    }

    private long startZoomTime;
    /**
     * Presses shorter than 300 ms count as click zooms when stopZooming reports them to the map
     * controller.
     */
    private static final int MAX_CLICK_ZOOM_DURATION = 300;
    /**
     * Keeps the first start time when zoom-in or zoom-out calls repeat before stopZooming.
     */
    private boolean isZoomStarted = false;

    protected void startZoomingIn() {
        if (getMapController() == null) {
            return;
        }
        if (!this.isZoomStarted) {
            this.startZoomTime = Calendar.getInstance().getTimeInMillis();
            this.isZoomStarted = true;
        }
        getMapController().startZoomingIn();
    }

    protected void startZoomingOut() {
        if (getMapController() == null) {
            return;
        }
        if (!this.isZoomStarted) {
            this.startZoomTime = Calendar.getInstance().getTimeInMillis();
            this.isZoomStarted = true;
        }
        getMapController().startZoomingOut();
    }

    /**
     * Example: a press starting at 1000 ms and stopping at 1250 ms lasts 250 ms, which is under
     * 300, so it is a click zoom. The flag is reset so the next press records a fresh start time.
     */
    protected void stopZooming() {
        long timeFromStartZooming = Calendar.getInstance().getTimeInMillis() - startZoomTime;
        boolean isClickZoom = timeFromStartZooming < MAX_CLICK_ZOOM_DURATION;
        this.isZoomStarted = false;
        if (getMapController() != null) {
            getMapController().stopZooming(isClickZoom);
        }
        if (mHudController != null) {
            mHudController.onZoomingStopped();
        }

    }

    // restore a map rotation
    protected void resetMapRotation() {
        if (getMapController() == null) {
            return;
        }
        getMapController().setMapRotation(0);
    }

    abstract public void changeMarkersPositionAfterRotation();

    abstract public void selectMarker();

    abstract public void setFavoriteMode(boolean transparency);

    abstract public void selectRoute();

    public interface DemoRouteActiveListener {
        public void onDemoRouteActive(boolean active);
    }

    abstract public void zoomAfterRotation();

    abstract public void setSearchBarText(PoiItem poiItem);

    public void setToolbarText(String title) {
    }

    abstract public void setState();

    abstract public int getState();

    abstract public int getSimpleDialogLayout();

    abstract public SimpleDialogFragment showSimpleDialog(SimpleDialogContent simpleDialogContent);

    abstract protected LocationDialog showStartLocationDialog(LocationDialogContent simpleDialogContent);

    public void onShareMyRideShowContactSelection() {
    }

    @Override
    public void onResetShareMyRidePositiveClicked() {
        // Stopping tracking ignores the result through the controller's ignoring observer.
        ShareMyRideController.getInstance().stopTracking()
                .subscribe(ShareMyRideController.ignoreObserver());
    }

    @Override
    public void onResetShareMyRideNegativeClicked() {
        // Restarts tracking with the current plan and arrival time; does nothing when no route
        // exists.
        if (getRoutingHelper().getRoute() != null) {
            ShareMyRideController.getInstance().startTracking(
                    getRoutingHelper().getRoute().plan(), getHudController().getHudData().getArrivalTimeValue());
        }
    }

    /**
     * Snapping back to GPS ends search display, restores the preferred 2D or 3D mode, sets the
     * route status bar colour when a route exists, and reopens the camera alert. Leaving GPS shows
     * search markers again when results exist and marker changes are allowed, resets the status
     * bar and closes the camera alert. After a snap, POI, map report and route overview panels are
     * closed.
     */
    @Override
    public void onSnappedToGpsChanged(ValsarenControl valsarenControl, boolean isGPSSnapped) {
        this.lastSnappedToGpsState = isGPSSnapped;
        LOG.D("SnappedToGps", "SnappedToGps is " + isGPSSnapped);
        if (isGPSSnapped) {
            deleteSearchResults();

            getHudController().setIsSearch(false);
            if (this.mSharedPreferences != null) {
                boolean isMapViewMode3D = PreferencesUtils.getBoolean(mSharedPreferences, SettingsKeys.MapView);
                if (valsarenControl.isMapCurrentlyIn3D() != isMapViewMode3D) {
                    valsarenControl.setMapViewMode3D(isMapViewMode3D);
                }
            }

            if (lastHasRouteState) {
                ((MainActivity) getActivity()).setStatusBarColor(0xFF000000);
            }

            openCameraAlert();
        } else {
            // enableChangeMarkersVisibilityInGps is false while the route overview is shown, so
            // leaving GPS then keeps search markers hidden.
            if (searchResults != null && enableChangeMarkersVisibilityInGps) {
                getHudController().setIsSearch(true);
            }

            resetStatusBarColor();

            closeCameraAlert();
        }
        mHudModeInfo.setSnappedToGps(isGPSSnapped);
        if (isGPSSnapped && (getCurrentInfoType() == HudInfoType.Poi || getCurrentInfoType() == HudInfoType.EniroPoiSlideUp
                || getCurrentInfoType() == HudInfoType.MapReportList || getCurrentInfoType() == HudInfoType.RouteOverview)) {
            closeCurrentInfoElement();
        }
    }

    /**
     * Uses the route colour only when both snapped and routing; any other combination resets the
     * colour.
     */
    protected void resetStatusBarColor() {
        if (lastSnappedToGpsState && lastHasRouteState) {
            ((MainActivity) getActivity()).setStatusBarColor(0xFF000000);
        } else {
            ((MainActivity) getActivity()).resetStatusBarColor();
        }
    }

    /**
     * Last snap state seen. onResume compares it with the SDK to replay missed changes, and
     * showSearchDialog uses it to pick GPS or map centre.
     */
    protected boolean lastSnappedToGpsState = false;

    @Override
    public final void onPoiSelected(ValsarenControl.PoiItemsArray poiItemsArray) {

    }

    private boolean downOutside = false;

    public void onSearchQueryChanged(String query) {

    }

    public void setDownOutside(boolean downOutside) {
        this.downOutside = downOutside;
    }

    public boolean isDownOutside() {
        return downOutside;
    }

    /**
     * Turns tapped SDK items into POI content. A null array, or any open panel other than Default,
     * leads to onBackPressed instead. A tapped item near a waypoint of the current route makes the
     * whole route's waypoints be shown instead of the tapped items.
     */
    public void setSDKPoiItemsArray(ValsarenControl.PoiItemsArray mapCoords) {
        if (mapCoords == null || getCurrentInfoType() != HudInfoType.Default) {
            onBackPressed();
            return;
        }
        List<ValsarenControl.MapCoord> routePoints = new ArrayList<>();
        if (getRoutingHelper().getRoute() != null) {
            for (PoiItem poiItem : getRoutingHelper().getRoute().plan().waypoints) {
                routePoints.add(poiItem.location);
            }
        }
        List<PoiItem> waypointsList = new ArrayList<>();
        List<PoiItem> poiItems = new ArrayList<>();

        for (int i = 0; i < mapCoords.getSize(); i++) {
            PoiItem poiItem = PoiItemHelper.valueOf(mapCoords.get(i));
            for (ValsarenControl.MapCoord mapCoord : routePoints) {
                float distance = (float) mapCoord.getDistanceTo(poiItem.location);
                // The nearness threshold scales with zoom: 20 times the map zoom, so zoom 10 gives
                // 200; without an SDK control, 5 is used, giving 100.
                if (distance < 20 * (getValsarenControl() != null ? getValsarenControl().getMapZoom() : 5)) {
                    poiItems.clear();
                    waypointsList.add(poiItem);
                    break;
                }
            }
            // An exact waypoint match also stops the outer scan, so later tapped items are not
            // looked at.
            if (routePoints.contains(poiItem.location)) {
                poiItems.clear();
                waypointsList.add(poiItem);
                break;
            }
            // Runs even after a near-waypoint match, because that break leaves only the inner
            // loop.
            poiItems.add(poiItem);
        }
        // Any waypoint hit shows every waypoint of the route, built from routePoints, rather than
        // the tapped items.
        if (!waypointsList.isEmpty()) {
            setPoiItemsWaypointArray(routePoints);
        } else {
            setPoiItemsArray(poiItems, 0, false);
        }
    }

    /**
     * Each coordinate becomes a POI tagged with the waypoint category; the list is shown from
     * index 0 and not as a search result.
     */
    public final void setPoiItemsWaypointArray(List<ValsarenControl.MapCoord> mapCoords) {
        List<PoiItem> poiItems = new ArrayList<>();
        for (int i = 0; i < mapCoords.size(); i++) {
            PoiItem poiItem = PoiItemHelper.valueOf(mapCoords.get(i));
            poiItem.addCategory(PoiCategoryHelper.waypoint());
            poiItems.add(poiItem);
        }
        setPoiItemsArray(poiItems, 0, false);

    }

    /**
     * The search query becomes the item's name, or its coordinates when the name is empty: lat
     * 59.3 and lon 18.0 give "59.3, 18.0". Items without a location are ignored.
     */
    public final void setPoiItemsArray(PoiItem poiItem, boolean isFromVoiceEntry) {
        if (poiItem.location == null) return;
        List<PoiItem> list = new ArrayList<>();
        list.add(poiItem);

        String query;
        if (TextUtils.isEmpty(poiItem.name)) {
            query = poiItem.location.lat + ", " + poiItem.location.lon;
        } else {
            query = poiItem.name;
        }
        setSearchQuery(query);
        setPoiItemsArray(list, 0, false, isFromVoiceEntry);
    }

    public final void setPoiItemsArray(List<PoiItem> poiItemList, int currentItem, boolean isSearchResult) {
        setPoiItemsArray(poiItemList, currentItem, isSearchResult, false);
    }

    /**
     * A negative index becomes 0 and an index above the list size becomes the last index; the
     * content is then built with the clamped value.
     */
    public final void setPoiItemsArray(List<PoiItem> poiItemList, int currentItem, boolean isSearchResult, boolean isFromVoiceEntry) {
        if (poiItemList != null) {
            if (currentItem < 0) {
                currentItem = 0;
            } else if (currentItem > poiItemList.size()) {
                currentItem = (poiItemList.size() - 1);
            }
        }

        // Every list is shown in the same POI info content subtype, with search-result and
        // other-app flags set before showing.
        PoiInfoContent poiInfoContent = new EniroPoiInfoContent(poiItemList, currentItem);
        poiInfoContent.setSearchResult(isSearchResult);
        poiInfoContent.setFromAnotherApp(isFromVoiceEntry);

        showContent(poiInfoContent);
    }

    public final void openRouteOverviewInfo() {
        openRouteOverviewInfo(null);
    }

    /**
     * Opens only when a route exists and the overview is not already current, so a second request
     * while it is open is ignored.
     */
    public final void openRouteOverviewInfo(RouteSelector selector) {
        if (getRoutingHelper().getRoute() != null && getCurrentInfoType() != HudInfoType.RouteOverview) {
            showContent(new RouteOverviewContent(selector));
        }
    }

    public void openRouteFreeTollRoads() {
        openRouteFreeTollRoads(null);
    }

    public void openRouteFreeTollRoads(RouteSelector selector) {
        showContent(new RouteFreeTollRoadsContent(selector));
    }

    /**
     * Checks whether the route overview dialog can be opened.
     *
     * @param valsarenControl - Valsaren Control.
     * @return returns {@code true} if the route overview dialog can be opened or {@code false} otherwise.
     */
    private boolean canRouteOverview(ValsarenControl valsarenControl) {
        boolean routeWithTollRoads = false;
        boolean isFoundRouteWithTollRoads = false;
        if (valsarenControl.getRoutesCount() >= 1) {
            for (int i = 0; i < valsarenControl.getRoutesCount(); i++) {
                if (valsarenControl.getRouteInfo(i).hasTollRoads) {
                    isFoundRouteWithTollRoads = true;
                    break;
                }
            }
            routeWithTollRoads = PreferencesUtils.getBoolean(mSharedPreferences, SettingsKeys.RememberTollRoadChoice);
        }
        return !(!routeWithTollRoads || !isFoundRouteWithTollRoads);
    }

    /**
     * The flag is set first, so the calculation handler's decision after this goes to the route
     * overview rather than the toll-road prompt.
     */
    public void closeRouteFreeTollRoads() {
        isCanceledRouteFreeTollRoads = true;
        ContentManager.Content content = getContentBy(RouteFreeTollRoadsContent.TAG);
        if (content != null) {
            hideContent(content);
        }
    }

    public void openWalkingModeAlert(RoutePlan plan) {
        showContent(new WalkingModeContent(plan));
    }

    /**
     * Shows the plan in restore mode with the looked-up address, asking whether to resume the
     * saved route.
     */
    public void openRestoreRoute(RoutePlan plan, ValsarenControl.Address currentPosition) {
        RestoreRouteContent restoreRouteContent = new RestoreRouteContent(plan, AlertDialogHeaderSlideUp.RESTORE_ROUTE_MODE);
        restoreRouteContent.setAddress(currentPosition);
        showContent(restoreRouteContent);
    }

    /**
     * Uses the same content in change-route mode, carrying the selector of the traffic
     * alternative.
     */
    public void openChangeRoute(RoutePlan plan, RouteSelector selector) {
        RestoreRouteContent restoreRouteContent = new RestoreRouteContent(plan, AlertDialogHeaderSlideUp.CHANGE_ROUTE_MODE);
        restoreRouteContent.setRouteSelector(selector);
        showContent(restoreRouteContent);
    }

    public void openRouteCalculation() {
        showContent(new RouteCalculationContent());
    }

    /**
     * Offers the saved plan only when it has points and its finish lies more than 200 away from
     * the current position, by HudDataConverter.distanceBetween. A finish 150 away is not offered,
     * 5000 away is; a plan without a finish gets -1 and is never offered.
     */
    private void restoreRoute(RoutePlan routePlan, ValsarenControl.Address address) {
        float distanceBetweenPoints;
        if (routePlan.finishLocation != null) {
            distanceBetweenPoints = HudDataConverter.distanceBetween(routePlan.finishLocation.location, getValsarenControl().getCurrentPosition());
        } else {
            distanceBetweenPoints = -1;
        }

        boolean shouldOpenRestoredRoute = !routePlan.toList().isEmpty() && distanceBetweenPoints > 200;
        if (shouldOpenRestoredRoute) {
            openRestoreRoute(routePlan, address);
        }
    }

    abstract public void deleteSearchResults();

    public void deleteRouteFromHereLocation() {
        StartLocationPin.removePin(getMapElementsManager());
    }

    /**
     * Shows a single balloon for the given route id at the start coordinate, through the shared
     * balloon holder.
     */
    public void updateRouteBalloon(ValsarenControl.MapCoord startCoord, ValsarenControl.RouteInfo routeInfo, int id) {
        List<RouteBalloon> list = new ArrayList<>();
        list.add(new RouteBalloon(routeInfo, id, startCoord));

        RouteBalloonsHolder instance = RouteBalloonsHolder.getInstance();
        instance.showBalloons(list, getMapElementsManager());
    }

    public void updateAppliedRouteBalloonByTime(ValsarenControl.MapCoord startCoord, int time, int id) {
        RouteBalloonsHolder instance = RouteBalloonsHolder.getInstance();
        RouteBalloon routeBalloon = new RouteBalloon(time, id, startCoord);
        instance.showAppliedBalloon(routeBalloon, getMapElementsManager());
    }

    /**
     * One balloon per route, with its id equal to its index in the list; that id is what
     * onRouteBalloonClick later stores.
     */
    public void showRouteBalloons(List<ValsarenControl.RouteInfo> routesInfo) {
        List<RouteBalloon> balloons = new ArrayList<>();
        for (int i = 0; i < routesInfo.size(); i++) {
            balloons.add(i, new RouteBalloon(routesInfo.get(i), i));
        }

        RouteBalloonsHolder instance = RouteBalloonsHolder.getInstance();
        instance.showBalloons(balloons, getMapElementsManager());
    }

    public void removeRouteBalloons() {
        RouteBalloonsHolder instance = RouteBalloonsHolder.getInstance();
        instance.clear();
    }

    /**
     * The distance to the balloon is refreshed right after showing, so the balloon opens with a
     * current value.
     */
    public void showBalloon(PoiItem poiItem) {
        MapElementsManager mapElementsManager = getMapElementsManager();
        if (mapElementsManager == null) return;
        PoiBalloon.show(mapElementsManager, poiItem);
        getHudController().updateDistanceFromGPSToBalloon();//update distance to balloon
    }

    public void removeBalloon() {
        PoiBalloon.hide();
    }

    /**
     * The timer helper is created once with 2000L and 1000L and reused on later calls.
     */
    public CountDownTimerHelper getCalculationTimerHelper() {
        if (mTimerHelper == null) {
            mTimerHelper = new CountDownTimerHelper(2000L, 1000L);

        }
        return mTimerHelper;
    }

    /**
     * Besides clearing the route, this aborts a running calculation, closes the overview or
     * calculation panel, clears the backup so nothing is restored, and reports the calculation
     * content as hidden before hiding it.
     */
    protected void cancelRoute() {
        clearCustomStartLocation();
        getRoutingHelper().clearRoute();
        getValsarenControl().cancelRouteCalculation();

        if (getCurrentInfoType() == HudInfoType.RouteOverview || getCurrentInfoType() == HudInfoType.RouteCalculation) {
            closeCurrentInfoElement();
        }
        new RouteStorage(getActivity().getApplicationContext()).clear();
        ContentManager.Content content = getContentBy(RouteCalculationContent.TAG);
        if (content != null && getContentManager() != null) {
            getContentManager().notifyContentHidden(content);
            hideContent(content);
        }
    }

    /**
     * Closes the overview first, then clears the start pin, the routing helper's route, the SDK
     * route when the control exists, and the saved backup.
     */
    public void clearRoute() {
        if (getCurrentInfoType() == HudInfoType.RouteOverview) {
            closeCurrentInfoElement();
        }
        clearCustomStartLocation();
        getRoutingHelper().clearRoute();

        if (getValsarenControl() != null) {
            getValsarenControl().clearRoute();
        }
        new RouteStorage(getActivity().getApplicationContext()).clear();
    }


    /**
     * Called when the auto-apply timer started in the overview listener fires; the overview panel
     * is then hidden.
     */
    @Override
    public void onAutoApplyingRoute() {
        ContentManager.Content content = getContentBy(RouteOverviewContent.TAG);
        if (content != null) {
            hideContent(content);
        }
    }

    /**
     * The base version reports the press as not handled; several HUD paths call it to close the
     * current panel.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    abstract public void showResetShareMyRideDialog(ResetShareMyRideDialogFragment.OnResetShareMyRideClickedListener listener);

    abstract protected void setHudModeInfo(HudModeInfo modeInfo);

    abstract protected void setHudData(HudData hudData);

    /**
     * Refreshes the open balloon after favourite, home or work changes, so its display matches the
     * stored state.
     */
    protected void onCurrentPoiUpdated() {
        PoiBalloon.SimpleBalloonMapElement balloon = PoiBalloon.getBalloon();
        if (balloon != null) {
            balloon.notifyDataUpdated();
        }
    }

    /**
     * Tracks the toggle first, then adds or removes the favourite, then refreshes the balloon.
     */
    protected void addPoiItemInFavourites(PoiItem poiItem, boolean ifAdded) {
        Analytics.getInstance().trackAction(ToggleFavourite.create(poiItem, ifAdded));
        if (ifAdded) {
            FavouritesHelper.addFavourites(poiItem, mLocalizer);
            LOG.I("Database", String.format("Poi \"%s\" added in favourites", poiItem.name));

        } else {
            FavouritesHelper.removePoiItemFromFavourites(poiItem);
        }
        onCurrentPoiUpdated();
    }

    protected void addPoiItemInRecents(PoiItem poiItem) {
        RecentsHelper.addRecent(poiItem, mLocalizer);
        LOG.I("Database", String.format("Poi \"%s\" added in recents", poiItem.name));
    }

    /**
     * An item already set as work only shows a toast; nothing is stored and the balloon is not
     * refreshed.
     */
    protected void setPoiItemAsWork(PoiItem poiItem) {
        if (PoiCategoryHelper.isWork(poiItem)) {
            Toast.makeText(getActivity(), R.string.Alert_LocationAlreadySetAsWork, Toast.LENGTH_SHORT).show();
            return;
        }

        FavouritesHelper.addSpecialFavourite(poiItem, PoiCategoryHelper.work(), mLocalizer);
        LOG.I("Database", String.format("Poi \"%s\" set as work", poiItem.name));

        onCurrentPoiUpdated();
    }

    /**
     * An item already set as home only shows a toast; otherwise it is stored as the home favourite
     * and the balloon is refreshed.
     */
    protected void setPoiItemAsHome(PoiItem poiItem) {
        if (PoiCategoryHelper.isHome(poiItem)) {
            Toast.makeText(getActivity(), R.string.Alert_LocationAlreadySetAsHome, Toast.LENGTH_SHORT).show();
            return;
        }

        FavouritesHelper.addSpecialFavourite(poiItem, PoiCategoryHelper.home(), mLocalizer);
        LOG.I("Database", String.format("Poi \"%s\" set as home", poiItem.name));

        onCurrentPoiUpdated();
    }

    /**
     * Also forgets zoomContent, so a put-off zoom is never applied after its panel closes.
     */
    public final void closeCurrentInfoElement() {
        getHudInfoManager().closeInfoElement();
        zoomContent = null;
    }

    /**
     * Copies the UI manager's current info type into the controller.
     */
    protected void notifyHudInfoTypeChanged() {
        getHudController().setInfoType(getHudInfoManager().getHudInfoType());
    }

    public final HudInfoType getCurrentInfoType() {
        return getHudInfoManager().getHudInfoType();
    }

    abstract public UiManager getHudInfoManager();

    public void onCloseCalculation() {
        if (getCurrentInfoType() == HudInfoType.RouteCalculation) {
            closeCurrentInfoElement();
        }
    }

    /**
     * The user's name is applied before the choice is dispatched; an unknown choice only sets the
     * name. Favourite mode is switched on after storing.
     */
    @Override
    public void onAddFavouriteClick(int which, PoiItem poiItem, String userGivenName) {
        poiItem.userGivenName = userGivenName;

        switch (which) {
            case FavouriteDialog.HOME:
                setPoiItemAsHome(poiItem);
                setFavoriteMode(true);
                break;
            case FavouriteDialog.WORK:
                setPoiItemAsWork(poiItem);
                setFavoriteMode(true);
                break;
            case FavouriteDialog.FAVORITE:
                addPoiItemInFavourites(poiItem, true);
                setFavoriteMode(true);
                break;
        }
    }

    abstract public void setHudVisibility(int visibility);

    abstract public void setRouteOverviewViewsVisibility(int visibility);

    public void onSpeedLimitCaptured(int speedLimit) {
        getHudController().setCapturedSpeedlimit(speedLimit);
    }

    @Override
    public void onSafetyCameraAlertSound(SafetyCameraAlertManager.SafetyCameraAlertSoundType alertSoundType) {
        // Alert sounds play only when the fragment is hosted by MainActivity.
        if (getActivity() instanceof MainActivity) {
            playAlert(alertSoundType);
        }
    }

    /**
     * Plays only when the SDK is not muted, both sound and audio managers exist, the camera alert
     * is shown, and transient focus with ducking is granted, which lets other audio keep playing
     * more quietly. closeCameraAlert abandons that focus.
     */
    public void playAlert(SafetyCameraAlertManager.SafetyCameraAlertSoundType alertSoundType) {
        if (!ValsarenControl.getSettings().getMutedEnabled()) {
            SoundManager soundManager = getSoundManager();
            AudioManager audioManager = (AudioManager) getActivity().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            if (soundManager != null && audioManager != null) {
                if (isCameraShown()) {
                    if (audioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        soundManager.play(alertSoundType.sound);
                    }
                }
            }
        }
    }

    protected abstract boolean isCameraShown();

    /**
     * Focus changes are ignored; the listener only serves as the key when focus is requested and
     * abandoned.
     */
    private final AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    protected abstract void onInitContentHandlers(ContentManager.EventsHandler handler);

    /**
     * A fresh handler is made on each call and installed with a simple stack behaviour; onDestroy
     * detaches it only while it is still the active one.
     */
    protected void onInitContentControllers(ContentManager manager) {
        eventsHandler = new SimpleEventsHandler();
        manager.swapStackBehavior(new SimpleStackBehavior());
        manager.swapEventsHandler(eventsHandler);
    }

    /**
     * Builds the spoken camera warning in the TTS locale and hands it to pronounceText.
     */
    protected void speakSafetyCameraAlert(ValsarenControl.SafetyCameraType camType, int safetyCameraLimitInKm) {
        Locale locale = TTSHelper.getInstance().getCurrentLocale();

        ValueWithUnits valueWithUnits = new ValueWithUnits();
        UnitsFormatterProvider.getUnitsFormatterInstance().formatSpeedRounded(safetyCameraLimitInKm, valueWithUnits);
        ValsarenControl.SpeedUnits unit = (valueWithUnits.getUnits() == ValsarenControl.SpeedUnits.KilometersPerHour.ToInt()) ? ValsarenControl.SpeedUnits.KilometersPerHour : ValsarenControl.SpeedUnits.MilesPerHour;
        // The SDK formats a speed given in metres per second.
        String speed = getValsarenControl().formatSpeed(safetyCameraLimitInKm / 3.6, unit, TTSHelper.getInstance().getCurrentLocale().getLanguage(), ValsarenControl.UnitFormatWidth.Wide);
        String textToSpeak;
        Context context = getActivity().getApplicationContext();
        if (camType == ValsarenControl.SafetyCameraType.Mobile) {
            // Limits of 5 or less are spoken without a speed; higher limits are inserted into the
            // warning text.
            if (safetyCameraLimitInKm <= 5) {
                textToSpeak = SpeakerTextGenerator.getString(context, R.string.Speaker_safety_camera_mobile_ahead,locale);
            } else {
                textToSpeak = String.format(SpeakerTextGenerator.getString(context, R.string.Speaker_safety_camera_mobile_with_speed_limit_ahead,locale), speed);
            }
        } else {
            if (safetyCameraLimitInKm <= 5) {
                textToSpeak = SpeakerTextGenerator.getString(context, R.string.Speaker_safety_camera_ahead,locale);
            } else {
                textToSpeak = String.format(SpeakerTextGenerator.getString(context, R.string.Speaker_safety_camera_with_speed_limit_ahead,locale), speed);
            }
        }
        pronounceText(textToSpeak);
    }

    @Override
    public void onSafetyCameraAlertShow() {
        // Opens the camera alert only when it is not already the current panel.
        if (getCurrentInfoType() != HudInfoType.SafetyCameraInfo) {
            openCameraAlert();
        }
    }

    @Override
    public void onSafetyCameraAlertClose() {
        // Closes the camera alert only when it is the current panel.
        if (getCurrentInfoType() == HudInfoType.SafetyCameraInfo) {
            closeCameraAlert();
        }
    }

    /**
     * Each alert gets a new content object, so its spoken flag starts unset. Whether the
     * controller is told depends on the alert mode.
     */
    @Override
    public void onNewSafetyCameraAlert(float currentSpeedLimit, ValsarenControl.SafetyCameraType camType) {
        safetyCameraContent = new SafetyCameraContent();
        safetyCameraContent.setSpeed(currentSpeedLimit);
        safetyCameraContent.setSpeedCameraType(camType);
        int alertMode = getHudController().getSafetyCameraAlertManager().getAlertMode();
        // "&&" binds tighter than "||": the alert passes in ALWAYS mode, or in WHEN_SPEEDING_ONLY
        // mode with speed above the truncated limit. A limit of 50.7 truncates to 50, so a speed
        // of 55 passes and 48 does not; NEVER mode never passes.
        boolean correctAlertMode = (alertMode == SafetyCameraAlertManager.ALWAYS_SHOW_MODE)
                ||
                alertMode == SafetyCameraAlertManager.WHEN_SPEEDING_ONLY_SHOW_MODE
                        &&
                        getHudController().getHudData().getSpeedInKm() > (int) currentSpeedLimit;
        if (correctAlertMode) {
            getHudController().onNewCameraAlert((int) currentSpeedLimit, camType);
            getHudController().getSafetyCameraAlertManager().setAlertDistance(getHudController().getDistanceToSpeedCameraInMeters());
        }
    }

    /**
     * True only during the showContent call in openCameraAlert, so a close that arrives inside
     * that call can be detected.
     */
    private boolean isCallingShowSafetyCameraContent = false;

    /**
     * Marks the alert shown and shows the current content. The beep and voice warning play once
     * per content, guarded by its spoken flag.
     */
    public void openCameraAlert() {
        getHudController().setIsSafetyCameraAlertShown(true);
        isCallingShowSafetyCameraContent = true;
        showContent(safetyCameraContent);
        isCallingShowSafetyCameraContent = false;
        // No sound or speech without content, although showContent was already called.
        if (safetyCameraContent == null) {
            return;
        }

        if (!safetyCameraContent.isSpoken()) {
            if (PreferencesUtils.getBoolean(getSharedPreferences(), SettingsKeys.SpeedCameraBeepSound)) {
                playAlert(SafetyCameraAlertManager.SafetyCameraAlertSoundType.OverSpeedOneTime);
            }
            if (PreferencesUtils.getBoolean(getSharedPreferences(), SettingsKeys.SpeedCameraVoiceWarning)) {
                speakSafetyCameraAlert(getHudController().getHudData().getSpeedCamType(), getHudController().getHudData().getSafetyCameraLimitInKm());
            }
            safetyCameraContent.setSpoken(true);
        }
    }

    /**
     * A close during showContent is reported to Crashlytics. The content is dropped, so a later
     * openCameraAlert, such as one on snapping, shows nothing until a new alert arrives.
     */
    @Override
    public void onCloseSafetyCameraAlert() {
        if (isCallingShowSafetyCameraContent) {
            Crashlytics.logException(new RuntimeException("onCloseSafetyCameraAlert closed synchronously"));
        }
        safetyCameraContent = null;
        closeCameraAlert();
    }

    /**
     * Always stops the sound and releases audio focus. Only when the camera panel is current does
     * it play the under-speed sound and close the panel through onBackPressed.
     */
    public void closeCameraAlert() {
        SoundManager soundManager = getSoundManager();
        if (soundManager != null) {
            soundManager.stop();
        }
        AudioManager audioManager = (AudioManager) getActivity().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(onAudioFocusChangeListener);
        }
        if (getCurrentInfoType() == HudInfoType.SafetyCameraInfo) {
            // Example: with beep on, WHEN_SPEEDING_ONLY mode, speed 45 and limit 50, the
            // under-speed sound plays before closing.
            if (PreferencesUtils.getBoolean(getSharedPreferences(), SettingsKeys.SpeedCameraBeepSound) &&
                    getHudController().getSafetyCameraAlertManager().getAlertMode() == SafetyCameraAlertManager.WHEN_SPEEDING_ONLY_SHOW_MODE &&
                    getHudController().getHudData().getSpeedInKm() < getHudController().getHudData().getSafetyCameraLimitInKm()) {
                playAlert(SafetyCameraAlertManager.SafetyCameraAlertSoundType.UnderSpeed);
            }
            getHudController().setIsSafetyCameraAlertShown(false);
            onBackPressed();
        }
    }

    /**
     * Finishes outside zoom mode are ignored and leave the flag unchanged. When updateBallon is
     * false, one finished zoom skips the overview balloon update and sets the flag back to true.
     */
    @Override
    public void onFinishZoom(boolean isZoomMode) {
        ContentManager.Content currentRouteOverviewContent = getContentBy(RouteOverviewContent.TAG);

        if (!isZoomMode) {
            return;
        }

        if ((currentRouteOverviewContent != null) && (getCurrentInfoType() == HudInfoType.RouteOverview)) {
            if (updateBallon) {
                RouteOverviewContent content = (RouteOverviewContent) currentRouteOverviewContent;
                content.updateBalloons(getMapElementsManager());
            }
        }
        if (!updateBallon) {
            updateBallon = true;
        }
    }

    abstract protected void showCreateRouteDialog(RouteDialogContent simpleDialogContent);


    public void changeUiType(UIMode uiType) {
        // Sets the UI mode on the shared UiModeManager instance rather than on this fragment.
        UiModeManager.getInstance().setUiMode(uiType);
    }

    protected void closeRestoreRouteContent() {
        if (getCurrentInfoType() == HudInfoType.RestoreRoute) {
            closeCurrentInfoElement();
        }
    }

    /**
     * Null when the activity does not hold a map; callers check the result.
     */
    public View getMapView() {
        if (getActivity() instanceof MapFragment.MapHolder) {
            return ((MapFragment.MapHolder) getActivity()).getMapView();
        }
        return null;
    }

    /**
     * Null outside MainActivity; most callers return early in that case.
     */
    public final MapController getMapController() {
        if (getActivity() instanceof MainActivity) {
            return ((MainActivity) getActivity()).getMapController();
        }
        return null;
    }

    public MapHelper getMapHelper() {
        if (getActivity() instanceof MapFragment.MapHolder) {
            return ((MapFragment.MapHolder) getActivity()).getMapHelper();
        }
        return null;
    }

    /**
     * Set to false while the route overview shows, so leaving GPS then does not bring back search
     * markers.
     */
    protected boolean enableChangeMarkersVisibilityInGps = true;


    /**
     * One-shot switch: false makes the next finished zoom skip the overview balloon update.
     */
    public boolean updateBallon = true;
    /**
     * When true, showing search-result POI info keeps the current map rotation instead of
     * resetting it.
     */
    protected boolean selectItem = false;
    /**
     * While true, routing preference changes do not recalculate the current route.
     */
    protected boolean goClicked = false;

    protected ContentManager.EventsHandler eventsHandler;


    /**
     * Records the item under both the default and the map tracking types.
     */
    protected void trackPoiItemOnMap(PoiItem poiItem) {
        poiItemTracker.track(poiItem, PoiItemTracker.TrackingType.DEFAULT);
        poiItemTracker.track(poiItem, PoiItemTracker.TrackingType.MAP);
    }

    /**
     * Reset each time POI info is shown or hidden, so tracking covers one display at a time.
     */
    protected final PoiItemTracker poiItemTracker = new PoiItemTracker();

    protected ContentManager.StateListener baseEvents() {
        return this.mBaseEvents;
    }

    /**
     * Stores the marker in the static field shared by every instance.
     */
    @Override
    public void onPoiMarkerClick(PoiMarker marker) {
        setSelectedMarker(marker);
    }

    @Override
    public void onControlInitialized(ValsarenControl valsarenControl) {
        // Uses the field directly, so the controller must already exist when the SDK reports
        // initialization.
        mHudController.onControlInitialized(valsarenControl);
    }

    /**
     * Forwards every callback to the base handler. Subclass listeners extending it keep the base
     * behaviour and add their own.
     */
    public abstract class HudStateListener implements ContentManager.StateListener {

        @Override
        public void onContentShowed(ContentManager.Content content, ContentManager.ReshowData reshowData) {
            baseEvents().onContentShowed(content, reshowData);
        }

        @Override
        public void onContentHidden(ContentManager.Content content) {
            baseEvents().onContentHidden(content);
        }

        @Override
        public void onShowContent(ContentManager.Content content, ContentManager.ReshowData reshowData) {
            baseEvents().onShowContent(content, reshowData);
        }

        @Override
        public void onHideContent(ContentManager.Content content) {
            baseEvents().onHideContent(content);
        }
    }

    /**
     * Registers the base reactions per content tag: balloons and tracking for POI info, overview
     * set-up and apply, the calculation lifecycle, and hiding closed camera alerts.
     */
    protected void onInitBaseContentHandlers(ContentManager.EventsHandler events) {
        events.addListener(PoiInfoContent.TAG, new ContentManager.StateListenerAdapter() {
            @Override
            public void onContentShowed(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                // Tracking restarts for every POI shown; the current index must lie within the
                // item list.
                poiItemTracker.reset();
                PoiInfoContent c = (PoiInfoContent) content;
                List<PoiItem> items = c.getPoiItemList();
                if (items == null) return;
                PoiItem currentPoiItem = items.get(c.getCurrentPoiItemIndex());
                if (currentPoiItem == null) {
                    return;
                }
                showBalloon(currentPoiItem);
                trackPoiItemOnMap(currentPoiItem);
                // Search results reset the map rotation unless selectItem is set.
                if (c.isSearchResult() && !selectItem) {
                    resetMapRotation();
                }
            }

            @Override
            public void onContentHidden(ContentManager.Content content) {
                PoiInfoContent c = (PoiInfoContent) content;
                removeBalloon();
                if (c.isFromAnotherApp()) {
                    // Content opened from another app clears the search query when hidden.
                    setSearchQuery("");
                }
                poiItemTracker.reset();
            }
        });
        events.addListener(RouteOverviewContent.TAG, new ContentManager.StateListenerAdapter() {
            @Override
            public void onContentShowed(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                ((RouteOverviewContent) content).setShowed(true);
                // While the user compares alternatives, rerouting is off, search results are
                // removed and the auto-apply timer runs; the hidden callback reverses each of
                // these.
                setRouteOverviewViewsVisibility(View.INVISIBLE);
                AutoApplyRoute.getInstance().setCallback(HudFragment.this).startTimer();
                deleteSearchResults();
                enableChangeMarkersVisibilityInGps = false;
                getValsarenControl().enableRerouting(false);
                getValsarenControl().setDrawRouteEnabled(true);
            }

            @Override
            public void onContentHidden(ContentManager.Content content) {
                RouteOverviewContent c = (RouteOverviewContent) content;
                c.setShowed(false);
                setRouteOverviewViewsVisibility(View.VISIBLE);

                RouteSelector selector = c.getSelector();
                // The selector is applied only when present, the activity is not restarting and
                // the SDK has a current route index. The applied plan is saved as the backup for
                // restoring, and the selector is released so it is not applied twice.
                if (selector != null && !isRestarting() && getValsarenControl().getCurrentRouteIndex() != -1) {
                    selector.apply();
                    Route route = getRoutingHelper().getRoute();

                    if (route != null) {
                        new RouteStorage(getActivity().getApplicationContext()).save(route.plan());
                    }
                    c.releaseSelector();
                }

                removeRouteBalloons();
                enableChangeMarkersVisibilityInGps = true;
                getValsarenControl().enableRerouting(true);
            }
        });
        events.addListener(RouteCalculationContent.TAG, new ContentManager.StateListenerAdapter() {

            // Shared by every showing of the calculation content and cleared when it is hidden, so
            // each showing holds only its own subscription.
            private CompositeSubscription subscription = new CompositeSubscription();

            @Override
            public void onContentShowed(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                LOG.D("Route calculation: ", "open");
                RouteCalculationContent c = (RouteCalculationContent) content;
                c.setShown(true);
                c.setFinished(true);
                setCanceledRouteFreeTollRoads(false);

                // A failed calculation closes the calculation panel if it is still current.
                subscription.add(closeRouteCalculationWithFailStream()
                        .filter(finish -> isRouteCalculationFailed(finish.status))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(finish -> {
                            if (getCurrentInfoType() == HudInfoType.RouteCalculation) {
                                closeCurrentInfoElement();
                            }
                        }));

                // The content reports its selection start through closeRouteCalculationSubscriber,
                // which hides the panel.
                c.start(closeRouteCalculationSubscriber(), reshowData);
            }

            @Override
            public void onContentHidden(ContentManager.Content content) {
                LOG.D("Route calculation: ", "closed");
                RouteCalculationContent c = (RouteCalculationContent) content;

                c.setShown(false);
                c.setFinished(false);

                // Turns route drawing back on after openRouteCalculationStream turned it off.
                getValsarenControl().setDrawRouteEnabled(true);
                subscription.clear();
                c.stop();
                Route route = getRoutingHelper().getRoute();
                if (route == null) return;

                SelectResult.Start selectStart = c.getSelectStart();
                if (selectStart == null) return;
                if (selectStart.selector == null) return;
                // The decision waits 200 ms and then runs on the main thread.
                Single.just(selectStart)
                        .delay(200, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleSubscriber<SelectResult.Start>() {
                            @Override
                            public void onSuccess(SelectResult.Start start) {
                                boolean isAvoidTollRoads =
                                        PreferencesUtils.getBoolean(getSharedPreferences(), SettingsKeys.AvoidTollRoads);
                                boolean isHaveTollRoads = false;
                                boolean isHadTollRoads = PreferencesUtils.getBoolean(getSharedPreferences(), SettingsKeys.RememberTollRoadChoice);

                                if (start.selector != null) {
                                    isHaveTollRoads = start.selector.isHaveTollRoads();
                                }
                                // Any one condition opens the overview. The toll-road prompt opens
                                // only when none holds: the cause is not AvoidTollRoad, the user
                                // has not cancelled, the route has toll roads, both avoid settings
                                // are off, and RememberTollRoadChoice is set.
                                boolean freeTollCompletedOrUserCancelled =
                                        start.cause == RoutingResult.Cause.AvoidTollRoad
                                                || isCanceledRouteFreeTollRoads
                                                || !isHaveTollRoads
                                                || isAvoidTollRoads
                                                || ValsarenControl.getSettings().getAvoidTollRoads()
                                                || !isHadTollRoads;


                                if (freeTollCompletedOrUserCancelled) {
                                    LOG.D("RouteOverview", "alternative opening");

                                    openRouteOverviewInfo(start.selector);

                                    Activity activity = getActivity();
                                    if (activity != null) {
                                        pronounceText(SpeakerTextGenerator.getRouteOverviewSpeakerText(activity, getValsarenControl()));
                                    }
                                } else {
                                    LOG.D("RouteOverview", "toll roads opening");
                                    openRouteFreeTollRoads(start.selector);
                                }
                                // Cleared so a later hide does not reuse the same selection.
                                c.setSelectStart(null);
                            }

                            @Override
                            public void onError(Throwable error) {

                            }
                        });
            }
        });
        events.addListener(RestoreRouteContent.TAG, new ContentManager.StateListenerAdapter() {
            @Override
            public void onContentHidden(ContentManager.Content content) {
                RestoreRouteContent c = (RestoreRouteContent) content;
            }
        });

        events.addListener(SafetyCameraContent.TAG, new ContentManager.StateListenerAdapter() {
            @Override
            public void onContentHidden(ContentManager.Content content) {
                // Hiding is also requested from the manager, so a camera alert that closed by
                // other means is removed.
                hideContent(content);
            }
        });

        events.addListener(RouteFreeTollRoadsContent.TAG, new ContentManager.StateListenerAdapter() {
            @Override
            public void onContentShowed(ContentManager.Content content, ContentManager.ReshowData reshowData) {
            }

            @Override
            public void onContentHidden(ContentManager.Content content) {
            }
        });

        events.addListener(WalkingModeContent.TAG, new ContentManager.StateListenerAdapter() {
            @Override
            public void onContentShowed(ContentManager.Content content, ContentManager.ReshowData reshowData) {
                super.onContentShowed(content, reshowData);
                UIMode uiMode = UiModeManager.getInstance().getUiMode();
            }

            @Override
            public void onContentHidden(ContentManager.Content content) {
                super.onContentHidden(content);
            }
        });

    }

    /**
     * Nothing happens when the activity offers no ContentManager.
     */
    public final void showContent(ContentManager.Content content) {
        if (getContentManager() != null) {
            getContentManager().showContent(content);
        }
    }

    public final void hideContent(ContentManager.Content content) {
        if (getContentManager() != null) {
            getContentManager().hideContent(content);
        }
    }

    /**
     * Looks up the subclass's content map; null when no content has that tag.
     */
    public ContentManager.Content getContentBy(String tag) {
        return getContents().get(tag);
    }

    abstract public Map<String, ContentManager.Content> getContents();

    protected static INavigationManager getNavigationManager() {
        // The navigation manager is built from the routing helper singleton.
        return NavigationManager.getInstance(getRoutingHelper());
    }

    abstract public CompositeSubscription getNavigationSubscriptions();

    /**
     * Cancels both composites; the subscribe methods can add handlers again afterwards.
     */
    public void clearSubscribers() {
        getNavigationSubscriptions().clear();
        getRoutingSubscriptions().clear();
    }

    protected void subscribeOnNavigationEvents() {
        // Clears the saved route when the finish is near.
        getNavigationSubscriptions().add(clearSavedRouteWhenFinishNearStream().subscribe(clearSavedRouteWhenFinishNearSubscriber()));
    }

    abstract public CompositeSubscription getRoutingSubscriptions();

    protected static IRoutingHelper getRoutingHelper() {
        return RoutingHelper.getInstance();
    }

    /**
     * Registers every routing stream handler in the subclass's composite; UI work happens on the
     * main thread.
     */
    public void subscribeOnRoutingEvents() {
        getRoutingSubscriptions().add(clearRouteStream().subscribe());
        // Only a direct clear or arrival at the finish closes toll and overview panels and clears
        // the backup.
        getRoutingSubscriptions().add(clearRouteStream().observeOn(AndroidSchedulers.mainThread())
                .filter(clearResult -> clearResult.cause == RoutingResult.Cause.DirectClearRoute
                        || clearResult.cause == RoutingResult.Cause.ArriveToFinish)
                .subscribe(clearResultSubscriber()));
        // A changed plan sends its new end points to share-my-ride tracking.
        getRoutingSubscriptions().add(getRoutingHelper().routeCalculationFinishedStream()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(finish -> finish.cause == RoutingResult.Cause.RoutePlanChanged)
                .doOnNext(finish -> {
                    Route route = getRoutingHelper().getRoute();
                    if (route != null && ShareMyRideController.getInstance() != null) {
                        ShareMyRideController.getInstance().updateEndLocations(route.plan().toList());
                    }
                })
                .subscribe());

        getRoutingSubscriptions().add(alternativeRoutesStream().subscribe());
        getRoutingSubscriptions().add(avoidTollRoadFailedStream().subscribe());
        getRoutingSubscriptions().add(routeSelectFinishedStream().subscribe());
        getRoutingSubscriptions().add(openRouteCalculationStream().subscribe());
        getRoutingSubscriptions().add(reroutingByTrafficStream().subscribe());
        getRoutingSubscriptions().add(routeCreateFailedStream().subscribe());
        hasRouteChangedSubscription();
    }

    //clear saved route at the end of the route
    protected Observable<ValsarenControl.DirectionList> clearSavedRouteWhenFinishNearStream() {
        // Debounced by 200 ms, then distinctUntilChanged on the near-finish test, so only changes
        // of that test pass, and the filter keeps the true ones. Near finish means no demo route,
        // one direction left, and at most 500 to it. Distances 800, 600, 480, 300 give false,
        // false, true, true, and only 480 passes.
        return getNavigationManager().directionListUpdatedStream()
                .debounce(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .distinctUntilChanged(directions -> !getValsarenControl().isDemoRouteActive() &&
                        directions.getSize() == 1 &&
                        directions.getDistanceToCurrentDirection() <= 500)
                .filter(directions -> !getValsarenControl().isDemoRouteActive() &&
                        directions.getSize() == 1 &&
                        directions.getDistanceToCurrentDirection() <= 500)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each near-finish event clears the saved route; errors are only logged.
     */
    private Subscriber<ValsarenControl.DirectionList> clearSavedRouteWhenFinishNearSubscriber() {
        return new Subscriber<ValsarenControl.DirectionList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LOG.E("RouteStorage", "Cleared failed");
            }

            @Override
            public void onNext(ValsarenControl.DirectionList directionList) {
                LOG.D("RouteStorage", "Cleared route");
                new RouteStorage(getActivity().getApplicationContext()).clear();
            }
        };
    }

    protected Observable<ClearResult> clearRouteStream() {
        return getRoutingHelper().routeClearedStream();
    }

    /**
     * The overview's selector is released before closing, so the hidden callback does not apply
     * it. The saved route is cleared as well.
     */
    private Subscriber<ClearResult> clearResultSubscriber() {
        return new Subscriber<ClearResult>() {
            @Override
            public void onNext(ClearResult clearResult) {
                if (getCurrentInfoType() == HudInfoType.RouteFreeTollRoads) {
                    closeCurrentInfoElement();
                }
                if (getCurrentInfoType() == HudInfoType.RouteOverview) {
                    ContentManager.Content content = getContentBy(RouteOverviewContent.TAG);
                    if (content != null) {
                        ((RouteOverviewContent) content).releaseSelector();
                    }
                    closeCurrentInfoElement();
                }
                new RouteStorage(getActivity().getApplicationContext()).clear();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
        };
    }

    /**
     * startWith Unknown makes the handler run once at subscription with the SDK's current route
     * state.
     */
    protected void hasRouteChangedSubscription() {
        getRoutingSubscriptions().add(hasRouteChangedStream()
                .startWith(initHasRouteChanged())
                .subscribe(hasRouteChanged()));
    }

    private Observable<RoutingResult.Cause> initHasRouteChanged() {
        return Observable.just(RoutingResult.Cause.Unknown);
    }

    /**
     * The key is whether the SDK has a route, read when each event arrives, so only changes pass.
     * A finish with a route passes, a second finish is dropped, and a clear passes.
     */
    protected Observable<RoutingResult.Cause> hasRouteChangedStream() {
        return Observable.merge(
                getRoutingHelper().routeCalculationFinishedStream()
                        .map(finish -> finish.cause),
                getRoutingHelper().routeClearedStream()
                        .map(clearResult -> clearResult.cause))
                .distinctUntilChanged(cause -> getValsarenControl().isRouteCreated())
                .observeOn(AndroidSchedulers.mainThread());
    }

    protected Subscriber<RoutingResult.Cause> hasRouteChanged() {
        return new Subscriber<RoutingResult.Cause>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LOG.E("HasRouteChanged", e.getMessage());
            }

            @Override
            public void onNext(RoutingResult.Cause cause) {
                boolean hasRoute = getValsarenControl().isRouteCreated();
                onHasRouteChangedEvent(hasRoute, cause);
            }
        };
    }

    /**
     * Updates HUD state, status bar and pulse button for the new route state. A lost route stops
     * share-my-ride unless the plan only changed; a plan change pauses or resumes its updates.
     * Balloons and the overview go when no route exists, and the route menus follow the state.
     */
    protected void onHasRouteChangedEvent(boolean hasRoute, RoutingResult.Cause cause) {
        lastHasRouteState = hasRoute;

        resetStatusBarColor();

        LOG.D("HasRoute", "hasRoute: " + hasRoute);
        mHudModeInfo.setHasRoute(hasRoute);
        getHudController().setRoute(hasRoute);
        updatePulseButtonType();
        ShareMyRideController shareMyRideController = ShareMyRideController.getInstance();

        if (cause != RoutingResult.Cause.RoutePlanChanged) {
            if (!hasRoute && shareMyRideController != null && shareMyRideController.isStarted()) {
                shareMyRideController.stopTracking()
                        .subscribe(ShareMyRideController.ignoreObserver());
            }
        }
        if (cause == RoutingResult.Cause.RoutePlanChanged && shareMyRideController != null) {
            shareMyRideController.setIgnoreUpdating(!hasRoute);
            if (hasRoute && shareMyRideController.isStarted()) {
                onRestoreShareMyRideState();
            }
        }

        if (!hasRoute) {
            removeRouteBalloons();
            if (getCurrentInfoType() == HudInfoType.RouteOverview) {
                closeCurrentInfoElement();
            }
        }

        if (hasRoute) {
            MenuHelper.enable(MenuParent.MyRoute);
            MenuHelper.enable(MenuParent.ShareMyRide);
        } else {
            MenuHelper.disable(MenuParent.MyRoute);
            MenuHelper.disable(MenuParent.ShareMyRide);
        }
    }

    /**
     * A stored -1 asks the user; 0 resumes tracking as on the negative button; 1 stops it as on
     * the positive button.
     */
    protected void onRestoreShareMyRideState() {
        int resetState = PreferencesUtils.getInt(getSharedPreferences(), SettingsKeys.ResetShareMyRideState);
        if (resetState == -1) {
            showResetShareMyRideDialog(this);
        } else if (resetState == 0) {
            onResetShareMyRideNegativeClicked();
        } else if (resetState == 1) {
            onResetShareMyRidePositiveClicked();
        }
    }

    /**
     * Only failed calculations caused by avoiding toll roads show the toast.
     */
    protected Observable<CalculationResult.Finish> avoidTollRoadFailedStream() {
        return getRoutingHelper().routeCalculationFinishedStream()
                .filter(finish -> finish.cause == RoutingResult.Cause.AvoidTollRoad
                        && isRouteCalculationFailed(finish.status))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(calculationFinish ->
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to calculate without toll roads", Toast.LENGTH_SHORT).show());
    }

    /**
     * Only new-plan calculations open the panel; route drawing stays off until the panel is
     * hidden.
     */
    protected Observable<CalculationResult.Start> openRouteCalculationStream() {
        return getRoutingHelper().routeCalculationStartedStream()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(start -> start.reason == ValsarenControl.RouteCalculationReason.NewRoutePlan)
                .doOnNext(start -> {
                    LOG.D("RouteCalculation", "opening");
                    getValsarenControl().setDrawRouteEnabled(false);
                    openRouteCalculation();
                });
    }

    protected Observable<CalculationResult.Finish> closeRouteCalculationWithFailStream() {
        // Each finish event is paired with a calculation start for a new route plan, so
        // finishes from other kinds of recalculation cannot close the calculation screen on their
        // own; the start that opened the screen came before this subscription and counts first.
        // Backpressure is dropped on both inputs and on the zipped output so a burst of
        // events does not fail the stream. Only failed statuses pass the final filter.
        return getRoutingHelper().routeCalculationFinishedStream()
                .onBackpressureDrop()
                .zipWith(getRoutingHelper()
                                .routeCalculationStartedStream()
                                .filter(start -> start.reason == ValsarenControl.RouteCalculationReason.NewRoutePlan)
                                .startWith((CalculationResult.Start) null)
                                .onBackpressureDrop(),
                        (finish, start) -> finish)
                .onBackpressureDrop()
                .filter(finish -> isRouteCalculationFailed(finish.status))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A selection start is stored in the content, then reported and hidden, so the hidden callback
     * picks the overview or toll-road prompt.
     */
    private Subscriber<SelectResult.Start> closeRouteCalculationSubscriber() {
        return new Subscriber<SelectResult.Start>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(SelectResult.Start start) {
                ContentManager.Content content = getContentBy(RouteCalculationContent.TAG);
                if (start != null && content != null && getContentManager() != null) {
                    RouteCalculationContent c = (RouteCalculationContent) content;
                    c.setSelectStart(start);
                    getContentManager().notifyContentHidden(content);
                    hideContent(content);
                }
            }
        };
    }

    /**
     * Four failure statuses count; any other status does not close the panel.
     */
    private boolean isRouteCalculationFailed(ValsarenControl.RouteCalculationStatus calculationStatus) {
        return calculationStatus == ValsarenControl.RouteCalculationStatus.Failed_NoCurrentPosition
                || calculationStatus == ValsarenControl.RouteCalculationStatus.Failed_NoRoadNearWaypoint
                || calculationStatus == ValsarenControl.RouteCalculationStatus.Failed_NoRouteFound
                || calculationStatus == ValsarenControl.RouteCalculationStatus.Failed_ServerUnreachable;
    }

    /**
     * Asking for alternatives but getting a single route shows a toast.
     */
    protected Observable<SelectResult.Start> alternativeRoutesStream() {
        return getRoutingHelper().routeSelectStartedStream()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(start -> start.cause == RoutingResult.Cause.Alternative)
                .doOnNext(start -> {
                    if (start.selector != null
                            && start.selector.getRouteCount() == 1) {
                        Activity activity = getActivity();
                        if (activity != null) {
                            Toast.makeText(activity, R.string.RouteCalculation_NoAlternativeRoutesFound, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * A finished selection closes the overview if it is current; errors are logged.
     */
    protected Observable<SelectResult.Finish> routeSelectFinishedStream() {
        return getRoutingHelper().routeSelectFinishedStream()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> LOG.E("RouteSelection", "finished with error : n/" + throwable.getMessage()))
                .doOnNext(finish -> {
                    if (getCurrentInfoType() == HudInfoType.RouteOverview) {
                        closeCurrentInfoElement();
                    }
                });
    }

    protected Observable<CalculationResult.ReroutingByTraffic> reroutingByTrafficStream() {
        return getRoutingHelper().reroutingByTrafficStream()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(reroutingByTraffic -> {
                    LOG.D("Rerouting", "by Traffic");
                })
                .doOnNext(this::reroutingByTraffic);
    }

    /**
     * Updates the HUD with the old and new times. A new route opens the change-route prompt with
     * the traffic selector, and the rerouting is spoken in every case.
     */
    private void reroutingByTraffic(CalculationResult.ReroutingByTraffic reroutingByTraffic) {
        boolean isNewRouteCalculated =
                reroutingByTraffic.isNewRouteCalculated;
        int currentRouteTimeInSec =
                reroutingByTraffic.oldTime;
        int alternativeRouteExtraTimeInSec =
                reroutingByTraffic.newTime;

        LOG.D("onReroutingByTrafficSucceeded:", " " + isNewRouteCalculated);
        getHudController().onReroutingByTrafficSucceeded(isNewRouteCalculated,
                currentRouteTimeInSec, alternativeRouteExtraTimeInSec);


        if (isNewRouteCalculated) {
            Route route = getRoutingHelper().getRoute();
            if (route != null) {
                openChangeRoute(route.plan(), reroutingByTraffic.routeSelector);
            }
        }
        ValsarenControl valsarenControl = getValsarenControl();
        speakReroutingByTraffic(valsarenControl, getHudController().getHudData());
    }

    private void speakReroutingByTraffic(ValsarenControl valsarenControl, HudData hudData) {
        Activity activity = getActivity();
        if (activity != null) {
            String textToSpeak = SpeakerTextGenerator.getReroutingByTrafficSpeakerText(activity, valsarenControl, hudData);
            pronounceText(textToSpeak);
        }
    }

    /**
     * Creating the route failed: a toast is shown and the calculation panel is closed if current.
     */
    private Observable<CreatingResult.Failed> routeCreateFailedStream() {
        return getRoutingHelper().routeCreateFailedStream()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(failed -> {
                    Toast.makeText(getActivity(), getString(R.string.NoRoadNearDestination), Toast.LENGTH_SHORT).show();
                    if (getCurrentInfoType() == HudInfoType.RouteCalculation) {
                        closeCurrentInfoElement();
                    }
                });
    }

    /**
     * Only the navigateTo authority is handled. lat and lon come from query parameters and
     * MapCoord takes longitude first: lat 59.33 and lon 18.06 give MapCoord(18.06, 59.33). A
     * missing or unparsable value is ignored.
     */
    public void onCreateRouteRequested(Uri uri) {
        String authority = uri.getAuthority();

        if (TextUtils.equals(authority, "navigateTo")) {
            String latColAtr = "lat";
            String lonColAtr = "lon";
            String lat = uri.getQueryParameter(latColAtr);
            String lon = uri.getQueryParameter(lonColAtr);
            try {
                ValsarenControl.MapCoord coord = new ValsarenControl.MapCoord(Double.valueOf(lon), Double.valueOf(lat));
                onCreateRouteRequested(coord);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Reads a JSON "points" array of lat/lon objects and an optional routeFromCurrentPosition
     * flag. The last point is the finish. Without the flag the first point is the start and the
     * middle ones are waypoints, so p0, p1, p2 give start p0, waypoint p1, finish p2; with it, p0
     * becomes the first waypoint. At least one point is needed with the flag, two without; any
     * failure shows a toast.
     */
    public void onCreateRouteRequested(String routeString) {
        List<ValsarenControl.MapCoord> coords = new ArrayList<>();
        try {
            JSONObject jsonRouteObject = new JSONObject(routeString);
            boolean routeFromCurrentPosition = false;
            if (jsonRouteObject.has("routeFromCurrentPosition")) {
                routeFromCurrentPosition = jsonRouteObject.getBoolean("routeFromCurrentPosition");
            }
            JSONArray routePointsJArr = jsonRouteObject.getJSONArray("points");
            for (int i = 0; i < routePointsJArr.length(); i++) {
                JSONObject coordObject = routePointsJArr.getJSONObject(i);
                double lon = coordObject.getDouble("lon");
                double lat = coordObject.getDouble("lat");
                coords.add(new ValsarenControl.MapCoord(lon, lat));
            }

            if (routeFromCurrentPosition && coords.size() <= 0 ||
                    !routeFromCurrentPosition && coords.size() <= 1) return;

            // The old route is cleared before the new plan is built.
            getRoutingHelper().clearRoute();

            RoutePlan.Builder builder = new RoutePlan.Builder(new PoiItem(coords.get(coords.size() - 1)));

            if (!routeFromCurrentPosition) {
                builder.startLocation(new PoiItem(coords.get(0)));
            } else {
                builder.addWaypointToEnd(new PoiItem(coords.get(0)));
            }

            for (int i = 1; i < coords.size() - 1; i++) {
                builder.addWaypointToEnd(new PoiItem(coords.get(i)));
            }

            getRoutingHelper().createRoute(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity().getApplicationContext(), "Can't parse route points for a reason: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Tracks the request, then routes from the current position to the item; unlike remakeRoute,
     * no walking distance check or start pin is used.
     */
    public void onCreateRouteRequested(PoiItem poiItem) {
        boolean walkingModeOn = PreferencesUtils.getBoolean(getSharedPreferences(), SettingsKeys.WalkingMode);
        Analytics.getInstance().trackAction(MakeRoute.create(poiItem, walkingModeOn));
        RoutePlan.Builder builder = new RoutePlan.Builder(poiItem);
        getRoutingHelper().createRoute(builder.build());
    }

    public void onCreateRouteRequested(ValsarenControl.MapCoord finish) {
        onCreateRouteRequested(new PoiItem(finish));
    }

    @Override
    public void onZoomChanged(float zoom) {
        getHudController().onZoomChanged(zoom);
    }

    public void setSearchQuery(String query) {
        onSearchQueryChanged(query);
        setToolbarText(query);
    }


    public void showSearchDialog() {

        // The subclass coordinate is a fallback; with a map controller, the GPS or the map centre
        // is used, picked by the last snap state.
        ValsarenControl.MapCoord mapCoord = getCurrentPoiCoord();
        if (getMapController() != null) {
            mapCoord = lastSnappedToGpsState ? getMapController().getGpsCoord() : getMapController().getMapCenterCoord();
        }
        if (mHudFragmentListener != null) {
            mHudFragmentListener.openSearchDialog(mapCoord);
        }
    }

    abstract public ValsarenControl.MapCoord getCurrentPoiCoord();

    protected void resetSearch() {
        if (mHudFragmentListener != null) {
            mHudFragmentListener.resetSearch();
        }
    }

    public void onInternetStatusChanged(boolean isOnline) {

    }

    public void onDrawerStateChanged(int drawerGravity, boolean isContentVisible){

    }

    public void onDispatchTouchEvent(MotionEvent event) {

    }

    /**
     * Null outside MainActivity; showContent and hideContent then do nothing.
     */
    public ContentManager getContentManager() {
        if (getActivity() instanceof MainActivity) {
            return ((MainActivity) getActivity()).getContentManager();
        }
        return null;
    }

    public SoundManager getSoundManager() {
        if (getActivity() instanceof MainActivity) {
            return ((MainActivity) getActivity()).getSoundManager();
        }
        return null;
    }

    public Speaker getSpeaker() {
        // Null when the activity does not provide a speaker.
        if (getActivity() instanceof Speaker.SpeakerHolder) {
            return ((Speaker.SpeakerHolder) getActivity()).getSpeaker();
        }
        return null;
    }

    abstract public UIMode getHudType();

    /**
     * Home and work look up a stored favourite by fixed category id; the result is false only when
     * none is stored. Nearby searches start a POI search and return true.
     */
    @Override
    public boolean onHeaderClickItem(SearchAdapter.whatButton typeClick, ValsarenControl.MapCoord searchCoordinate) {

        switch (typeClick) {
            case WORK: {
                return searchFavoriteByCategory(11174, R.string.Global_Notifications_WorkLocationIsNotSet);
            }
            case HOME: {
                return searchFavoriteByCategory(11173, R.string.Global_Notifications_HomeLocationIsNotSet);
            }
            case PARK:
                startPoiSearch(PoiNearbyType.Parking, searchCoordinate);
                break;
            case FUEL:
                startPoiSearch(PoiNearbyType.Fuel, searchCoordinate);
                break;
            case RESTAURANT:
                startPoiSearch(PoiNearbyType.Restaurant, searchCoordinate);
                break;
            case CAFEBAR:
                startPoiSearch(PoiNearbyType.CafeBar, searchCoordinate);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Shows the stored favourite as a single search result marked favourite. A missing favourite
     * shows the error toast and returns false; an unconvertible one only logs.
     */
    private boolean searchFavoriteByCategory(int categoryId, int errorString) {
        if (categoryId != -1) {

            Favorite favorite = (Favorite) Favorite.getByCategoryId(categoryId, TableForeignHolder.favourites());
            if (favorite == null) {
                Toast.makeText(getActivity().getApplicationContext(), errorString, Toast.LENGTH_LONG).show();
                return false;
            }

            PoiItem poiItem = PoiItemHelper.valueOf(favorite);
            if (poiItem == null) {
                makeNotFoundToastByPoiCategoryId(categoryId);
                return true;
            }

            poiItem.favourite = true;
            List<PoiItem> poiItems = new ArrayList<>();
            poiItems.add(poiItem);

            setSearchBarText(poiItem);
            setPoiItemsArray(poiItems, 0, true);
        } else {
            makeNotFoundToastByPoiCategoryId(categoryId);
        }

        return true;
    }

    /**
     * Starts a nearby search around the coordinate; its results go to onPoiSearchCompleted.
     */
    private void startPoiSearch(PoiNearbyType nearbyType, ValsarenControl.MapCoord searchCoordinate) {
        PoiFinder eniroPoiFinder = new PrivateSearchPoiFinder(EvtaVo.getInstance().getPrivateApi(), searchCoordinate);
        eniroPoiFinder.setPoiItemFinderListener((type, poiItems) -> onPoiSearchCompleted(poiItems));
        eniroPoiFinder.start(nearbyType, -1);
    }

    abstract protected void onPoiSearchCompleted(List<PoiItem> poiItems);

    /**
     * Logs a warning, naming the category when the id is known; no toast is shown.
     */
    private void makeNotFoundToastByPoiCategoryId(int poiCategoryId) {
        PoiItemCategory category = PoiCategoryHelper.valueOf(poiCategoryId);
        if (category != null) {
            LOG.W("PoiItem", String.format("Not found category for %s type", category.getName()));
        } else {
            LOG.W("PoiItem", "Not found category for this type");
        }
    }

    /**
     * Acts only in Regular UI with tapped items, using the first one. alreadyHasRoute needs a
     * route with waypoints; the bottom sheet opens with the balloon.
     */
    public void longTapDialog(ValsarenControl.PoiItemsArray poiItems, Point point) {

        ValsarenControl valsarenControl = getValsarenControl();
        if (valsarenControl == null) return;
        if (getHudType() != UIMode.Regular || poiItems == null) return;

        PoiItem poiItem = PoiItemHelper.valueOf(poiItems.get(0));

        Route route = getRoutingHelper().getRoute();
        boolean routeIsCreated = route != null;
        boolean alreadyHasRoute = routeIsCreated && route.plan().waypoints.length > 0;
        bottomSheetDialog = RegularHudDialog.newInstance(getActivity(), poiItem, alreadyHasRoute, point, valsarenControl.isRouteCreated());
        ((RegularHudDialog) bottomSheetDialog).setMoreInfoListener(this);
        showBalloon(poiItem);
        bottomSheetDialog.show();
    }

    /**
     * The report form opens only within 3000 of the current position by MapCoord.getDistanceTo;
     * farther away, a toast is shown.
     */
    @Override
    public void onMapReportChosen(MapReportListContent listContent, MapReportType mapReportType) {
        if (listContent.locationCoord.getDistanceTo(getValsarenControl().getCurrentPosition()) < 3000.0) {
            openSpecificMapReport(listContent, mapReportType);
        } else {
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.MapReportMain_YouAreTooFar), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onMapErrorTypeSelected(ValsarenControl.MapCoord mapCoord) {
    }

    @Override
    public void onMapReportListClosed(MapReportListContent listContent) {
    }

    @Override
    public void onMapReportSpecificClosed(MapReportSpecificContent specificContent) {
    }

    /**
     * Closes the thanks dialog after three seconds on the main thread.
     */
    protected void onMapReportThanksDialogShown() {
        Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    closeMapReportThanksDialog();
                });
    }

    protected abstract void closeMapReportThanksDialog();

    protected abstract void showMapReportThanksDialog();

    /**
     * MAP_ERROR reports need OSM authorization: without it the report is parked and sign-in
     * starts. Other reports are submitted and thanked at once. A ClassCastException from building
     * the report is only printed.
     */
    @Override
    public void onMapReportConfirmed(MapReportSpecificContent specificContent) {
        if (getMapReportsManager() != null) {
            try {
                MapReport mapReport = specificContent.mapReportType.createMapReport(specificContent);
                if (mapReport != null) {
                    OsmOAuthManager oAuthManager = OsmOAuthManager.getInstance();
                    if (specificContent.mapReportType == MapReportType.MAP_ERROR && !oAuthManager.isAuthorized()) {
                        reportWaitingForOsmAuthentication = mapReport;
                        performOsmAuthentication();
                    } else {
                        getMapReportsManager().submitReport(mapReport);
                        showMapReportThanksDialog();
                    }
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            }

        }
    }

    private void performOsmAuthentication() {
        Intent intent = new Intent(getActivity(), OsmAuthActivity.class);
        startActivityForResult(intent, REQUEST_CODE_OSM_AUTH);
    }

    @Override
    public void onMapReportOpenListClicked() {
        // Started from the activity with the list request code.
        getActivity().startActivityForResult(new Intent(getActivity(), MapReportsListActivity.class), REQUEST_CODE_MAP_REPORT_LIST);
    }

    /**
     * On OSM sign-in, the parked report is submitted only for RESULT_OK and is dropped either way.
     * A report chosen from the list is looked up by its extras and shown as a POI with its address
     * and location.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MapReport mapReport = null;
        if (requestCode == REQUEST_CODE_OSM_AUTH &&
                reportWaitingForOsmAuthentication != null) {
            if (resultCode == Activity.RESULT_OK) {
                MapReportsManager manager = getMapReportsManager();
                if (manager != null) {
                    manager.submitReport(reportWaitingForOsmAuthentication);
                    showMapReportThanksDialog();
                }
            }
            reportWaitingForOsmAuthentication = null;
        } else if (requestCode == REQUEST_CODE_MAP_REPORT_LIST && resultCode == Activity.RESULT_OK) {
            if (getMapReportsManager() == null) return;

            int reportId = data.getIntExtra("reportId", -1);
            int reportType = data.getIntExtra("reportType", -1);
            if (reportType == MapReportsListActivity.ERROR) {
                mapReport = getMapReportsManager().getMapError(reportId);
            }
            if (reportType == MapReportsListActivity.EVENT) {
                mapReport = getMapReportsManager().getMapEvent(reportId);
            }

            if (mapReport == null) return;

            PoiItem item = new PoiItem();
            item.mapReportData = new PoiItem.MapReportData(mapReport);
            item.address = mapReport.getAddress();
            item.location = mapReport.getLocation();

            ArrayList<PoiItem> items = new ArrayList<>();
            items.add(item);

            setPoiItemsArray(items, 0, false);
        }
    }


    /**
     * Uses the GPS position when snapped, otherwise the map centre. The last looked-up address is
     * kept in a one-element array, and an empty Address is used if none comes.
     */
    public void openMapReportList() {
        final List<MapReportType> reportTypes = getMapReportList();
        final ValsarenControl.Address[] currentAddress = {new ValsarenControl.Address()};
        final ValsarenControl.MapCoord locationCoord = getValsarenControl().isMapViewSnappedToGps() ?
                getValsarenControl().getCurrentPosition() :
                getValsarenControl().getMapCenter();
        getValsarenControl().startReverseLookup(new ValsarenControl.ReverseLookupCallback() {
            @Override
            public void onReverseLookupItemAdded(ValsarenControl.Address address) {
                currentAddress[0] = address;
            }

            @Override
            public void onReverseLookupFinished() {
                showContent(new MapReportListContent(currentAddress[0], locationCoord, reportTypes));
            }
        }, locationCoord);
    }

    /**
     * The viewing time is saved even when there are no promotions; the store manager is destroyed
     * after use.
     */
    public void openPromotions() {
        InAppStoreManager inAppManager = new InAppStoreManager(getActivity());
        PromotionArray promotionArray = inAppManager.getPromotions();
        Calendar calendarPromotions = Calendar.getInstance();
        long promotionsTime = calendarPromotions.getTimeInMillis();
        this.getSharedPreferences().edit().putLong(SettingsKeys.PromotionsTime.key(), promotionsTime).apply();
        if (promotionArray.size() > 0) {
            showContent(new PromotionsContent(promotionArray));
        }
        inAppManager.destroy();
    }

    /**
     * Right-hand traffic comes from the country at the report location.
     */
    public void openSpecificMapReport(MapReportListContent listContent, MapReportType mapReportType) {
        showContent(new MapReportSpecificContent(mapReportType,
                listContent.locationCoord, listContent.address, getValsarenControl().getCountryInfo(listContent.locationCoord).isRightHandTraffic));
    }

    /**
     * Report types, in the order they are offered.
     */
    public List<MapReportType> getMapReportList() {
        return Arrays.asList(
                MapReportType.TRAFFIC,
                MapReportType.POLICE,
                MapReportType.ACCIDENT,
                MapReportType.SAFETY_CAMERA,
                MapReportType.HAZARD,
                MapReportType.ROAD_WORKS,
                MapReportType.MAP_ERROR);
    }

    /**
     * A calculation panel marked finished is closed and route drawing restored.
     */
    public void onChangeUiMode(UIMode mode) {
        ContentManager.Content routeCalculationContent = getContentBy(RouteCalculationContent.TAG);
        if (routeCalculationContent != null && ((RouteCalculationContent) routeCalculationContent).isFinished()) {
            closeCurrentInfoElement();
            getValsarenControl().setDrawRouteEnabled(true);
        }
    }

    /**
     * Closes the prompt and recalculates the current route after turning on toll-road avoidance.
     */
    @Override
    public void onTollRoadsPositiveClicked(RouteSelector selector) {
        if (getCurrentInfoType() == HudInfoType.RouteFreeTollRoads) {
            closeCurrentInfoElement();
        }

        Route route = getRoutingHelper().getRoute();
        if (route == null) return;

        getRoutingHelper().editRoute()
                .avoidTollRoads(true)
                .apply();
        remakeRoute(route.plan());
    }

    /**
     * Closes the prompt. With ShowRouteOverviewAfterCalculating set, the overview opens; otherwise
     * the first route is applied, snapped to GPS, with rerouting and drawing on.
     */
    @Override
    public void onTollRoadsNegativeClicked(RouteSelector selector) {
        if (getCurrentInfoType() == HudInfoType.RouteFreeTollRoads) {
            closeCurrentInfoElement();
        }

        if (PreferencesUtils.getBoolean(getSharedPreferences(), SettingsKeys.ShowRouteOverviewAfterCalculating)) {
            openRouteOverviewInfo(selector);
        } else {
            if (selector != null) {
                selector.select(0);
                selector.apply();
                getValsarenControl().setSnapToGps(true);
                getValsarenControl().enableRerouting(true);
                getValsarenControl().setDrawRouteEnabled(true);
            }
        }
    }

    /**
     * Relies on the activity listener being attached, since it is called without a null check.
     */
    public void pronounceText(String text) {
        mHudFragmentListener.speakText(text);
    }

    /**
     * True for POI, POI slide-up, restore route, safety camera and route overview panels.
     */
    public boolean hasCloseableContent() {
        return getCurrentInfoType() == HudInfoType.Poi || getCurrentInfoType() == HudInfoType.EniroPoiSlideUp ||
                getCurrentInfoType() == HudInfoType.RestoreRoute ||
                getCurrentInfoType() == HudInfoType.SafetyCameraInfo ||
                getCurrentInfoType() == HudInfoType.RouteOverview;
    }
}
