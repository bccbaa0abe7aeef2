/*
 * A Gson model of one phone entry; the feature conversions copy only phoneNumber into the PoiItem.
 */
package com.valsaren.android.regular.search.v2.searches.eniro.models;

public class PhoneNumber {
    public String type;
    public String phoneNumber;
}
