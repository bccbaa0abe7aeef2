/*
 * Route options screen loaded from XML. It fills the route-optimization list with the
 * ValsarenSettings.RouteOptimization constants as stored values and labels from an array resource,
 * and removes the vehicle-parameters screen from the options screen.
 */
package com.valsaren.android.regular.preferences;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.base.common.LifecycleUtils;
import com.valsaren.android.base.preferences.manager.SettingsKeys;

import java.util.ArrayList;
import java.util.List;

import evtavo.ValsarenSettings;

public class RouteOptionsFragment extends PreferenceFragment {
    ListPreference routeOptimization;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);

        addPreferencesFromResource(R.xml.route_options_settings);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Looked up by its settings key, so it is null when the XML has no such entry, hence the
        // check below.
        routeOptimization = (ListPreference) findPreference(SettingsKeys.RouteOptimization.key());
        //if the fragment is recreating - skip any new initialisation
        if (!LifecycleUtils.isRestarting(getActivity())) {
            if (routeOptimization != null) {
                // Entry values and labels are set only on a first creation; while the activity is
                // restarting this step is skipped.
                initRouteOptimization(routeOptimization);
            }
        }

        PreferenceScreen vehicleParameters = (PreferenceScreen) findPreference(getString(R.string.Options_RouteOptions_VehicleParameters));
        PreferenceScreen options = (PreferenceScreen) findPreference(getString(R.string.Options_RouteOptions));

        if (vehicleParameters != null && options != null) {
            // Both screens are found by string-resource keys, and removal happens only when both
            // exist, so a layout missing either one is left unchanged.
            options.removePreference(vehicleParameters);
        }

        return view;
    }

    private void initRouteOptimization(ListPreference listPreference) {
        final List<String> elements = new ArrayList<>();
        // Values follow enum declaration order, each stored as the constant's toString, so the
        // label array must list its labels in that same order for entries and values to pair up by
        // index.
        for (ValsarenSettings.RouteOptimization routeOpt : ValsarenSettings.RouteOptimization.values()) {
            elements.add(routeOpt.toString());
        }
        String[] values = new String[elements.size()];
        elements.toArray(values);

        listPreference.setEntryValues(values);
        listPreference.setEntries(R.array.route_optimization);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.Options_RouteOptions);
    }
}
