/*
 * Maps a POI category's numeric id to an in-car drawable resource. The result can be set on an
 * ImageView or returned as a Drawable. loadIconTo and getIconDrawable both go through getIconRes,
 * so they share one mapping and one fallback. A single switch matches ids exactly. Any id without
 * a case, and a null category, yields the in_car_simple drawable. Several ids share a drawable, so
 * an icon does not always identify a single category.
 */
package com.valsaren.android.in_car.common.poi.categories;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.categories.PoiCategoryIcons;
import com.valsaren.android.base.common.poi.models.PoiItemCategory;

public class InCarPoiCategoryIcons extends PoiCategoryIcons.Instance {
    /**
     * Always returns a drawable resource id. The result starts as the default, and only a matching
     * case replaces it.
     */
    public int getIconRes(PoiItemCategory category) {
        // A null category returns the same default as an unlisted id, so callers need not check
        // for null.
        if (category == null) {
            return R.drawable.in_car_simple;
        }

        int icon = R.drawable.in_car_simple;

        // Case order has no effect because each case group ends in a break. For example, id 7319
        // matches nothing and keeps in_car_simple, while 7320 gives the sports centre icon.
        switch (category.id) {
            case 7310:
                icon = R.drawable.in_car_vehicle_repair_facility;
                break;
            case 7311:
                icon = R.drawable.in_car_fuel;
                break;
            case 7312:
                icon = R.drawable.in_car_car_rental_facility;
                break;
            case 7313:
                icon = R.drawable.in_car_parking_garage;
                break;
            case 7314:
                icon = R.drawable.in_car_hotel_motel;
                break;
            case 7315:
                icon = R.drawable.in_car_food;
                break;
            case 7316:
                icon = R.drawable.in_car_tourist_office;
                break;
            case 7317:
                icon = R.drawable.in_car_museum_art_gallery;
                break;
            case 7318:
                icon = R.drawable.in_car_concert_hall;
                break;
            case 7320:
                icon = R.drawable.in_car_sports_centre;
                break;
            case 7321:
                icon = R.drawable.in_car_hospital_clinic;
                break;
            case 7322:
                icon = R.drawable.in_car_police_station;
                break;
            case 7324:
                icon = R.drawable.in_car_postal_office;
                break;
            case 7326:
                icon = R.drawable.in_car_pharmacy;
                break;
            case 7327:
                icon = R.drawable.in_car_department_store;
                break;
            case 7328:
                icon = R.drawable.in_car_bank;
                break;
            case 7332:
                icon = R.drawable.in_car_super_market;
                break;
            case 7338:
                icon = R.drawable.in_car_swimming_pool;
                break;
            case 7341:
                icon = R.drawable.in_car_casino;
                break;
            case 7342:
                icon = R.drawable.in_car_cinema;
                break;
            case 7349:
                icon = R.drawable.in_car_winery;
                break;
            case 7352:
                icon = R.drawable.in_car_ferry_terminal;
                break;
            case 7356:
                icon = R.drawable.in_car_airport;
                break;
            case 7365:
                icon = R.drawable.in_car_embassy;
                break;
            case 7367:
                icon = R.drawable.in_car_government_office;
                break;
            case 7369:
                icon = R.drawable.in_car_parking;
                break;
            case 7373:
                icon = R.drawable.in_car_shopping_centre;
                break;
            case 7376:
                icon = R.drawable.in_car_tourist_attraction;
                break;
            case 7377:
                icon = R.drawable.in_car_university_college;
                break;
            case 7380:
                icon = R.drawable.in_car_railway_station;
                break;
            case 7395:
                icon = R.drawable.in_car_rest_area;
                break;
            case 7397:
                icon = R.drawable.in_car_cash_dispenser;
                break;
            // The 93xx and 99xx ids form a separate block from the 73xx ones but follow the same
            // one-to-one mapping.
            case 9357:
                icon = R.drawable.in_car_beach;
                break;
            case 9360:
                icon = R.drawable.in_car_ice_skating_rink;
                break;
            case 9361:
                icon = R.drawable.in_car_shop;
                break;
            case 9363:
                icon = R.drawable.in_car_courthouse;
                break;
            case 9373:
                icon = R.drawable.in_car_doctor;
                break;
            case 9374:
                icon = R.drawable.in_car_dentist;
                break;
            case 9375:
                icon = R.drawable.in_car_veterinarian;
                break;
            case 9376:
                icon = R.drawable.in_car_cafe_pub;
                break;
            case 9377:
                icon = R.drawable.in_car_exhibition_conference;
                break;
            case 9378:
                icon = R.drawable.in_car_activity_center;
                break;
            case 9379:
                icon = R.drawable.in_car_nightlife;
                break;
            case 9902:
                icon = R.drawable.in_car_amusement_park;
                break;
            case 9910:
                icon = R.drawable.in_car_car_dealership;
                break;
            case 9911:
                icon = R.drawable.in_car_golf_course;
                break;
            case 9913:
                icon = R.drawable.in_car_library;
                break;
            case 9927:
                icon = R.drawable.in_car_zoo;
                break;
            // Ids below 7310 are listed after the 99xx block; they are still matched exactly, like
            // the others.
            case 2602:
                icon = R.drawable.in_car_nightclub;
                break;
            case 2613:
                icon = R.drawable.in_car_stadium;
                break;
            case 2615:
                icon = R.drawable.in_car_water_park;
                break;
            case 2701:
                icon = R.drawable.in_car_place_of_worship;
                break;
            case 2305:
                icon = R.drawable.in_car_electric_charging_point;
                break;
            case 3205:
                icon = R.drawable.in_car_camping_ground;
                break;
            case 3508:
                icon = R.drawable.in_car_hostel;
                break;
            case 3511:
                icon = R.drawable.in_car_theme_park;
                break;
            case 3803:
                icon = R.drawable.in_car_football_soccer_rugby;
                break;
            case 3821:
                icon = R.drawable.in_car_tennis_court;
                break;

            //Traffic
            case 11101:
                icon = R.drawable.in_car_traffic_heavy;
                break;
            case 11102:
                icon = R.drawable.in_car_traffic_moderate;
                break;
            case 11104:
                icon = R.drawable.in_car_traffic_standstill;
                break;
            // 11103 shares the heavy traffic drawable with 11101, so these two ids look the same
            // on screen.
            case 11103:
                icon = R.drawable.in_car_traffic_heavy;
                break;

            // road work
            case 11130:
            // 11130 has no statements of its own and falls into this case, so both ids give the
            // short-term road works icon.
            case 11131: // road work short
                icon = R.drawable.in_car_road_wordks_short_term;
                break;

            case 11132:
                icon = R.drawable.in_car_road_works_long_term;
                break;

            // accident
            case 11113:
            // 11113 falls into 11112, so both give the minor accident drawable; only 11114 gives
            // the major one.
            case 11112:
                icon = R.drawable.in_car_accident_minor;
                break;
            case 11114:
                icon = R.drawable.in_car_accident_major;
                break;

            case 11123:
                icon = R.drawable.in_car_warning_base;
                break;

            case 11124:
                // This case uses a map reports drawable rather than one from the in_car set.
                icon = R.drawable.map_reports_slideup_button_on_onroad;
                break;

            // Hazard
            case 11125:
                // 11125 and 11126 each map to their own hazard drawable, with no shared
                // fallthrough.
                icon = R.drawable.in_car_hazard_side_of_road;
                break;

            // pot hole
            case 11126:
                icon = R.drawable.in_car_hazard_pot_hole;
                break;

            // Closure
            case 11158:
                icon = R.drawable.in_car_blocked_road;
                break;
            // 11107 to 11109 each pick one of three distinct police drawables.
            case 11107:
                icon = R.drawable.in_car_police_default;
                break;
            case 11108:
                icon = R.drawable.in_car_police_hidden;
                break;
            case 11109:
                icon = R.drawable.in_car_police_car;
                break;

            // camera
            case 11117:
            // 11117 falls into 11118, giving the mobile camera icon. Likewise, 10001 falls into
            // 11119 below for the fixed camera icon.
            case 11118:
                icon = R.drawable.in_car_safety_camera_mobile;
                break;
            case 11119:
            case 10001:
                icon = R.drawable.in_car_safety_camera_fixed;
                break;
            case 11120:
                icon = R.drawable.in_car_safety_camera_redlight;
                break;

            case 11175:
                icon = R.drawable.in_car_waypoint;
                break;

            case 10002:
                icon = R.drawable.in_car_subway;
                break;

            // Ids 15000 to 15003 map to drawables outside the in_car naming set.
            case 15000:
                icon = R.drawable.trip_advisor_icon;
                break;

            case 15001:
                icon = R.drawable.in_car_poi_category_w3w;
                break;

            case 15002:
                icon = R.drawable.foursquare;
                break;

            case 15003:
                icon = R.drawable.google;
                break;
        }

        // For example, a category with id 11131 passes the null check, matches the road works case
        // and returns in_car_road_wordks_short_term.
        return icon;
    }

    @Override
    public void loadIconTo(ImageView view, PoiItemCategory category) {
        // The view must not be null; a null category is handled by getIconRes and gives the
        // default icon.
        view.setImageResource(getIconRes(category));
    }

    @Override
    public Drawable getIconDrawable(Context context, PoiItemCategory category) {
        // ContextCompat resolves the drawable through the given context's resources and theme, so
        // the same id can yield different drawables in different contexts.
        return ContextCompat.getDrawable(context, getIconRes(category));
    }
}
