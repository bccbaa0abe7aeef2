/*
 * Sends the query to the Foursquare venue-explore API via Retrofit, with the request's
 * coordinates, a supported device language, the API version and client credentials.
 * RetrofitRequest performs the call and hands its outcome to the request. The Retrofit service is
 * built once and shared by all instances.
 */
package com.valsaren.android.base.search.providers;

import android.text.TextUtils;

import com.valsaren.android.base.common.utils.LocationFormatter;
import com.valsaren.android.base.search.RetrofitRequest;
import com.valsaren.android.base.search.SearchProvider;

import java.text.NumberFormat;
import java.util.Locale;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FoursquareSearch extends SearchProvider {
    private static final String CLIENT_ID = "YOUR_FOURSQUARE_CLIENT_ID";
    private static final String CLIENT_SECRET = "YOUR_FOURSQUARE_CLIENT_SECRET";

    private static final String BASE_URL = "https://api.foursquare.com";
    private static final String FOURSQUARE_API_VERSION = "20150922";

    private static final String[] AVAILABLE_LANGUAGES = {"en", "es", "fr", "de", "it", "ja", "th", "tr", "ko", "ru", "pt", "id"};

    private final NumberFormat format;
    private final String language;
    /**
     * Static and created lazily on first use, so every FoursquareSearch instance shares one
     * service.
     */
    private static FoursquareSearchService mSearchService;

    public FoursquareSearch() {
        this.format = LocationFormatter.createNumberFormatForUrls();
        // Computed once per instance, so a later change to the device locale does not affect
        // existing instances.
        this.language = getAppropriateLanguage();
    }

    @Override
    protected void performRequest(final SearchRequest request) {
        // Location is sent as latitude then longitude, joined by a comma, each printed with the
        // URL number format.
        RetrofitRequest.performRetrofitRequest(request, getFoursquareSearchService().exploreVenues(
                request.getQuery(),
                this.format.format(request.getLat()) + "," + this.format.format(request.getLon()),
                language,
                FOURSQUARE_API_VERSION,
                CLIENT_ID,
                CLIENT_SECRET
        ));
    }

    private static FoursquareSearchService getFoursquareSearchService() {
        if (mSearchService == null) {
            // The valsaren.foursquare.url system property overrides the base URL but is read only
            // when the service is first built; later changes have no effect.
            mSearchService = new Retrofit.Builder()
                    .baseUrl(System.getProperty("valsaren.foursquare.url", BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(FoursquareSearchService.class);
        }
        return mSearchService;
    }

    /**
     * Takes the first two letters of the default locale's language, in lower case, and returns
     * them only if they appear in AVAILABLE_LANGUAGES. "de" gives "de", while "sv" or an empty
     * language gives "".
     */
    private static String getAppropriateLanguage() {
        String currentLanguage = Locale.getDefault().getLanguage();
        if (!TextUtils.isEmpty(currentLanguage) && currentLanguage.length() >= 2) {
            currentLanguage = currentLanguage.substring(0, 2).toLowerCase();
        } else {
            return "";
        }

        for (String lang : AVAILABLE_LANGUAGES) {
            if (TextUtils.equals(lang, currentLanguage)) {
                return currentLanguage;
            }
        }
        return "";
    }
}
