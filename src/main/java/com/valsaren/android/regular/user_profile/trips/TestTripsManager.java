/*
 * Simulates a trips backend with Rx timers and random data, and reports every change to registered
 * listeners on the Android main thread. updateTrips notifies the start as soon as it subscribes;
 * three seconds later it may report a random updated range, then clears the progress flag and
 * notifies the finish. loadMoreTrips grows the trip count by 20 or by nothing after one second,
 * until it reaches 100. deleteTrip reports a one-trip removal after two seconds. getTrip builds a
 * new TripInfo on each call from fixed text and the shared Random.
 */
package com.valsaren.android.regular.user_profile.trips;

import mivono.android.navigationsystem.userprofile.TripEvent;
import mivono.android.navigationsystem.userprofile.TripEventArray;
import mivono.android.navigationsystem.userprofile.TripEventStatisticsArray;
import mivono.android.navigationsystem.userprofile.TripInfo;
import mivono.android.navigationsystem.userprofile.TripMovementType;
import mivono.android.navigationsystem.userprofile.TripPoint;
import mivono.android.navigationsystem.userprofile.TripPointArray;
import mivono.android.navigationsystem.userprofile.TripsListener;
import mivono.android.navigationsystem.userprofile.TripsManager;
import mivono.android.navigationsystem.userprofile.internal.TripEventArrayImpl;
import mivono.android.navigationsystem.userprofile.internal.TripPointArrayImpl;

