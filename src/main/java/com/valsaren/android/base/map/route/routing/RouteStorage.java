/*
 * Persists one route plan as JSON in shared preferences under a single waypoint key. save
 * overwrites the key, clear writes an empty string, and load reads an empty or null string as no
 * saved plan and returns null.
 */
package com.valsaren.android.base.map.route.routing;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valsaren.android.base.GsonSingleton;
import com.valsaren.android.base.common.utils.PreferencesUtils;
import com.valsaren.android.base.map.route.Backup;
import com.valsaren.android.base.preferences.manager.SettingsKeys;

public class RouteStorage implements Backup<RoutePlan> {
    private SharedPreferences sharedPreferences;

    public RouteStorage(Context context) {
        sharedPreferences = PreferencesUtils.createSharedPreferences(context);
    }

    @Override
    public RoutePlan load() {
        RoutePlan data = null;

        String json = PreferencesUtils.getString(sharedPreferences, SettingsKeys.StorageDataWaypointKey);

        if (!TextUtils.isEmpty(json)) {
            data = fromJson(json);
        }
        return data;
    }

    @Override
    public boolean save(RoutePlan routePlan) {
        String json = toJson(routePlan);

        saveToPreferences(json);

        // Returns true in every case; apply() writes in the background, so a failed write is not
        // reported here.
        return true;
    }

    @Override
    public void clear() {
        // Writes an empty string instead of removing the key, which load then reads as no plan.
        saveToPreferences(null);
    }

    private void saveToPreferences(String json) {
        String savedString;

        // save data
        if (json == null) {
            savedString = "";
        } else {
            savedString = json;
        }

        sharedPreferences.edit().putString(SettingsKeys.StorageDataWaypointKey.key(), savedString).apply();
    }

    private String toJson(RoutePlan route) {
        return GsonSingleton.getInstance().toJson(route);
    }

    private RoutePlan fromJson(String json) {
        // Gson fills the final fields by reflection, so the private constructor and Builder
        // defaults are bypassed.
        return GsonSingleton.getInstance().fromJson(json, RoutePlan.class);
    }
}
