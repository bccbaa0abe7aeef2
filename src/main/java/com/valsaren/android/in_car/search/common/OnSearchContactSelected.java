package com.valsaren.android.in_car.search.common;

import java.util.List;

/**
 * Receives a chosen contact's address and its phone numbers.
 */
public interface OnSearchContactSelected {
    void onSearchContactSelected(String address, List<String> phones);
}
