package com.valsaren.android.base.transfer_purchases;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.valsaren.android.R;
import com.valsaren.android.base.BaseValsarenActivity;
import com.valsaren.android.base.oboarding.OnboardingStep;
import com.valsaren.android.base.transfer_purchases.fragments.TransferDescriptionFragment;
import com.valsaren.android.base.transfer_purchases.fragments.TransferRestoreFragment;
import com.valsaren.android.base.transfer_purchases.fragments.TransferUnifiedFragment;
import com.valsaren.android.regular.user_profile.authorization.AuthorizationActivity;

import mivono.android.navigationsystem.inappstore.InAppStoreManager;

/**
 * The transfer of purchases to the new app, step by step: what it is (log in first), restoring the
 * purchases of this account, then installing or opening the new app. Opened from the menu it
 * returns there when closed; opened during onboarding it goes on with the next onboarding step.
 */
public class TransferPurchasesActivity extends BaseValsarenActivity
        implements TransferPurchasesRouter, TransferRestoreFragment.Parent {

    private static final String EXTRA_OPENED_DURING_ONBOARDING = "transfer_opened_during_onboarding";

    private InAppStoreManager inAppStoreManager;

    public static Intent createStartIntent(Context context, boolean openedDuringOnboarding) {
        Intent intent = new Intent(context, TransferPurchasesActivity.class);
        intent.putExtra(EXTRA_OPENED_DURING_ONBOARDING, openedDuringOnboarding);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, createFirstFragment())
                    .commit();
        }
    }

    protected Fragment createFirstFragment() {
        return new TransferDescriptionFragment();
    }

    protected void showScreen(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (inAppStoreManager != null) {
            inAppStoreManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void openLoginScreen() {
        startActivity(AuthorizationActivity.createIntent(this));
    }

    @Override
    public void proceedToRestoreScreen() {
        showScreen(new TransferRestoreFragment());
    }

    @Override
    public void proceedToUnifiedScreen() {
        showScreen(new TransferUnifiedFragment());
    }

    @Override
    public void closeTransferScreensWhenTransferringCanceled() {
        closeTransferScreens();
    }

    @Override
    public void closeTransferScreensWhenTransferringCompleted() {
        closeTransferScreens();
    }

    private void closeTransferScreens() {
        if (getIntent().getBooleanExtra(EXTRA_OPENED_DURING_ONBOARDING, false)) {
            Intent next = OnboardingStep.TRANSFER_PURCHASES.nextStepIntent(this);
            if (next != null) {
                startActivity(next);
            }
        }
        finish();
    }

    @Override
    public InAppStoreManager createInAppStoreManager() {
        if (inAppStoreManager == null) {
            inAppStoreManager = new InAppStoreManager(this);
        }
        return inAppStoreManager;
    }

    @Override
    public void releaseInAppStoreManager() {
        if (inAppStoreManager != null) {
            inAppStoreManager.destroy();
            inAppStoreManager = null;
        }
    }
}
