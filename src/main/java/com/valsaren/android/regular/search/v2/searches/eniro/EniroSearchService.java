/*
 * Retrofit interface for the remote search service. It declares one paged search, a second search
 * endpoint with its own response type, and three detail calls keyed by a company, person or geo
 * id. Each method returns an unexecuted Call for the caller to run; EniroSearch runs search
 * synchronously on a background thread.
 */
package com.valsaren.android.regular.search.v2.searches.eniro;

import com.valsaren.android.regular.search.v2.searches.eniro.details.CompanyDetailsResponse;
import com.valsaren.android.regular.search.v2.searches.eniro.details.GeoDetailResponse;
import com.valsaren.android.regular.search.v2.searches.eniro.details.PersonDetailResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface EniroSearchService {
    /**
     * Per EniroSearch, xcoord and ycoord carry longitude and latitude, and offset counts the items
     * already loaded. The four _from/_to strings bound a box and are left off the URL when null.
     */
    @GET("/mobile-backend-boot/")
    Call<EniroSearchResponse> search(
            @Query("q") String queryParam,
            @Query("index") String indexParam,
            @Query("xcoord") double xCoord,
            @Query("ycoord") double yCoord,
            @Query("country") String countryId,
            @Query("profile") String profile,
            @Query("key") String apiKey,
            @Query("vid") String vid,
            @Query("rsid") String rsid,
            @Query("offset") int offset,
            @Query("pageSize") int pageSize,
            @Query("xcoord_from") String xCoordFrom,
            @Query("ycoord_from") String yCoordFrom,
            @Query("xcoord_to") String xCoordTo,
            @Query("ycoord_to") String yCoordTo);

    /**
     * Answers with FinlandSearchResponse rather than EniroSearchResponse, so its results come back
     * in a different shape.
     */
    @GET("/search")
    Call<FinlandSearchResponse> searchFinland(
            @Query("center") String center,
            @Query("q") String query,
            @Query("pageSize") int pageSize,
            @Query("sort") String sort,
            @Query("headingCode") String headingCode);

    /**
     * The three detail calls share the profile, key and country parameters with search; they
     * differ in path, id parameter and response type.
     */
    @GET("/mobile-backend-boot/ip")
    Call<CompanyDetailsResponse> searchDetailsCompany(
            @Query("eniro_id") String eniroId,
            @Query("profile") String profile,
            @Query("key") String apiKey,
            @Query("country") String countryId);

    @GET("/mobile-backend-boot/pp")
    Call<PersonDetailResponse> searchDetailsPerson(
            @Query("ps_id") String psId,
            @Query("profile") String profile,
            @Query("key") String apiKey,
            @Query("country") String countryId);

    @GET("/mobile-backend-boot/geoInfo")
    Call<GeoDetailResponse> searchDetailsGeo(
            @Query("id") String id,
            @Query("profile") String profile,
            @Query("key") String apiKey,
            @Query("country") String countryId);
}
