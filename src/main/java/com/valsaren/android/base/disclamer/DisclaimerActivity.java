package com.valsaren.android.base.disclamer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.valsaren.android.R;
import com.valsaren.android.UIMode;
import com.valsaren.android.base.BaseValsarenActivity;
import com.valsaren.android.base.common.UiModeManager;
import com.valsaren.android.base.oboarding.OnboardingStep;
import com.valsaren.android.in_car.disclamer.InCarDisclaimerView;
import com.valsaren.android.regular.disclamer.DisclaimerFragment;

/**
 * Shows the disclaimer in the form of the current UI mode. Opened by onboarding it waits for the
 * user to accept and then moves on to the next onboarding step; opened from the settings it only
 * shows the text.
 */
public class DisclaimerActivity extends BaseValsarenActivity {

    private static final String EXTRA_ONBOARDING = "disclaimer_onboarding";

    private FrameLayout container;
    private UIMode shownUiMode;

    public static Intent CreateIntent(Context context) {
        Intent intent = new Intent(context, DisclaimerActivity.class);
        intent.putExtra(EXTRA_ONBOARDING, true);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);
        UIMode uiMode = UiModeManager.getInstance().getUiMode();
        showDisclaimer(uiMode != null ? uiMode : UIMode.Regular, savedInstanceState != null);
    }

    @Override
    protected void onChangeUiMode(UIMode uiMode) {
        super.onChangeUiMode(uiMode);
        if (uiMode != null && uiMode != shownUiMode) {
            showDisclaimer(uiMode, false);
        }
    }

    private void showDisclaimer(UIMode uiMode, boolean restored) {
        shownUiMode = uiMode;
        if (uiMode == UIMode.InCar) {
            removeDisclaimerFragment();
            InCarDisclaimerView inCarDisclaimerView = new InCarDisclaimerView(this);
            inCarDisclaimerView.setOnAgreeClickListener(v -> onDisclaimerAccepted());
            container.removeAllViews();
            container.addView(inCarDisclaimerView);
        } else {
            container.removeAllViews();
            // A restored activity gets the retained fragment back from the fragment manager.
            if (!restored || getFragmentManager().findFragmentById(R.id.container) == null) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, DisclaimerFragment.newInstance())
                        .commit();
            }
        }
    }

    private void removeDisclaimerFragment() {
        android.app.Fragment fragment = getFragmentManager().findFragmentById(R.id.container);
        if (fragment != null) {
            getFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    /**
     * Accept (regular) or Agree/OK (in car).
     */
    public void onDisclaimerAccepted() {
        DisclaimerHelper.setDisclaimerAccepted(this);
        if (getIntent().getBooleanExtra(EXTRA_ONBOARDING, false)) {
            Intent next = OnboardingStep.DISCLAIMER.nextStepIntent(this);
            if (next != null) {
                startActivity(next);
            }
        }
        finish();
    }
}
