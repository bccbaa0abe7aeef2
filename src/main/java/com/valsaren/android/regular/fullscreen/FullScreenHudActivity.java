package com.valsaren.android.regular.fullscreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.valsaren.android.R;
import com.valsaren.android.base.BaseValsarenActivity;
import com.valsaren.android.base.launch.LaunchActivity;
import com.valsaren.android.regular.fullscreen.controllers.FullscreenRotationModeController;

import mivono.android.navigationsystem.inappstore.InAppStoreManager;

/**
 * The fullscreen HUD: the dashboards (speedometers and direction pages) swiped through in a
 * circle, opened from the HUD's speedometer. Paid dashboards are checked through the store, which
 * this screen holds for its pages.
 */
public class FullScreenHudActivity extends BaseValsarenActivity {

    private final FullscreenRotationModeController rotationModeController = new FullscreenRotationModeController();
    private InAppStoreManager appStoreManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Like the main screen, without a started navigation system the app is started first.
        if (!isSdkInitialized()) {
            startActivity(LaunchActivity.CreateIntent(this));
            finish();
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        appStoreManager = new InAppStoreManager(this);
        if (!appStoreManager.isProductListPrepared() && !appStoreManager.isProductListPreparationInProgress()) {
            appStoreManager.prepareProductList();
        }

        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fullscreen_hud_basic_fragment);
        setContentView(container);
        if (getFragmentManager().findFragmentById(R.id.fullscreen_hud_basic_fragment) == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.fullscreen_hud_basic_fragment, new FullscreenHudContainerFragment())
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        if (appStoreManager != null) {
            appStoreManager.destroy();
            appStoreManager = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (appStoreManager != null) {
            appStoreManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public FullscreenRotationModeController getFullscreenRotationModeController() {
        return rotationModeController;
    }

    public InAppStoreManager getAppStoreManager() {
        return appStoreManager;
    }
}
