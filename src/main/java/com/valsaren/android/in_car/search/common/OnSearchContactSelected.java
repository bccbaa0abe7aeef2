package com.valsaren.android.in_car.search.common;

import java.util.List;

/**
 * Receives a chosen contact's name and its phone numbers.
 */
public interface OnSearchContactSelected {
    void onSearchContactSelected(String contactName, List<String> phones);
}
