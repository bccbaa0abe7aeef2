package com.valsaren.android.base;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client the app shares, so that its requests use one connection pool.
 */
public final class OkHttpClientSingleton {

    private static final int TIMEOUT_SECONDS = 30;

    private OkHttpClientSingleton() {
    }

    public static OkHttpClient getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        private static final OkHttpClient INSTANCE = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }
}
