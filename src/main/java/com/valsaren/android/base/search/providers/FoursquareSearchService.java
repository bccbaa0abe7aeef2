package com.valsaren.android.base.search.providers;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.search.SearchResponse;

import java.util.ArrayList;
import java.util.List;

import evtavo.ValsarenControl;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The Foursquare venues API (explore) as a Retrofit service, with the part of its answer the
 * search shows.
 */
public interface FoursquareSearchService {

    @GET("/v2/venues/explore")
    Call<ExploreResponse> exploreVenues(@Query("query") String query,
                                        @Query("ll") String latLon,
                                        @Query("locale") String language,
                                        @Query("v") String apiVersion,
                                        @Query("client_id") String clientId,
                                        @Query("client_secret") String clientSecret);

    /**
     * The venues recommended for the query: response.groups[].items[].venue.
     */
    class ExploreResponse implements SearchResponse {
        Response response;

        @Override
        public ArrayList<PoiItem> toPoiItems() {
            ArrayList<PoiItem> items = new ArrayList<>();
            if (response == null || response.groups == null) {
                return items;
            }
            for (Group group : response.groups) {
                if (group.items == null) {
                    continue;
                }
                for (Item item : group.items) {
                    Venue venue = item.venue;
                    if (venue == null || venue.location == null) {
                        continue;
                    }
                    // MapCoord takes longitude first, then latitude.
                    PoiItem poiItem = new PoiItem(new ValsarenControl.MapCoord(venue.location.lng, venue.location.lat));
                    poiItem.itemId = venue.id;
                    poiItem.name = venue.name != null ? venue.name : "";
                    poiItem.displayedAddress = venue.location.formattedAddress != null
                            ? android.text.TextUtils.join(", ", venue.location.formattedAddress) : venue.location.address;
                    poiItem.recordType = ValsarenControl.RecordType.POI;
                    items.add(poiItem);
                }
            }
            return items;
        }
    }

    class Response {
        List<Group> groups;
    }

    class Group {
        List<Item> items;
    }

    class Item {
        Venue venue;
    }

    class Venue {
        String id;
        String name;
        Location location;
    }

    class Location {
        double lat;
        double lng;
        String address;
        List<String> formattedAddress;
    }
}
