package com.valsaren.android.base.transfer_purchases;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.valsaren.android.R;
import com.valsaren.android.base.BaseValsarenActivity;
import com.valsaren.android.base.oboarding.OnboardingStep;
import com.valsaren.android.base.transfer_purchases.fragments.TransferOnboardingFragment;

/**
 * The onboarding step that offers the transfer of purchases. Either choice (start the transfer or
 * skip it) counts as the user's answer, so the step is not offered again.
 */
public class TransferPurchasesOnboardingActivity extends BaseValsarenActivity {

    public static Intent createStartIntent(Context context) {
        return new Intent(context, TransferPurchasesOnboardingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new TransferOnboardingFragment())
                    .commit();
        }
    }

    public void openTransferPurchasesScreens() {
        TransferPurchasesManager.setUserInteractedWithTransferringPurchasesDuringOnboarding(this);
        startActivity(MakeIntentWrappingPreviousExtras(this,
                TransferPurchasesActivity.createStartIntent(this, true)));
        finish();
    }

    public void openNextOnboardingScreen() {
        TransferPurchasesManager.setUserInteractedWithTransferringPurchasesDuringOnboarding(this);
        Intent next = OnboardingStep.TRANSFER_PURCHASES.nextStepIntent(this);
        if (next != null) {
            startActivity(next);
        }
        finish();
    }
}
