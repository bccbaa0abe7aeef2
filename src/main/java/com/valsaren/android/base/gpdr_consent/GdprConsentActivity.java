package com.valsaren.android.base.gpdr_consent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valsaren.android.R;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.base.BaseValsarenActivity;
import com.valsaren.android.base.oboarding.OnboardingStep;

/**
 * Asks the user for consent to the collection of usage data. Opened by onboarding before any
 * decision (then moves on to the next onboarding step) and from the settings to change it (then
 * returns there).
 */
public class GdprConsentActivity extends BaseValsarenActivity {

    private boolean openedBeforeDecision;

    public static Intent createStartIntent(Context context) {
        return new Intent(context, GdprConsentActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdpr_consent);
        openedBeforeDecision = getGdprManager().shouldShowGdprConsentScreen();
        findViewById(R.id.gdpr_consent_accept).setOnClickListener(v -> onDecision(true));
        findViewById(R.id.gdpr_consent_decline).setOnClickListener(v -> onDecision(false));
    }

    private GdprManager getGdprManager() {
        return ((ValsarenApplication) getApplication()).getGdprManager();
    }

    private void onDecision(boolean consentGiven) {
        getGdprManager().setUserDecision(consentGiven);
        if (openedBeforeDecision) {
            Intent next = OnboardingStep.GDPR_CONSENT.nextStepIntent(this);
            if (next != null) {
                startActivity(next);
            }
        }
        finish();
    }
}
