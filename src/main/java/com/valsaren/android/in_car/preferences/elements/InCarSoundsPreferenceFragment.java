/*
 * A sound settings screen that keeps its master-volume seek bar in step with the system volume in
 * both directions. MasterVolumeHelper is registered as a content observer on system settings and
 * reports level changes to onMasterVolumeLevelChanged, which moves the bar. When the user moves
 * the bar, onValueChanged writes the level back through the helper. The helper is created in
 * onCreate and unregistered in onDestroy. The bar is refreshed on resume and whenever the list is
 * displayed.
 */
package com.valsaren.android.in_car.preferences.elements;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import com.rentanex.android.navmiiviews.fragments.in_car.settings.InCarPreferenceFragment;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.controller.PreferenceBuilder;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.page.PreferencePage;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.Preference;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.SeekBarPreference;
import com.valsaren.android.base.common.system_helpers.MasterVolumeHelper;
import com.valsaren.android.base.preferences.manager.SettingsKeys;

import java.util.List;

public class InCarSoundsPreferenceFragment extends InCarPreferenceFragment
		implements MasterVolumeHelper.OnMasterVolumeLevelChangedListener, Preference.OnValueChangedListener {

	private SeekBarPreference mMasterVolumePreference;

	private MasterVolumeHelper mMasterVolumeHelper;

	@Override
	public void onBuildPreference( PreferenceBuilder builder ) {
		super.onBuildPreference( builder );

		// Assumes the preference under the MasterVolume key is a SeekBarPreference. The cast fails
		// otherwise.
		mMasterVolumePreference = (SeekBarPreference) builder.getPreferenceByKey( SettingsKeys.MasterVolume.key() );
		mMasterVolumePreference.setOnValueChangedListener( this );
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		mMasterVolumeHelper = new MasterVolumeHelper( getActivity(), new Handler() );
		mMasterVolumeHelper.setOnMasterVolumeLevelChangedListener( this );

		// Passing true also observes descendant URIs, so a change to any system setting under this
		// URI reaches the helper.
		getActivity().getContentResolver().registerContentObserver(
				Settings.System.CONTENT_URI,
				true, mMasterVolumeHelper );
	}

	@Override
	public void onResume() {
		super.onResume();

		// Rereads the level because it can change while the screen is not in the foreground.
		mMasterVolumePreference.setProgress( mMasterVolumeHelper.getMasterVolumeLevel() );
	}

	@Override
	public void onDisplayItemList( List<Preference> preferences ) {
		super.onDisplayItemList( preferences );

		// Redisplaying the list can reset the bar, so the live level is applied again.
		mMasterVolumePreference.setProgress( mMasterVolumeHelper.getMasterVolumeLevel() );
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().getContentResolver().unregisterContentObserver( mMasterVolumeHelper );
	}

	@Override
	public void onMasterVolumeLevelChanged( float level ) {
		// Callbacks can arrive before onCreate or onBuildPreference has set both fields, so they
		// are ignored until then.
		if ( mMasterVolumePreference != null && mMasterVolumeHelper != null )
			mMasterVolumePreference.setProgress( level );
	}

	@Override
	public void onValueChanged( Preference preference, Object value ) {
		// Writes the bar's current progress rather than the value argument passed in.
		if ( mMasterVolumePreference != null && mMasterVolumeHelper != null )
			mMasterVolumeHelper
					.setMasterVolumeLevel( mMasterVolumePreference.getProgress() );
	}

	/**
	 * The fragment takes its preference builder from the given page and uses the given shared
	 * preferences.
	 */
	public static InCarSoundsPreferenceFragment newInstance(
			PreferencePage builder,
			SharedPreferences sharedPreferences ) {
		InCarSoundsPreferenceFragment fragment = new InCarSoundsPreferenceFragment();
		fragment.mBuilder = builder.builder();
		fragment.mSharedPreferences = sharedPreferences;
		return fragment;
	}

}