import java.util.Date;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import evtavo.ValsarenControl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class TestTripsManager implements TripsManager {

    /**
     * Number of trips reported as loaded; only loadMoreTrips changes it, so deleteTrip leaves it
     * as it was.
     */
    private int tripCount = 0;

    private boolean isTripsUpdateInProgress;
    /**
     * The concurrent queue lets a listener add or remove itself while a notify loop is iterating,
     * without a ConcurrentModificationException. Adding the same listener twice notifies it twice.
     */
    private Queue<TripsListener> listeners = new ConcurrentLinkedQueue<>();
    /**
     * Shared by the update, load and TripInfo getters, so the same getter returns a new value on
     * each call.
     */
    final Random random = new Random();

    public TestTripsManager() {
    }

    /**
     * A count of 0, as the default constructor leaves it, means updateTrips reports no updated
     * range.
     */
    public TestTripsManager(int tripCount) {
        this.tripCount = tripCount;
    }

    @Override
    public void updateTrips() {
        // The timer ticks on a background scheduler, and observeOn moves the tick to the main
        // thread so listeners can touch views.
        Observable.timer(3, TimeUnit.SECONDS)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        notifyOnTripsUpdateStarted();
                        // doOnSubscribe runs on the caller's thread when subscribe is called, and
                        // it notifies before setting the flag, so during onTripsUpdateStarted
                        // isTripsUpdateInProgress still returns the earlier value.
                        isTripsUpdateInProgress = true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        // Random.nextInt throws for a bound of zero, so with no trips the random
                        // range is skipped and only the finish is reported.
                        if (tripCount != 0) {
                            // start falls in [0, tripCount) and the second bound is at least 1;
                            // for example, tripCount 10 and start 7 give a value from 0 to 2.
                            int start = random.nextInt(tripCount);
                            int count = random.nextInt(tripCount - start);
                            notifyOnTripsUpdated(count, start);
                        }
                        // The flag is cleared before notifying, so listeners already see false in
                        // onTripsUpdateFinished.
                        isTripsUpdateInProgress = false;
                        notifyOnTripsUpdateFinished();
                    }
                });
    }

    @Override
    public boolean isTripsUpdateInProgress() {
        return isTripsUpdateInProgress;
    }

    @Override
    public int getLoadedTripCount() {
        return tripCount;
    }

    @Override
    public TripInfo getTrip(int index) {
        // The index is ignored, so every index yields the same kind of fake trip; both dates are
        // the moment of the call, the duration is 0 and the id is always "1".
        return new TripInfo() {
            @Override
            public TripMovementType getMovementType() {
                return TripMovementType.CAR;
            }

            @Override
            public Date getStartDate() {
                return new Date();
            }

            @Override
            public Date getEndDate() {
                return new Date();
            }

            @Override
            public double getDistance() {
                // Whole numbers from 0 to 199999, returned as a double.
                return random.nextInt(200000);
            }

            @Override
            public double getMaxSpeed() {
                return random.nextDouble() * 100;
            }

            @Override
            public double getAverageSpeed() {
                return random.nextDouble() * 100;
            }

            @Override
            public double getScore() {
                // Gives 0.00 to 9.99 in steps of 0.01, computed in float; for example, 537 becomes
                // 5.37.
                return random.nextInt(1000) / 100f;
            }

            @Override
            public ValsarenControl.Address getStartAddress() {
                return new ValsarenControl.Address("Country", "County", "City", "Admin Hierarchy",
                        "Street", "Road Number", "House Number", "Postal Code");
            }

            @Override
            public ValsarenControl.MapCoord getStartLocation() {
                return new ValsarenControl.MapCoord();
            }

            @Override
            public ValsarenControl.MapCoord getEndLocation() {
                return new ValsarenControl.MapCoord();
            }

            @Override
            public ValsarenControl.Address getEndAddress() {
                return new ValsarenControl.Address("Country", "County", "City", "Admin Hierarchy",
                        "Street", "Road Number", "House Number", "Postal Code");
            }

            @Override
            public TripPointArray getPoints() {
                return new TripPointArrayImpl(new TripPoint []{});
            }

            @Override
            public TripEventArray getEvents() {
                return new TripEventArrayImpl(new TripEvent []{});
            }

            @Override
            public long getDuration() {
                return 0;
            }

            @Override
            public TripEventStatisticsArray getEventsStatistics() {
                // Callers receive null here, and TripActivity passes this value straight to
                // ScoreDetailHelper.fillScoreDetails.
                return null;
            }

            @Override
            public String getId() {
                return "1";
            }
        };
    }

    @Override
    public void deleteTrip(final int tripIndex) {
        // Reports exactly one trip removed at tripIndex on the main thread, while
        // getLoadedTripCount still counts it.
        Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
            @Override
            public void call(Long tick) {
                notifyOnTripsRemoved(tripIndex, 1);
            }
        });
    }

    @Override
    public void loadMoreTrips(int count) {
        // The cap is checked when the call is made, so two calls issued before either timer fires
        // can both add; 80 can become 120. The count argument is not used.
        if (tripCount >= 100) {
            return;
        }

        Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        int prevTripCount = tripCount;
                        // Half the time the call adds 20 trips. For example, from 80 it reports
                        // onTripsAdded(80, 20), then a reload, and because 100 is reached,
                        // onAllTripsLoaded.
                        int delta = random.nextBoolean() ? 20 : 0;
                        tripCount += delta;
                        if (delta > 0) {
                            notifyOnTripsAdded(prevTripCount, delta);
                        }
                        // The reload is reported even when nothing was added.
                        notifyOnTripsReloaded();
                        if (tripCount >= 100) {
                            notifyOnAllTripsLoaded();
                        }
                    }
                });
    }

    @Override
    public void addListener(TripsListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(TripsListener listener) {
        listeners.remove(listener);
    }

    /**
     * Each notify helper loops over the current listeners in the order they were added.
     */
    private void notifyOnTripsUpdateStarted() {
        for (TripsListener listener : listeners) {
            listener.onTripsUpdateStarted();
        }
    }

    private void notifyOnTripsUpdateFinished() {
        for (TripsListener listener : listeners) {
            listener.onTripsUpdateFinished();
        }
    }

    private void notifyOnTripsAdded(int start, int count) {
            for (TripsListener listener : listeners) {
                listener.onTripsAdded(start, count);
            }
    }

    private void notifyOnTripsUpdated(int start, int count) {
            for (TripsListener listener : listeners) {
                listener.onTripsUpdated(start, count);
            }
    }

    private void notifyOnTripsReloaded() {
        for (TripsListener listener : listeners) {
            listener.onTripsReloaded();
        }
    }

    private void notifyOnAllTripsLoaded() {
        for (TripsListener listener : listeners) {
            listener.onAllTripsLoaded();
        }
    }

    private void notifyOnTripsRemoved(int start, int count) {
        for (TripsListener listener : listeners) {
            listener.onTripsRemoved(start, count);
        }
    }

    @Override
    public void setUserId(String userId) {

    }

    /**
     * No-op, so a pending update timer still fires and reports its results.
     */
    @Override
    public void cancelTripsUpdate() {

    }

    @Override
    public boolean loadAdditionalTripData(int index) {
        // Reports success without loading anything.
        return true;
    }
}
