package com.valsaren.android.base.search.providers;

import android.text.TextUtils;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.utils.LocationFormatter;
import com.valsaren.android.base.search.RetrofitRequest;
import com.valsaren.android.base.search.SearchProvider;
import com.valsaren.android.base.search.SearchResponse;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import evtavo.ValsarenControl;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Searches places through the Google Places text search near the request's coordinates, with the
 * API key the navigation SDK provides.
 */
public class GoogleSearch extends SearchProvider {

    private static final String BASE_URL = "https://maps.googleapis.com";

    private static PlacesService mPlacesService;

    private final String mApiKey;
    private final NumberFormat format;

    public GoogleSearch(String apiKey) {
        this.mApiKey = apiKey;
        this.format = LocationFormatter.createNumberFormatForUrls();
    }

    @Override
    protected void performRequest(final SearchRequest request) {
        RetrofitRequest.performRetrofitRequest(request, getPlacesService().textSearch(
                request.getQuery(),
                this.format.format(request.getLat()) + "," + this.format.format(request.getLon()),
                Locale.getDefault().getLanguage(),
                mApiKey));
    }

    private static PlacesService getPlacesService() {
        if (mPlacesService == null) {
            mPlacesService = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(PlacesService.class);
        }
        return mPlacesService;
    }

    interface PlacesService {
        @GET("/maps/api/place/textsearch/json")
        Call<TextSearchResponse> textSearch(@Query("query") String query,
                                            @Query("location") String latLon,
                                            @Query("language") String language,
                                            @Query("key") String key);
    }

    static class TextSearchResponse implements SearchResponse {
        List<Place> results;

        @Override
        public ArrayList<PoiItem> toPoiItems() {
            ArrayList<PoiItem> items = new ArrayList<>();
            if (results == null) {
                return items;
            }
            for (Place place : results) {
                if (place.geometry == null || place.geometry.location == null) {
                    continue;
                }
                // MapCoord takes longitude first, then latitude.
                PoiItem poiItem = new PoiItem(new ValsarenControl.MapCoord(place.geometry.location.lng, place.geometry.location.lat));
                poiItem.itemId = place.place_id;
                poiItem.name = place.name != null ? place.name : "";
                poiItem.displayedAddress = place.formatted_address;
                poiItem.iconUrl = TextUtils.isEmpty(place.icon) ? null : place.icon;
                poiItem.recordType = ValsarenControl.RecordType.POI;
                items.add(poiItem);
            }
            return items;
        }
    }

    static class Place {
        String place_id;
        String name;
        String formatted_address;
        String icon;
        Geometry geometry;
    }

    static class Geometry {
        LatLng location;
    }

    static class LatLng {
        double lat;
        double lng;
    }
}
