package com.valsaren.android.base;

import com.google.gson.Gson;

/**
 * The one Gson instance the app shares for its JSON (routes kept between runs).
 */
public final class GsonSingleton {

    private GsonSingleton() {
    }

    public static Gson getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        private static final Gson INSTANCE = new Gson();
    }
}
