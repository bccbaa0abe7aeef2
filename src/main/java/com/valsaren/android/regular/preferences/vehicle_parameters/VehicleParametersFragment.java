/*
 * Edits vehicle parameters in a preference screen by working on a copy of the stored settings and
 * writing it back only when something changed. onCreate copies the stored values into per-field
 * wrappers and registers the seven wrappers that carry a unit with a units keeper, which loads and
 * saves each field's chosen unit. onCreateView binds the wrappers and the cargo list to the
 * preferences found by key, and onDestroyView unbinds them. onDestroy saves the units, folds the
 * wrapper values back into the copy and commits it. The copy and wrappers outlive view recreation
 * because the instance is retained.
 */
package com.valsaren.android.regular.preferences.vehicle_parameters;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentanex.android.navmiiviews.controllers.settings.ValsarenSharedPreferencesMementoProvider;
import com.valsaren.android.R;
import com.valsaren.android.base.common.utils.PreferencesUtils;
import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.android.in_car.preferences.utils.VehicleParametersUtils;
import com.valsaren.android.regular.preferences.elements.EditTextWithSpinnerPreference;
import com.valsaren.android.regular.preferences.vehicle_parameters.models.parameter_wrappers.LengthParameterWrapper;
import com.valsaren.android.regular.preferences.vehicle_parameters.models.parameter_wrappers.NumberParameterWrapper;
import com.valsaren.android.regular.preferences.vehicle_parameters.models.parameter_wrappers.SpeedParameterWrapper;
import com.valsaren.android.regular.preferences.vehicle_parameters.models.parameter_wrappers.WeightParameterWrapper;
import com.valsaren.android.regular.preferences.vehicle_parameters.models.units_keeper.IUnitsKeeper;
import com.valsaren.android.regular.preferences.vehicle_parameters.models.units_keeper.UnitsKeeper;

import evtavo.ValsarenControl;
import evtavo.ValsarenSettings;

public class VehicleParametersFragment extends PreferenceFragment {

    /**
     * Working copy of the stored vehicle parameters; edits reach the settings only in onDestroy.
     */
    private ValsarenSettings.VehicleParameters params;

    private LengthParameterWrapper heightWrapper;
    private LengthParameterWrapper lengthWrapper;
    private LengthParameterWrapper widthWrapper;
    private LengthParameterWrapper turningRadiusWrapper;
    private WeightParameterWrapper weightWrapper;
    private WeightParameterWrapper weightPerAxleWrapper;
    private SpeedParameterWrapper maxSpeedWrapper;
    private NumberParameterWrapper numberOfAxlesWrapper;

    private ListPreference cargoTypePreference;

    /**
     * Maps each unit setting key to its wrapper so loadAll and saveAll restore and persist every
     * field's display unit together. Number of axles has no unit and is not registered.
     */
    private IUnitsKeeper unitsKeeper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance skips onCreate and onDestroy on configuration changes, so the copy
        // and wrappers survive while only the view is rebuilt and rebound.
        setRetainInstance(true);
        addPreferencesFromResource(R.xml.vehicle_parameters_settings);

        // Working on a clone lets onDestroy compare the edits with the stored parameters, and
        // settings stay unchanged until then.
        params = VehicleParametersUtils.clone(ValsarenControl.getSettings().getVehicleParameters());

        heightWrapper = new LengthParameterWrapper();
        lengthWrapper = new LengthParameterWrapper();
        widthWrapper = new LengthParameterWrapper();
        turningRadiusWrapper = new LengthParameterWrapper();

        weightWrapper = new WeightParameterWrapper();
        weightPerAxleWrapper = new WeightParameterWrapper();

        maxSpeedWrapper = new SpeedParameterWrapper();

        numberOfAxlesWrapper = new NumberParameterWrapper();

        unitsKeeper = new UnitsKeeper(PreferencesUtils.createSharedPreferences(getActivity().getApplicationContext()));
        unitsKeeper.putUnitsHolder(SettingsKeys.VehicleHeightUnit.key(), heightWrapper);
        unitsKeeper.putUnitsHolder(SettingsKeys.VehicleLengthUnit.key(), lengthWrapper);
        unitsKeeper.putUnitsHolder(SettingsKeys.VehicleWidthUnit.key(), widthWrapper);
        unitsKeeper.putUnitsHolder(SettingsKeys.VehicleTurningRadiusUnit.key(), turningRadiusWrapper);
        unitsKeeper.putUnitsHolder(SettingsKeys.VehicleWeightUnit.key(), weightWrapper);
        unitsKeeper.putUnitsHolder(SettingsKeys.VehicleWeightPerAxleUnit.key(), weightPerAxleWrapper);
        unitsKeeper.putUnitsHolder(SettingsKeys.VehicleMaxSpeedUnit.key(), maxSpeedWrapper);

