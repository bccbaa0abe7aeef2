/*
 * Fetches posted speed limits for a finished trip with an HTTP POST to the backend, keyed by the
 * SDK key. The payload holds the trip start, the driver id, query points built from the trip's
 * stored GPS points and a filtered copy of its trail, and the raw trail. The result is the
 * response body, an empty array when the server has no data, or null on failure.
 */
package com.gallevo.sdk.detection;

import android.content.Context;

import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.SpeedLimitQueryPoint;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.data.TripTrail;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.utilities.HttpHelper;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.ResponseData;
import com.gallevo.sdk.utilities.SpeedLimitQueryPointGenerator;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SpeedLimitFetcher {

    public static byte[] fetchSpeedLimits(final DataStore dataStore, Trip trip, Context context, List<TripTrail> trail) {
        SdkPreferences preferences = SdkPreferences.getInstance(context);
        String param_sdkType = preferences.getConfiguration().getSdkKey();
        // The SDK key goes into the query string. Formatting with Locale.US keeps the text
        // independent of the device locale.
        String httpUrlToFetchSpeedLimit = String.format(Locale.US, "https://sdk-backend-api.example/v2/" +
                "posted_speed_limit?" + "sdkkey" + "=%s", param_sdkType);
        try {
            // Construct payload
            JSONObject jsonPayload = new JSONObject();
            jsonPayload.put("timestamp", trip.timestamp);
            jsonPayload.put("driver_id", preferences.getDriverId());
            long timestampStart = trip.timestamp, timestampEnd = trip.timestampEnd;
            // The filtered trail is used only to build the query points. The unfiltered trail is
            // what is sent under "trail".
            final List<TripTrail> smoothedTripTrail = SpeedLimitQueryPointGenerator.filterSpeedLimitPoints(trail);
            final List<GPS> gpsList = dataStore.getGpsPoints(timestampStart, timestampEnd);
            final List<SpeedLimitQueryPoint> speedLimitQueryPoints =
                    SpeedLimitQueryPointGenerator.generateSpeedLimitQueryPoints(
                            gpsList,
                            smoothedTripTrail);
            JSONArray speedLimitQueryPointJson = new JSONArray();
            for (SpeedLimitQueryPoint speedLimitQueryPoint : speedLimitQueryPoints) {
                speedLimitQueryPointJson.put(speedLimitQueryPoint.toJson());
            }
            jsonPayload.put("speed_limit_query_points", speedLimitQueryPointJson);

            JSONArray tripTrailJson = new JSONArray();
            for (TripTrail tripTrailPoint : trail) {
                tripTrailJson.put(tripTrailPoint.toJson());
            }
            jsonPayload.put("trail", tripTrailJson);

            // Send request, and if we get a 200, we return the payload. We retry up to 3 times on other status codes
            int numRetries = 3;
            // Up to three attempts are made. Any status other than 200 or 204 falls through to the
            // next attempt, and after the third one null is returned.
            for (int i=0; i<numRetries; i++) {
                ResponseData resData = HttpHelper.httpPost("speedLimit", context, httpUrlToFetchSpeedLimit, jsonPayload);
                if (resData.statusCode == 200) {
                    return resData.payload;
                } else if (resData.statusCode == 204) {
                    // An empty array means the server answered but has no limits. Callers treat
                    // that differently from null.
                    return new byte[0];
                }
            }
        } catch (JSONException e) {
            Logger.logError("SpeedLimitFetcher", "getSpeedLimits",
                    "getSpeedLimit error:" + e.getMessage());
        }
        return null;
    }
}
