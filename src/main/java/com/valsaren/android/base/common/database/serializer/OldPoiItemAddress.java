/*
 * Gson target for the older address JSON layout, read by AddressSerializer. SerializedName maps
 * the older JSON keys, such as "address", "address2" and "cityObject", onto these fields. String
 * fields start as "", so keys missing from the JSON read as empty rather than null.
 */
package com.valsaren.android.base.common.database.serializer;

import com.google.gson.annotations.SerializedName;

public class OldPoiItemAddress {

    public static class Country {
        public String iso3Code = "";
        public String name = "";
    }

    public static class State {
        String code = "";
        String name = "";
    }

    public static class City {
        String name = "";
        String transliteratedName = "";
        int cityClass = -1;
        boolean isCapital = false;
    }


    @SerializedName("address")
    String addressLine1 = "";

    @SerializedName("address2")
    String addressLine2 = "";

    @SerializedName("crossing")
    String crossingStreet = "";

    String county = "";

    String postalCode = "";
    boolean visible = true;
    String district = "";
    String subdistrict = "";
    String routeNumber = "";
    String houseNumber = "";
    String adminHierarchy = "";

    /**
     * The nested objects have no initializer, so a row without their key leaves them null. The
     * serializer checks country and city for this.
     */
    @SerializedName("cityObject")
    City city;

    @SerializedName("stateObject")
    State state;

    @SerializedName("countryObject")
    Country country;

}
