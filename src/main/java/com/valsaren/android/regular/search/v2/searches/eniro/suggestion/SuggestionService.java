/*
 * Retrofit description of the suggestion endpoint: one GET call whose arguments become URL query
 * parameters, returning a Call that the caller must execute.
 */
package com.valsaren.android.regular.search.v2.searches.eniro.suggestion;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SuggestionService {

    @GET("/mobile-backend-boot/suggest")
    Call<SuggestionSearchResponse> searchSuggestion(
            @Query("q") String query,
            @Query("num_hits") int numHits,
            @Query("profile") String profile,
            @Query("key") String key,
            @Query("country") String country,
            @Query("xcoord") double xcoord,
            @Query("ycoord") double ycoord
    );
}
