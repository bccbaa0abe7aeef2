/*
 * Holds the route balloons currently on the map. It is reached lazily through getInstance, though
 * the public constructor allows other instances. showBalloons and showAppliedBalloon replace the
 * set: clear removes old balloons and stops updates, tails are laid out from screen positions, and
 * clicks go through this holder to one outside listener. Then the first balloon is selected and
 * all balloons are added to the MapElementsManager. showAppliedBalloon also polls navigation data
 * every second off the main thread and applies it on the main thread, moving balloons and
 * refreshing their times. Index 0 of mBalloons is the route every other balloon is compared
 * against.
 */
package com.valsaren.android.base.map.elements.route_balloon;

import android.graphics.Point;
import android.util.Pair;

import com.rentanex.android.navmiiviews.views.EvtaVo;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.map.MapElementsManager;
import com.valsaren.android.base.map.route.navigation.INavigationManager;
import com.valsaren.android.base.map.route.navigation.NavigationData;
import com.valsaren.android.base.map.route.navigation.NavigationManager;
import com.valsaren.android.base.map.route.routing.IRoutingHelper;
import com.valsaren.android.base.map.route.routing.RoutingHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import evtavo.ValsarenControl;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RouteBalloonsHolder implements RouteBalloon.OnRouteBalloonClickListener{

    /**
     * Created on the first getInstance call.
     */
    private static RouteBalloonsHolder mInstance;
    private RouteBalloon.OnRouteBalloonClickListener mListener;
    private List<RouteBalloon> mBalloons;
    /**
     * Holds the polling subscription. clear() unsubscribes its contents but leaves it usable for
     * the next showAppliedBalloon.
     */
    private CompositeSubscription routeBalloonSubscription = new CompositeSubscription();

    public RouteBalloonsHolder() {
        mBalloons = new ArrayList<>();
    }

    public static RouteBalloonsHolder getInstance() {
        if(mInstance == null) {
            mInstance = new RouteBalloonsHolder();
        }

        return mInstance;
    }

    public void setOnRouteBalloonClickListener(RouteBalloon.OnRouteBalloonClickListener listener) {
        mListener = listener;
    }

    private void notifyOnRouteBalloonClickListener(int idRoute) {
        if(mListener != null) {
            mListener.onRouteBalloonClick(idRoute);
        }
    }

    /**
     * balloonNumber must be a valid index; an empty list returns early. Example: with times 1200,
     * 1500 and 900 and index 0, the balloons show 1200 unsigned and selected, +300 in red, and
     * -300 in green.
     */
    public void selectBalloon(int balloonNumber) {
        if(mBalloons.isEmpty()) {
            return;
        }
        RouteBalloon appliedBalloon = mBalloons.get(balloonNumber);
        if(appliedBalloon == null) {
            return;
        }

        for(RouteBalloon balloon : mBalloons) {
                balloon.updateInfoBySelectedRoute(appliedBalloon.getRouteTime());
        }
    }



    /**
     * With one balloon, processBalloonTails does nothing, so the balloon keeps whatever direction
     * it already had.
     */
    public void showAppliedBalloon(RouteBalloon  appliedBalloon, MapElementsManager elementsManager) {
        if(elementsManager == null) {
            return;
        }

        clear();
        List<RouteBalloon> balloons = new ArrayList<>();
        balloons.add(appliedBalloon);
        processBalloonTails(balloons, getValsarenControl());
        for (RouteBalloon balloon : balloons) {
            mBalloons.add(balloon);
            appliedBalloon.setOnRouteBalloonClickListener(this);
        }
        RouteBalloon[] balloonsArr = new RouteBalloon[mBalloons.size()];
        mBalloons.toArray(balloonsArr);
        selectBalloon(0);
        elementsManager.addMapElementList(balloonsArr);

        //start updating route values
        Observable<NavigationData> updateRoutes = updateTimeInterval()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // Adding the subscription to the composite lets clear() stop the polling.
        routeBalloonSubscription.add(updateRoutes.subscribe(updateRouteBalloonInfoSubscriber()));
    }

    /**
     * Shows caption balloons.
     * @param balloons List of balloons to show
     * @param elementsManager Map element manager
     */
    public void showBalloons( List<RouteBalloon> balloons, MapElementsManager elementsManager) {
         // Unlike showAppliedBalloon this starts no polling, and clear() stops any running poll.
         if(elementsManager == null) {
            return;
        }

        clear();
        processBalloonTails(balloons, getValsarenControl());
        for (RouteBalloon balloon : balloons) {
            mBalloons.add(balloon);
            balloon.setOnRouteBalloonClickListener(this);
        }
        RouteBalloon[] balloonsArr = new RouteBalloon[mBalloons.size()];
        mBalloons.toArray(balloonsArr);
        selectBalloon(0);
        elementsManager.addMapElementList(balloonsArr);
    }

    /**
     * Passes null so tails are recomputed from each view's last recorded origin instead of
     * projecting map coordinates again.
     */
    public void notifyRotationChanged() {
        processBalloonTails(mBalloons, null);
    }

    /**
     * Runs only for two or more balloons, taking screen points from view origins (null control) or
     * from projecting each balloon's map location. The three-balloon layout reads only the first
     * three entries of each sorted list, so any further balloons keep their earlier directions.
     */
    private void processBalloonTails(final List<RouteBalloon> balloons, final ValsarenControl valsarenControl) {
        List<Pair<RouteBalloon, Point>> pairList = new ArrayList<>();
        if (balloons != null && balloons.size() > 1) {

            if (valsarenControl == null) {
                for (RouteBalloon balloon : balloons) {
                    pairList.add(new Pair<>(balloon, balloon.getOriginPosition()));
                }
            } else {
                for (RouteBalloon balloon : balloons) {
                    pairList.add(new Pair<>(balloon,
                            valsarenControl.mapCoordToScreenPoint(balloon.getLocation().location)));
                }
            }

            List<Pair<RouteBalloon, Point>> left = new ArrayList<>();
            left.addAll(pairList);

            Collections.sort(left, new Comparator<Pair<RouteBalloon, Point>>() {
                @Override
                public int compare(Pair<RouteBalloon, Point> o1, Pair<RouteBalloon, Point> o2) {
                    // Ascending x, so left.get(0) is the leftmost balloon.
                    return o1.second.x - o2.second.x;
                }
            });

            List<Pair<RouteBalloon, Point>> top = new ArrayList<>();
            top.addAll(pairList);

            Collections.sort(top, new Comparator<Pair<RouteBalloon, Point>>() {
                @Override
                public int compare(Pair<RouteBalloon, Point> o1, Pair<RouteBalloon, Point> o2) {
                    // Ascending y, so top.get(0) has the smallest y, which is the topmost on
                    // screen.
                    return o1.second.y - o2.second.y;
                }
            });

            if (balloons.size() == 2) {
                setTailsFor2Balloons(top, left);
            } else {
                setTailsFor3Balloons(top, left);
            }

        }
    }

    /**
     * Example: A(100, 50), B(300, 200), C(200, 400) sort by y as A, B, C and by x as A, C, B. A is
     * leftmost, so there is no swap: A becomes LEFT_TOP, C (lowest) becomes RIGHT_BOTTOM, and B
     * (middle) becomes RIGHT_TOP. If the top balloon is middle in x, the top and bottom roles swap
     * first.
     */
    private void setTailsFor3Balloons(List<Pair<RouteBalloon, Point>> top, List<Pair<RouteBalloon, Point>> left) {
        Pair<RouteBalloon, Point> pairTopBottomLeft = top.get(0);
        Pair<RouteBalloon, Point> pairBottomRight = null;
        Pair<RouteBalloon, Point> pairTopBottomRight = null;
        pairTopBottomLeft.first.setTopDirection(true);
        pairTopBottomRight = top.get(2);
        int leftIndex = left.indexOf(pairTopBottomLeft);
        if(leftIndex == 1) {
            pairBottomRight = pairTopBottomLeft;
            pairTopBottomLeft = pairTopBottomRight;
            pairTopBottomRight = pairBottomRight;
            pairTopBottomLeft.first.setTopDirection(false);
            leftIndex = left.indexOf(pairTopBottomLeft);
        }
        pairTopBottomLeft.first.setLeftDirection(leftIndex == 0);
        pairTopBottomRight.first.setTopDirection(!pairTopBottomLeft.first.isTopDirection());
        pairTopBottomRight.first.setLeftDirection(!pairTopBottomLeft.first.isLeftDirection());

        pairBottomRight = top.get(1);
        pairBottomRight.first.setLeftDirection(!pairTopBottomLeft.first.isLeftDirection());
        pairBottomRight.first.setTopDirection(pairTopBottomLeft.first.isTopDirection());

        // The setters only store flags, so each balloon is refreshed once after all flags are
        // settled.
        pairTopBottomLeft.first.notifyDataUpdated();
        pairTopBottomRight.first.notifyDataUpdated();
        pairBottomRight.first.notifyDataUpdated();
    }

    /**
     * The upper balloon points up, and left when it is also the leftmost; the lower one takes both
     * opposites. Example: A(100, 50), B(300, 200) gives A LEFT_TOP and B RIGHT_BOTTOM.
     */
    private void setTailsFor2Balloons(List<Pair<RouteBalloon, Point>> top, List<Pair<RouteBalloon, Point>> left) {
        Pair<RouteBalloon, Point> pairTopBottomLeft = top.get(0);
        Pair<RouteBalloon, Point> pairBottomRight;
        pairTopBottomLeft.first.setTopDirection(true);
        int leftIndex = left.indexOf(pairTopBottomLeft);
        pairTopBottomLeft.first.setLeftDirection(leftIndex == 0);
        pairTopBottomLeft.first.notifyDataUpdated();

        pairBottomRight = top.get(1);
        pairBottomRight.first.setTopDirection(!pairTopBottomLeft.first.isTopDirection());
        pairBottomRight.first.setLeftDirection(!pairTopBottomLeft.first.isLeftDirection());
        pairBottomRight.first.notifyDataUpdated();

    }

    /**
     * Stops polling before removing the balloons, so no update touches a balloon that is already
     * removed.
     */
    public void clear() {
        routeBalloonSubscription.clear();
        for(RouteBalloon route : mBalloons) {
            route.remove();
        }
        mBalloons.clear();
    }

    /**
     * Forwards every id unchanged, including -1 from a pseudo-click clear.
     */
    @Override
    public void onRouteBalloonClick(int idRoute) {
        notifyOnRouteBalloonClickListener(idRoute);
    }

    private static ValsarenControl getValsarenControl() {
        return EvtaVo.getInstance().getValsarenControl();
    }

    private static INavigationManager getNavigationManager() {
        return NavigationManager.getInstance(getRoutingHelper());
    }

    private static IRoutingHelper getRoutingHelper() {
        return RoutingHelper.getInstance();
    }

    /**
     * The first tick arrives after one second. Null data is dropped, and an item passes on only
     * when its seconds to destination differ from the previous one.
     */
    private Observable<NavigationData> updateTimeInterval() {
        return Observable.interval(1, TimeUnit.SECONDS)
            .map(timeInterval -> getNavigationManager().getNavigationData())
            .filter(data -> data != null)
            .distinctUntilChanged(NavigationData::getTimeToDestinationInSeconds); //Is required, for skipping results with the same values
    }

    protected Observable<NavigationData> updateRouteBalloonInfo(){
        return getNavigationManager().navigationData();
    }

    /**
     * An error ends the stream and this subscriber does nothing with it, so updates resume only
     * when showAppliedBalloon subscribes again.
     */
    private Subscriber<NavigationData> updateRouteBalloonInfoSubscriber() {
        return new Subscriber<NavigationData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(NavigationData navigationData) {
                // Read on every tick, so balloons follow the marker along the remaining route.
                ValsarenControl.MapCoord currentCoord = getValsarenControl().getRouteMarkerLocationOnTheRestOfTheRoute();
                RouteBalloon currentRoute = mBalloons.get(0);
                if(currentRoute == null) {
                    return;
                }

                for(RouteBalloon route : mBalloons) {
                    // During an active demo route, balloons keep their location and only their
                    // time is updated.
                    if(!getValsarenControl().isDemoRouteActive())
                        route.setLocation(new PoiItem(currentCoord));
                    // Every balloon gets the same new time, and index 0 is updated first, so each
                    // compares equal to it and is shown selected with the unsigned remaining time.
                    route.updateRouteTime(navigationData.getTimeToDestinationInSeconds());
                    route.updateInfoBySelectedRoute(currentRoute.getRouteTime());
                }
            }
        };
    }
}
