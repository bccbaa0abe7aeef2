/*
 * Defines the ordered sequence of onboarding screens, each with a test for whether it applies and
 * an intent that opens it. nextStep walks forward from the current constant in declaration order
 * and returns the first one whose isEnabled returns true, so reordering the constants changes the
 * flow. HUD is last and always enabled, so any earlier step always finds a next one. Every screen
 * intent is passed through BaseValsarenActivity.MakeIntentWrappingPreviousExtras together with the
 * current activity.
 */
package com.valsaren.android.base.oboarding;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.base.BaseValsarenActivity;
import com.valsaren.android.base.MainActivity;
import com.valsaren.android.base.disclamer.DisclaimerActivity;
import com.valsaren.android.base.disclamer.DisclaimerHelper;
import com.valsaren.android.base.gpdr_consent.GdprConsentActivity;
import com.valsaren.android.base.inappstore.controllers.InAppStoreOptions;
import com.valsaren.android.base.transfer_purchases.TransferPurchasesManager;
import com.valsaren.android.base.transfer_purchases.TransferPurchasesOnboardingActivity;

public enum OnboardingStep {
    /**
     * LAUNCH is ordinal 0 and the search in nextStep starts after the current step, so it is never
     * returned as a next step; it only serves as a starting point.
     */
    LAUNCH {
        @Override
        public Intent createNavigationIntent(Activity currentActivity) {
            // No screen belongs to LAUNCH, so this returns null.
            return null;
        }

        @Override
        protected boolean isEnabled(Activity currentActivity) {
            return true;
        }
    },
    DISCLAIMER {
        @Override
        protected boolean isEnabled(Activity currentActivity) {
            boolean isDisclaimerAccepted = DisclaimerHelper.isDisclaimerAccepted(currentActivity);
            boolean isAppVersionChanged = DisclaimerHelper.isAppVersionChanged(currentActivity);
            // Shown when the disclaimer was never accepted, or when it was accepted but
            // isAppVersionChanged reports true.
            return !isDisclaimerAccepted || isAppVersionChanged;
        }

        @Override
        public Intent createNavigationIntent(Activity currentActivity) {
            Intent disclaimerIntent = DisclaimerActivity.CreateIntent(currentActivity);
            return BaseValsarenActivity.MakeIntentWrappingPreviousExtras(currentActivity, disclaimerIntent);
        }
    },
    GDPR_CONSENT {
        @Override
        protected boolean isEnabled(Activity currentActivity) {
            Application application = currentActivity.getApplication();
            // Requires the application object to be a ValsarenApplication, or the cast fails.
            return ((ValsarenApplication) application).getGdprManager().shouldShowGdprConsentScreen();
        }

        @Override
        public Intent createNavigationIntent(Activity currentActivity) {
            Intent consentIntent = GdprConsentActivity.createStartIntent(currentActivity);
            return BaseValsarenActivity.MakeIntentWrappingPreviousExtras(currentActivity, consentIntent);
        }
    },
    /**
     * Shown only when TransferPurchasesManager says the transfer screen belongs in onboarding for
     * this activity.
     */
    TRANSFER_PURCHASES {
        @Override
        protected boolean isEnabled(Activity currentActivity) {
            return TransferPurchasesManager.shouldOpenTransferScreenDuringOnboarding(currentActivity);
        }

        @Override
        public Intent createNavigationIntent(Activity currentActivity) {
            Intent transferPurchasesIntent = TransferPurchasesOnboardingActivity.createStartIntent(currentActivity);
            return BaseValsarenActivity.MakeIntentWrappingPreviousExtras(currentActivity, transferPurchasesIntent);
        }
    },
    IN_APP_STORE {
        @Override
        protected boolean isEnabled(Activity currentActivity) {
            // Skipped whenever shouldOpenHud is true, letting the flow continue straight to HUD.
            return !((ValsarenApplication) currentActivity.getApplication()).shouldOpenHud();
        }

        @Override
        public Intent createNavigationIntent(Activity currentActivity) {
            Intent inAppStoreIntent = InAppStoreOptions.builder().build().toIntent(currentActivity);
            return BaseValsarenActivity.MakeIntentWrappingPreviousExtras(currentActivity, inAppStoreIntent);
        }
    },
    /**
     * HUD is last and always enabled, so nextStep from any earlier step returns HUD at the latest.
     */
    HUD {
        @Override
        public Intent createNavigationIntent(Activity currentActivity) {
            return BaseValsarenActivity.MakeIntentWrappingPreviousExtras(currentActivity, MainActivity.CreateIntent(currentActivity));
        }

        @Override
        protected boolean isEnabled(Activity currentActivity) {
            return true;
        }
    };

    /**
     * Example: from LAUNCH, with the disclaimer accepted and the version unchanged, no GDPR screen
     * needed, no transfer screen and shouldOpenHud true, the loop skips ordinals 1 to 4 and
     * returns HUD. Called on HUD, the loop never runs and the result is null.
     */
    public OnboardingStep nextStep(Activity currentActivity) {
        for (int i = ordinal() + 1; i < values().length; i++) {
            if (values()[i].isEnabled(currentActivity)) {
                return values()[i];
            }
        }
        return null;
    }

    /**
     * Returns null only when no later step is enabled, which with HUD always enabled means only
     * when called on HUD.
     */
    public Intent nextStepIntent(Activity currentActivity) {
        OnboardingStep nextStep = nextStep(currentActivity);
        return nextStep != null ? nextStep.createNavigationIntent(currentActivity) : null;
    }

    /**
     * Decides whether nextStep may stop on this step; it is read again on each call, not cached.
     */
    protected abstract boolean isEnabled(Activity currentActivity);

    /**
     * Builds the intent that opens this step's screen; callers must allow for the null that LAUNCH
     * returns.
     */
    public abstract Intent createNavigationIntent(Activity currentActivity);
}
