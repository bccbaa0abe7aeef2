/*
 * Turns the native direction list into an RxJava Observable that emits each direction in index
 * order.
 */
package com.valsaren.android.base.map.route.navigation.utils;

import evtavo.ValsarenControl;

import rx.Observable;

public class DirectionUtils {

    public static Observable<ValsarenControl.Direction> from(ValsarenControl.DirectionList directionList) {
        // Emits indices 0 to size-1 and calls get for each index only on subscription, so an empty
        // list completes without items.
        return Observable.range(0, directionList.getSize())
                .map(directionList::get);
    }

}
