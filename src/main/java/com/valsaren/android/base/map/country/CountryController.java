/*
 * Tracks the map zoom and the distance between the GPS position and the map center, and from them
 * decides whether the HUD shows global or local map mode and which country or state lies under the
 * view. updateData is called from init and from both notify methods. It drops small changes, marks
 * CountryData as loading and restarts a one-second timer. When the timer fires, updateCountry
 * subscribes to findCountry, which queries the CountryFinderHolder, checks the result, applies a
 * timeout, retries and falls back to an empty result. onCountryFound then writes the codes, error
 * message and loading state into the shared CountryData and recomputes the map mode.
 */
package com.valsaren.android.base.map.country;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import com.rentanex.android.navmiiviews.controllers.utils.Localizer;
import com.valsaren.android.R;
import com.valsaren.android.base.common.logs.LOG;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.base.map.country.country_finder.CountryFinderHolder;
import com.squareup.picasso.Picasso;

import java.util.concurrent.TimeUnit;

import evtavo.ValsarenControl;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CountryController {

    private static final String TAG = "CountryFinder";

    /**
     * Global mode applies when the zoom is at or above 200 or the GPS-to-center distance is at or
     * above 50,000 in the unit that HudData returns. The two DIFFERENCE values are the smallest
     * zoom and distance changes that let updateData act.
     */
    public static final float GLOBAL_MINIMUM_ZOOM = 200f;
    public static final float GLOBAL_MINIMUM_DISTANCE = 50_000f;
    public static final float DIFFERENCE_UPDATE_ZOOM = 1;
    public static final float DIFFERENCE_UPDATE_DISTANCE = 100;

    /**
     * Delay before a lookup starts, and the time limit for each lookup attempt, both in
     * milliseconds.
     */
    private static final int COUNTRY_UPDATE_TIMER_PERIOD = 1000; //1s
    private static final int COUNTRY_UPDATE_TIMEOUT = 5000; //5s

    public static final int GLOBAL_MAP_MODE = 0;
    public static final int LOCAL_MAP_MODE = 1;

    /**
     * Values written to CountryData's loading state: LOAD while a lookup is pending, RESULT when a
     * map for the found region is loaded, and RESULT_WITH_ERROR when it is not.
     */
    public static final int LOAD_COUNTRY_LOADING_STATE = 0;
    public static final int RESULT_COUNTRY_LOADING_STATE = 1;
    public static final int RESULT_WITH_ERROR_COUNTRY_LOADING_STATE = 2;


    private ValsarenControl mValsarenControl;
    private HudData mHudData;

    /**
     * Last zoom and distance that passed the change filter. Both start at 0, so the first
     * updateData call proceeds only if the zoom is at least 1 or the distance at least 100 away
     * from zero.
     */
    private float zoom;
    private float distance;

    private Observable<Long> mTimerObservable;
    private Subscription mTimerSubscription;

    @NonNull
    private CountryData mCountryData = new CountryData();

    /**
     * Set by onCountryFound when no map is loaded for the found region, and cleared at the start
     * of each lookup. updateMapMode reads it to force global mode. It is volatile because it is
     * written from Rx timer and computation threads.
     */
    private volatile boolean hasError = false;

    /**
     * The lookup in flight. It is unsubscribed before a new lookup starts, so an older result is
     * not delivered after a newer request.
     */
    private Subscription mLastSubscription;

    private CountryFinderHolder mCountryFinderHolder;

    public CountryController() {
        // A single-shot timer that emits once after one second. Each subscription starts its own
        // countdown, which is why restartTimer can reuse this one Observable.
        mTimerObservable = Observable.timer(COUNTRY_UPDATE_TIMER_PERIOD, TimeUnit.MILLISECONDS);
    }

    public void setCountryFinderHolder(final CountryFinderHolder countryFinderHolder) {
        mCountryFinderHolder = countryFinderHolder;
    }

    public void init(ValsarenControl valsarenControl, HudData hudData) {
        setValsarenControl(valsarenControl);
        setHudData(hudData);

        updateData();
    }

    public void setValsarenControl(ValsarenControl mValsarenControl) {
        this.mValsarenControl = mValsarenControl;
    }

    public void setHudData(HudData mHudData) {
        this.mHudData = mHudData;
    }

    public void notifyZoomChanged() {
        updateData();
    }

    public void notifyMapCenterChanged() {
        updateData();
    }

    /**
     * Example: stored zoom 150 and distance 30,000, new zoom 150.5 and distance 30,050. Both
     * changes are below 1 and 100, so nothing happens; a new zoom of 151 would pass. A passing
     * change stores the new values, recomputes the map mode, marks loading and restarts the timer.
     */
    public void updateData() {
        // Without both sources no values can be read, so the call is dropped, not deferred.
        if (mValsarenControl == null || mHudData == null) {
            return;
        }

        float currentZoom = mValsarenControl.getMapZoom();
        float currentDistance = mHudData.getGpsAndMapCenterDistanceInMeters();

        if (Math.abs(this.zoom - currentZoom) < DIFFERENCE_UPDATE_ZOOM && Math.abs(this.distance - currentDistance) < DIFFERENCE_UPDATE_DISTANCE) {
            return;
        }

        this.zoom = currentZoom;
        this.distance = currentDistance;

        updateMapMode();
        mCountryData.setGlobalCountryLoadingState(LOAD_COUNTRY_LOADING_STATE);
        restartTimer();
    }

    /**
     * Cancels any pending countdown before starting a new one. A burst of calls less than a second
     * apart therefore leads to a single updateCountry, one second after the last call.
     */
    private synchronized void restartTimer() {
        resetTimer();

        mTimerSubscription = mTimerObservable
                .limit(1)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long l) {
                        // Clears the finished timer subscription before the lookup starts.
                        resetTimer();
                        updateCountry();
                    }
                });
    }

    /**
     * Synchronized with restartTimer because the timer callback calls it from another thread.
     */
    private synchronized void resetTimer() {

        if (mTimerSubscription != null && !mTimerSubscription.isUnsubscribed()) {
            mTimerSubscription.unsubscribe();
            mTimerSubscription = null;
        }
    }

    /**
     * Example: zoom 120 and distance 60,000 gives global mode because the distance reaches 50,000.
     * Zoom 120 and distance 10,000 with no error gives local mode.
     */
    public void updateMapMode() {
        boolean isGlobal = zoom >= GLOBAL_MINIMUM_ZOOM || distance >= GLOBAL_MINIMUM_DISTANCE || hasError;
        mCountryData.setMapMode(isGlobal ? GLOBAL_MAP_MODE : LOCAL_MAP_MODE);
    }

    public synchronized void updateCountry() {
        if (mCountryFinderHolder == null) {
            return;
        }
        // Cleared here so that only the coming result decides whether global mode is forced.
        hasError = false;

        if (mLastSubscription != null && !mLastSubscription.isUnsubscribed()) {
            mLastSubscription.unsubscribe();
            mLastSubscription = null;
        }

        // The result arrives on a computation thread because findCountry ends with observeOn.
        mLastSubscription = findCountry().subscribe(new Action1<CountryFinderHolder.Result>() {
            @Override
            public void call(CountryFinderHolder.Result result) {
                onCountryFound(result.countryIso3Code, result.stateIso3Code);
            }
        });
    }

    /**
     * An empty or null result is turned into an error by throwing. Each attempt is limited to five
     * seconds, and a failed or timed-out attempt resubscribes up to three more times, four
     * attempts in all. Because retry comes after timeout, each attempt gets its own five seconds.
     * If every attempt fails, an empty Result is emitted instead of the error.
     */
    public Observable<CountryFinderHolder.Result> findCountry() {
        return mCountryFinderHolder
                .findCountry()
                .doOnNext(new Action1<CountryFinderHolder.Result>() {
                    @Override
                    public void call(CountryFinderHolder.Result result) {
                        if (result == null || result.isEmpty()) {
                            throw new RuntimeException("Result is empty");
                        }
                    }
                })
                .timeout(COUNTRY_UPDATE_TIMEOUT, TimeUnit.MILLISECONDS)
                .retry(3)
                .onErrorReturn(new Func1<Throwable, CountryFinderHolder.Result>() {
                    @Override
                    public CountryFinderHolder.Result call(Throwable throwable) {
                        // The fallback has both codes null, so onCountryFound receives nulls, and
                        // the loading state then depends on what hasCountryMap returns for them.
                        return new CountryFinderHolder.Result();
                    }
                })
                .doOnNext(new Action1<CountryFinderHolder.Result>() {
                    @Override
                    public void call(CountryFinderHolder.Result result) {
                        LOG.I(TAG, "Country Iso3Code: " + result.countryIso3Code + "; State Iso3Code: " + result.stateIso3Code);
                    }
                })
                .observeOn(Schedulers.computation());
    }

    /**
     * An error message of -1 means no error. Otherwise the install-maps string is stored and the
     * loading state becomes RESULT_WITH_ERROR. hasError is set before updateMapMode, so a region
     * without a loaded map forces global mode.
     */
    public void onCountryFound(String countryIso3Code, String stateIso3Code) {

        int errorMessage = !mCountryFinderHolder.hasCountryMap(countryIso3Code, stateIso3Code) ?
                R.string.Hud_NoMapsNotificationPane_TapToInstallMaps : -1;

        mCountryData.setGlobalCountryAndStateIso3Code(new Pair<>(countryIso3Code, stateIso3Code));
        mCountryData.setGlobalIso3Code(countryIso3Code, stateIso3Code);
        mCountryData.setGlobalCountryErrorMessage(errorMessage);

        int globalCountryLoadingState = errorMessage == -1 ? RESULT_COUNTRY_LOADING_STATE : RESULT_WITH_ERROR_COUNTRY_LOADING_STATE;

        hasError = errorMessage != -1;
        mCountryData.setGlobalCountryLoadingState(globalCountryLoadingState);
        updateMapMode();
    }

    @NonNull
    public CountryData getCountryData() {
        return mCountryData;
    }

    /**
     * Loads the bundled flag asset with Picasso. When the code is null the image is cleared, so no
     * earlier flag stays in place.
     */
    public static void loadCountryFlagTo(@NonNull ImageView imageView, @Nullable String countryIsoCode) {
        final String countryFlagPathByIso3Code = getCountryFlagPathByIso3Code(countryIsoCode);
        if (!TextUtils.isEmpty(countryFlagPathByIso3Code)) {
            Picasso.with(imageView.getContext()).load(countryFlagPathByIso3Code).into(imageView);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    public static String getCountryFlagPathByIso3Code(@Nullable String iso3Code) {
        return iso3Code == null ? "" : String.format("file:///android_asset/flags/%1$s.png", iso3Code.toUpperCase());
    }

    /**
     * Returns an empty string for null; otherwise the name comes from Localizer for the given
     * context.
     */
    public static String getCountryNameByIso3Code(@Nullable String iso3Code, @NonNull Context context) {
        if (iso3Code == null) {
            return "";
        }

        return new Localizer(context).getCountryName(iso3Code);
    }
}
