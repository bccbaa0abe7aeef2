/*
 * Starts the navigation SDK and its supporting libraries in three guarded stages, then passes SDK,
 * profile, route and vehicle events to the parts of the app that react to them. onCreate sets up
 * crash reporting, settings, foreground tracking, analytics, a MySpin connection watcher and GDPR
 * handling. The public initializeLibs and initAfterSplash are not called from this class, so other
 * code triggers them; onControlInitialized runs the last stage once the SDK reports it is ready.
 * The initializationStep field lets each stage run at most once and only in rising order.
 * updateGpsStatus picks between SDK location and MySpin NMEA location, and runs again whenever
 * foreground state, MySpin connection or route state changes.
 */
package com.valsaren.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bosch.myspin.serversdk.MySpinException;
import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.bosch.myspin.serversdk.VehicleDataListener;
import com.bosch.myspin.serversdk.vehicledata.MySpinVehicleData;
import com.bosch.myspin.serversdk.vehicledata.nmea.MySpinLocationFactory;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.MobileAds;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.rentanex.android.navmiiviews.controllers.w3w.W3wSearchHelper;
import com.rentanex.android.navmiiviews.views.EvtaVo;
import com.rentanex.android.navmiiviews.views.SdkHolder;
import com.rentanex.android.navmiiviews.views.ViewSingularListenerHelper;
import com.valsaren.android.base.DefaultSingularListenerImpl;
import com.valsaren.android.base.ForegroundManager;
import com.valsaren.android.base.MySpinSingularListenerImpl;
import com.valsaren.android.base.common.ads.AdvertManager;
import com.valsaren.android.base.common.analytics.Analytics;
import com.valsaren.android.base.common.analytics.EniroAnalytics;
import com.valsaren.android.base.common.database.Database;
import com.valsaren.android.base.common.poi.categories.PoiCategoryHelper;
import com.valsaren.android.base.common.system_helpers.ConnectivityHelper;
import com.valsaren.android.base.common.tts.Speaker;
import com.valsaren.android.base.common.tts.SpeakerUtils;
import com.valsaren.android.base.common.tts.TTSHelper;
import com.valsaren.android.base.common.utils.PreferencesUtils;
import com.valsaren.android.base.gpdr_consent.GdprManager;
import com.valsaren.android.base.hud.controllers.SourceHudData;
import com.valsaren.android.base.map.route.routing.utils.RouteStorageUtils;
import com.valsaren.android.base.myspin.MySpinRxWrapper;
import com.valsaren.android.base.myspin.MySpinVehicleDataKeys;
import com.valsaren.android.base.preferences.manager.Settings;
import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.android.base.share_my_ride.ShareMyRideController;
import com.valsaren.android.base.statistics.DriveTracker;
import com.valsaren.android.base.statistics.TrackerHolder;
import com.valsaren.android.base.statistics.gallevo.TripListDetails;
import com.valsaren.android.base.statistics.gallevo.GallevoUtils;
import com.valsaren.android.base.user_profile.ProfileManager;
import com.valsaren.android.base.zip.APKExpansionSupport;
import com.valsaren.android.base.zip.ZipHelper;
import com.valsaren.android.base.zip.ZipResourceFile;
import com.valsaren.android.in_car.preferences.dialogs.ChangeProductPathDialogFragment;
import com.valsaren.android.regular.common.day_night.DayNightManager;
import com.valsaren.components.slideup.SlideUp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ixtaza.android.core.IxtaZa;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.gallevo.sdk.DriveInfo;
import com.gallevo.sdk.GallevoDriveType;

import mivono.android.navigationsystem.inappstore.InAppStoreManager;
import mivono.android.navigationsystem.inappstore.Product;
import mivono.android.navigationsystem.inappstore.ProductType;
import mivono.android.navigationsystem.userprofile.LogInMethod;
import mivono.android.navigationsystem.userprofile.RequestResult;
import mivono.android.navigationsystem.userprofile.StatusCode;
import mivono.android.navigationsystem.userprofile.UserProfile;
import mivono.android.navigationsystem.userprofile.UserProfileManager;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.text.ParseException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import evtavo.ValsarenControl;
import evtavo.ValsarenPrivateApi;
import evtavo.ValsarenSettings;

/**
 * Serves as the ControlEventListener of the SDK instance it creates, as the TextToSpeech init
 * callback for the Speaker's engine, and as the SdkHolder, TrackerHolder and SpeakerHolder that
 * exposes the shared EvtaVo, drive tracker and Speaker.
 */
