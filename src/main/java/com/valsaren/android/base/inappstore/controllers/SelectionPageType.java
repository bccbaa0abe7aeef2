/*
 * Enumerates four selection page kinds: installed, voices, safety cameras and updates.
 */
package com.valsaren.android.base.inappstore.controllers;

public enum SelectionPageType {

    INSTALLED,

    VOICES,

    SAFETY_CAMERAS,

    UPDATES
}
