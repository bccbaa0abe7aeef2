package com.valsaren.android.base.map.map_state;

import android.content.Context;

import rx.Observable;

public interface IMapStateController {

    /**
     * Stores the current map view so load can restore it.
     */
    void save(Context context);

    /**
     * Restores a stored map view; does nothing if none was saved.
     */
    void load(Context context);

    /*
        true while a loaded map state is being applied to the sdk
     */
    Observable<Boolean> updatingMapStateEvent();

}
