/*
 * A preference screen entry that opens the in-app store with the options given at construction,
 * converted to an Intent each time one is requested.
 */
package com.valsaren.android.in_car.preferences.elements;

import android.content.Context;
import android.content.Intent;

import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.PreferenceScreen;
import com.valsaren.android.base.inappstore.controllers.InAppStoreOptions;

public class InAppStorePreference extends PreferenceScreen {

	private InAppStoreOptions options;
	public InAppStorePreference( int title, InAppStoreOptions options ) {
		super( title );
		this.options = options;
	}

	@Override public Intent getStartingIntent( Context context ) {
		return options.toIntent( context );
	}

}
