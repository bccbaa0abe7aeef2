/*
 * Hosts the main navigation screen, combining the map fragment, a HUD fragment that switches
 * between regular and in-car types, the navigation drawer, search, adverts and in-app store
 * checks. onCreate sends the user to the launch screen when the SDK is not ready; otherwise it
 * wires up the fragments, drawer, search manager and a connectivity receiver. onStart/onStop
 * attach and detach the SDK guidance callback, and onResume/onPause load and save map state and
 * register and unregister the receiver. Taps on the map, search results and menu clicks are mostly
 * forwarded to the current HUD fragment. Incoming intent actions are handled once in onNewIntent
 * or onPostResume, then cleared.
 */
package com.valsaren.android.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.rentanex.android.navmiiviews.controllers.settings.MainSharedPreferences;
import com.rentanex.android.navmiiviews.controllers.w3w.W3wSearchHelper;
import com.rentanex.android.navmiiviews.controllers.w3w.W3wSearchHelperProvider;
import com.rentanex.android.navmiiviews.views.progress_button.ProgressButtonTimer;
import com.valsaren.android.DeveloperSettings;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.R;
import com.valsaren.android.UIMode;
import com.valsaren.android.base.common.DataFragment;
import com.valsaren.android.base.common.UiModeManager;
import com.valsaren.android.base.common.ads.AdvertHolder;
import com.valsaren.android.base.common.ads.AdvertManager;
import com.valsaren.android.base.common.analytics.Analytics;
import com.valsaren.android.base.common.analytics.actions.SelectSearchResult;
import com.valsaren.android.base.common.poi.categories.PoiCategoryIcons;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.system_helpers.SoundManager;
import com.valsaren.android.base.common.tts.Speaker;
import com.valsaren.android.base.common.ui_manager.UiStorage;
import com.valsaren.android.base.common.utils.EniroUtils;
import com.valsaren.android.base.common.utils.PreferencesUtils;
import com.valsaren.android.base.hud.HudFragment;
import com.valsaren.android.base.hud.contents_v2.ContentManager;
import com.valsaren.android.base.hud.controllers.HudDataConverter;
import com.valsaren.android.base.hud.controllers.HudInfoType;
import com.valsaren.android.base.inappstore.AppStoreNotification;
import com.valsaren.android.base.inappstore.InAppStoreHelper;
import com.valsaren.android.base.inappstore.controllers.InAppStoreOptions;
import com.valsaren.android.base.inappstore.controllers.InAppStorePageType;
import com.valsaren.android.base.launch.LaunchActivity;
import com.valsaren.android.base.map.MapController;
import com.valsaren.android.base.map.MapFragment;
import com.valsaren.android.base.map.MapHelper;
import com.valsaren.android.base.map.ResizeableSides;
import com.valsaren.android.base.map.elements.route_balloon.RouteBalloonsHolder;
import com.valsaren.android.base.map.map_state.IMapStateController;
import com.valsaren.android.base.map.map_state.MapStateController;
import com.valsaren.android.base.map.route.routing.Route;
import com.valsaren.android.base.map.route.routing.RoutingHelper;
import com.valsaren.android.base.preferences.converters.SettingsConverterFactory;
import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.android.base.receivers.NetworkReceiver;
import com.valsaren.android.base.search.manager.EniroSearchManager;
import com.valsaren.android.base.search.manager.SearchManager;
import com.valsaren.android.base.transfer_purchases.TransferPurchasesActivity;
import com.valsaren.android.base.usage.view.FragmentUsageChart;
import com.valsaren.android.base.user_profile.ProfileManager;
import com.valsaren.android.in_car.common.poi.categories.InCarPoiCategoryIcons;
import com.valsaren.android.in_car.hud.InCarHudFragment;
import com.valsaren.android.regular.common.NavigationDrawer;
import com.valsaren.android.regular.common.NavigationDrawerView;
import com.valsaren.android.regular.common.day_night.DayPeriod;
import com.valsaren.android.regular.common.poi.categories.DefaultPoiCategoryIcons;
import com.valsaren.android.regular.control_center.ControlCenterView;
import com.valsaren.android.regular.control_center.media.PlaylistMainActivity;
import com.valsaren.android.regular.help.HelpActivity;
import com.valsaren.android.regular.hud.RegularHudFragment;
import com.valsaren.android.regular.hud.screenshotting.ScreenShotActivity;
import com.valsaren.android.regular.menu.MenuChild;
import com.valsaren.android.regular.menu.MenuHelper;
import com.valsaren.android.regular.menu.MenuParent;
import com.valsaren.android.regular.menu.misc.TypeFacesUtils;
import com.valsaren.android.regular.menu.view.elements.MenuElement;
import com.valsaren.android.regular.onboarding.OnBoardingWelcomeActivity;
import com.valsaren.android.regular.preferences.DeveloperSettingsFragment;
import com.valsaren.android.regular.preferences.PreferenceActivity;
import com.valsaren.android.regular.search.adapters.SearchAdapter;
import com.valsaren.android.regular.search.fragments.SearchControllerFragment;
import com.valsaren.android.regular.search.v2.SearchParams;
import com.valsaren.android.regular.search.v2.searches.SearchListener;
import com.valsaren.android.regular.search.v2.searches.SearchType;
import com.valsaren.android.regular.search.v2.searches.eniro.details.BaseDetailSearch;
import com.valsaren.android.regular.search.v2.searches.eniro.details.CompanyDetailSearch;
import com.valsaren.android.regular.search.v2.searches.eniro.details.DetailResponse;
import com.valsaren.android.regular.search.v2.searches.eniro.details.GeoDetailSearch;
import com.valsaren.android.regular.search.v2.searches.eniro.details.PersonDetailSearch;
import com.valsaren.android.regular.search.v2.searches.eniro.suggestion.SuggestionSearchResponse;
import com.valsaren.android.regular.share_my_ride.ShareMyRideActivity;
import com.valsaren.android.regular.user_profile.authorization.AuthorizationActivity;
import com.valsaren.android.regular.user_profile.page_openers.AuthorizationOpener;
import com.valsaren.android.regular.user_profile.page_openers.ProfileOpener;
import com.valsaren.android.regular.user_profile.profile.ProfileActivity;
import com.valsaren.android.regular.user_profile.trips.trip_list.TripListActivity;

