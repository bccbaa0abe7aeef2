/*
 * A radio list for choosing the active voice pack, rebuilt from settings at every start. Each pack
 * becomes a radio box whose value is its array index. An adapter turns a selection into
 * settings.selectVoicePack and reports the current index back. A final entry opens the store's
 * voice page. Tapping any radio box closes the screen.
 */
package com.valsaren.android.in_car.preferences.elements;

import android.content.SharedPreferences;

import com.rentanex.android.navmiiviews.fragments.in_car.settings.InCarPreferenceFragment;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.controller.PersistManagerAdapter;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.controller.PreferenceBuilder;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.Preference;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.RadioPreference;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.RadioPreferenceGroup;
import com.valsaren.android.R;

import evtavo.ValsarenSettings;

public class InCarVoicePacksPreferenceFragment extends InCarPreferenceFragment {

	private ValsarenSettings 			   settings;
	private ValsarenSettings.VoicePack[] voicePacks;

	@Override
	public void onBuildPreference( PreferenceBuilder builder ) {
		// Clearing first stops each rebuild from adding a second copy of the list.
		builder.clear();
		if ( settings == null )
			return;
		voicePacks = settings.getVoicePacks();

		RadioPreferenceGroup radioGroup = builder.createRadioGroup( new PersistManagerAdapter() {

			@Override
			public boolean persistString( String value ) {
				// Radio values are the index strings built below, so they parse as integers. A
				// negative index is rejected and the call returns false.
				int index = Integer.valueOf( value );
				if (index >= 0) {
					settings.selectVoicePack( index );
					return true;
				}

				return false;
			}

			@Override
			public String getPersistedString( String defaultValue ) {
				// Returns the current index as a string, in the same form as the radio values, so
				// the matching box appears checked.
				return String.valueOf(settings.getSelectedVoicePackIndex());
			}

		} );

		for ( int i = 0; i < voicePacks.length; i++ ) {
			// The value is the position in the array, so selection depends on
			// settings.getVoicePacks keeping the same order.
			radioGroup.radioBox( String.valueOf( i ), voicePacks[i].name );
		}

		builder.add(new MoreVoicePacksPreference(R.string.Preferences_Sounds_DownloadAdditionalVoices));
	}

	@Override
	public void onStart() {
		// Rebuilds before the base class starts, so the list reflects the packs that settings
		// report at that moment.
		rebuildPreference();

		super.onStart();
	}

	@Override
	public void onItemClick( Preference preference ) {
		super.onItemClick( preference );

		// Only radio boxes close the screen. The additional-voices entry leaves it open.
		if ( preference instanceof RadioPreference )
			closeCurrentFragment();
	}

	public static InCarVoicePacksPreferenceFragment newInstance(
			ValsarenSettings settings,
			SharedPreferences sharedPreferences ) {

		InCarVoicePacksPreferenceFragment fragment = new InCarVoicePacksPreferenceFragment();
		// settings must be set through newInstance; without it onBuildPreference builds an empty list.
		fragment.settings = settings;
		fragment.mSharedPreferences = sharedPreferences;

		return fragment;
	}

}
