/*
 * A preference entry that opens the in-app store on its voices page. It builds new store options
 * each time the intent is requested.
 */
package com.valsaren.android.in_car.preferences.elements;

import android.content.Context;
import android.content.Intent;

import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.PreferenceScreen;
import com.valsaren.android.base.inappstore.controllers.InAppStoreOptions;
import com.valsaren.android.base.inappstore.controllers.InAppStorePageType;

public class MoreVoicePacksPreference  extends PreferenceScreen{

	public MoreVoicePacksPreference( int title ) {
		super( title );
	}

	@Override public Intent getStartingIntent( Context context ) {
		return InAppStoreOptions.builder()
				.setPageType( InAppStorePageType.VOICES ).build().toIntent( context );
	}
}
