/*
 * Builds the main settings screen once the navigation SDK reports it is initialized, caching the
 * string keys used to route taps and hiding developer or consent entries that do not apply.
 * onCreateView then fills the road-event and POI multi-select lists from the categories in the SDK
 * settings, unless the activity is restarting. onPreferenceTreeClick compares the tapped key
 * against the cached keys and opens a dialog, activity or store page, then still passes the click
 * to the default handling. The hosting activity must be an SdkHolder and its application a
 * ValsarenApplication, since both are cast without checks.
 */
package com.valsaren.android.regular.preferences;

import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentanex.android.navmiiviews.views.SdkHolder;
import com.valsaren.android.DeveloperSettings;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.R;
import com.valsaren.android.base.common.LifecycleUtils;
import com.valsaren.android.base.disclamer.DisclaimerActivity;
import com.valsaren.android.base.gpdr_consent.GdprConsentActivity;
import com.valsaren.android.base.gpdr_consent.GdprManager;
import com.valsaren.android.base.inappstore.controllers.InAppStoreOptions;
import com.valsaren.android.base.inappstore.controllers.InAppStorePageType;
import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.android.in_car.preferences.dialogs.ChangeProductPathDialogFragment;
import com.valsaren.android.regular.hud.dialogs.RegularAboutDialogFragment;
import com.valsaren.android.regular.hud.dialogs.RegularClearRecentsDialogFragment;
import com.valsaren.android.regular.hud.dialogs.RegularDeviceIdDialogFragment;

import java.io.File;

import evtavo.ValsarenControl;
import evtavo.POICategory;

@SuppressWarnings("deprecation")
public class SettingsFragment extends PreferenceFragment {
  /**
   * Taken from the hosting SdkHolder in onCreate; it stays null if onCreate returned early.
   */
  ValsarenControl valsarenControl;
  /**
   * Each key below is read from string resources in onCreate and compared with a tapped
   * preference's key; they stay null when onCreate returns before loading them.
   */
  private String deviceIdKey;
  private String termOfUseKey;
  private String aboutKey;
  private String disclaimerKey;
  private String clearRecentKey;
  private String installedKey;
  private String changeStorageKey;
  private String gdprAgreementKey;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With no activity or an uninitialized SDK, nothing is loaded: no preferences, no keys and no
    // retained instance.
    if (getActivity() == null) {
      return;
    }
    boolean isSdkInitialized = ((ValsarenApplication) getActivity().getApplication()).isSdkInitialized();
    if (!isSdkInitialized) {
      return;
    }
    // Retaining the instance keeps the loaded keys and valsarenControl across configuration changes.
    setRetainInstance(true);
    addPreferencesFromResource(R.xml.main_settings);

    deviceIdKey = getString(R.string.setting_key_valsaren_device_id);
    termOfUseKey = getString(R.string.setting_key_valsaren_term_of_use);
    aboutKey = getString(R.string.setting_key_valsaren_about);
    disclaimerKey = getString(R.string.setting_key_valsaren_disclaimer);
    clearRecentKey = getString(R.string.setting_key_valsaren_clear_recent);
    installedKey = getString(R.string.setting_key_valsaren_installed_products);
    changeStorageKey = getString(R.string.setting_key_valsaren_change_product_path);
    gdprAgreementKey = getString(R.string.setting_key_ui_gdpr_agreement);
    valsarenControl = ((SdkHolder) getActivity()).getValsarenControl();

    // The developer entry is declared in the XML and is either re-added to the root screen in
    // testing mode or removed from it otherwise.
    Preference developerSettings = findPreference(getString(R.string.setting_key_valsaren_developer_settings));
    if (DeveloperSettings.isTestingMode()) {
      getPreferenceScreen().addPreference(developerSettings);
    } else {
      getPreferenceScreen().removePreference(developerSettings);
    }

