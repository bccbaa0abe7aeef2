package com.gallevo.sdk.backend;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Device stand-in for Google Play services (not present under Robolectric): reports them
 * installed and up to date, as on a phone, so the Gallevo SDK's setup goes on to the SDK key check.
 * Registered by the tests that need it.
 */
@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {

  @Implementation
  public int isGooglePlayServicesAvailable(Context context) {
    return ConnectionResult.SUCCESS;
  }
}
