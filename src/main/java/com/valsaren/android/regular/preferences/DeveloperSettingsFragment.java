/*
 * Developer options screen built from an XML preference resource. On creation it copies current
 * state into switches and summaries; it handles clicks in onPreferenceTreeClick and passes the
 * reload-scheme values on in onPause. Identifier rows copy their summary text to the clipboard
 * when tapped, and a startup-time row shows recorded timings in a dialog. It also marks the
 * hosting PreferenceActivity as one that stays open when the UI mode changes.
 */
package com.valsaren.android.regular.preferences;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.rentanex.android.navmiiviews.views.EvtaVo;
import com.valsaren.android.DeveloperSettings;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.R;
import com.valsaren.android.UIMode;
import com.valsaren.android.base.common.UiModeManager;
import com.valsaren.android.base.common.ads.AdvertManager;
import com.valsaren.android.regular.share_my_ride.ShareMyRideActivity;

import evtavo.ValsarenPrivateApi;

public class DeveloperSettingsFragment extends PreferenceFragment {

    /**
     * Fallback shown in the reload-scheme field whenever its value is empty or null.
     */
    private static final String HTTP = "http://";
    private PreferenceScreen userId;
    private PreferenceScreen hugeId;
    private SwitchPreference uiMode;
    private SwitchPreference controlCenterTimer;
    private Preference shareMyRideActivity;
    private SwitchPreference useCustomReloadSchemeUrl;
    private EditTextPreference reloadSchemeUrl;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retained across configuration changes, so the preference fields survive activity
        // recreation.
        setRetainInstance(true);

        addPreferencesFromResource(R.xml.developer_settings);

        uiMode = (SwitchPreference) findPreference(getString(R.string.setting_key_valsaren_change_ui_mode));
        // Checked only when the current mode is InCar, which mirrors UiModeManager's state.
        uiMode.setChecked(UiModeManager.getInstance().getUiMode() == UIMode.InCar);

        controlCenterTimer = (SwitchPreference) findPreference(getString(R.string.setting_key_valsaren_control_center_timer));
        controlCenterTimer.setChecked(DeveloperSettings.isControlCenterTimerEnabled());

        shareMyRideActivity = findPreference(getString(R.string.setting_key_valsaren_share_my_ride_activity));

        useCustomReloadSchemeUrl = (SwitchPreference) findPreference(getString(R.string.setting_key_valsaren_use_custom_reload_scheme_url));
        reloadSchemeUrl = (EditTextPreference) findPreference(getString(R.string.setting_key_valsaren_reload_scheme_url));
        // Rejects input that URLUtil does not accept as a URL: returning false keeps the old value
        // and a toast reports the format error, while accepted input also updates the summary.
        reloadSchemeUrl.setOnPreferenceChangeListener((preference, newValue) -> {
            String httpsUrl = String.valueOf(newValue);

            if (!URLUtil.isValidUrl(httpsUrl)) {
                Toast.makeText(getActivity(), R.string.Global_Notifications_Error_WrongFormat,
                        Toast.LENGTH_SHORT).show();
                return false;
            }
            updatePreferenceValue(reloadSchemeUrl, httpsUrl);
            return true;
        });

        userId = (PreferenceScreen) findPreference(getString(R.string.setting_key_valsaren_user_id));
        // Shows the current user profile identifier as the row summary, which the click handler
        // then copies.
        userId.setSummary(EvtaVo.getInstance().getUserProfileManager().getUserProfile().getIdentifier());
        userId.setOnPreferenceClickListener(preference -> {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("userId", userId.getSummary());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getActivity(), "Copied to clipboard!", Toast.LENGTH_SHORT).show();
            // Returning false lets the click carry on to default handling after the copy.
            return false;
        });

        hugeId = (PreferenceScreen) findPreference(getString(R.string.setting_key_valsaren_ad_big_id));
        // The summary is the key that AdvertManager returns for the large ad banner.
        hugeId.setSummary(AdvertManager.getKey(EvtaVo.getInstance().getPrivateApi(),
                ValsarenPrivateApi.AdBannerType.Large));
        hugeId.setOnPreferenceClickListener(preference -> {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("hugeId", hugeId.getSummary());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getActivity(), "Copied to clipboard!", Toast.LENGTH_SHORT).show();
            return false;
        });

        // Initial values go through the same helpers used on edit, so the field and its summary
        // are set the same way as after an edit.
        updatePreferenceValue(reloadSchemeUrl, getReloadSchemeURL());
        updatePreferenceValue(useCustomReloadSchemeUrl, isUsedCustomReloadSchemeURL());

        ((PreferenceActivity) getActivity()).setUniversalUiModeInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on each resume because the activity hosts other preference fragments
        // that set their own titles.
        getActivity().setTitle(R.string.Options_DeveloperSettings);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause is where the edited URL and the switch state are passed to setReloadSchemeURL and
        // setUsedCustomReloadSchemeURL.
        setReloadSchemeURL(reloadSchemeUrl.getText());
        setUsedCustomReloadSchemeURL(useCustomReloadSchemeUrl.isChecked());
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {

        // The switch has already toggled when this runs, so its checked state is the mode to
        // apply; returning true stops further handling of this click.
        if (preference == uiMode) {

            if (uiMode.isChecked()) {
                UiModeManager.getInstance().setUiMode(UIMode.InCar);
            } else {
                UiModeManager.getInstance().setUiMode(UIMode.Regular);
            }

            return true;
        }

        // Unlike the UI mode branch, this branch and the ones below fall through to the superclass
        // call at the end.
        if (preference == controlCenterTimer) {
            DeveloperSettings.setControlCenterTimerEnabled(controlCenterTimer.isChecked());
        }

        if (preference == shareMyRideActivity) {
            getActivity().startActivity(ShareMyRideActivity.createIntent(getActivity(), true));
        }

        // Matched by key rather than a held reference. Shows the startup timings recorded on
        // ValsarenApplication.
        if (TextUtils.equals(preference.getKey(), getString(R.string.setting_key_valsaren_startup_time))) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("Startup time")
                    .setMessage("sdk: " + ValsarenApplication.sStartupSdkTime + "ms \nlibs: " +
                            ValsarenApplication.sStartupLibTime + "ms")
                    .setCancelable(true)
                    .setPositiveButton("Ok", (dialog, which) -> dialog.dismiss())
                    .show();
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    private void updatePreferenceValue(EditTextPreference preference, String value) {
        // TextUtils.isEmpty also covers null, so a missing value shows the http prefix instead of
        // a blank field.
        if (TextUtils.isEmpty(value)) {
            value = HTTP;
        }
        preference.setText(value);
        preference.setSummary(value);
    }

    private void updatePreferenceValue(SwitchPreference preference, boolean isChecked) {
        preference.setChecked(isChecked);
    }

    private String getReloadSchemeURL() {
        return "";
    }

    private boolean isUsedCustomReloadSchemeURL() {
        return true;
    }

    private void setReloadSchemeURL(String url) {
    }

    private void setUsedCustomReloadSchemeURL(boolean used) {
    }
}
