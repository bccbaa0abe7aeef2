/*
 * First onboarding screen: it shows a title built around the app label, and its next button either
 * continues to the restore-purchases step or just closes. Each resume also resets the
 * tutorial-shown flags.
 */
package com.valsaren.android.regular.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.StatusBarUtils;
import com.valsaren.android.R;
import com.valsaren.android.base.BaseValsarenActivity;
import com.valsaren.android.base.common.utils.PreferencesUtils;
import com.valsaren.android.base.preferences.manager.SettingsKeys;

public class OnBoardingWelcomeActivity extends BaseValsarenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_onboarding_welcome);
        StatusBarUtils.addStatusBarPadding(findViewById(R.id.container));

        findViewById(R.id.next_button).setOnClickListener(view -> {

            // The products step is offered only once: the flag is cleared right after launching
            // it, so later taps just finish.
            if (PreferencesUtils.getBoolean(sharedPreferences, SettingsKeys.ShowEniroOnboardingProducts)) {
                startActivity(new Intent(this, OnBoardingRestorePurchasesActivity.class));
                sharedPreferences.edit().putBoolean(SettingsKeys.ShowEniroOnboardingProducts.key(), false).apply();
            }

            finish();
        });

        TextView title = findViewById(R.id.title);
        // The title resource is a format string whose argument is the app label.
        title.setText(getString(R.string.Eniro_Onboarding_Welcome_Title_new, getString(R.string.app_label)));
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // commit writes synchronously, so all six tutorial flags are stored as false before this
        // method returns; this runs on every resume, not only the first.
        sharedPreferences.edit()
                .putBoolean(SettingsKeys.TutorialHudShown.key(), false)
                .putBoolean(SettingsKeys.TutorialHudSpeedoShown.key(), false)
                .putBoolean(SettingsKeys.TutorialMenuShown.key(), false)
                .putBoolean(SettingsKeys.TutorialControlShown.key(), false)
                .putBoolean(SettingsKeys.TutorialSlideUpDragShown.key(), false)
                .putBoolean(SettingsKeys.TutorialSlideUpAcrossShown.key(), false)
                .commit();
    }
}
