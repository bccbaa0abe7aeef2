/*
 * Describes how the in-app store screen should be opened and turns that description into an Intent
 * for InAppStoreActivity. Values are read through abstract getters, created through the abstract
 * Builder, and serialized by toIntent under the KEY_ constants. Any code that reads that Intent
 * has to use the same key strings.
 */
package com.valsaren.android.base.inappstore.controllers;

import android.content.Context;
import android.content.Intent;

import com.valsaren.android.base.inappstore.InAppStoreActivity;

@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class InAppStoreOptions {

    public static final String KEY_PAGE_TYPE = "page_type";
    public static final String KEY_ITEM_ID = "item_id";
    public static final String KEY_COUNTRY_ISO3_CODE = "country_iso3_code";
    public static final String KEY_SHOW_WELCOME_PAGE = "show_welcome_page";
    public static final String KEY_SHOW_INTERRUPTED_INSTALLATION_DIALOG = "show_interrupted_installation_dialog";
    // Note that this key carries the value of getStartRestore.
    public static final String KEY_START_RESTORE_LICENSE = "start_restore_license";

    public abstract InAppStorePageType getPageType();

    public abstract String getItemId();

    public abstract String getCountryIso3Code();

    // These Boolean getters return null when the value was never set, and toIntent then writes no
    // extra for it.
    public abstract Boolean getShowWelcomePage();

    public abstract Boolean getShowInterruptedInstallationDialog();

    public abstract Boolean getStartRestore();

    public static abstract class Builder {

        public abstract Builder setPageType(InAppStorePageType pageType);

        public abstract Builder setItemId(String itemId);

        public abstract Builder setCountryIso3Code(String countryIso3Code);

        public abstract Builder setShowWelcomePage(Boolean showWelcomePage);

        public abstract Builder setShowInterruptedInstallationDialog(Boolean showInterruptedInstallationDialog);

        public abstract Builder setStartRestore(Boolean startRestore);

        public abstract InAppStoreOptions build();
    }

    public static Builder builder() {
        // Presetting DEFAULT means a builder obtained here always passes the pageType check in
        // build(); only setPageType(null) can fail, and it throws at once.
        return new AutoValue_InAppStoreOptions.Builder().setPageType(InAppStorePageType.DEFAULT);
    }

    public Intent toIntent(Context context) {

        Intent intent = new Intent(context, InAppStoreActivity.class);

        // pageType is always written; the enum is a Serializable, so it is stored as a
        // serializable extra.
        intent.putExtra(KEY_PAGE_TYPE, getPageType());

        // Optional values are added only when non-null, so a reader can use hasExtra to tell an
        // unset value apart from false or an empty string.
        if (getItemId() != null) {

            intent.putExtra(KEY_ITEM_ID, getItemId());
        }

        if (getCountryIso3Code() != null) {

            intent.putExtra(KEY_COUNTRY_ISO3_CODE, getCountryIso3Code());
        }

        if (getShowWelcomePage() != null) {

            intent.putExtra(KEY_SHOW_WELCOME_PAGE, getShowWelcomePage());
        }

        if (getShowInterruptedInstallationDialog() != null) {

            intent.putExtra(KEY_SHOW_INTERRUPTED_INSTALLATION_DIALOG, getShowInterruptedInstallationDialog());
        }

        if (getStartRestore() != null) {

            intent.putExtra(KEY_START_RESTORE_LICENSE, getStartRestore());
        }

        return intent;
    }
}
