package com.valsaren.android.base.search.utils;

/**
 * What the search shown in the HUD is: a typed query (Common), one searcher's list (Specific) or
 * the places near a point (WhatsNearby).
 */
public enum SearchKind {
    Common,
    Specific,
    WhatsNearby
}