import mivono.android.navigationsystem.inappstore.InAppStoreEventListener;
import mivono.android.navigationsystem.inappstore.InAppStoreManager;
import mivono.android.navigationsystem.inappstore.InstallationError;
import mivono.android.navigationsystem.inappstore.InstallationProgress;
import mivono.android.navigationsystem.inappstore.InstallationStatus;
import mivono.android.navigationsystem.inappstore.PurchaseError;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import evtavo.MapFragmentContainer;
import evtavo.ValsarenControl;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseValsarenActivity implements
        MapController.OnSingleTapOnMapListener,
        SearchControllerFragment.SearchFragmentListener,
        HudFragment.HudFragmentListener,
        NavigationView.OnNavigationItemSelectedListener,
        MapFragmentContainer,
        ValsarenControl.GuidanceCallback,
        Speaker.SpeakerHolder,
        MapFragment.MapHolder,
        SearchAdapter.SearchHeaderClickListener,
        MapController.OnLongTapOnMapListener,
        MenuElement.OnMenuItemClickListener,
        ProfileOpener,
        AuthorizationOpener,
        ControlCenterView.OnOpenPlaylistListener,
        AdvertHolder.AdHolder,
        MapFragment.ChangeMapViewReady,
        NavigationDrawer.OnDrawerStateChangedListener {
    /**
     * Name of the app-private file that openScreenShot writes the composed PNG to before it starts
     * the screenshot screen.
     */
    public static final String SCREEN_NAME = "Screenshot";
    /**
     * Handled in dealWithAction, which reads the route description from the "ROUTE_INFO" extra and
     * passes it to the HUD.
     */
    public static final String ACTION_MAKE_ROUTE = "com.valsaren.action.make_route";
    /**
     * Handled only in onNewIntent; dealWithAction has no case for it, so it does nothing when it
     * sees this action.
     */
    public static final String ACTION_SHARE_MY_RIDE_VIA_SMS = "com.valsaren.action.SHARE_MY_RIDE_VIA_SMS";
    /**
     * Separators used by parseUriParameters. QUERY_SEPARATOR is a regular expression because
     * String.split takes one, so the "?" is escaped.
     */
    private static final String PARAMETER_SEPARATOR = "&";
    private static final String NAME_VALUE_SEPARATOR = "=";
    private static final String QUERY_SEPARATOR = "\\?";
    /**
     * Key under which parseUriParameters stores the part of a geo URI before the "?". It is not a
     * real query parameter; a query parameter named "loc" would overwrite it.
     */
    private static final String NAME_VALUE_COORDS = "loc";
    /**
     * Created with the activity and bound to the drawer layout in onCreate. Its lifecycle methods
     * are called from this activity's lifecycle methods.
     */
    private final NavigationDrawerView navigationDrawerView = new NavigationDrawerView();
    private SearchManager searchManager;
    private SoundManager soundManager;
    private DataFragment dataFragment;
    private HudFragment hudFragment;
    /**
     * Filled from the layout in onCreate. getMapFragment looks it up again if it is still null.
     */
    private @Nullable
    MapFragment mapFragment;
    /**
     * Time of the last "press back again" toast in System.nanoTime units. onBackPressed compares
     * it with the current time to decide whether a second press exits.
     */
    private long lastClickedTime;
    private Speaker speaker;
    /**
     * Registered on the application context in onResume and unregistered in onPause, so it only
     * refreshes ads while the activity is in the foreground.
     */
    private BroadcastReceiver internetConnectivityReceiver;
    private @Nullable
    AdvertHolder advertHolder;
    private FrameLayout adContainer;
    private NavigationDrawer navigationDrawer;
    /**
     * Created lazily by getInAppStoreManager and shared by everything in this class that talks to
     * the store.
     */
    private InAppStoreManager inAppStoreManager;
    /**
     * Set only when onCreate started product-list preparation. onDestroy treats a non-null value
     * as the sign that it must cancel the preparation, remove the listener and destroy the
     * manager.
     */
    private InAppStoreEventListener appStoreListener;

    public NavigationDrawerView getNavigationDrawerView() {
        return navigationDrawerView;
    }

    @Nullable
    @Override
    public AdvertHolder getAdvertHolder() {
        return advertHolder;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Later lifecycle methods check isSdkInitialized again and return early, because none of
        // the fields below are set on this path.
        if (!isSdkInitialized()) {
            startActivity(LaunchActivity.CreateIntent(this));
            finish();
            return;
        }
        TypeFacesUtils.create(this);

        soundManager = new SoundManager(getApplicationContext());

        // Keeps the SDK language in line with the device locale. The SDK setting is written only
        // when it differs, and nothing changes when the locale has no language.
        final String language = Locale.getDefault().getLanguage();
        if (!TextUtils.isEmpty(language)) {
            if (!TextUtils.equals(ValsarenControl.getSettings().getLanguage(), language)) {
                ValsarenControl.getSettings().setLanguage(language);
            }

            if (W3wSearchHelperProvider.isInitialized()) {
                final W3wSearchHelper w3wSearchHelper = W3wSearchHelperProvider.getInstance();
                // The elnevia SDK is set up again only when the language actually changed and
                // the SDK supports it; otherwise it keeps its current language.
                if (!TextUtils.equals(language, w3wSearchHelper.getCurrentLanguage())
                        && w3wSearchHelper.isLanguageAvailable(language)) {
                    W3wSearchHelper.initSdk(getApplicationContext(), language, null);
                }
            }
        }

        // Runs before the layout is inflated and always leaves advertHolder non-null, which
        // updateUIMode and onResume rely on when they call it without a null check.
        refreshAds();

        setContentView(R.layout.activity_main);

        adContainer = (FrameLayout) findViewById(R.id.adViewContainer);

        final FragmentManager fm = getFragmentManager();
        // The map and HUD fragments come from the layout. The HUD found here may be replaced by
        // updateUIMode below.
        mapFragment = (MapFragment) fm.findFragmentById(R.id.map_fragment);
        mapFragment.setChangeMapViewReadyListener(this);
        hudFragment = (HudFragment) fm.findFragmentById(R.id.hud_fragment);
        // The non-UI DataFragment is looked up by tag so an instance already in the
        // FragmentManager is reused instead of being added a second time. It holds which drawer
        // was open and the HUD content manager.
        dataFragment = (DataFragment) fm.findFragmentByTag("DataFragment");
        if (dataFragment == null) {
            dataFragment = new DataFragment();
            fm.beginTransaction().add(dataFragment, "DataFragment").commit();
        }

        navigationDrawer = (NavigationDrawer) findViewById(R.id.drawer_layout);
        navigationDrawer.addOnDrawerStateChangedListener(this);
        navigationDrawerView.onCreateView(navigationDrawer);
        // The drawer may have no control center, so the playlist listener is attached only when
        // there is one.
        if (navigationDrawerView.getControlCenter() != null) {
            navigationDrawerView.getControlCenter().setOnOpenPlaylistListener(MainActivity.this);
        }

        // Product-list preparation starts only when no list is prepared yet and the intent is not
        // the updates action, which opens the store's updates page instead. AppStoreListener
        // removes itself once the list is ready.
        InAppStoreManager inAppStoreManager = getInAppStoreManager();
        if (!inAppStoreManager.isProductListPrepared()
                && !TextUtils.equals(getIntent().getAction(), "ACTION_UPDATES")) {
            appStoreListener = new AppStoreListener();
            inAppStoreManager.addInAppStoreEventListener(appStoreListener);
            inAppStoreManager.prepareProductList();
        }

        // The search manager keeps a reference to the HUD fragment. updateUIMode passes it the new
        // fragment whenever the HUD is replaced.
        searchManager = new EniroSearchManager(fm, hudFragment);

        // Refreshes ads whenever connectivity changes and the device is online. Exceptions are
        // printed rather than thrown out of onReceive.
        internetConnectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if (NetworkReceiver.isOnline(context)) {
                        refreshAds();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // The button is hidden or shown by updateScreenshotButtonVisibility, which is run again on
        // every resume and mode change.
        findViewById(R.id.screenshot_button).setOnClickListener(v -> openScreenShot());
        updateScreenshotButtonVisibility();

        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Registers this activity for single and long taps on the map; onDestroy removes both
        // listeners.
        initMapController(mapFragment.getMapController());


        // May replace the HUD fragment from the layout with one that matches the current UI mode,
        // carrying over its controller and stored info.
        updateUIMode(UiModeManager.getInstance().getUiMode());

        ((ValsarenApplication) getApplication()).getGdprManager().onMainActivityCreated(this);

        // The scale factor is set before the application is registered with the server SDK.
        MySpinServerSDK.sharedInstance().setScaleFactor(1.0F);
        MySpinServerSDK.sharedInstance().registerApplication(getApplication());
    }

    /**
     * Applies the current day or night style whatever resid is passed in, and falls back to the
     * requested resid only if looking up the style throws.
     */
    @Override
    public void setTheme(int resid) {
        try {
            super.setTheme(DayPeriod.getCurrentStyle());
        } catch (Exception e) {
            super.setTheme(resid);
        }
    }

    /**
     * First recomputes whether ads should be shown from the preferences and the store manager,
     * then creates the holder if needed and either starts or removes the ads. It is called from
     * onCreate, onResume and the connectivity receiver.
     */
    public void refreshAds() {
        AdvertManager.refreshIfWeShouldShowAdvert(sharedPreferences, getInAppStoreManager());
        if (advertHolder == null) {
            advertHolder = new AdvertHolder();
        }
        if (AdvertManager.getInstance().shouldShowAdvert()) {
            advertHolder.initAds(this, getPrivateApi());
        } else {
            advertHolder.removeAds();
        }
    }

    /**
     * Shows the CPU usage chart when its preference is on and removes it when off. Looking the
     * fragment up by tag first means repeated calls from onResume never add a second chart.
     */
    private void refreshCpuLoad() {
        final boolean showGraph = PreferencesUtils.getBoolean(sharedPreferences, SettingsKeys.CpuLoad);
        Fragment fragment = getFragmentManager().findFragmentByTag(FragmentUsageChart.TAG);
        if (showGraph) {
            if (fragment == null) {
                getFragmentManager()
                        .beginTransaction()
                        .add(R.id.graph_container, new FragmentUsageChart(), FragmentUsageChart.TAG)
                        .commit();
            }
        } else {
            if (fragment != null) {
                getFragmentManager()
                        .beginTransaction()
                        .remove(fragment)
                        .commit();
            }
        }

    }

    /**
     * setIntent makes getIntent return this intent, so onPostResume's dealWithAction sees it next.
     * The route and view actions are left for that method, while the actions handled here are
     * cleared so they are not run twice.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        setIntent(intent);
        String action = intent.getAction();
        switch (action) {
            case ACTION_SHARE_MY_RIDE_VIA_SMS: {
                // The share-my-ride action is not cleared, but dealWithAction has no case for it,
                // so the contact selection opens only once.
                if (hudFragment != null) {
                    hudFragment.onShareMyRideShowContactSelection();
                }
                break;
            }
            case "ACTION_PROFILE_SETTINGS":
                startActivity(ProfileActivity.MakeIntentWrappingPreviousExtras(this, ProfileActivity
                        .createIntent(this)));
                intent.setAction(null);
                break;
            case "ACTION_UPDATES":
                openUpdates();
                intent.setAction(null);
                break;
        }
    }

    /**
     * Called from onPostResume with the current intent. Each handled action is set to null, so the
     * next resume with the same intent does nothing.
     */
    private void dealWithAction(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }

        String action = intent.getAction();
        switch (action) {
            case ACTION_MAKE_ROUTE: {
                if (hudFragment != null) {
                    hudFragment.onCreateRouteRequested(intent.getStringExtra("ROUTE_INFO"));
                }
                intent.setAction(null);
                break;
            }
            // A "geo" URI shows a location or starts a search, and a "mi9" URI is handed to the
            // HUD to build a route. Other schemes are ignored, but the action is still cleared.
            case Intent.ACTION_VIEW: {
                Uri uri = intent.getData();
                if (uri != null) {
                    if (TextUtils.equals(uri.getScheme(), "geo")) {
                        openLocationNew(uri);
                    } else if (TextUtils.equals(uri.getScheme(), "mi9")) {
                        if (hudFragment != null) {
                            hudFragment.onCreateRouteRequested(uri);
                        }
                    }
                }
                intent.setAction(null);
                break;
            }
            case "ACTION_PROFILE_SETTINGS":
                startActivity(ProfileActivity.MakeIntentWrappingPreviousExtras(this, ProfileActivity
                        .createIntent(this)));
                intent.setAction(null);
                break;
            case "ACTION_UPDATES":
                openUpdates();
                intent.setAction(null);
                break;
        }
    }

    /**
     * For "geo:59.3,18.0?q=Cafe", loc is "59.3,18.0" and q is "Cafe", so the item gets both a
     * location and the name "Cafe". For "geo:0,0?q=Main Street", loc parses to null and the name
     * "Main Street" is searched instead.
     */
    private void openLocationNew(Uri uri) {
        PoiItem item = new PoiItem();
        Map<String, String> nameValuePairs = parseUriParameters(uri);
        item.location = parseLocation(nameValuePairs.get(NAME_VALUE_COORDS));
        fillPoiItemFromQuery(nameValuePairs.get("q"), item);
        if (item.location == null) {
            startSearchWithQuery(item.name);
        } else {
            // Snap-to-GPS is turned off first so the map stays on the shown item instead of
            // jumping back to the current position. The map is put on the item here: the HUD
            // zooms to it only on a laid-out map shown flat.
            getValsarenControl().setSnapToGps(false);
            getValsarenControl().setMapCenter(item.location);
            hudFragment.setPoiItemsArray(item, true);
        }
    }

    /**
     * Splits the scheme-specific part at "?", then the query at "&", then each pair at "=". Only
     * pairs with exactly two fields are kept, so "flag" and "q=a=b" are dropped. A later pair with
     * the same name overwrites an earlier one. Only the text between the first and second "?" is
     * read as the query.
     */
    private Map<String, String> parseUriParameters(Uri uri) {
        Map<String, String> nameValuePairs = new HashMap<>();
        String schemeSpecificPart = uri.getSchemeSpecificPart();
        String[] queryParts = schemeSpecificPart.split(QUERY_SEPARATOR);
        if (queryParts.length > 0) {
            // The text before the "?" is stored under the "loc" key whether or not it holds
            // coordinates.
            nameValuePairs.put(NAME_VALUE_COORDS, normalizeString(queryParts[0]));
        }
        if (queryParts.length > 1) {
            String query = queryParts[1];
            String[] parameters = query.split(PARAMETER_SEPARATOR);
            for (String pair : parameters) {
                String[] fields = pair.split(NAME_VALUE_SEPARATOR);
                if (fields.length == 2) {
                    nameValuePairs.put(fields[0], normalizeString(fields[1]));
                }
            }
        }
        return nameValuePairs;
    }

    /**
     * Percent-decodes the text and replaces each carriage return or line feed with a space, e.g.
     * "a%0Ab" becomes "a b".
     */
    private String normalizeString(String str) {
        return Uri.decode(str).replaceAll("(\\r|\\n)", " ");
    }

    /**
     * Strips all spaces and needs exactly two comma-separated numbers. " 59.3, 18.0" becomes
     * MapCoord(18.0, 59.3), because the second number is passed first. The exact text "0,0" means
     * no location, but "0.0,0.0" is parsed. Anything unparseable returns null.
     */
    private ValsarenControl.MapCoord parseLocation(String loc) {
        ValsarenControl.MapCoord coords = null;

        loc = loc.replaceAll(" ", "");
        if (!TextUtils.equals(loc, "0,0")) {
            String[] params = loc.split(",");
            if (params.length == 2) {
                try {
                    coords = new ValsarenControl.MapCoord(Double.parseDouble(params[1]), Double.parseDouble(params[0]));
                } catch (Exception ignore) { }
            }
        }
        return coords;
    }

    /**
     * Reads the geo query in three forms. "59.3,18.0(Home)" sets the location from the text before
     * the brace (if loc gave none) and the name "Home". Plain coordinates or "0,0" set only the
     * location. Any other text becomes the name. A location from loc always wins over one in the
     * query.
     */
    private void fillPoiItemFromQuery(String query, PoiItem item) {
        if (query == null) {
            return;
        }
        int firstBrace = query.indexOf("(");
        int secondBrace = query.indexOf(")");
        if (firstBrace != -1 && secondBrace != -1 && firstBrace <= secondBrace) {
            if (item.location == null) {
                item.location = parseLocation(query.substring(0, firstBrace));
            }
            item.name = query.substring(firstBrace + 1, secondBrace);
            return;
        }
        ValsarenControl.MapCoord coords = parseLocation(query);
        if (coords != null || TextUtils.equals(query, "0,0")) {
            if (item.location == null) {
                item.location = coords;
            }
            return;
        }
        item.name = query;
    }

    private void startSearchWithQuery(String query) {
        searchManager.startSearch(query);
    }

    /**
     * Returns the root view of the current HUD fragment; the cast assumes that root is a
     * ViewGroup.
     */
    public ViewGroup getHudViewGroup() {
        return (ViewGroup) hudFragment.getView();
    }

    /**
     * The HUD is rebuilt only when the new mode differs from the type of the HUD fragment in use.
     * The screenshot button is rechecked every time because it is shown only in regular mode.
     */
    @Override
    protected void onChangeUiMode(UIMode uiMode) {
        super.onChangeUiMode(uiMode);
        if (hudFragment == null) {
            return;
        }
        if (uiMode != hudFragment.getHudType()) {
            updateUIMode(uiMode);
        }
        updateScreenshotButtonVisibility();
    }

    /**
     * Picks the POI icon set for the mode and creates a HUD fragment of the matching type when
     * none exists or the type differs. When it replaces one, the old fragment is told about the
     * mode change first, and the new one gets the old controller and info storage so the HUD state
     * carries over. For example, switching from a regular HUD to InCar yields an InCarHudFragment
     * that shares the same controller.
     */
    public void updateUIMode(UIMode uiMode) {
        final boolean isInCar = uiMode == UIMode.InCar;

        // Ads are taken out of their containers before the HUD is swapped. The holder is non-null
        // because refreshAds ran earlier in onCreate.
        advertHolder.removeAdsFromContainers();

        PoiCategoryIcons.setInstance(isInCar ? new InCarPoiCategoryIcons() : new DefaultPoiCategoryIcons());
        HudFragment oldFragment = null;
        HudFragment newFragment = null;
        if (hudFragment == null) {
            newFragment = isInCar ? InCarHudFragment.newInstance() : RegularHudFragment.newInstance();
        } else {
            UIMode oldFragmentHudType = hudFragment.getHudType();
            UIMode newFragmentHudType = isInCar ? UIMode.InCar : UIMode.Regular;
            UiStorage storage = hudFragment.getHudInfoStorage();
            if (oldFragmentHudType != newFragmentHudType) {
                oldFragment = hudFragment;
                hudFragment.onChangeUiMode(uiMode);
                newFragment = isInCar ? InCarHudFragment.newInstance() : RegularHudFragment.newInstance();
                newFragment.setHudController(oldFragment.getHudController());
                newFragment.setHudInfoStorage(storage);
            }
        }
        if (newFragment != null) {
            hudFragment = newFragment;
            searchManager.setHudFragment(hudFragment);
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.hud_fragment, hudFragment)
                    .commit();
        }
        // In-car mode closes both drawers, records the drawer state in the DataFragment and locks
        // the drawers. Regular mode reopens the drawer that was last saved there, if any.
        if (isInCar) {
            navigationDrawerView.closeAll();
            backupDrawer();
        } else {
            int openedDrawer = dataFragment != null ? dataFragment.getOpenedDrawer() : -1;
            if (openedDrawer > -1) {
                navigationDrawerView.open(openedDrawer);
            }
        }
        navigationDrawerView.setLockMode(isInCar);
        // The main menu is looked up again after the swap so menu clicks still reach
        // onMenuItemClick.
        if (navigationDrawerView.getMainMenu() != null) {
            navigationDrawerView.getMainMenu().setOnMenuItemClickListener(this);
        }
        // The map element views are rebuilt so they use the newly chosen icon set and HUD.
        mapFragment.getMapController().getMapElementsManager().recreateViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Returns early when onCreate redirected to the launch screen, since none of the listeners
        // or fields below were set up.
        if (!isSdkInitialized()) {
            return;
        }

        getValsarenControl().setTextGuidanceCallback(null);

        // The store manager is cleaned up only when this activity started product-list
        // preparation. Any preparation still running is cancelled first.
        if (appStoreListener != null) {
            InAppStoreManager inAppStoreManager = getInAppStoreManager();
            if (inAppStoreManager.isProductListPreparationInProgress()) {
                inAppStoreManager.cancelProductListPreparation();
            }
            inAppStoreManager.removeInAppStoreEventListener(appStoreListener);
            inAppStoreManager.destroy();
        }

        if (mapFragment != null) {
            mapFragment.getMapController().removeOnSingleTapOnMapListener(this);
            mapFragment.getMapController().removeOnLongTapOnMapListener(this);
        }

        TypeFacesUtils.release();

        if (advertHolder != null) {
            advertHolder.removeAds();
        }

        // Saves which drawer is open into the DataFragment before the drawer view is torn down.
        backupDrawer();
        if (navigationDrawer != null) {
            navigationDrawer.removeOnDrawerStateChangedListener(this);
        }
        navigationDrawerView.onDestroyView();
        if (navigationDrawerView.getControlCenter() != null) {
            navigationDrawerView.getControlCenter().setOnOpenPlaylistListener(null);
        }
    }

    /**
     * Stores Gravity.START, Gravity.END or -1 when neither is open. START is checked first, so it
     * wins if both report open.
     */
    private void backupDrawer() {
        int openedDrawer = -1;
        if (navigationDrawerView.isOpen(Gravity.START)) {
            openedDrawer = Gravity.START;
        } else if (navigationDrawerView.isOpen(Gravity.END)) {
            openedDrawer = Gravity.END;
        }
        if (dataFragment != null) {
            dataFragment.saveOpenedDrawer(openedDrawer);
        }
    }

    public void initMapController(MapController mapController) {
        mapController.addOnSingleTapOnMapListener(this);
        mapController.addOnLongTapOnMapListener(this);
    }

    /**
     * Each of the following gets the back press in turn and stops it when it handles it: the HUD,
     * then, only with an empty back stack, search, then any open drawer, then the exit check. With
     * fragments on the back stack, the default handling pops them.
     */
    @Override
    public void onBackPressed() {
        if (hudFragment.onBackPressed()) {
            return;
        } else if (getFragmentManager().getBackStackEntryCount() == 0) {
            if (searchManager.onBackPressed()) {
                return;
            } else if (navigationDrawerView.isAnyOpen()) {
                navigationDrawerView.closeAll();
                return;
            }
            long currentTime = System.nanoTime();
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);
            int height = metrics.heightPixels;

            // 2,000,000,000 ns is 2 s. A press more than 2 s after the last toast shows the toast
            // again and resets the timer. A second press within 2 s exits through the default back
            // handling.
            if (currentTime - lastClickedTime > 2000000000) {
                Toast t = Toast.makeText(this, R.string.Global_Notifications_PressBackAgainToExit, Toast.LENGTH_SHORT);
                // The toast sits a sixth of the screen height above the bottom, e.g. 320 px on a
                // 1920 px tall screen.
                t.setGravity(Gravity.BOTTOM, 0, height / 6);
                t.show();
                lastClickedTime = currentTime;
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSingleTapOnMap(Point point) {
        if (hudFragment == null || !hudFragment.isAdded()) {
            return;
        }

        if (HudFragment.getSelectedMarker() != null) {
            hudFragment.selectMarker();
        } else if (HudFragment.getSelectedRouteId() != -1) {
            hudFragment.selectRoute();
        } else {
            if (!hudFragment.isDownOutside()) {
                if (hudFragment.hasCloseableContent()) {
                    hudFragment.closeCurrentInfoElement();
                } else {
                    ValsarenControl.PoiItemsArray arr = getValsarenControl().getPoiItemsAtScreenPosition(point);
                    hudFragment.setSDKPoiItemsArray(arr);
                }
            }
            hudFragment.setDownOutside(false);
        }
    }

    @Override
    public void onSearchPoiItemSelected(List<PoiItem> poiItems, int selectedItemIndex) {
        setSearchBarText();

        if (selectedItemIndex < poiItems.size()) {
            PoiItem item = poiItems.get(selectedItemIndex);
            Analytics.getInstance().trackAction(SelectSearchResult.create(item));
            if (item.location != null) {
                getValsarenControl().setMapCenter(poiItems.get(selectedItemIndex).location);
                hudFragment.setPoiItemsArray(poiItems, selectedItemIndex, true);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuggestionSelected(SuggestionSearchResponse.Suggestion suggestion) {
        BaseDetailSearch search = null;
        if (suggestion.type != null) {
            switch (suggestion.type) {
                case ENIRO_PEOPLE:
                    search = new PersonDetailSearch(new EniroSearchListener());
                    break;
                case ENIRO_COMPANY:
                    search = new CompanyDetailSearch(new EniroSearchListener());
                    break;
                case ENIRO_GEO:
                    search = new GeoDetailSearch(new EniroSearchListener());
                    break;

            }
        }

        if (search != null) {
            ValsarenControl.MapCoord coord = getValsarenControl().isMapViewSnappedToGps()
                    ? getValsarenControl().getCurrentPosition()
                    : getValsarenControl().getMapCenter();
            search.startSearch(SearchParams.builder(suggestion.id)
                    .setCountry(EniroUtils.getSearchCountry(coord))
                    .build());
        }
    }

    @Override
    public void onDrawerStateChanged(int gravity, boolean isOpen) {
        hudFragment.onDrawerStateChanged(gravity, isOpen);
    }

    /**
     * The search ad is added only when ads should be shown and the container exists.
     * onSearchClosed removes it without that check.
     */
    @Override
    public void onSearchOpened() {
        AdvertManager advertManager = AdvertManager.getInstance();
        if (advertManager.shouldShowAdvert() && adContainer != null) {
            advertManager.addAdToContainer(getAdvertHolder().getSearchAd(), adContainer);
        }
    }

    @Override
    public void onSearchClosed() {
        AdvertManager.getInstance().removeViewFromContainer(getAdvertHolder().getSearchAd());
        setSearchBarText();
    }

    /**
     * Routing is requested only for items with a location; others are ignored.
     */
    @Override
    public void onNavigateToClicked(PoiItem poiItem) {
        if (poiItem.location != null) {
            hudFragment.onCreateRouteRequested(poiItem);
        }
    }

    private void setSearchBarText() {
        searchManager.setSearchBarText();
    }

    @Override
    public void openSearchDialog(ValsarenControl.MapCoord mapCenter) {
        searchManager.openSearch(mapCenter);
    }

    @Override
    public void resetSearch() {
        searchManager.resetSearch();
    }

    @Override
    public void onMapPaddingChanged(ResizeableSides.Transaction transaction) {
        mapFragment.resizePadding(transaction);
    }

    @Override
    public void restoreSearch() {
        searchManager.setSearchBarText();
    }

    @Override
    public void speakText(String text) {
        getSpeaker().speak(text, getApplicationContext());
    }

    /**
     * Wraps the activity's preferences in MainSharedPreferences with a settings converter. onStart
     * and onStop attach and detach the SDK control for that class.
     */
    @Override
    public SharedPreferences getPreferences(int mode) {
        return new MainSharedPreferences(super.getPreferences(mode),
                SettingsConverterFactory.createInstance(getApplicationContext()));
    }

    public void updateNavigationDrawer() {
        navigationDrawerView.onResume();
    }

    /**
     * Loads the saved map state, refreshes the drawer and enables My Trips only for a logged-in
     * user. It then registers the connectivity receiver, refreshes and resumes ads, and updates
     * the CPU graph, screenshot button and updates badge.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isSdkInitialized()) {
            return;
        }

        getMapStateController().load(getApplicationContext());

        boolean loggedInUser = ProfileManager.getInstance().isLoggedIn();

        updateNavigationDrawer();

        if (loggedInUser) {
            MenuHelper.enable(MenuParent.MyTrips);
        } else {
            MenuHelper.disable(MenuParent.MyTrips);
        }

        // Registration uses the application context and mirrors the unregister call in onPause.
        // Failures are printed and do not stop the resume.
        try {
            getApplicationContext().registerReceiver(internetConnectivityReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            e.printStackTrace();
        }

        refreshAds();
        // Safe to call without a null check because refreshAds just ensured the holder exists.
        advertHolder.resumeAds();

        refreshCpuLoad();
        updateScreenshotButtonVisibility();

        updateUpdatesCount();

        // Handle Eniro onboarding
        if (PreferencesUtils.getBoolean(sharedPreferences, SettingsKeys.ShowEniroOnboarding)) {
            startActivity(new Intent(this, OnBoardingWelcomeActivity.class));
            sharedPreferences.edit().putBoolean(SettingsKeys.ShowEniroOnboarding.key(), false).apply();
        }
    }

    /**
     * Intent actions are handled after the activity has fully resumed. Because dealWithAction
     * clears each handled action, a given intent is acted on once.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        dealWithAction(getIntent());
    }

    /**
     * Pauses ads, saves the map state and unregisters the connectivity receiver. The catch covers
     * unregisterReceiver throwing when the receiver is not registered.
     */
    @Override
    protected void onPause() {
        super.onPause();
        navigationDrawerView.onPause();
        advertHolder.pauseAds();
        getMapStateController().save(getApplicationContext());
        try {
            getApplicationContext().unregisterReceiver(internetConnectivityReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!isSdkInitialized()) {
            return;
        }

        // The guidance callback routes SDK text guidance to prononceText while the activity is
        // started; onDestroy also clears it.
        getValsarenControl().setTextGuidanceCallback(this);
        MainSharedPreferences.attachValsarenControl(getValsarenControl());

        navigationDrawerView.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Detaching here pairs with attachValsarenControl in onStart. Saving settings may fail, and
        // that failure is ignored so onStop always finishes.
        MainSharedPreferences.detachValsarenControl();

        try {
            ValsarenControl.getSettings().save();
        } catch (Exception ignore) { }

        navigationDrawerView.onStop();
    }

    /**
     * Touches are always dispatched to the views first. Any touch then cancels a running
     * progress-button timer and is passed to the HUD. The method returns false whatever the views
     * did with the event.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);

        if (ProgressButtonTimer.IS_TIMER_ACTIVATED) {
            ProgressButtonTimer.getInstance().cancelTimer();
        }

        if (hudFragment != null) {
            hudFragment.onDispatchTouchEvent(ev);
        }

        return false;
    }

    private IMapStateController getMapStateController() {
        return MapStateController.getInstance();
    }

    /**
     * Store pages opened from here are the default page, the updates page, and the purchases page
     * with the interrupted-installation dialog turned off.
     */
    private void openInAppStore() {
        startActivity(InAppStoreOptions.builder().build().toIntent(this));
    }

    private void openUpdates() {
        startActivity(InAppStoreOptions.builder().setPageType(InAppStorePageType.UPDATES).build().toIntent(this));
    }

    private void openInterruptedInstallationsInAppStore() {
        startActivity(InAppStoreOptions.builder()
                .setPageType(InAppStorePageType.PURCHASES)
                .setShowInterruptedInstallationDialog(false)
                .build().toIntent(this)
        );
    }

    /**
     * Guidance text is spoken only when text-to-speech is enabled in the preferences.
     */
    @Override
    public void prononceText(String text) {
        if (PreferencesUtils.getBoolean(sharedPreferences, SettingsKeys.TextToSpeechEnabled)) {
            speakText(text);
        }
    }

    public void alert(SoundManager.Sound sound, float volume) {
        soundManager.play(sound, volume);
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    /**
     * The speaker is fetched lazily from the application and cached. It stays null if the
     * application does not hold one.
     */
    @Override
    public Speaker getSpeaker() {
        if (speaker == null && getApplication() instanceof Speaker.SpeakerHolder) {
            speaker = ((Speaker.SpeakerHolder)getApplication()).getSpeaker();
        }

        return speaker;
    }

    /**
     * Returns null when there is no DataFragment.
     */
    public ContentManager getContentManager() {
        return dataFragment != null ? dataFragment.getHudContentManager() : null;
    }

    /**
     * These map accessors go through getMapFragment and return null when no map fragment can be
     * found.
     */
    @Nullable
    @Override
    public MapController getMapController() {
        MapFragment mapFragment = getMapFragment();
        return mapFragment != null ? mapFragment.getMapController() : null;
    }

    @Nullable
    @Override
    public View getMapView() {
        MapFragment mapFragment = getMapFragment();
        return mapFragment != null ? mapFragment.getMapView() : null;
    }

    @Nullable
    @Override
    public MapHelper getMapHelper() {
        MapFragment mapFragment = getMapFragment();
        return mapFragment != null ? mapFragment.getMapHelper() : null;
    }

    @Nullable
    public MapFragment getMapFragment() {
        if (mapFragment == null) {
            mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map_fragment);
        }
        return mapFragment;
    }

    /**
     * Reports the click as handled when there is no HUD; otherwise the HUD decides.
     */
    @Override
    public boolean onHeaderClickItem(SearchAdapter.whatButton button, ValsarenControl.MapCoord value) {
        return hudFragment == null || hudFragment.onHeaderClickItem(button, value);
    }

    /**
     * A long tap clears any selected marker and route. The long-tap dialog for the POIs under the
     * point opens only while the HUD shows its default info.
     */
    @Override
    public void onLongTapOnMap(Point point) {
        if (hudFragment == null || !hudFragment.isAdded()) {
            return;
        }

        HudFragment.setSelectedMarker(null);
        HudFragment.setSelectedRouteId(-1);

        if (hudFragment.getCurrentInfoType() == HudInfoType.Default) {
            ValsarenControl.PoiItemsArray arr = getValsarenControl().getPoiItemsAtScreenPosition(point);

            hudFragment.longTapDialog(arr, point);
        }
    }

    /**
     * tryToCloseMenu is false only for MyRoute, which leaves the drawer open. Items that start
     * another screen set closeWhenOnStop, so the drawer is closed through closeWhenOnStop instead
     * of at once. Help and TransferPurchases close it at once.
     */
    @Override
    public void onMenuItemClick(MenuParent menuParent) {
        boolean tryToCloseMenu = true;
        boolean closeWhenOnStop = false;
        switch (menuParent) {
            case Search:
                if (hudFragment != null) {
                    hudFragment.showSearchDialog();
                }
                break;
            case FavouritePlaces:
                // Favourites and recent destinations are opened around the current GPS position,
                // not the map centre.
                ValsarenControl.MapCoord coord = getValsarenControl().getCurrentPosition();
                searchManager.openFavorite(coord);
                break;
            case RecentDestinations:
                coord = getValsarenControl().getCurrentPosition();
                searchManager.openRecents(coord);
                break;
            case MyRoute:
                tryToCloseMenu = false;
                break;
            case Preferences:
                PreferenceActivity.start(this);
                closeWhenOnStop = true;
                break;
            case ShareMyRide:
                closeWhenOnStop = true;
                ShareMyRideActivity.start(this);
                break;
            case MyTrips:
                closeWhenOnStop = true;
                TripListActivity.start(this);
                break;
            // Clearing the route also clears the route balloons, but only when a HUD fragment
            // exists.
            case ClearRoute:
                if (hudFragment != null) {
                    hudFragment.clearRoute();
                    RouteBalloonsHolder.getInstance().clear();
                }
                break;
            case Upgrades:
                closeWhenOnStop = true;
                openInAppStore();
                break;
            case DeveloperSettings:
                closeWhenOnStop = true;
                startActivity(PreferenceActivity.createIntent(this, DeveloperSettingsFragment.class));
                break;
            case InCar:
                UiModeManager.getInstance().setUiMode(UIMode.InCar);
                break;
            case Help:
                closeWhenOnStop = false;
                startActivityForResult(new Intent(this, HelpActivity.class), HelpActivity.HELP_ID);
                break;
            case TransferPurchases:
                startActivity(TransferPurchasesActivity.createStartIntent(this, false));
                break;
            default:
                break;
        }

        if (!tryToCloseMenu) {
            return;
        }

        if (closeWhenOnStop) {
            navigationDrawerView.closeWhenOnStop(Gravity.START);
        } else {
            navigationDrawerView.close(Gravity.START);
        }
    }

    /**
     * Drawer items are not handled here; it always returns false.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Results, including the one from the help screen started with HELP_ID, are forwarded to the
     * HUD fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (hudFragment != null) {
            hudFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows a blocking progress dialog and asks the SDK for a map bitmap. In the callback it
     * captures the window through its drawing cache, draws that on top of the map image, writes
     * the PNG to the private file SCREEN_NAME and starts the screenshot screen with the
     * orientation and device info extras.
     */
    private void openScreenShot() {
        final Intent intent = new Intent(this, ScreenShotActivity.class);
        final ProgressDialog loadingDialog = ProgressDialog.show(this, "Loading", "Please wait...", true);
        getPrivateApi().makeScreenshot(bitmap -> {

            loadingDialog.dismiss();

            View v = getWindow().getDecorView().getRootView();
            v.setDrawingCacheEnabled(true);
            v.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
            // The cache bitmap is copied before the drawing cache is disabled, since disabling it
            // releases that bitmap.
            Bitmap v_bitmap = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            Bitmap bs = overlay(bitmap, v_bitmap);
            try {
                ByteArrayOutputStream buff = new ByteArrayOutputStream();

                // PNG is lossless, so the quality value of 100 has no effect.
                bs.compress(Bitmap.CompressFormat.PNG, 100, buff);
                FileOutputStream fileOutputStream = openFileOutput(SCREEN_NAME, MODE_PRIVATE);
                fileOutputStream.write(buff.toByteArray());
                fileOutputStream.close();
                intent.putExtra("orientation", getResources().getConfiguration().orientation);
                // If collecting the info JSON fails, the exception is swallowed and the screenshot
                // screen still opens without the "information" extra.
                try
                {
                    intent.putExtra("information", getInformationForScreenshot().toString());
                    byteArrayOutputStream.close();
                }
                catch (Exception ex)
                {
                }
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The result has the size and config of the window capture. The map bitmap is drawn first at
     * the origin and the window capture on top, so the UI covers the map wherever it is opaque.
     */
    private Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp2.getWidth(), bmp2.getHeight(), bmp2.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, new Matrix(), null);
        return bmOverlay;
    }

    /**
     * The button shows only when testing mode, the screenshot preference and regular UI mode all
     * hold.
     */
    private void updateScreenshotButtonVisibility() {
        final boolean show = DeveloperSettings.isTestingMode()
                && PreferencesUtils.getBoolean(sharedPreferences, SettingsKeys.ShowScreenshotButton)
                && UiModeManager.getInstance().getUiMode() == UIMode.Regular;
        findViewById(R.id.screenshot_button).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Collects the app and navigation state sent with a screenshot. Map version and average speed
     * are empty strings. EDA is the date part of the arrival timestamp.
     */
    private JSONObject getInformationForScreenshot() throws JSONException, PackageManager.NameNotFoundException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("Bundle_ID", getPackageName());
        jsonObject.put("App_version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        jsonObject.put("Country", hudFragment.getHudController().getHudData().getMapCenterCountryName());
        jsonObject.put("Map_version", "");

        Date dateTime = new Date();
        jsonObject.put("Local date/time",
                (DateFormat.getDateFormat(this)).format(dateTime)
                        + " "
                        + (DateFormat.getTimeFormat(this)).format(dateTime)
        );
        jsonObject.put("Location", getMapController() != null ? getMapController().getGpsCoord().toString() : "");
        jsonObject.put("Speed", hudFragment.getHudController().getHudData().getCurrentSpeed());
        jsonObject.put("Average speed", "");
        jsonObject.put("ETA", hudFragment.getHudController().getHudData().getArrivalTime());

        Date date = new Date(hudFragment.getHudController().getHudData().getArrivalTimeValue());
        jsonObject.put("EDA", DateFormat.getDateFormat(this).format(date));

        jsonObject.put("Distance to destination", hudFragment.getHudController().getHudData().getDistanceToDestination());

        // Total distance is the remaining distance plus the distance already driven, e.g. 12,000 m
        // + 3,000 m = 15,000 m, formatted for display.
        jsonObject.put("Total distance", HudDataConverter
                .toStringDistance(getValsarenControl().getNavigationInfo().getDistanceToDestinationInMeters() + getValsarenControl().getNavigationInfo()
                .getPassedDistanceInMeters(), this));

        Route route = RoutingHelper.getInstance().getRoute();
        // The route plan is added only while a route exists.
        if (route != null) {
            jsonObject.put("Route plan", route.plan().toList());
        }

        return jsonObject;
    }

    /**
     * Route overview needs the HUD; the demo item toggles the demo route on or off. The drawer is
     * closed for every child item.
     */
    @Override
    public void onMenuItemChildClick(MenuChild menuChild) {
        switch (menuChild) {
            case RouteOverview:
                if (hudFragment != null) {
                    hudFragment.openRouteOverviewInfo();
                }
                break;
            case StartDemoRoute:
                if (getValsarenControl().isDemoRouteActive()) {
                    getValsarenControl().stopDemoRoute();
                } else {
                    getValsarenControl().startDemoRoute();
                }
                break;
        }
        navigationDrawerView.close(Gravity.START);
    }

    @Override
    public void openProfilePage() {
        ProfileActivity.start(this);
    }

    @Override
    public void openAuthorizationPage() {
        AuthorizationActivity.start(this);
    }

    @Override
    public void onOpenPlaylist() {
        PlaylistMainActivity.start(this);
    }

    @Override
    public void onMapViewReady() {
        hudFragment.zoomAfterRotation();
    }

    @Override
    public void rotationWithoutCenterChange() {
        if (hudFragment != null) {
            hudFragment.changeMarkersPositionAfterRotation();
        }
    }

    @Override
    public void onLogInButtonClicked() {
        openAuthorizationPage();
    }

    @Override
    public void onProfileInfoClicked() {
        openProfilePage();
    }

    public static Intent CreateIntent(Activity context) {
        return new Intent(context, MainActivity.class);
    }

    /**
     * Rebuilds the map element views, then reapplies the theme. setTheme picks the current day or
     * night style anyway.
     */
    public void onDayNightChanged() {
        mapFragment.getMapController().getMapElementsManager().recreateViews();
        setTheme(DayPeriod.getCurrentStyle());
    }

    /**
     * Created on first use and reused by onCreate, onDestroy, refreshAds, updateUpdatesCount and
     * AppStoreListener.
     */
    private InAppStoreManager getInAppStoreManager() {
        if (inAppStoreManager == null) {
            inAppStoreManager = new InAppStoreManager(this);
        }
        return inAppStoreManager;
    }

    /**
     * The updates badge is set only once the product list is prepared. This runs on every resume
     * and again when preparation completes.
     */
    private void updateUpdatesCount() {
        InAppStoreManager inAppStoreManager = getInAppStoreManager();
        if (inAppStoreManager.isProductListPrepared()) {
            navigationDrawerView.setUpdatesCount(inAppStoreManager.getUpdateCount());
        }
    }

    public static Intent createDashcamServiceIntent() {
        return null;
    }

    /**
     * One-shot listener for product-list preparation, and the only callback here that does
     * anything. It removes itself, updates the badge, shows a notification when there are updates,
     * then either offers to resume an unfinished installation or uninstalls deprecated maps.
     */
    private class AppStoreListener implements InAppStoreEventListener {
        @Override
        public void onProductListPrepared() {
            InAppStoreManager inAppStoreManager = getInAppStoreManager();
            inAppStoreManager.removeInAppStoreEventListener(appStoreListener);

            updateUpdatesCount();

            if (inAppStoreManager.getUpdateCount() > 0) {
                AppStoreNotification.showUpdatesNotification(MainActivity.this);
            }

            if (shouldShowInterruptedInstallationDialog()) {
                InAppStoreHelper.showInterruptedInstallationDialog(
                        MainActivity.this,
                        getInAppStoreManager(),
                        MainActivity.this::openInterruptedInstallationsInAppStore,
                        null
                );
            } else {
                InAppStoreHelper.uninstallDeprecatedEniroMaps(getInAppStoreManager());
            }
        }

        @Override
        public void onInstallationProgressChanged(String productId, InstallationProgress progress) {}

        /**
         * The interrupted-installation dialog is offered only when there is an unfinished
         * installation, the vehicle speed is 0 km/h and no route is active.
         */
        private boolean shouldShowInterruptedInstallationDialog() {
            return getInAppStoreManager().hasUnfinishedInstallation()
                    && getValsarenControl().getNavigationInfo().getSpeedInKmH() == 0
                    && RoutingHelper.getInstance().getRoute() == null;
        }

        @Override
        public void onProductPurchased(String productId) {}

        @Override
        public void onProductPurchaseFailed(String productId, PurchaseError error) {}

        @Override
        public void onProductListPreparationFailed(String error) {}

        @Override
        public void onInstallationStatusChanged(String productId, InstallationStatus status) {}

        @Override
        public void onInstallationErrorOccurred(String productId, InstallationError installationError) {}

        @Override
        public void onInstallationFinished() {}

        @Override
        public void onPurchasesRestored() {}

        @Override
        public void onPurchasesRestoreFailed(String error) {}
    }

    /**
     * Receives detail-search results started by onSuggestionSelected. Only onCompleted acts.
     */
    private class EniroSearchListener<Response extends DetailResponse> implements SearchListener<Response> {
        @Override public void onStarted(SearchType searchType, boolean byUser) {}
        @Override public void onItemsAdded(SearchType searchType, List<Response> responses) {}
        @Override public void onAllItemsLoaded(SearchType searchType, List<Response> responses) {}

        /**
         * An empty list is ignored. Only the first response is used; if it converts to an item
         * with a location, the search bar text is refreshed, the map is centred on it and it is
         * shown as a single-item list.
         */
        @Override
        public void onCompleted(SearchType searchType, List<Response> responses) {
            if (responses.isEmpty()) {
                return;
            }
            PoiItem items = responses.get(0).toPoiItem();
            if (items != null && items.location != null) {
                setSearchBarText();
                getValsarenControl().setMapCenter(items.location);
                hudFragment.setPoiItemsArray(Collections.singletonList(items), 0, true);
            }
        }
    }
}
