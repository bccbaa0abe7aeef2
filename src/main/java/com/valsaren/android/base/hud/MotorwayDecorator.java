/*
 * Maps a country code to color and drawable resource ids for motorway banners. Each method
 * upper-cases the code, so "gbr" and "GBR" match alike, and a null code throws
 * NullPointerException. Only GBR, RUS, USA and THA are recognised; any other code gets the default
 * resource.
 */
package com.valsaren.android.base.hud;

import com.valsaren.android.R;

public class MotorwayDecorator {

    /**
     * GBR returns the same color as the default, so only RUS, USA and THA change the divider, and
     * all three share one color.
     */
    public static int getMotorwayDividerColorRes(final String countryCode) {
        switch (countryCode.toUpperCase()) {
            case "GBR":         // United Kingdom
                return (R.color.blue_curious);
            case "RUS":         // Russian Federation
                return (R.color.green_salem);
            case "USA":         // United States
                return (R.color.green_salem);
            case "THA":         // Thailand
                return (R.color.green_salem);
        }
        return R.color.blue_curious;
    }

    /**
     * Each known code has its own branch, but RUS and THA share a color; unknown codes get
     * blue_cobalt.
     */
    public static int getMotorwayBackgroundColorRes(final String countryCode) {
        switch (countryCode.toUpperCase()) {
            case "GBR":         // United Kingdom
                return (R.color.blue_curious);
            case "RUS":         // Russian Federation
                return (R.color.green_camarone);
            case "USA":         // United States
                return (R.color.green_dark_spring);
            case "THA":         // Thailand
                return (R.color.green_camarone);
        }
        return R.color.blue_cobalt;
    }

    /**
     * THA reuses the RUS banner, and every unlisted code, including other European ones, falls
     * back to the EU banner.
     */
    public static int getMotorwayBackgroundDrawableRes(final String countryCode) {
        switch (countryCode.toUpperCase()) {
            case "GBR":         // United Kingdom
                return R.drawable.motorway_uk_banner;
            case "RUS":         // Russian Federation
                return R.drawable.motorway_ru_banner;
            case "USA":         // United States
                return R.drawable.motorway_us_banner;
            case "THA":         // Thailand
                return R.drawable.motorway_ru_banner;
        }
        return R.drawable.motorway_eu_banner;
    }

    /**
     * GBR is the only code with its own exit-number background.
     */
    public static int getMotorwayExitBackgroundDrawableRes(final String countryCode) {
        switch (countryCode.toUpperCase()) {
            case "GBR":         // United Kingdom
                return R.drawable.motorway_exit_number_uk;
        }
        return R.drawable.motorway_exit_number;
    }
}
