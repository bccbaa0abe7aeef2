/*
 * Onboarding step that asks whether to restore earlier purchases, then opens the in-app store on
 * its purchases page with that choice and closes itself.
 */
package com.valsaren.android.regular.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.rentanex.android.navmiiviews.controllers.StatusBarUtils;
import com.valsaren.android.R;
import com.valsaren.android.base.BaseValsarenActivity;
import com.valsaren.android.base.inappstore.controllers.InAppStoreOptions;
import com.valsaren.android.base.inappstore.controllers.InAppStorePageType;

public class OnBoardingRestorePurchasesActivity extends BaseValsarenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_restore_purchases_eniro);
        StatusBarUtils.addStatusBarPadding(findViewById(R.id.container));

        findViewById(R.id.next_button).setOnClickListener(view -> {
            // The switch is read at click time, so the store receives the latest toggle state.
            boolean needRestore = ((CompoundButton) findViewById(R.id.switch_restore)).isChecked();

            InAppStoreOptions options =
                    InAppStoreOptions.builder().setPageType(InAppStorePageType.PURCHASES).setStartRestore(needRestore).build();

            Intent storeIntent = options.toIntent(OnBoardingRestorePurchasesActivity.this);
            // The store intent passes through MakeIntentWrappingPreviousExtras before launch;
            // finishing afterwards keeps this screen out of the back stack, so Back does not
            // return to it.
            startActivity(MakeIntentWrappingPreviousExtras(OnBoardingRestorePurchasesActivity.this, storeIntent));

            finish();
        });
    }
}
