package com.valsaren.android.base;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import com.rentanex.android.navmiiviews.views.EvtaVo;
import com.rentanex.android.navmiiviews.views.SdkHolder;
import com.valsaren.android.UIMode;
import com.valsaren.android.base.common.UiModeManager;

import mivono.android.navigationsystem.userprofile.UserProfileManager;
import evtavo.ValsarenControl;
import evtavo.ValsarenPrivateApi;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Base of the app's activities: gives access to the SDK objects held by the application, the
 * default preferences, the status bar colour, and tells the activity when the UI mode changes.
 */
public abstract class BaseValsarenActivity extends AppCompatActivity implements SdkHolder {

    protected SharedPreferences sharedPreferences;

    private Subscription uiModeSubscription;

    /**
     * Hands the extras, action and data of the current activity's intent on to the next screen,
     * so that what the app was opened for (a route, a geo link, updates, profile settings) reaches
     * the screen at the end of the flow. The new intent's own action and data win.
     */
    public static Intent MakeIntentWrappingPreviousExtras(Activity currentActivity, Intent intent) {
        Intent previous = currentActivity.getIntent();
        if (previous == null) {
            return intent;
        }
        Bundle extras = previous.getExtras();
        if (extras != null) {
            Bundle merged = new Bundle(extras);
            if (intent.getExtras() != null) {
                merged.putAll(intent.getExtras());
            }
            intent.replaceExtras(merged);
        }
        if (intent.getAction() == null && previous.getAction() != null
                && !Intent.ACTION_MAIN.equals(previous.getAction())) {
            intent.setAction(previous.getAction());
        }
        if (intent.getData() == null && previous.getData() != null) {
            intent.setData(previous.getData());
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        uiModeSubscription = UiModeManager.getInstance().getUiModeBus()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onChangeUiMode);
    }

    @Override
    protected void onDestroy() {
        if (uiModeSubscription != null) {
            uiModeSubscription.unsubscribe();
            uiModeSubscription = null;
        }
        super.onDestroy();
    }

    /**
     * Called on the main thread with the current UI mode once the activity is created, and again
     * each time the mode changes.
     */
    protected void onChangeUiMode(UIMode uiMode) {
    }

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    /**
     * Puts back the status bar colour of the activity's theme.
     */
    public void resetStatusBarColor() {
        TypedArray attributes = obtainStyledAttributes(new int[]{android.R.attr.statusBarColor});
        int color = attributes.getColor(0, 0xFF000000);
        attributes.recycle();
        getWindow().setStatusBarColor(color);
    }

    private SdkHolder getSdkHolder() {
        return (SdkHolder) getApplication();
    }

    @Override
    public boolean isSdkInitialized() {
        return getSdkHolder().isSdkInitialized();
    }

    @Override
    public ValsarenControl getValsarenControl() {
        return getSdkHolder().getValsarenControl();
    }

    @Override
    public ValsarenPrivateApi getPrivateApi() {
        return getSdkHolder().getPrivateApi();
    }

    @Override
    public UserProfileManager getUserProfileManager() {
        return getSdkHolder().getUserProfileManager();
    }

    @Override
    public EvtaVo getEvtaVo() {
        return getSdkHolder().getEvtaVo();
    }
}
