package com.valsaren.android.base.search.providers;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.utils.LocationFormatter;
import com.valsaren.android.base.search.RetrofitRequest;
import com.valsaren.android.base.search.SearchProvider;
import com.valsaren.android.base.search.SearchResponse;
import com.valsaren.android.in_car.search.common.models.holders.TripAdvisorSearchHolder;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import evtavo.ValsarenControl;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Finds TripAdvisor hotels, restaurants or attractions around the request's coordinates through
 * the TripAdvisor content API, with their ratings, reviews and ranking.
 */
public class TripAdvisorSearch extends SearchProvider {

    private static final String API_KEY = "YOUR_TRIPADVISOR_API_KEY";
    private static final String BASE_URL = "https://api.tripadvisor.com";

    private static TripAdvisorService mService;

    private final NumberFormat format;
    private TripAdvisorSearchHolder.TripAdvisorTypes mType;

    public TripAdvisorSearch(TripAdvisorSearchHolder.TripAdvisorTypes type) {
        this.mType = type;
        this.format = LocationFormatter.createNumberFormatForUrls();
    }

    /**
     * Takes effect from the next request.
     */
    public void setTripAdvisorType(TripAdvisorSearchHolder.TripAdvisorTypes type) {
        this.mType = type;
    }

    @Override
    protected void performRequest(final SearchRequest request) {
        RetrofitRequest.performRetrofitRequest(request, getService().map(
                this.format.format(request.getLat()) + "," + this.format.format(request.getLon()),
                mType.getString(),
                request.getQuery(),
                Locale.getDefault().getLanguage(),
                API_KEY));
    }

    private static TripAdvisorService getService() {
        if (mService == null) {
            mService = new Retrofit.Builder()
                    .baseUrl(System.getProperty("valsaren.tripadvisor.url", BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(TripAdvisorService.class);
        }
        return mService;
    }

    interface TripAdvisorService {
        @GET("/api/partner/2.0/map/{latLon}/{category}")
        Call<MapResponse> map(@Path("latLon") String latLon,
                              @Path("category") String category,
                              @Query("q") String query,
                              @Query("lang") String language,
                              @Query("key") String key);
    }

    static class MapResponse implements SearchResponse {
        List<Location> data;

        @Override
        public ArrayList<PoiItem> toPoiItems() {
            ArrayList<PoiItem> items = new ArrayList<>();
            if (data == null) {
                return items;
            }
            for (Location location : data) {
                Double lat = parseDouble(location.latitude);
                Double lon = parseDouble(location.longitude);
                if (lat == null || lon == null) {
                    continue;
                }
                // MapCoord takes longitude first, then latitude.
                PoiItem poiItem = new PoiItem(new ValsarenControl.MapCoord(lon, lat));
                poiItem.itemId = location.location_id;
                poiItem.name = location.name != null ? location.name : "";
                poiItem.displayedAddress = location.address_obj != null ? location.address_obj.address_string : null;
                poiItem.recordType = ValsarenControl.RecordType.POI;

                PoiItem.TripAdvisorData tripAdvisorData = new PoiItem.TripAdvisorData();
                Double rating = parseDouble(location.rating);
                tripAdvisorData.rating = rating != null ? rating.floatValue() : 0f;
                Double reviews = parseDouble(location.num_reviews);
                tripAdvisorData.reviewCount = reviews != null ? reviews.intValue() : 0;
                tripAdvisorData.url = location.web_url;
                tripAdvisorData.ratingImageUrl = location.rating_image_url;
                if (location.ranking_data != null) {
                    Double ranking = parseDouble(location.ranking_data.ranking);
                    tripAdvisorData.ranking = ranking != null ? ranking.intValue() : 0;
                    tripAdvisorData.rankingText = location.ranking_data.ranking_string;
                }
                tripAdvisorData.priceLevel = location.price_level;
                poiItem.tripAdvisorData = tripAdvisorData;
                items.add(poiItem);
            }
            return items;
        }

        private static Double parseDouble(String value) {
            if (value == null) {
                return null;
            }
            try {
                return Double.valueOf(value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }

    static class Location {
        String location_id;
        String name;
        String latitude;
        String longitude;
        String rating;
        String num_reviews;
        String web_url;
        String rating_image_url;
        String price_level;
        RankingData ranking_data;
        Address address_obj;
    }

    static class RankingData {
        String ranking;
        String ranking_string;
    }

    static class Address {
        String address_string;
    }
}
