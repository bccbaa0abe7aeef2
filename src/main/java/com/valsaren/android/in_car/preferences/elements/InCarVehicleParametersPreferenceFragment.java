/*
 * Edits the vehicle's dimensions, weights, maximum speed, axle count and cargo type. onCreate
 * copies the current settings into params. onBuildPreference fills non-persistent fields with
 * those values converted to display units and attaches hint formatters. onStop parses the fields,
 * converts distances back to metres and writes the results into params. onDestroy saves params to
 * settings only if they differ. Maximum speed bypasses the text parsing in onStop: onValueChanged
 * keeps it in maxSpeedValue in km/h.
 */
package com.valsaren.android.in_car.preferences.elements;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;

import com.rentanex.android.navmiiviews.fragments.in_car.settings.InCarPreferenceFragment;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.controller.PreferenceBuilder;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.Preference;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.edit_text_preference.EditTextPreference;
import com.valsaren.android.R;
import com.valsaren.android.base.common.units.AppUnitsSystem;
import com.valsaren.android.base.common.units.UnitsHelper;
import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.android.in_car.preferences.PreferencePageImpl;
import com.valsaren.android.in_car.preferences.utils.VehicleParametersUtils;
import com.valsaren.components.units.ValueWithUnits;

import java.util.Locale;

import evtavo.ValsarenControl;
import evtavo.ValsarenSettings;

