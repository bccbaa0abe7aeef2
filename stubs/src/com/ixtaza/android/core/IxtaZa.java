/*
 * Stand-in for com.ixtaza.android.core.IxtaZa (a location-ingest SDK, not served by any
 * registry). A plain stand-in: initialize keeps the configuration; no location is collected or
 * uploaded.
 */
package com.ixtaza.android.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Entry point of the location-ingest SDK. */
public final class IxtaZa {

    private static Configuration configuration;

    private IxtaZa() {
    }

    public static synchronized void initialize(Configuration config) {
        configuration = config;
    }

    /** Where and how the SDK would post device locations. */
    public static final class Configuration {

        final Context context;
        final String endpoint;
        final Map<String, String> headers;

        private Configuration(Builder builder) {
            context = builder.context;
            endpoint = builder.endpoint;
            headers = builder.headers;
        }

        /** Builds a {@link Configuration} for an ingest endpoint. */
        public static final class Builder {

            private final Context context;
            private final String endpoint;
            private Map<String, String> headers = new HashMap<>();

            public Builder(Context context, String endpoint) {
                this.context = context;
                this.endpoint = endpoint;
            }

            public Builder setHeaders(Map<String, String> headers) {
                this.headers = new HashMap<>(headers);
                return this;
            }

            public Configuration build() {
                return new Configuration(this);
            }
        }
    }
}
