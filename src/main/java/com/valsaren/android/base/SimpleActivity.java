package com.valsaren.android.base;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.rentanex.android.navmiiviews.controllers.StatusBarUtils;
import com.valsaren.android.R;
import com.valsaren.android.base.common.ads.AdvertManager;

import evtavo.ValsarenPrivateApi;

/**
 * Activity that hosts one screen of fragments in a content container under a toolbar. The first
 * fragment comes from {@link #onCreateFirstFragment()} (or from the layout), later ones are opened
 * on top with {@link #openFragment(Fragment)} and closed with Back.
 */
public abstract class SimpleActivity extends BaseValsarenActivity {

    private static final int NO_TOOLBAR = -1;

    private boolean hasBackButton = true;
    private NativeExpressAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        if (shouldAddStatusBarPadding()) {
            StatusBarUtils.addStatusBarPadding(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        }

        int toolbarId = getToolbarId();
        if (toolbarId != NO_TOOLBAR) {
            Toolbar toolbar = (Toolbar) findViewById(toolbarId);
            if (toolbar != null) {
                initToolbar(toolbar);
            }
        }

        // After a recreation the fragment manager brings back the fragments itself.
        if (savedInstanceState == null) {
            Fragment firstFragment = onCreateFirstFragment();
            if (firstFragment != null) {
                getFragmentManager().beginTransaction()
                        .replace(getContentId(), firstFragment)
                        .commit();
            }
        }

        showAdvertIfNeeded();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            AdvertManager.getInstance().destroyAdView(adView);
            adView = null;
        }
        super.onDestroy();
    }

    /**
     * The fragment shown when the activity opens; null when the layout already holds it.
     */
    protected Fragment onCreateFirstFragment() {
        return null;
    }

    protected int getLayoutId() {
        return R.layout.activity_simple;
    }

    /**
     * Id of the container the fragments are shown in.
     */
    protected int getContentId() {
        return R.id.container;
    }

    /**
     * Id of the layout's toolbar, or -1 when the fragments install their own.
     */
    protected int getToolbarId() {
        return R.id.toolbar;
    }

    protected boolean shouldAddStatusBarPadding() {
        return true;
    }

    /**
     * Whether this screen has room for a banner; the banner still shows only when the advert
     * manager allows it.
     */
    protected boolean shouldShowAdvert() {
        return false;
    }

    /**
     * Opens the fragment over the current one; Back returns to the previous one.
     */
    public void openFragment(Fragment fragment) {
        getFragmentManager().beginTransaction()
                .replace(getContentId(), fragment)
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }

    public void initToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        updateBackButton();
    }

    public void setHasBackButton(boolean hasBackButton) {
        this.hasBackButton = hasBackButton;
        updateBackButton();
    }

    private void updateBackButton() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(hasBackButton);
            actionBar.setDisplayShowHomeEnabled(hasBackButton);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showAdvertIfNeeded() {
        View container = findViewById(R.id.adViewContainer);
        AdvertManager advertManager = AdvertManager.getInstance();
        if (!(container instanceof ViewGroup) || !shouldShowAdvert() || !advertManager.shouldShowAdvert()
                || !isSdkInitialized()) {
            return;
        }
        adView = advertManager.createAdView(this, AdSize.BANNER,
                AdvertManager.getKey(getPrivateApi(), ValsarenPrivateApi.AdBannerType.Small));
        advertManager.addAdToContainer(adView, (ViewGroup) container);
        advertManager.loadAd(this, adView);
    }
}