public class InCarVehicleParametersPreferenceFragment
		extends InCarPreferenceFragment
		implements Preference.OnValueChangedListener {

	/**
	 * Every edit field is set non-persistent, so its text lives only in the preference until
	 * onStop copies it into params.
	 */
	private EditTextPreference    heightPreference;
	private EditTextPreference    turningRadiusPreference;
	private EditTextPreference    maxSpeedPreference;
	private EditTextPreference    numberOfAxlesPreference;
	private EditTextPreference    weightPreference;
	private EditTextPreference    weightPerAxlePreference;
	private CargoTypeListPreference cargoTypePreference;
	private EditTextPreference widthPreference;
	private EditTextPreference lengthPreference;

	/**
	 * A working copy of the vehicle parameters. Edits go here and reach the live settings only in
	 * onDestroy.
	 */
	private ValsarenSettings.VehicleParameters params;
	/**
	 * Formats a distance hint from the raw field text. Text that is not a number is shown as 0.
	 */
	private final Preference.HintGenerator DISTANCE_HINT_GENERATOR = new Preference.HintGenerator() {
		@Override
		public String generateHint( Object object ) {
			return distanceToString( parseFloatOr( ( String ) object, 0 ) );
		}
	};
	private final Preference.HintGenerator SPEED_HINT_GENERATOR    = new Preference.HintGenerator() {
		@Override
		public String generateHint( Object object ) {
			// When the text is not an integer, the hint shows the last accepted speed, converted
			// from km/h to display units.
			return speedToString( parseIntOr( ( String ) object, ( int ) VehicleParametersUtils.convertFromKilometersPerHour( maxSpeedValue ) ) );
		}
	};
	private final Preference.HintGenerator WEIGHT_HINT_GENERATOR   = new Preference.HintGenerator() {
		@Override
		public String generateHint( Object object ) {
			// Text that is not a number is shown as 0 kg.
			return weightToString( parseFloatOr( ( String ) object, 0 ) );
		}
	};
	/**
	 * Shared by distanceToString and speedToString. Each call sets both value and units before
	 * formatting, so nothing carries over from the previous call.
	 */
	private final ValueWithUnits           VALUE_WITH_UNITS        = new ValueWithUnits();
	/**
	 * Always in km/h. It is seeded in onCreate, updated by onValueChanged and copied into params
	 * in onStop.
	 */
	private       int                      maxSpeedValue           = 0;

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		// params and maxSpeedValue must be set before onBuildPreference reads them.
		params = VehicleParametersUtils.clone( ValsarenControl.getSettings().getVehicleParameters() );

		maxSpeedValue = params.maximalSpeedInKmH;

		super.onCreate( savedInstanceState );
	}

	@Override
	public void onBuildPreference( PreferenceBuilder builder ) {
		super.onBuildPreference( builder );

		heightPreference = ( EditTextPreference ) builder.getPreferenceByKey( SettingsKeys.VehicleHeight.key() );
		heightPreference.setPersistent( false );
		// Shown in display units. The stored value stays in metres and is converted back in
		// onStop.
		heightPreference.setValue( String.valueOf( VehicleParametersUtils.convertFromMeters( params.heightInMeters ) ) );
		heightPreference.setHintFormatter( DISTANCE_HINT_GENERATOR );
		heightPreference.setInputType( InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL );

		lengthPreference = ( EditTextPreference ) builder.getPreferenceByKey( SettingsKeys.VehicleLength.key() );
		lengthPreference.setPersistent( false );
		lengthPreference.setHintFormatter( DISTANCE_HINT_GENERATOR );
		lengthPreference.setValue( String.valueOf( VehicleParametersUtils.convertFromMeters( params.lengthInMeters ) ) );
		lengthPreference.setInputType( InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL );

		turningRadiusPreference = ( EditTextPreference ) builder.getPreferenceByKey( SettingsKeys.VehicleTurningRadius.key() );
		turningRadiusPreference.setPersistent( false );
		turningRadiusPreference.setHintFormatter( DISTANCE_HINT_GENERATOR );
		turningRadiusPreference.setValue( String.valueOf( VehicleParametersUtils.convertFromMeters( params.turningRadiusInMeters ) ) );
		turningRadiusPreference.setInputType( InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL );

		widthPreference = ( EditTextPreference ) builder.getPreferenceByKey( SettingsKeys.VehicleWidth.key() );
		widthPreference.setPersistent( false );
		widthPreference.setHintFormatter( DISTANCE_HINT_GENERATOR );
		widthPreference.setValue( String.valueOf( VehicleParametersUtils.convertFromMeters( params.widthInMeters ) ) );
		widthPreference.setInputType( InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL );

		maxSpeedPreference = ( EditTextPreference ) builder.getPreferenceByKey( SettingsKeys.VehicleMaxSpeed.key() );
		maxSpeedPreference.setPersistent( false );
		maxSpeedPreference.setHintFormatter( SPEED_HINT_GENERATOR );
		// Truncated to an int in display units. A speed that converts to 80.6 is shown as 80.
		maxSpeedPreference.setValue( String.valueOf( ( int ) VehicleParametersUtils.convertFromKilometersPerHour( params.maximalSpeedInKmH ) ) );
		maxSpeedPreference.setInputType( InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED );
		// The only field with a change listener. The other fields are read once, in onStop.
		maxSpeedPreference.setOnValueChangedListener( this );

		numberOfAxlesPreference = ( EditTextPreference ) builder.getPreferenceByKey( SettingsKeys.VehicleNumberOfAxles.key() );
		numberOfAxlesPreference.setPersistent( false );
		// Shows the raw text as the hint, with no unit.
		numberOfAxlesPreference.setHintFormatter( "%s" );
		numberOfAxlesPreference.setValue( String.valueOf( params.numberOfAxles ) );
		numberOfAxlesPreference.setInputType( InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED );

		weightPreference = ( EditTextPreference ) builder.getPreferenceByKey( SettingsKeys.VehicleWeight.key() );
		weightPreference.setPersistent( false );
		// Weights are shown and parsed in kilograms with no unit conversion.
		weightPreference.setValue( String.valueOf( params.weightInKg ) );
		weightPreference.setHintFormatter( WEIGHT_HINT_GENERATOR );
		weightPreference.setInputType( InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL );

		weightPerAxlePreference = ( EditTextPreference ) builder.getPreferenceByKey( SettingsKeys.VehicleWeightPerAxle.key() );
		weightPerAxlePreference.setPersistent( false );
		weightPerAxlePreference.setValue( String.valueOf( params.weightPerAxleInKg ) );
		weightPerAxlePreference.setHintFormatter( WEIGHT_HINT_GENERATOR );
		weightPerAxlePreference.setInputType( InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL );

		cargoTypePreference = ( CargoTypeListPreference ) builder.getPreferenceByKey( SettingsKeys.VehicleCargoType.key() );
		// A null cargo type in params is shown as Unspecified.
		cargoTypePreference.setCargoTypeValue( params.cargoType );
	}

	@Override
	public void onStop() {
		super.onStop();

		// Text fields are parsed with Float.valueOf; an empty or non-numeric entry keeps the previous value.
		float newHeight = VehicleParametersUtils.convertToMeters( parseFloatOr( ( String ) heightPreference.getValue( getActivity() ), VehicleParametersUtils.convertFromMeters( params.heightInMeters ) ) );
		// Each fallback is the old value converted to display units, so an invalid entry converts
		// back to roughly the old metres. For example, 4.0 m goes out to display units and back to
		// about 4.0.
		float newLength = VehicleParametersUtils.convertToMeters( parseFloatOr( ( String ) lengthPreference.getValue( getActivity() ), VehicleParametersUtils.convertFromMeters( params.lengthInMeters ) ) );
		float newTurningRadius = VehicleParametersUtils.convertToMeters( parseFloatOr( ( String ) turningRadiusPreference.getValue( getActivity() ), VehicleParametersUtils.convertFromMeters( params.turningRadiusInMeters ) ) );
		float newWidth = VehicleParametersUtils.convertToMeters( parseFloatOr( ( String ) widthPreference.getValue( getActivity() ), VehicleParametersUtils.convertFromMeters( params.widthInMeters ) ) );

		// Weights need no conversion, so the fallback is the stored kilogram value itself.
		float newWeight = parseFloatOr( ( String ) weightPreference.getValue( getActivity() ), params.weightInKg );
		float newWeightPerAxle = parseFloatOr( ( String ) weightPerAxlePreference.getValue( getActivity() ), params.weightPerAxleInKg );
		// Decimal text such as "3.5" fails integer parsing and keeps the previous axle count.
		int numberOfAxles = parseIntOr( ( String ) numberOfAxlesPreference.getValue( getActivity() ), params.numberOfAxles );

		params.heightInMeters = newHeight;
		params.lengthInMeters = newLength;
		params.turningRadiusInMeters = newTurningRadius;
		params.widthInMeters = newWidth;
		params.weightInKg = newWeight;
		params.weightPerAxleInKg = newWeightPerAxle;
		// Maximum speed comes from maxSpeedValue, not from the field text, so it keeps the last
		// value that onValueChanged could parse.
		params.maximalSpeedInKmH = maxSpeedValue;
		params.numberOfAxles = numberOfAxles;
		params.cargoType = cargoTypePreference.getCargoTypeValue();
	}

	/**
	 * Returns the parsed value, or fallback when the text is not a float. For example, "12.5"
	 * gives 12.5, while "" or "abc" gives fallback. Float.valueOf ignores leading and trailing
	 * whitespace.
	 */
	private static float parseFloatOr( String text, float fallback ) {
		try {
			return Float.valueOf( text );
		} catch ( NumberFormatException e ) {
			return fallback;
		}
	}

	/**
	 * Integer.valueOf accepts an optional sign and digits only. "3" gives 3, while " 3", "3.0" or
	 * "" give fallback.
	 */
	private static int parseIntOr( String text, int fallback ) {
		try {
			return Integer.valueOf( text );
		} catch ( NumberFormatException e ) {
			return fallback;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// onStop runs before onDestroy, so params already holds the parsed fields here. Settings
		// are written only when VehicleParametersUtils.equals reports a difference.
		if ( !VehicleParametersUtils.equals( params, ValsarenControl.getSettings().getVehicleParameters() ) )
			ValsarenControl.getSettings().setVehicleParameters( params );
	}

	private String weightToString( float value ) {
		// One decimal place in the device locale. 7500 becomes "7500.0", or "7500,0" where the
		// locale uses a decimal comma.
		final String weightValue = String.format( Locale.getDefault(), "%.1f", value );
		// The unit label is always the short kilograms string, whatever the unit system.
		final String format = getActivity().getString( R.string.Options_WeightUnits_Kilograms_Short );
		return getActivity().getString(R.string.Global_Units_WeightValue, weightValue, format);
	}

	private String distanceToString( float value ) {
		VALUE_WITH_UNITS.setValue(
				String.format( Locale.getDefault(), "%.1f", value ) );
		VALUE_WITH_UNITS.setUnits(
				AppUnitsSystem.getDistanceUnitSystem() == 0 ?
						0 : 2 );
		return UnitsHelper.getDistanceString( VALUE_WITH_UNITS, getActivity() );
	}

	private String speedToString( int value ) {
		// Speed is an integer, so it is passed without decimal formatting.
		VALUE_WITH_UNITS.setValue( String.valueOf( value ) );
		VALUE_WITH_UNITS.setUnits(
				AppUnitsSystem.getDistanceUnitSystem() == 0 ?
						0 : 1 );
		return UnitsHelper.getSpeedString( VALUE_WITH_UNITS, getActivity() );
	}

	public static InCarVehicleParametersPreferenceFragment
	newInstance( SharedPreferences sharedPreferences ) {

		InCarVehicleParametersPreferenceFragment fragment
				= new InCarVehicleParametersPreferenceFragment();

		// Always uses the VehicleParameters page, so every key looked up in onBuildPreference must
		// exist on that page.
		fragment.mBuilder = PreferencePageImpl.VehicleParameters.builder();
		fragment.mSharedPreferences = sharedPreferences;

		return fragment;
	}

	@Override
	public void onValueChanged( Preference preference, Object value ) {
		// Only the max-speed field registers this listener, so other preferences are ignored.
		if ( preference == maxSpeedPreference ) {
			// Converts the entered speed back to km/h and truncates it to an int; a non-numeric entry
			// such as "-" keeps the previous value.
			float speed = parseFloatOr( String.valueOf( value ), Float.NaN );
			if ( !Float.isNaN( speed ) )
				maxSpeedValue = ( int ) VehicleParametersUtils.convertToKilometersPerHour( speed );
		}
	}

}
