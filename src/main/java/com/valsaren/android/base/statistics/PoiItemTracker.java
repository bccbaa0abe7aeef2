/*
 * Sends fire-and-forget HTTP GET pings to the tracking URL a PoiItem exposes for each kind of user
 * action. It remembers, per TrackingType, which URLs were already hit so that repeated actions are
 * not reported twice. track resolves the URL, checks the per-type set, enqueues the request on the
 * shared OkHttp client and records the URL. reset clears that memory for one type or for all
 * types.
 */
package com.valsaren.android.base.statistics;

import android.text.TextUtils;

import com.valsaren.android.base.OkHttpClientSingleton;
import com.valsaren.android.base.common.logs.LOG;
import com.valsaren.android.base.common.poi.models.PoiItem;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import evtavo.ValsarenControl;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PoiItemTracker {

    private static final String LOG_TAG = "PoiItemTracker";

    /**
     * The constructor creates one set per TrackingType, so trackedUrls.get never returns null for
     * an enum value.
     */
    private final Map<TrackingType, Set<String>> trackedUrls = new HashMap<>();

    public PoiItemTracker() {
        for (TrackingType type : TrackingType.values()) {
            trackedUrls.put(type, new HashSet<>());
        }
    }

    public void track(PoiItem poiItem, TrackingType trackingType) {
        track(poiItem, trackingType, false);
    }

    /**
     * Nothing is sent when the item has no URL for this type or the URL is empty. The URL is
     * recorded right after enqueueing, before any response arrives, so a failed request still
     * blocks later non-forced sends. Example: calling track(item, PHONE) twice with the same URL
     * sends once. A third call with allowDuplicateRequests true sends again. The same URL under
     * SEARCH is tracked separately.
     */
    public void track(PoiItem poiItem, TrackingType trackingType, boolean allowDuplicateRequests) {
        ValsarenControl.PoiItemUrl poiItemUrl = poiItem.getTrackingUrl(trackingType.getValue());
        if (poiItemUrl != null) {
            String trackingUrl = poiItemUrl.getUrl();
            if (!TextUtils.isEmpty(trackingUrl)) {
                if (allowDuplicateRequests || !wasUrlTracked(trackingType, trackingUrl)) {
                    sendTrackingRequest(trackingUrl);
                    trackedUrls.get(trackingType).add(trackingUrl);
                }
            }
        }
    }

    /**
     * Clears one type only, so its URLs can be sent again while the other types keep their
     * history.
     */
    public void reset(TrackingType type) {
        trackedUrls.get(type).clear();
    }

    public void reset() {
        for (Set<String> urls : trackedUrls.values()) {
            urls.clear();
        }
    }

    private boolean wasUrlTracked(TrackingType trackingType, String trackingUrl) {
        return trackedUrls.get(trackingType).contains(trackingUrl);
    }

    /**
     * Runs asynchronously, and the outcome is only logged. The response is closed after logging to
     * release its connection.
     */
    private void sendTrackingRequest(String trackingUrl) {
        LOG.D(LOG_TAG, "Sending tracking request to " + trackingUrl);
        OkHttpClient client = OkHttpClientSingleton.getInstance();
        Request request = new Request.Builder()
                .url(trackingUrl)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException ex) {
                LOG.D(LOG_TAG, "Failed to send request to " + trackingUrl);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    LOG.D(LOG_TAG, "Successfully tracked " + trackingUrl);
                } else {
                    LOG.D(LOG_TAG, "Failed to track " + trackingUrl + ": " + response.message());
                }
                response.close();
            }
        });
    }

    /**
     * value is the key passed to PoiItem.getTrackingUrl to pick the URL for that action.
     */
    public enum TrackingType {

        DEFAULT(""),
        SEARCH("search"),
        DIRECTIONS("directions"),
        PHONE("phone"),
        MAP("map"),
        SPECIAL_OFFER("specialOffer"),
        MORE_INFO("moreinfo"),
        PHOTOS("photos");

        private String value;

        TrackingType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