        // Source values come from the copy's fields named in meters, kilograms and km/h, whatever
        // unit the user later displays.
        heightWrapper.setSourceValue(params.heightInMeters);
        lengthWrapper.setSourceValue(params.lengthInMeters);
        widthWrapper.setSourceValue(params.widthInMeters);
        turningRadiusWrapper.setSourceValue(params.turningRadiusInMeters);
        weightWrapper.setSourceValue(params.weightInKg);
        weightPerAxleWrapper.setSourceValue(params.weightPerAxleInKg);
        maxSpeedWrapper.setSourceValue(params.maximalSpeedInKmH);
        numberOfAxlesWrapper.setSourceValue(params.numberOfAxles);

        // Runs only after every wrapper has been registered and given its source value.
        unitsKeeper.loadAll();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Binding happens per view because the preferences are recreated with it. The casts
        // require the XML to declare these keys with these preference types.
        heightWrapper.bindPreference((EditTextWithSpinnerPreference) findPreference(SettingsKeys.VehicleHeight.key()));
        lengthWrapper.bindPreference((EditTextWithSpinnerPreference) findPreference(SettingsKeys.VehicleLength.key()));
        widthWrapper.bindPreference((EditTextWithSpinnerPreference) findPreference(SettingsKeys.VehicleWidth.key()));
        turningRadiusWrapper.bindPreference((EditTextWithSpinnerPreference) findPreference(SettingsKeys.VehicleTurningRadius.key()));
        weightWrapper.bindPreference((EditTextWithSpinnerPreference) findPreference(SettingsKeys.VehicleWeight.key()));
        weightPerAxleWrapper.bindPreference((EditTextWithSpinnerPreference) findPreference(SettingsKeys.VehicleWeightPerAxle.key()));
        maxSpeedWrapper.bindPreference((EditTextWithSpinnerPreference) findPreference(SettingsKeys.VehicleMaxSpeed.key()));
        numberOfAxlesWrapper.bindPreference((EditTextPreference) findPreference(SettingsKeys.VehicleNumberOfAxles.key()));

        cargoTypePreference = (ListPreference) findPreference(SettingsKeys.VehicleCargoType.key());
        cargoTypePreference.setEntries(VehicleParametersUtils.generateCargoTypeEntries(getActivity()));
        cargoTypePreference.setEntryValues(VehicleParametersUtils.generateCargoTypeEntryValues(getActivity()));
        // Preselects the current cargo type by its enum name, which must match one of the
        // generated entry values.
        String key = params.cargoType.name();
        cargoTypePreference.setValue(key);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding after each view is destroyed keeps the retained wrappers from holding
        // preferences of a discarded view.
        heightWrapper.unbindPreference();
        lengthWrapper.unbindPreference();
        widthWrapper.unbindPreference();
        turningRadiusWrapper.unbindPreference();
        weightWrapper.unbindPreference();
        weightPerAxleWrapper.unbindPreference();
        maxSpeedWrapper.unbindPreference();
        numberOfAxlesWrapper.unbindPreference();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // saveAll persists each field's chosen unit before the values are read back into the copy.
        unitsKeeper.saveAll();
        params.heightInMeters = heightWrapper.getSourceValue().floatValue();
        params.lengthInMeters = lengthWrapper.getSourceValue().floatValue();
        params.turningRadiusInMeters = turningRadiusWrapper.getSourceValue().floatValue();
        params.widthInMeters = widthWrapper.getSourceValue().floatValue();
        params.weightInKg = weightWrapper.getSourceValue().floatValue();
        params.weightPerAxleInKg = weightPerAxleWrapper.getSourceValue().floatValue();
        // Speed is stored as an int, so intValue drops any fraction; for example, 89.9 becomes 89.
        params.maximalSpeedInKmH = maxSpeedWrapper.getSourceValue().intValue();
        params.numberOfAxles = numberOfAxlesWrapper.getSourceValue();

        String cargoTypeName = cargoTypePreference.getValue();
        // An empty selection keeps the clone's cargo type. A non-empty value must be a CargoType
        // name, or valueOf throws IllegalArgumentException.
        if (!TextUtils.isEmpty(cargoTypeName)) {
            params.cargoType = ValsarenSettings.CargoType.valueOf(cargoTypeName);
        }

        // Only a real difference writes the settings and fires the change notice, which always
        // names the height key whatever field changed.
        if (!VehicleParametersUtils.equals(params, ValsarenControl.getSettings().getVehicleParameters())) {
            ValsarenControl.getSettings().setVehicleParameters(params);
            ValsarenSharedPreferencesMementoProvider.getInstance().notifyOnSharedPreferenceChanged(
                    PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()), SettingsKeys.VehicleHeight.key());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume so the title is restored when returning to this screen.
        getActivity().setTitle(R.string.Options_RouteOptions_VehicleParameters);
    }
}
