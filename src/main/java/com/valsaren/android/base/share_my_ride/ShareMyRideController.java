package com.valsaren.android.base.share_my_ride;

import com.rentanex.android.navmiiviews.views.EvtaVo;
import com.valsaren.android.base.common.logs.LOG;
import com.valsaren.android.base.map.route.routing.RoutePlan;

import java.util.List;

import evtavo.ValsarenControl;
import evtavo.ValsarenPrivateApi;
import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.AsyncSubject;
import rx.subjects.BehaviorSubject;

/**
 * Share my ride: lets others follow the current drive through a link. Tracking is started and
 * stopped through the navigation engine, which sends the position until the ride ends (an end
 * location is reached or the end time has passed); while it runs, route and arrival-time changes
 * are sent on.
 */
public class ShareMyRideController {

    public static final String TAG = "ShareMyRideController";

    public static final int STOPPED_STATE = 0;
    public static final int STARTED_STATE = 1;

    private static final String SHARE_URL_FORMAT = "https://share-my-ride.example/track/%s";
    /**
     * Resolution of the shared ride map part: 0 leaves it to the engine.
     */
    private static final int RIDE_MAP_RESOLUTION = 0;

    private static ShareMyRideController instance;

    private final EvtaVo evtaVo;
    private final TrackingData trackingData = new TrackingData();
    private final BehaviorSubject<Integer> stateBus = BehaviorSubject.create(STOPPED_STATE);

    private String trackingToken;
    private boolean ignoreUpdating;

    private ShareMyRideController(EvtaVo evtaVo) {
        this.evtaVo = evtaVo;
        trackingData.clear();
    }

    public static void createInstance(EvtaVo evtaVo) {
        instance = new ShareMyRideController(evtaVo);
    }

    /**
     * Null until the navigation engine has started.
     */
    public static ShareMyRideController getInstance() {
        return instance;
    }

    /**
     * An observer for requests whose result nobody waits for; a failure is only logged.
     */
    public static <T> Observer<T> ignoreObserver() {
        return new Observer<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                LOG.E(TAG, String.valueOf(throwable.getMessage()));
            }

            @Override
            public void onNext(T t) {
            }
        };
    }

    /**
     * The moment a ride ends when it has the given number of seconds left.
     */
    public static long convertDurationInSecondsToEndTime(long remainingSeconds) {
        return System.currentTimeMillis() + remainingSeconds * 1000L;
    }

    public Observable<Integer> getStateBus() {
        return stateBus.distinctUntilChanged();
    }

    /**
     * Whether tracking runs, now and after each change.
     */
    public Observable<Boolean> postIsStarted() {
        return stateBus.map(state -> state == STARTED_STATE)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread());
    }

    public boolean isStarted() {
        return trackingData.isStarted();
    }

    /**
     * The link others follow the ride with; null while tracking does not run.
     */
    public String generateUrl() {
        if (trackingToken == null) {
            return null;
        }
        return String.format(SHARE_URL_FORMAT, trackingToken);
    }

    public Observable<TrackingData> startTracking(RoutePlan routePlan, long arrivalTime) {
        return startTracking(routePlan.toList(), arrivalTime);
    }

    /**
     * Starts sharing until one of the end locations is reached or, with none, until the arrival
     * time. The request is sent at once; the result can be observed.
     */
    public Observable<TrackingData> startTracking(List<ValsarenControl.MapCoord> endLocations, long arrivalTime) {
        trackingData.setEndLocations(endLocations, arrivalTime);
        return sendTrackingRequest(true);
    }

    /**
     * Ends sharing. The request is sent at once; the result can be observed.
     */
    public Observable<TrackingData> stopTracking() {
        return sendTrackingRequest(false);
    }

    /**
     * While the route is being changed, the end locations and time are not sent on.
     */
    public void setIgnoreUpdating(boolean ignoreUpdating) {
        this.ignoreUpdating = ignoreUpdating;
    }

    public void updateEndLocations(List<ValsarenControl.MapCoord> endLocations) {
        if (!canUpdate()) {
            return;
        }
        trackingData.setEndLocations(endLocations, trackingData.getEndDate());
        sendTrackingRequest(true).subscribe(ignoreObserver());
    }

    public void updateEndTime(long arrivalTime) {
        if (!canUpdate() || trackingData.getEndDate() == arrivalTime) {
            return;
        }
        if (trackingData.getMode() == TrackingMode.EndLocations) {
            trackingData.setEndLocations(trackingData.getEndLocations(), arrivalTime);
        } else {
            trackingData.setEndDate(arrivalTime);
        }
        sendTrackingRequest(true).subscribe(ignoreObserver());
    }

    private boolean canUpdate() {
        TrackingData.StartedState startedState = trackingData.getStartedState();
        return !ignoreUpdating && startedState.getCurrentValue() && !startedState.isUpdating();
    }

    private Observable<TrackingData> sendTrackingRequest(final boolean start) {
        final AsyncSubject<TrackingData> result = AsyncSubject.create();
        final TrackingData.StartedState startedState = trackingData.getStartedState();
        final ValsarenPrivateApi privateApi = evtaVo.getPrivateApi();
        if (privateApi == null) {
            result.onError(new IllegalStateException("The navigation engine is not started"));
            return result;
        }

        int durationSeconds = 0;
        ValsarenControl.MapCoord[] points = new ValsarenControl.MapCoord[0];
        if (start) {
            durationSeconds = (int) Math.max(0, (trackingData.getEndDate() - System.currentTimeMillis()) / 1000L);
            List<ValsarenControl.MapCoord> endLocations = trackingData.getEndLocations();
            if (endLocations != null) {
                points = endLocations.toArray(points);
            }
        }

        startedState.setFutureValue(start);
        privateApi.shareMyRide(durationSeconds, "", start, RIDE_MAP_RESOLUTION, points,
                new ValsarenPrivateApi.ShareMyRideListener() {
                    @Override
                    public void onResponse(ValsarenPrivateApi.ShareMyRideResponse response) {
                        boolean started = start && response.remaining > 0;
                        startedState.setValue(started);
                        if (started) {
                            trackingToken = response.trackingToken;
                            trackingData.setRemainingSeconds(response.remaining);
                        } else {
                            trackingToken = null;
                            trackingData.clearData();
                        }
                        stateBus.onNext(started ? STARTED_STATE : STOPPED_STATE);
                        result.onNext(trackingData.clone());
                        result.onCompleted();
                    }

                    @Override
                    public void onFailure(String message) {
                        startedState.resetUpdating();
                        stateBus.onNext(startedState.getCurrentValue() ? STARTED_STATE : STOPPED_STATE);
                        result.onError(new ShareMyRideException(message));
                    }
                });
        return result.observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The engine could not start, update or stop the sharing.
     */
    public static class ShareMyRideException extends Exception {
        public ShareMyRideException(String message) {
            super(message);
        }
    }
}