public class ValsarenApplication extends MultiDexApplication
        implements ValsarenControl.ControlEventListener, SdkHolder, TrackerHolder, Speaker.SpeakerHolder, TextToSpeech.OnInitListener {
    private static final String LOG_TAG = "ValsarenApplication";

    public static final boolean IS_TRACKING_ENABLED = false;

    /**
     * Milliseconds spent in library setup. initAtStart assigns it with "=", while initAfterSplash
     * and initWhenSdkInitialized add to it, so any time added before initAtStart runs is
     * overwritten.
     */
    public static long sStartupLibTime;
    /**
     * Time from the start of initializeLibs, kept in startTime, until onControlInitialized fires.
     */
    public static long sStartupSdkTime;

    private static final String MAPS_DIRECTORY_NAME = "maps";

    private static final String PRODUCTS_DIRECTORY_NAME = "products";

    private static final String USER_DATA_DIRECTORY_NAME = "UserData";

    private static final String ASSETS_PLACEHOLDER_NAME = "place_your_assets_here.txt";

    private static final String DRIVING_BUDDY_APP_NAME = "valsaren";

    /**
     * Passed to setDriving3DCursorRatio once the SDK is ready, in initWhenSdkInitialized.
     */
    private static final float DRIVING_CURSOR_RATION = 0.75f;

    private RefWatcher refWatcher;

    private SharedPreferences sharedPreferences;

    /**
     * Fixed directory that checkForExternalAssets reads only when the developer setting for
     * external assets is on.
     */
    private static final File EXTERNAL_ASSETS_DIRECTORY = new File("/sdcard/valsaren-assets");

    private GdprManager gdprManager;

    /**
     * Shared holder for the control, private API and user profile manager; the holder getters
     * below only delegate to it.
     */
    private EvtaVo evtaVo = EvtaVo.getInstance();
    /**
     * Becomes true in onControlInitialized and is never reset; it gates location switching, trip
     * import and MySpin locations.
     */
    private boolean isInitialized = false;
    /**
     * A HashSet stores a listener registered twice only once; it may hold a single null, which the
     * dispatch loops skip.
     */
    private HashSet<ValsarenControl.ControlEventListener> mValsarenControlEventListeners =
            new HashSet<ValsarenControl.ControlEventListener>();
    private boolean promotionShown = false;
    private boolean shouldOpenHud = false;
    private long startTime;
    private DriveTracker gallevoTracker;

    private final UserProfileListener userProfileListener = new UserProfileListener();

    /**
     * Created in initAtStart, so it stays null until initializeLibs has run.
     */
    private SourceHudData mSourceHudData;

    private final ViewSingularListenerHelper.Implementation defaultViewSingularListenerImplementation =
            new DefaultSingularListenerImpl();

    private final ViewSingularListenerHelper.Implementation mySpinViewSingularListenerImplementation =
            new MySpinSingularListenerImpl();

    private final VehicleDataListener mySpinVehicleDataListener = new MySpinVehicleDataListener();

    private Speaker speaker;

    /**
     * Startup stages ordered by value. isBefore compares values, so a guard such as
     * isBefore(SPLASH) passes only while the stage is NONE or START, and setting the new stage at
     * once blocks a second run.
     */
    private enum InitializationStep {
        NONE(0),
        START(1),
        SPLASH(2),
        DONE(3);

        private int value;

        private InitializationStep(int value) {
            this.value = value;
        }

        public boolean isBefore(InitializationStep step) {
            return value < step.value;
        }
    }

    private InitializationStep initializationStep = InitializationStep.NONE;

    /**
     * With no route active, location updates follow foreground state, so each foreground or
     * background switch must recompute them.
     */
    private ForegroundManager.Listener foregroundListener = new ForegroundManager.Listener() {
        @Override
        public void onBecameForeground() {
            updateGpsStatus();
        }

        @Override
        public void onBecameBackground() {
            updateGpsStatus();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        AndroidThreeTen.init(this);

        // Crash reporting is set up first so it covers the rest of startup.
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
        Settings.init(getApplicationContext());
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        ForegroundManager.init(this);
        ForegroundManager.get().addListener(foregroundListener);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks());
        initializeAnalytics();

        // Each emitted connection state swaps the view listener implementation and recomputes
        // location, because the MySpin capability check decides which location source is used.
        MySpinRxWrapper.getIsConnected(MySpinServerSDK.sharedInstance())
                .subscribe(connected -> {

                    ViewSingularListenerHelper.setImplementation(connected
                            ? mySpinViewSingularListenerImplementation
                            : defaultViewSingularListenerImplementation);
                    updateGpsStatus();
                });
        // getGdprManager returns null until this line has run.
        gdprManager = GdprManager.createAndStart(this);
    }

    private void initializeAnalytics() {
        Analytics.getInstance().addListener(new EniroAnalytics());
    }

    /**
     * Builds the ingest endpoint from a provider id and sends an access token as an
     * "Authorization: Bearer <token>" header on every request the IxtaZa SDK makes.
     */
    private void initializeIxtaZa() {
        String ingestAPIEndpoint = String.format(Locale.US,
                "https://api.safegraph.com/v1/provider/%s/devicelocation",
                "YOUR_IXTAZA_PROVIDER_ID");

        HashMap<String, String> headers = new HashMap<>();
        String accessToken = "YOUR_IXTAZA_ACCESS_TOKEN";
        String value = String.format(Locale.US, "Bearer %s", accessToken);
        headers.put("Authorization", value);


        IxtaZa.initialize(
                new IxtaZa.Configuration.Builder(this, ingestAPIEndpoint)
                        .setHeaders(headers)
                        .build()
        );
    }

    /**
     * START stage. The listener is added before start() so the init callbacks reach this class,
     * and the control is stored in evtaVo before initAtStart because initAtStart reaches the
     * control and private API through evtaVo. initAfterSplash must not run first: it would move
     * the stage from NONE to SPLASH, and this guard would then never pass.
     */
    public void initializeLibs() {
        if (initializationStep.isBefore(InitializationStep.START)) {
            initializationStep = InitializationStep.START;
            startTime = System.currentTimeMillis();
            ValsarenControl valsarenControl = ValsarenControl.create(this,
                    "api_key_is_needed_only_for_online_version");
            valsarenControl.addControlEventListener(this);
            valsarenControl.start();

            evtaVo.setValsarenControl(valsarenControl);
            initAtStart();

            String userDataPath = calculateUserDataPath();

            // Must run before the product path is resolved; it can only replace the resource path,
            // and only when the developer setting is on.
            checkForExternalAssets(valsarenControl);

            valsarenControl.setUserDataPath(userDataPath);
            // Order of choice for the products path: a saved preference wins; otherwise
            // UserData/maps if it has visible entries; otherwise the first available product path
            // that has maps. If none qualifies, no path is set here.
            String downloadedProductsPath = sharedPreferences.getString(
                    getString(R.string.setting_key_downloaded_products_path), null);
            if (downloadedProductsPath != null) {
                valsarenControl.setDownloadedProductsPath(downloadedProductsPath);
            } else {
                // For example, user data at /data/.../UserData gives /data/.../UserData/maps.
                String mapsDir = new File(userDataPath, MAPS_DIRECTORY_NAME).getAbsolutePath();
                File mapsDirectory = new File(mapsDir);
                if (!directoryHasMaps(mapsDirectory)) {
                    for (ChangeProductPathDialogFragment.DownloadedProductsPathInfo info :
                            ChangeProductPathDialogFragment.getAvailableProductPaths(mapsDirectory, this)) {
                        File fullPath = info.getFullPath();
                        if (directoryHasMaps(fullPath)) {
                            valsarenControl.setDownloadedProductsPath(fullPath.getAbsolutePath());
                            break;
                        }
                    }
                } else {
                    valsarenControl.setDownloadedProductsPath(mapsDir);
                }
            }

            // Reads the path back from the control, so an empty result (no candidate found) makes
            // unpackObb do nothing.
            unpackObb(valsarenControl.getDownloadedProductsPath());
        }
    }

    /**
     * Runs only on a first start, with a known destination. It sums the uncompressed entry sizes
     * and needs free space on the destination's parent of at least twice that sum and at least 1
     * GiB (1,073,741,824 bytes). For example, 600 MB of content needs 1.2 GB free, while 300 MB
     * still needs the full 1 GiB. It does not set NotFirstStart itself. Any exception, including
     * an archive with no entries or a missing parent, is printed and ignored, so startup goes on.
     */
    private void unpackObb(String downloadedProductsPath) {
        if (!TextUtils.isEmpty(downloadedProductsPath)
                && !PreferencesUtils.getBoolean(sharedPreferences, SettingsKeys.NotFirstStart)) {
            try {
                ZipResourceFile zip = APKExpansionSupport.getAPKExpansionZipFile(this, 83000094, 83000094);
                ZipResourceFile.ZipEntryRO[] files = zip.getAllEntries();
                File destination = new File(downloadedProductsPath);

                long size = 0;
                for (ZipResourceFile.ZipEntryRO entry : zip.getAllEntries()) {
                    size += entry.mUncompressedLength;
                }

                long available = destination.getParentFile().getFreeSpace();
                if (size * 2 > available || available < 1024 * 1024 * 1024) {
                    return;
                }
                // The source archive path is read from the first entry's zip file name and the
                // whole archive is extracted.
                String path = files[0].mZipFileName;
                ZipHelper.unzip(path, destination);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Entries whose names start with "." are ignored, so a folder holding only ".nomedia" counts
     * as empty. list() returns null when the path is not a readable directory, and that also
     * yields false.
     */
    private boolean directoryHasMaps(File maps) {
        String[] files = maps.list((dir, name) -> !name.startsWith("."));
        return (files != null && files.length > 0);
    }

    /**
     * Holder accessors delegate to evtaVo and return whatever initializeLibs and initAtStart
     * stored there.
     */
    @Override
    public ValsarenControl getValsarenControl() {
        return evtaVo.getValsarenControl();
    }

    @Override
    public EvtaVo getEvtaVo() {
        return evtaVo;
    }

    @Override
    public ValsarenPrivateApi getPrivateApi() {
        return evtaVo.getPrivateApi();
    }

    @Override
    public UserProfileManager getUserProfileManager() {
        return evtaVo.getUserProfileManager();
    }

    @Override
    public boolean isSdkInitialized() {
        return isInitialized;
    }

    /**
     * Plain in-memory flags that other screens set and read; they are not saved and start false in
     * each process.
     */
    public boolean isPromotionShown() {
        return promotionShown;
    }

    public void setPromotionShown(boolean promotionShown) {
        this.promotionShown = promotionShown;
    }

    public SourceHudData getSourceHudData() {
        return mSourceHudData;
    }

    public boolean shouldOpenHud() {
        return shouldOpenHud;
    }

    public void setShouldOpenHud(boolean shouldOpenHud) {
        this.shouldOpenHud = shouldOpenHud;
    }

    public GdprManager getGdprManager() {
        return gdprManager;
    }

    /**
     * isInitialized is set first so that updateGpsStatus and the trip import inside
     * initWhenSdkInitialized see the SDK as ready. Listeners are told last, after the settings and
     * location state are in place. The trip recorder is switched off on every init.
     */
    @Override
    public void onControlInitialized() {
        isInitialized = true;

        sStartupSdkTime = System.currentTimeMillis() - startTime;
        initWhenSdkInitialized();

        UserProfileManager userProfileManager = getUserProfileManager();
        userProfileManager.addUserProfileListener(userProfileListener);
        userProfileManager.getUserProfile().setTripRecorderEnabled(false);

        disableCycleVehicleType();
        updateGpsStatus();
        notifyControlInitialized();
    }

    /**
     * Only a Cycle vehicle type is changed, to Car; every other type is left as it is.
     */
    private void disableCycleVehicleType() {
        ValsarenSettings valsarenSettings = ValsarenControl.getSettings();
        if (valsarenSettings.getVehicleType() == ValsarenSettings.VehicleType.Cycle) {
            valsarenSettings.setVehicleType(ValsarenSettings.VehicleType.Car);
        }
    }

    private void initAtStart() {
        // A local variable that shadows the field, so the field startTime read by
        // onControlInitialized keeps its value.
        long startTime = System.currentTimeMillis();

        W3wSearchHelper.initSdk(getApplicationContext(), Locale.getDefault().getLanguage(), null);
        AdvertManager.getInstance().setSettingsShowAdvert(PreferencesUtils.getBoolean(sharedPreferences, SettingsKeys.ShowAdvert));

        ValsarenPrivateApi privateApi = getPrivateApi();
        // The vendor id is set on the private API before evtaVo.initPrivateApi is called with the
        // control.
        privateApi.setApplicationVendorId("eniroGPLAY");
        evtaVo.initPrivateApi(getValsarenControl());

        mSourceHudData = new SourceHudData();

        sStartupLibTime = System.currentTimeMillis() - startTime;
    }

    /**
     * SPLASH stage: image loading, analytics, connectivity, ads and leak watching. The time it
     * spends is added to sStartupLibTime.
     */
    public void initAfterSplash() {
        if (initializationStep.isBefore(InitializationStep.SPLASH)) {
            initializationStep = InitializationStep.SPLASH;

            long startTime = System.currentTimeMillis();

            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).build());


            if (!TextUtils.isEmpty("YOUR_FLURRY_API_KEY")) {
                new FlurryAgent.Builder()
                        .withIncludeBackgroundSessionsInMetrics(true)
                        .build(this, "YOUR_FLURRY_API_KEY");
            }
            ConnectivityHelper.getInstance().initialize(this);

            MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");

            // refWatcher, and so getRefWatcher, is null until this stage has run.
            refWatcher = LeakCanary.install(this);
            sStartupLibTime += System.currentTimeMillis() - startTime;

            // SlideUp error messages are wrapped in a Throwable and logged as non-fatal
            // exceptions.
            SlideUp.setExceptionListener((message) -> {
                Crashlytics.logException(new Throwable(message));
            });
        }
    }

    /**
     * DONE stage, run from onControlInitialized. The Speaker's engine reports back later through
     * onInit. Database gets the user data path, recomputed with the same rules that initializeLibs
     * used.
     */
    private void initWhenSdkInitialized() {
        if (initializationStep.isBefore(InitializationStep.DONE)) {
            initializationStep = InitializationStep.DONE;

            long startTime = System.currentTimeMillis();

            RouteStorageUtils.setShouldTryToRestoreRoute(true);
            speaker = new Speaker(new TextToSpeech(this, this));
            ValsarenSettings settings = ValsarenControl.getSettings();
            settings.setDriving3DCursorRatio(DRIVING_CURSOR_RATION);

            ProfileManager.init(getUserProfileManager());
            PoiCategoryHelper.init(ValsarenControl.getSettings());
            ShareMyRideController.createInstance(getEvtaVo());

            Database.initialize(this, calculateUserDataPath());

            initializeDrivingTracker();

            // Moves trips from temporary storage into the profile. For example, with 3 stored
            // trips of which 1 is INVALID and a logged-in user with the recorder on, 2 trips are
            // added and the notice says count = 3. Temporary storage is cleared and saved whether
            // or not trips were added, so trips are dropped when shouldAddTrips is false.
            TripListDetails tripListDetails = GallevoUtils.loadTripDetails(this);
            List<DriveInfo> driveInfos = tripListDetails.getTrips();
            if (driveInfos.size() != 0) {
                UserProfileManager profileManager = getUserProfileManager();
                UserProfile userProfile = profileManager.getUserProfile();
                if (shouldAddTrips()) {
                    for (DriveInfo driveInfo : driveInfos) {
                        if (driveInfo.driveType != GallevoDriveType.INVALID) {
                            userProfile.addTrip(GallevoUtils.driveInfoToTripInfo(driveInfo,
                                    tripListDetails.isAnalyzed(driveInfo), profileManager));
                        }
                    }
                    GallevoUtils.showNotification(getApplicationContext(), "Add to trips from temp, count = " + driveInfos.size());
                }
                tripListDetails.clear();
                GallevoUtils.showNotification(getApplicationContext(), "temp storage cleared, count = " + driveInfos.size());
                GallevoUtils.saveTripDetails(ValsarenApplication.this, tripListDetails);
            }

            // Route listeners are added only once the SDK is ready; they call updateGpsStatus on
            // route clearing and arrival.
            getValsarenControl().addOnRouteEventListener(new RoutingListener());
            getValsarenControl().addRouteEventsListener(new RouteEventListener());

            DayNightManager.initialize(this, getValsarenControl());
            sStartupLibTime += System.currentTimeMillis() - startTime;
        }
    }

    /**
     * Forwards the failure to every registered listener except a null one. The set must not be
     * changed from inside a callback, because HashSet iteration would throw
     * ConcurrentModificationException.
     */
    @Override
    public void onControlInitializationFailed(ValsarenControl.ControlInitializationError controlInitializationError) {
        for (ValsarenControl.ControlEventListener valsarenControlEventListener : mValsarenControlEventListeners) {
            if (valsarenControlEventListener != null) {
                valsarenControlEventListener.onControlInitializationFailed(controlInitializationError);
            }
        }
    }

    /**
     * Settings updates are not forwarded to the registered listeners.
     */
    @Override
    public void onSettingsUpdated() {
    }

    @Override
    public void onResourcesPreparationStarted() {
        for (ValsarenControl.ControlEventListener valsarenControlEventListener : mValsarenControlEventListeners) {
            if (valsarenControlEventListener != null) {
                valsarenControlEventListener.onResourcesPreparationStarted();
            }
        }
    }

    @Override
    public void onResourcesPreparationFinished() {
        for (ValsarenControl.ControlEventListener valsarenControlEventListener : mValsarenControlEventListeners) {
            if (valsarenControlEventListener != null) {
                valsarenControlEventListener.onResourcesPreparationFinished();
            }
        }
    }

    /**
     * Called from onControlInitialized after this class has finished its own setup.
     */
    public void notifyControlInitialized() {
        for (ValsarenControl.ControlEventListener valsarenControlEventListener : mValsarenControlEventListeners) {
            if (valsarenControlEventListener != null) {
                valsarenControlEventListener.onControlInitialized();
            }
        }
    }

    public void addValsarenControlEventListener(ValsarenControl.ControlEventListener valsarenControlEventListener) {
        mValsarenControlEventListeners.add(valsarenControlEventListener);
    }

    public void removeValsarenControlEventListener(ValsarenControl.ControlEventListener valsarenControlEventListener) {
        mValsarenControlEventListeners.remove(valsarenControlEventListener);
    }

    /**
     * If only the internal UserData directory exists, it is used; if only the external one exists,
     * that one is used. When both or neither exist, the external path is chosen whenever external
     * storage is mounted, otherwise the internal one. For example, on a fresh install with
     * external storage, the external path is returned. No directory is created here.
     */
    public String calculateUserDataPath() {
        File internal = new File(getFilesDir(), USER_DATA_DIRECTORY_NAME);
        File external = null;
        File externalFilesDir = getExternalFilesDir(null);
        if (externalFilesDir != null) {
            external = new File(externalFilesDir, USER_DATA_DIRECTORY_NAME);
        }
        boolean internalIsAvailable = internal.isDirectory();
        boolean externalIsAvailable = external != null && external.isDirectory();

        String userDataPath;
        if (internalIsAvailable && !externalIsAvailable) {
            userDataPath = internal.getAbsolutePath();
        } else if (!internalIsAvailable && externalIsAvailable) {
            userDataPath = external.getAbsolutePath();
        } else {
            File fileToUse = external != null ? external : internal;
            userDataPath = fileToUse.getAbsolutePath();
        }
        return userDataPath;
    }

    /**
     * The directory counts as valid only with more than one entry, so a directory holding a single
     * file is treated as missing and a toast shows its path.
     */
    private void checkForExternalAssets(ValsarenControl valsarenControl) {
        if (!sharedPreferences.getBoolean(getString(R.string.setting_key_valsaren_use_external_assets),
                false)) {
            return;
        }
        String[] files = EXTERNAL_ASSETS_DIRECTORY.list();
        if (files != null && files.length > 1) {
            valsarenControl.setResourcePath(EXTERNAL_ASSETS_DIRECTORY.getPath());
        } else {
            Toast.makeText(this, getString(R.string.Options_DeveloperSettings_ExternalAssetsNotFound, EXTERNAL_ASSETS_DIRECTORY), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Casts the application context to this class and returns null before initAfterSplash has run.
     */
    public static RefWatcher getRefWatcher(Context context) {
        ValsarenApplication application = (ValsarenApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    @Override
    public DriveTracker getTracker() {
        return gallevoTracker;
    }

    private void initializeDrivingTracker() {
        initializeGallevoTracker();
    }

    private void initializeGallevoTracker() {
    }

    /**
     * Short-circuits: before SDK init it returns false without touching the user profile manager.
     */
    public boolean shouldAddTrips() {
        return isInitialized
                && getUserProfileManager().getUserProfile().isLoggedIn()
                && getUserProfileManager().getUserProfile().isTripRecorderEnabled();
    }

    /**
     * Uses a short-lived store manager and destroys it after the check.
     */
    public static boolean canOpenHud(Activity activity) {
        InAppStoreManager inAppStoreManager = new InAppStoreManager(activity);
        boolean result = canOpenHud(inAppStoreManager);
        inAppStoreManager.destroy();
        return result;
    }

    /**
     * Returns true for the first installed MAP or BUNDLE product whose id is not one of the two
     * excluded ids; with no products installed it returns false.
     */
    public static boolean canOpenHud(InAppStoreManager inAppStoreManager) {
        for (Product product : inAppStoreManager.getInstalledProducts()) {
            if ((product.getProductType() == ProductType.MAP
                    || product.getProductType() == ProductType.BUNDLE)
                    && !product.getId().equals("com.WRD.GLF.WRD")
                    && !product.getId().equals("com.WORLD.GLF.WRE")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing before SDK init. An active route keeps updates on; otherwise they follow the
     * foreground. For example, going to the background during guidance keeps location running, and
     * going to the background without a route stops it.
     */
    private void updateGpsStatus() {
        if (isSdkInitialized()) {
            if (getValsarenControl().isRouteCreated()) {
                setLocationUpdatesEnabled(true);
            } else {
                setLocationUpdatesEnabled(ForegroundManager.get().isForeground());
            }
        }
    }

    /**
     * Exactly one source can be on: the unused source is switched off before the chosen one is
     * set.
     */
    private void setLocationUpdatesEnabled(boolean enabled) {
        if (shouldUseLocationInformationFromMySpin()) {
            setSdkLocationUpdatesEnabled(false);
            setMySpinLocationUpdatesEnabled(enabled);
        } else {
            setMySpinLocationUpdatesEnabled(false);
            setSdkLocationUpdatesEnabled(enabled);
        }
    }

    private void setSdkLocationUpdatesEnabled(boolean enabled) {
        if (isSdkInitialized()) {
            getValsarenControl().setLocationUpdatesEnabled(enabled);
        }
    }

    // Key 1 is the MySpin geolocation data key
    private void setMySpinLocationUpdatesEnabled(boolean enabled) {
        // Called with false on every update that uses the SDK source, so it may unregister a
        // listener that was never registered.
        if (enabled) {
            MySpinServerSDK.sharedInstance().registerVehicleDataListenerForKey(
                    mySpinVehicleDataListener, MySpinVehicleDataKeys.VEHICLE_DATA_KEY_GEOLOCATION_NMEA);
        } else {
            MySpinServerSDK.sharedInstance().unregisterVehicleDataListenerForKey(
                    mySpinVehicleDataListener, MySpinVehicleDataKeys.VEHICLE_DATA_KEY_GEOLOCATION_NMEA);
        }
    }

    /**
     * An SDK exception counts as having no capability, so location falls back to the SDK's own
     * updates.
     */
    private boolean shouldUseLocationInformationFromMySpin() {
        boolean hasPositionInformationCapability;
        try {
            hasPositionInformationCapability = MySpinServerSDK.sharedInstance().hasPositionInformationCapability();
        } catch (MySpinException e) {
            hasPositionInformationCapability = false;
        }
        return hasPositionInformationCapability;
    }

    /**
     * Creates the Speaker lazily if initWhenSdkInitialized has not yet done so; this object then
     * receives the engine's onInit.
     */
    @Override
    public Speaker getSpeaker() {
        if (speaker == null) {
            speaker = new Speaker(new TextToSpeech(this, this));
        }
        return speaker;
    }

    /**
     * On success, the TTS helper is bound and the saved guidance output, locale and volume are
     * applied. On failure, an engine-less Speaker is created if none exists and its TTS is
     * cleared, so callers of getSpeaker get a non-null object marked as not initialized.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            speaker.setInitStatus(true);

            TTSHelper.initInstance(speaker.getTTS(), getValsarenControl());
            SpeakerUtils.updateGuidanceOutput(sharedPreferences, getValsarenControl(), speaker);
            SpeakerUtils.updateTTSLocale(sharedPreferences, getValsarenControl(), speaker);
            SpeakerUtils.updateVolume(speaker);
        } else {
            if (speaker == null) {
                speaker = new Speaker();
            }
            speaker.setInitStatus(false);
            speaker.setTTS(null);
        }
    }

    /**
     * Runs after a successful login, sign-up or logout.
     */
    private void onUserProfileChanged() {
        initializeDrivingTracker();
    }

    /**
     * Only clearing a route matters here: with no route, location must go back to following the
     * foreground.
     */
    private class RouteEventListener implements ValsarenControl.RouteEventsListener {

        @Override
        public void onRouteCleared() {
            updateGpsStatus();
        }

        @Override
        public void onRouteCalculationStarted(ValsarenControl.RouteCalculationReason calculationReason) {
        }

        @Override
        public void onRouteCalculationStatusUpdated(ValsarenControl.RouteCalculationStatus calculationStatus,
                                                    ValsarenControl.RouteCalculationReason calculationReason, int routeIndex, boolean recalculation, int[] calculatedRoutes) {
        }

        @Override
        public void onReroutingByTrafficSucceeded(boolean reroutingAccepted, int timeGain, int distanceGain) {
        }
    }

    /**
     * Reaching the arrival point recomputes location state; the other route callbacks do nothing.
     */
    private class RoutingListener implements ValsarenControl.OnRouteEventListener {
        @Override
        public void onDemoRouteStarted() {
        }

        @Override
        public void onDemoRouteFinished() {
        }

        @Override
        public void onArrivalPointReached(boolean stopover) {
            updateGpsStatus();
        }

        @Override
        public void onDirectionUpdated(ValsarenControl.DirectionType currentDirectionType, ValsarenControl.DirectionType nextDirectionType, int distanceToDirection, int roundaboutAngle, int roundaboutExitNumber, String roadName, float distanceToDestination, float timeToDestination, float speedLimit, long poiId) {
        }

        @Override
        public void onDirectionListCreated(ValsarenControl.DirectionList directionList) {
        }

        @Override
        public void onWaypointPassed() {
        }
    }

    /**
     * A failed login, sign-up or logout does not re-run the tracker setup. Any finished profile
     * update, successful or not, switches the trip recorder off again.
     */
    private class UserProfileListener implements mivono.android.navigationsystem.userprofile.UserProfileListener {

        @Override
        public void onLogInFinished(LogInMethod logInMethod, RequestResult requestResult) {
            if (requestResult.getStatusCode() == StatusCode.OK) {
                onUserProfileChanged();
            }
        }

        @Override
        public void onSignUpFinished(LogInMethod logInMethod, RequestResult requestResult) {
            if (requestResult.getStatusCode() == StatusCode.OK) {
                onUserProfileChanged();
            }
        }

        @Override
        public void onLogOutFinished(RequestResult requestResult) {
            if (requestResult.getStatusCode() == StatusCode.OK) {
                onUserProfileChanged();
            }
        }

        @Override
        public void onProfileUpdateFinished(RequestResult requestResult) {
            ValsarenApplication.this.getUserProfileManager().getUserProfile().setTripRecorderEnabled(false);
        }

        @Override
        public void onProfileChanged() {
        }

        @Override
        public void onRestorePasswordFinished(RequestResult requestResult) {
        }

        @Override
        public void onChangePasswordFinished(RequestResult requestResult) {
        }

        @Override
        public void onDeleteAccountFinished(RequestResult requestResult) {
        }
    }

    /**
     * Receives vehicle data only while setMySpinLocationUpdatesEnabled(true) is in force, and
     * ignores any key other than NMEA geolocation.
     */
    private final class MySpinVehicleDataListener implements VehicleDataListener {
        private static final String MY_SPIN_INTERNAL_KEY_STATUS = "status";
        private static final String MY_SPIN_INTERNAL_KEY_VALUE = "value";

        @Override
        public void onVehicleDataUpdate(long key, MySpinVehicleData values) {
            if (key == MySpinVehicleDataKeys.VEHICLE_DATA_KEY_GEOLOCATION_NMEA) {
                onGeolocationDataUpdate(values);
            }
        }

        private void onGeolocationDataUpdate(MySpinVehicleData data) {
            Log.d(LOG_TAG, "onGeolocationDataUpdate: " + data);
            // A non-empty status marks the sample as invalid, and it is dropped before the value
            // is read.
            String status = (String) data.get(MY_SPIN_INTERNAL_KEY_STATUS);
            if (!TextUtils.isEmpty(status)) {
                Log.e(LOG_TAG, "onGeolocationDataUpdate: INVALID DATA: " + status);
                return;
            }

            String wholeNmeaString = (String) data.get(MY_SPIN_INTERNAL_KEY_VALUE);
            if (TextUtils.isEmpty(wholeNmeaString)) {
                Log.d(LOG_TAG, "onGeolocationDataUpdate: NO DATA");
                return;
            }

            try {
                // The parsed Location reaches the SDK only after init; earlier samples are logged
                // and dropped. Parse failures go to crash reporting, while other runtime
                // exceptions are not caught here.
                Location location = MySpinLocationFactory.parseNmea(wholeNmeaString);
                if (location == null) {
                    Log.d(LOG_TAG, "onGeolocationDataUpdate: parsed location is null");
                } else if (isSdkInitialized()) {
                    Log.d(LOG_TAG,
                            String.format(
                                    "Got a location from MySpin: %s --> %s",
                                    wholeNmeaString,
                                    location));
                    getValsarenControl().setLocation(location);
                } else {
                    Log.d(LOG_TAG, "onGeolocationDataUpdate: SDK is not initialized");
                }
            } catch (ParseException e) {
                Crashlytics.logException(e);
            }
        }
    }

    /**
     * Only resume and pause are forwarded to analytics; the other lifecycle callbacks do nothing.
     */
    private class ActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            Analytics.getInstance().onActivityResumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Analytics.getInstance().onActivityPaused(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }
    }
}
