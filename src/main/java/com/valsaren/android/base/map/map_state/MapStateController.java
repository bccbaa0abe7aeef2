/*
 * Saves the map view's camera (center, GPS snapping, zoom, rotation) as a JSON string in shared
 * preferences and restores it onto the shared ValsarenControl. save reads the live values through
 * createMapState and writes them under one settings key. load reads that key back, parses a
 * MapState and hands it to applyMapState. applyMapState emits true on mapStateEvent before it
 * changes the map and false after, so observers of updatingMapStateEvent can tell when map changes
 * come from a restore. All callers share one lazily created instance, and so one event stream.
 */
package com.valsaren.android.base.map.map_state;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rentanex.android.navmiiviews.controllers.settings.MainSharedPreferences;
import com.rentanex.android.navmiiviews.views.EvtaVo;
import com.valsaren.android.base.common.logs.LOG;
import com.valsaren.android.base.common.utils.PreferencesUtils;
import com.valsaren.android.base.preferences.converters.SettingsConverterFactory;
import com.valsaren.android.base.preferences.manager.SettingsKeys;

import evtavo.ValsarenControl;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class MapStateController implements IMapStateController {
    /**
     * A BehaviorSubject seeded with false, so a subscriber gets the latest flag at once and sees
     * false when no restore is in progress.
     */
    private BehaviorSubject<Boolean> mapStateEvent = BehaviorSubject.create(false);

    private static MapStateController sInstance;

    private MapStateController() {
    }

    public static IMapStateController getInstance() {
        if (sInstance == null) {
            sInstance = new MapStateController();
        }

        return sInstance;
    }

    @Override
    public void save(Context context) {
        save(initStorage(context));
    }

    private void save(final SharedPreferences storage) {
        // serializeSpecialFloatingPointValues lets Gson write a NaN or infinite zoom, rotation or
        // coordinate instead of throwing, so saving still works with such values. applyMapState
        // later skips them through isValueValid.
        String serializedMap =
                new GsonBuilder()
                        .serializeSpecialFloatingPointValues()
                        .create()
                        .toJson(createMapState());

        storage.edit().putString(SettingsKeys.StorageLastMapState.key(), serializedMap).apply();
    }

    @Override
    public void load(Context context) {
        load(initStorage(context));
    }

    public void load(final SharedPreferences storage) {
        String mapStateValue = PreferencesUtils.getString(storage, SettingsKeys.StorageLastMapState);

        // TextUtils.isEmpty covers both a missing key (null) and an empty string; in either case
        // the map is left unchanged and no event is emitted.
        if (TextUtils.isEmpty(mapStateValue)) {
            return;
        }

        Gson gson = new Gson();
        MapState state = gson.fromJson(mapStateValue, MapState.class);

        applyMapState(getValsarenControl(), state);
    }

    @Override
    public Observable<Boolean> updatingMapStateEvent() {
        return mapStateEvent.subscribeOn(Schedulers.computation())
                .doOnNext(unused -> LOG.D("MapState", "updating map state"));
    }

    /**
     * Each call builds a new MainSharedPreferences wrapper over the default preferences, with a
     * converter factory for the same context.
     */
    private SharedPreferences initStorage(Context ctx) {
        return new MainSharedPreferences(
                PreferenceManager.getDefaultSharedPreferences(ctx),
                SettingsConverterFactory.createInstance(ctx)
        );
    }

    private MapState createMapState() {
        return new MapState(
                getValsarenControl().getMapCenter(),
                getValsarenControl().isMapViewSnappedToGps(),
                getValsarenControl().getMapZoom(),
                getValsarenControl().getMapRotation()
        );
    }

    private void applyMapState(ValsarenControl valsarenControl, MapState state) {
        // An unchanged camera returns early, so observers get no true/false pair for a no-op
        // restore.
        if (isEqualStates(valsarenControl, state)) {
            return;
        }

        mapStateEvent.onNext(true);

        // The snap flag is always applied. When the state is snapped, zoom, center and rotation
        // are left to the SDK and are not set.
        valsarenControl.setSnapToGps(state.isSnapped);

        if(!state.isSnapped) {
            // Each value is checked on its own. For example, with a saved zoom of NaN and a finite
            // center and rotation, the zoom keeps its current value while the center and rotation
            // are still set.
            if (isValueValid(state.zoom)) {
                valsarenControl.setMapZoom(state.zoom);
            }

            if (isValueValid(state.location)) {
                valsarenControl.setMapCenter(state.location);
            }

            if (isValueValid(state.rotation)) {
                valsarenControl.setMapRotation(state.rotation);
            }
        }

        mapStateEvent.onNext(false);
    }

    /**
     * Uses exact == on floats and doubles, so any NaN in the saved state never compares equal and
     * the state is always applied.
     */
    private static boolean isEqualStates(final ValsarenControl valsarenControl, final MapState state) {
        return valsarenControl.isMapViewSnappedToGps() == state.isSnapped
                && valsarenControl.getMapCenter().lat == state.location.lat
                && valsarenControl.getMapCenter().lon == state.location.lon
                && valsarenControl.getMapZoom() == state.zoom
                && valsarenControl.getMapRotation() == state.rotation;
    }

    /**
     * A coordinate counts as valid only if both lat and lon are finite and not NaN.
     */
    private static boolean isValueValid(final ValsarenControl.MapCoord coord) {
        return isValueValid(coord.lat) && isValueValid(coord.lon);
    }

    private static boolean isValueValid(final double value) {
        return !Double.isInfinite(value) && !Double.isNaN(value);
    }

    private static boolean isValueValid(final float value) {
        return !Float.isInfinite(value) && !Float.isNaN(value);
    }

    private ValsarenControl getValsarenControl() {
        return EvtaVo.getInstance().getValsarenControl();
    }

}
