/*
 * Shows a list preference as a sub-screen of radio buttons, each drawn with a swatch of its
 * colour. The sub-screen has one ColorRadioPreference per entry value, paired by index with the
 * entry label at the same position. It opens as an InCarPreferenceFragment that uses the same
 * shared preferences and is set to close after one click.
 */
package com.valsaren.android.in_car.preferences.elements;

import android.content.Context;

import com.rentanex.android.navmiiviews.fragments.in_car.settings.InCarPreferenceFragment;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.controller.PreferenceBuilder;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.ListPreference;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.Preference;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.RadioPreferenceGroup;

public class ColorListPreference extends ListPreference {

	@SuppressWarnings( "SameParameterValue" )
	public ColorListPreference( String key, int title, int entries, int values ) {
		super( key, title, entries, values );
	}

	@Override
	public Object getValue( Context context ) {
		return super.getValue( context );
	}

	@Override
	public InCarPreferenceFragment createScreen( Context context ) {
		PreferenceBuilder builder = Preference.createBuilder();

		// The radio group is bound to this preference, so selecting a radio box sets this list
		// preference's value.
		RadioPreferenceGroup radioPreferenceGroup = builder.createRadioGroup( this );

		// Entry value i pairs with entry label i, so the entries array must be at least as long as
		// the values array. A shorter one throws ArrayIndexOutOfBoundsException.
		for ( int i = 0; i < getEntryValuesString().length; i++ ) {
			ColorRadioPreference radioPreference =
					new ColorRadioPreference( getEntryValuesString()[i], getEntriesString()[i] );

			radioPreferenceGroup.addRadioBox( radioPreference );
		}

		InCarPreferenceFragment fragment = InCarPreferenceFragment.newInstance( builder,
				this.getSharedPreferences() );
		fragment.setTitle( getTitle( context ) );
		fragment.setCloseFragmentAfterOneClickEnabled( true );
		return fragment;
	}

}
