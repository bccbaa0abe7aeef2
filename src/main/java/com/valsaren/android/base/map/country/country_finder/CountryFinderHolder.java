/*
 * Wraps CountryFinder in an RxJava Observable for CountryController. findCountry lazily builds one
 * cold Observable, which is cached and reused. On each subscription it reads the current map view
 * size, converts a 3×3 grid of screen points to map coordinates and runs a new CountryFinder,
 * emitting its result and completing. Subscription is moved to the Android main thread, so the
 * view size and ValsarenControl calls happen there. Without a map view, an empty Result is
 * emitted.
 */
package com.valsaren.android.base.map.country.country_finder;

import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;

import evtavo.ValsarenControl;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class CountryFinderHolder {

    private View mMapView;

    private ValsarenControl mValsarenControl;

    private Observable<Result> mObserbavle;

    public CountryFinderHolder(ValsarenControl valsarenControl) {
        mValsarenControl = valsarenControl;
    }

    public void setMapView(View mapView) {
        mMapView = mapView;
    }

    public Observable<Result> findCountry() {

        if (mObserbavle == null) {
            // The finder runs synchronously, so onNext and onCompleted are called from inside this
            // call.
            mObserbavle = Observable.create(new Observable.OnSubscribe<Result>() {
                @Override
                public void call(final Subscriber<? super Result> subscriber) {
                    if (mMapView == null) {
                        subscriber.onNext(new Result());
                        subscriber.onCompleted();
                        return;
                    }

                    int width = mMapView.getWidth();
                    int height = mMapView.getHeight();

                    CountryFinder countryFinder = new CountryFinder(mValsarenControl, generateCoords(width, height));
                    countryFinder.start(new CountryFinder.CountryFinderCallback() {
                        @Override
                        public void onCountryFound(String countryIso3Code, String stateIso3Code) {
                            Result result = new Result();

                            result.countryIso3Code = countryIso3Code;
                            result.stateIso3Code = stateIso3Code;

                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }
                    });
                }
            });

            // The cached field holds the Observable with subscribeOn applied, so every subscriber,
            // including retries, starts on the main thread.
            mObserbavle = mObserbavle.subscribeOn(AndroidSchedulers.mainThread());
        }

        return mObserbavle;
    }


    /**
     * Screen points sit at the left, center and right and the top, middle and bottom of the view,
     * moved 5 pixels inward at the edges. Example: width 1080 gives x 5, 540 and 1075; height 1920
     * gives y 5, 960 and 1915.
     */
    private ValsarenControl.MapCoord[][] generateCoords(int width, int height) {
        ValsarenControl.MapCoord[][] mapCoords = new ValsarenControl.MapCoord[3][3];

        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 3; x++) {
                Point clp = new Point();
                clp.x = (int) ((float) x / 2 * (float) width - (float) (x - 1) * 5f);
                clp.y = (int) ((float) y / 2 * (float) height - (float) (y - 1) * 5f);

                mapCoords[y][x] = mValsarenControl.screenPointToMapCoord(clp);
            }
        }

        return mapCoords;
    }

    public boolean hasMapView() {
        return mMapView == null || (mMapView.getWidth() == 0 || mMapView.getHeight() == 0);
    }

    /**
     * Asks ValsarenControl whether a map for the country and state pair is loaded.
     * CountryController treats false as the install-maps error.
     */
    public boolean hasCountryMap(String iso3Code, String stateIso3Code) {
        return mValsarenControl.isCountryMapLoaded(iso3Code, stateIso3Code);
    }

    public static class Result {
        public String countryIso3Code;
        public String stateIso3Code;

        /**
         * Empty only when both codes are null or empty, so a result with only a state code counts
         * as found.
         */
        public boolean isEmpty() {
            return TextUtils.isEmpty(countryIso3Code) && TextUtils.isEmpty(stateIso3Code);
        }
    }
}