    GdprManager gdprManager = ((ValsarenApplication) getActivity().getApplication()).getGdprManager();
    PreferenceGroup groupOther = (PreferenceGroup) findPreference(getString(R.string.setting_key_ui_group_other));
    Preference preferenceGdprAgreement = findPreference(gdprAgreementKey);
    // The consent entry lives in the "other" group, so it is removed from that group, not from the
    // root screen.
    if (!gdprManager.shouldShowGdprAgreementPreference()) {
      groupOther.removePreference(preferenceGdprAgreement);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Returning null here skips the preference list view entirely while the activity is
    // restarting.
    if (isRestarting()) {
      return null;
    }
    View view = super.onCreateView(inflater, container, savedInstanceState);
    MultiSelectListPreference displayedOnMapRoadEvents = (MultiSelectListPreference) findPreference(SettingsKeys.RoadEvents.key());
    MultiSelectListPreference displayedOnMapPoiTypes = (MultiSelectListPreference) findPreference(SettingsKeys.PoiOnMap.key());
    // Checked again after the base view is created, so a restarting activity still gets the view
    // but the category lists are not filled from the SDK.
    if (LifecycleUtils.isRestarting(getActivity())) {
      return view;
    }
    initDisplayedPoiCategories(displayedOnMapRoadEvents, ValsarenControl.getSettings().getRoadEventCategories());
    initDisplayedPoiCategories(displayedOnMapPoiTypes, ValsarenControl.getSettings().getPoiCategories());

    return view;
  }

  /**
   * Rebuilds both arrays index by index: the label is the category name and the stored value is
   * its id as a string, so a category with id 12 is saved as "12". A null preference is ignored,
   * and a null array yields an empty list.
   */
  private void initDisplayedPoiCategories(MultiSelectListPreference preference, POICategory[] values) {
    if (preference == null) {
      return;
    }
    if (values == null) {
      values = new POICategory[0];
    }
    CharSequence[] entries = new CharSequence[values.length];
    CharSequence[] entryValues = new CharSequence[values.length];
    for (int index = 0; index < values.length; index++) {
      entries[index] = values[index].name;
      entryValues[index] = String.valueOf(values[index].id);
    }
    preference.setEntryValues(entryValues);
    preference.setEntries(entries);
  }

  @Override
  public void onResume() {
    super.onResume();

    getActivity().setTitle(R.string.Button_Settings);
  }

  @Override
  public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
    String key = preference.getKey();
    if (TextUtils.equals(key, deviceIdKey)) {
      DialogFragment dialogFragment = RegularDeviceIdDialogFragment.newInstance();
      dialogFragment.show(getFragmentManager(), dialogFragment.getTag());
    } else if (TextUtils.equals(key, termOfUseKey)) {
      // Opens the terms page in whichever app handles ACTION_VIEW for that web address.
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://terms.example/apps/navigation/terms-and-conditions/")));
    } else if (TextUtils.equals(key, clearRecentKey)) {
      DialogFragment dialogFragment = RegularClearRecentsDialogFragment.newInstance();
      dialogFragment.show(getFragmentManager(), dialogFragment.getTag());
    } else if (TextUtils.equals(key, aboutKey)) {
      DialogFragment dialogFragment = RegularAboutDialogFragment.newInstance();
      dialogFragment.show(getFragmentManager(), dialogFragment.getTag());
    } else if (TextUtils.equals(key, disclaimerKey)) {
      Intent intent = new Intent(getActivity(), DisclaimerActivity.class);
      startActivity(intent);
    } else if (TextUtils.equals(key, installedKey)) {
        startActivity(InAppStoreOptions.builder()
            .setPageType(InAppStorePageType.PURCHASES)
            .build()
            .toIntent(getActivity()));
    } else if (TextUtils.equals(key, changeStorageKey)) {
      // Re-reads the control from the activity and hands the dialog the current
      // downloaded-products path as a File.
      DialogFragment dialogFragment = ChangeProductPathDialogFragment.newInstance(new File(((SdkHolder) getActivity()).getValsarenControl().getDownloadedProductsPath()));
      dialogFragment.show(getFragmentManager(), dialogFragment.getTag());
    } else if (TextUtils.equals(key, gdprAgreementKey)) {
      startActivity(GdprConsentActivity.createStartIntent(getActivity()));
    }
    // Every tap, handled above or not, is also passed to the base class, and its result is
    // returned.
    return super.onPreferenceTreeClick(preferenceScreen, preference);
  }

  /**
   * Overridable restart check; by default it asks LifecycleUtils about the current activity.
   */
  protected boolean isRestarting() {
    return LifecycleUtils.isRestarting(getActivity());
  }
}
