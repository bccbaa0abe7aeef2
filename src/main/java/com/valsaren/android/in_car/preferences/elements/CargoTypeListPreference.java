/*
 * Holds the selected cargo type in memory as an enum constant name instead of writing it to shared
 * preferences. The list's labels and values come from VehicleParametersUtils. Picking an entry
 * goes through persistString, which stores the string and fires the change notifications. The
 * owning fragment seeds the value with setCargoTypeValue and reads the result back with
 * getCargoTypeValue.
 */
package com.valsaren.android.in_car.preferences.elements;

import android.content.Context;
import android.text.TextUtils;

import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.ListPreference;
import com.valsaren.android.in_car.preferences.utils.VehicleParametersUtils;

import evtavo.ValsarenSettings;

public class CargoTypeListPreference extends ListPreference {

	private String value;

	public CargoTypeListPreference( String key, int title ) {
		super( key, title );
	}

	@Override
	protected String[] generateEntries( Context context ) {
		return VehicleParametersUtils.generateCargoTypeEntries( context );
	}

	@Override
	protected String[] generateEntryValues( Context context ) {
		return VehicleParametersUtils.generateCargoTypeEntryValues( context );
	}

	public void setCargoTypeValue( ValsarenSettings.CargoType cargoType ) {
		// A null cargo type is stored as Unspecified, so the field never holds the text "null".
		if ( cargoType == null ) cargoType = ValsarenSettings.CargoType.Unspecified;
		this.value = cargoType.name();
	}

	public ValsarenSettings.CargoType getCargoTypeValue() {
		// Before anything has been set the field is null, which also yields Unspecified. A
		// non-empty string that is not a constant name makes valueOf throw
		// IllegalArgumentException.
		if ( TextUtils.isEmpty( this.value ) ) return ValsarenSettings.CargoType.Unspecified;

		return ValsarenSettings.CargoType.valueOf( this.value );
	}

	@Override
	public boolean persistString( String value ) {
		this.value = value;
		notifyDataChanged();
		notifyOnValueChanged( value );
		return true;
	}

	@Override
	public String getPersistedString( String defaultValue ) {
		// Ignores defaultValue and returns the in-memory field, which is null until a value is
		// set.
		return this.value;
	}

}
