package com.valsaren.android.regular.fullscreen.adapters;

/**
 * HUD pages the pager can show, one fragment class per constant.
 */
public enum FragmentType {
    SIMPLE_DIRECTION,
    SIMPLE_SPEED,
    CLASSIC_SPEEDOMETER,
    MODERN_BLUE,
    MODERN_RED
}
