/*
 * Kinds of search, each mapped by Gson's SerializedName to the string written to and read from
 * JSON. For example, ENIRO_COMPANY appears as "yp", so renaming a constant keeps its JSON form
 * while editing a string breaks stored or received data.
 */
package com.valsaren.android.regular.search.v2.searches;

import com.google.gson.annotations.SerializedName;

public enum SearchType {
    @SerializedName("address")
    ADDRESS,
    @SerializedName("poi")
    POI_LOOKUP,
    @SerializedName("eniro")
    ENIRO,
    @SerializedName("eniro_offline")
    ENIRO_OFFLINE,
    @SerializedName("yp")
    ENIRO_COMPANY,
    @SerializedName("company_details")
    ENIRO_COMPANY_DETAILS,
    @SerializedName("wp")
    ENIRO_PEOPLE,
    @SerializedName("people_details")
    ENIRO_PEOPLE_DETAILS,
    @SerializedName("geo")
    ENIRO_GEO,
    @SerializedName("eniro_geo_details")
    ENIRO_GEO_DETAILS,
    @SerializedName("suggest")
    SUGGEST,
    @SerializedName("db_suggest")
    DB_SUGGEST,
    @SerializedName("eniro_finland_company")
    ENIRO_FINLAND_COMPANY
}
