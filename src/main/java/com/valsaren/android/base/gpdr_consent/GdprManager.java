package com.valsaren.android.base.gpdr_consent;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.adobe.mobile.Config;
import com.adobe.mobile.MobilePrivacyStatus;
import com.valsaren.android.base.common.utils.PreferencesUtils;
import com.valsaren.android.base.preferences.manager.SettingsKeys;

/**
 * Keeps the user's GDPR decision (whether one was made, and whether consent was given) and applies
 * it to the analytics collection: opted in only with consent, opted out after a refusal, unknown
 * (nothing sent) until the user decides.
 */
public class GdprManager {

    private final Application application;
    private final SharedPreferences preferences;

    private GdprManager(Application application) {
        this.application = application;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(application);
    }

    public static GdprManager createAndStart(Application application) {
        GdprManager gdprManager = new GdprManager(application);
        gdprManager.applyDecision();
        return gdprManager;
    }

    public boolean hasUserMadeDecision() {
        return PreferencesUtils.getBoolean(preferences, SettingsKeys.UserMadeGdprDecision);
    }

    public boolean hasUserGivenConsent() {
        return hasUserMadeDecision() && PreferencesUtils.getBoolean(preferences, SettingsKeys.UserGaveGdprConsent);
    }

    /**
     * The consent screen is part of onboarding until the user has decided.
     */
    public boolean shouldShowGdprConsentScreen() {
        return !hasUserMadeDecision();
    }

    /**
     * Once decided, the decision can be changed from the settings.
     */
    public boolean shouldShowGdprAgreementPreference() {
        return hasUserMadeDecision();
    }

    public void setUserDecision(boolean consentGiven) {
        preferences.edit()
                .putBoolean(SettingsKeys.UserMadeGdprDecision.key(), true)
                .putBoolean(SettingsKeys.UserGaveGdprConsent.key(), consentGiven)
                .apply();
        applyDecision();
    }

    /**
     * The main screen asks again when onboarding was left without a decision.
     */
    public void onMainActivityCreated(Activity activity) {
        if (shouldShowGdprConsentScreen()) {
            activity.startActivity(GdprConsentActivity.createStartIntent(activity));
        }
    }

    private void applyDecision() {
        Config.setContext(application);
        MobilePrivacyStatus status;
        if (!hasUserMadeDecision()) {
            status = MobilePrivacyStatus.MOBILE_PRIVACY_STATUS_UNKNOWN;
        } else if (hasUserGivenConsent()) {
            status = MobilePrivacyStatus.MOBILE_PRIVACY_STATUS_OPT_IN;
        } else {
            status = MobilePrivacyStatus.MOBILE_PRIVACY_STATUS_OPT_OUT;
        }
        Config.setPrivacyStatus(status);
    }
}
