package com.valsaren.android.base.transfer_purchases;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valsaren.android.base.common.utils.PreferencesUtils;
import com.valsaren.android.base.preferences.manager.SettingsKeys;

/**
 * Decides when the transfer of purchases to the new app is offered: from the menu while the
 * feature is on, and once during onboarding, until the user has either started or skipped it.
 */
public final class TransferPurchasesManager {

    private static final boolean TRANSFER_FEATURE_ENABLED = true;

    private TransferPurchasesManager() {
    }

    public static boolean isTransferFeatureEnabled() {
        return TRANSFER_FEATURE_ENABLED;
    }

    public static boolean shouldOpenTransferScreenDuringOnboarding(Context context) {
        return isTransferFeatureEnabled()
                && !PreferencesUtils.getBoolean(getPreferences(context),
                SettingsKeys.UserInteractedWithTransferringPurchasesDuringOnboarding);
    }

    public static void setUserInteractedWithTransferringPurchasesDuringOnboarding(Context context) {
        getPreferences(context).edit()
                .putBoolean(SettingsKeys.UserInteractedWithTransferringPurchasesDuringOnboarding.key(), true)
                .apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }
}
