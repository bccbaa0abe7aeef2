/*
 * Lists the store pages a launch can target; DEFAULT is the value InAppStoreOptions.builder()
 * presets.
 */
package com.valsaren.android.base.inappstore.controllers;

public enum InAppStorePageType {

    DEFAULT,

    GROUP,

    COUNTRY,

    PRODUCT,

    PURCHASES,

    UPDATES,

    VOICES,

    SAFETY_CAMERAS,

    REFRESH
}
