package com.valsaren.android.base.inappstore;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valsaren.android.R;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.base.BaseValsarenActivity;
import com.valsaren.android.base.inappstore.controllers.InAppStoreOptions;
import com.valsaren.android.base.inappstore.controllers.InAppStorePageType;
import com.valsaren.android.base.inappstore.controllers.SelectionPageType;
import com.valsaren.android.base.inappstore.fragments.BaseFragment;
import com.valsaren.android.base.inappstore.fragments.CountryFragment;
import com.valsaren.android.base.inappstore.fragments.ItemSelectionFragment;
import com.valsaren.android.base.inappstore.fragments.ProductFragment;
import com.valsaren.android.base.inappstore.fragments.ProductSelectionFragment;
import com.valsaren.android.base.inappstore.fragments.ScreenshotFragment;
import com.valsaren.android.base.inappstore.fragments.UnknownCountryFragment;
import com.valsaren.android.base.inappstore.fragments.UpdatesFragment;
import com.valsaren.android.base.inappstore.fragments.WelcomeFragment;
import com.valsaren.android.base.inappstore.listeners.InAppStoreDialogsListener;
import com.valsaren.android.base.inappstore.listeners.ItemSelectionListener;
import com.valsaren.android.base.inappstore.rx.RxAppStore;
import com.valsaren.android.base.oboarding.OnboardingStep;
import com.valsaren.android.regular.preferences.PreferenceActivity;

import java.io.IOException;
import java.util.List;

import mivono.android.navigationsystem.inappstore.Country;
import mivono.android.navigationsystem.inappstore.InAppStoreEventListener;
import mivono.android.navigationsystem.inappstore.InAppStoreManager;
import mivono.android.navigationsystem.inappstore.InstallationError;
import mivono.android.navigationsystem.inappstore.InstallationProgress;
import mivono.android.navigationsystem.inappstore.InstallationStatus;
import mivono.android.navigationsystem.inappstore.ItemType;
import mivono.android.navigationsystem.inappstore.Product;
import mivono.android.navigationsystem.inappstore.ProductDependency;
import mivono.android.navigationsystem.inappstore.PurchaseError;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The in-app store: maps, voices and other products to buy, install, update and remove. All store
 * work goes through the navigation SDK's {@link InAppStoreManager}; this activity opens the page
 * the intent asks for ({@link InAppStoreOptions}) once the product list is ready, and hosts the
 * store's pages. Opened by onboarding (as the only screen of the app), leaving it goes on to the
 * map once a map is installed.
 */
public class InAppStoreActivity extends BaseValsarenActivity implements InAppStoreDialogsListener,
        ItemSelectionListener, ProductActionListener, InAppStoreEventListener {

    private InAppStoreManager inAppStoreManager;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private View progressView;
    private TextView messageView;
    private MediaPlayer samplePlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inAppStoreManager = new InAppStoreManager(this);
        inAppStoreManager.addInAppStoreEventListener(this);

        setContentView(R.layout.activity_in_app_store);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        progressView = findViewById(R.id.progress);
        messageView = (TextView) findViewById(R.id.message);

        // After a recreation the fragment manager brings back any page that was already shown.
        if (savedInstanceState == null || getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            InAppStorePageType pageType = getPageType();
            if (inAppStoreManager.isProductListPrepared() && pageType != InAppStorePageType.REFRESH) {
                onProductListReady();
            } else {
                prepareProductList();
            }
        }
    }

    @Override
    protected void onDestroy() {
        subscriptions.clear();
        releaseSamplePlayer();
        inAppStoreManager.removeInAppStoreEventListener(this);
        inAppStoreManager.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        inAppStoreManager.onActivityResult(requestCode, resultCode, data);
    }

    public InAppStoreManager getInAppStoreManager() {
        return inAppStoreManager;
    }

    private InAppStorePageType getPageType() {
        InAppStorePageType pageType =
                (InAppStorePageType) getIntent().getSerializableExtra(InAppStoreOptions.KEY_PAGE_TYPE);
        return pageType != null ? pageType : InAppStorePageType.DEFAULT;
    }

    private void prepareProductList() {
        showProgress(true);
        subscriptions.add(RxAppStore.prepareProductList(inAppStoreManager)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(error -> {
                    showProgress(false);
                    if (error.isPresent()) {
                        messageView.setText(getString(R.string.InAppStore_ProductListFailed, error.get()));
                        messageView.setVisibility(View.VISIBLE);
                    } else {
                        onProductListReady();
                    }
                }));
    }

    private void showProgress(boolean show) {
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void onProductListReady() {
        Intent intent = getIntent();
        if (intent.getBooleanExtra(InAppStoreOptions.KEY_START_RESTORE_LICENSE, false)) {
            restorePurchases();
        }
        if (intent.getBooleanExtra(InAppStoreOptions.KEY_SHOW_INTERRUPTED_INSTALLATION_DIALOG, true)
                && inAppStoreManager.hasUnfinishedInstallation()) {
            InAppStoreHelper.showInterruptedInstallationDialog(this, inAppStoreManager, null, null);
        }
        showPage(createFirstPage(), false);
    }

    private void restorePurchases() {
        subscriptions.add(RxAppStore.restorePurchases(inAppStoreManager)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(error -> {
                    if (error.isPresent()) {
                        Toast.makeText(this, getString(R.string.InAppStore_RestoreFailed, error.get()),
                                Toast.LENGTH_LONG).show();
                    }
                }));
    }

    private Fragment createFirstPage() {
        Intent intent = getIntent();
        String itemId = intent.getStringExtra(InAppStoreOptions.KEY_ITEM_ID);
        switch (getPageType()) {
            case GROUP:
                return ItemSelectionFragment.newInstance(itemId, null);
            case COUNTRY:
                return createCountryPage(itemId, intent.getStringExtra(InAppStoreOptions.KEY_COUNTRY_ISO3_CODE));
            case PRODUCT:
                return ProductFragment.newInstance(itemId);
            case PURCHASES:
                return ProductSelectionFragment.newInstance(SelectionPageType.INSTALLED, null);
            case UPDATES:
                return UpdatesFragment.newInstance(getString(R.string.InAppStore_Tabs_Updates));
            case VOICES:
                return ProductSelectionFragment.newInstance(SelectionPageType.VOICES, null);
            case SAFETY_CAMERAS:
                return ProductSelectionFragment.newInstance(SelectionPageType.SAFETY_CAMERAS, null);
            case DEFAULT:
            case REFRESH:
            default:
                // Without an explicit choice the welcome page greets users who have no map yet.
                boolean showWelcomePage = intent.getBooleanExtra(InAppStoreOptions.KEY_SHOW_WELCOME_PAGE,
                        !inAppStoreManager.hasInstalledMaps());
                return showWelcomePage ? WelcomeFragment.newInstance(inAppStoreManager.getUserInfo()) : createRootPage();
        }
    }

    private Fragment createRootPage() {
        return ItemSelectionFragment.newInstance(inAppStoreManager.getRootGroup().getId(), null);
    }

    private Fragment createCountryPage(String countryId, String countryIso3Code) {
        if (TextUtils.isEmpty(countryId) && !TextUtils.isEmpty(countryIso3Code)) {
            Country country = inAppStoreManager.getCountryByIso3Code(countryIso3Code);
            countryId = country != null ? country.getId() : null;
        }
        return TextUtils.isEmpty(countryId) ? UnknownCountryFragment.newInstance() : CountryFragment.newInstance(countryId, null);
    }

    private void showPage(Fragment fragment, boolean addToBackStack) {
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            onCloseInAppStoreRequested();
        }
    }

    // InAppStoreDialogsListener

    @Override
    public void onSetTitleRequested(CharSequence title) {
        setTitle(title);
    }

    @Override
    public void onDialogCloseRequested(BaseFragment fragment) {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else if (fragment instanceof WelcomeFragment) {
            showPage(createRootPage(), false);
        } else {
            onCloseInAppStoreRequested();
        }
    }

    @Override
    public void onChangeStorageRequested() {
        PreferenceActivity.start(this);
    }

    @Override
    public void onCountrySearchRequested() {
        showPage(createRootPage(), true);
    }

    /**
     * Leaves the store. When the store is all that is open (onboarding brought the user here
     * because no map was installed), the map opens only once a map is installed.
     */
    @Override
    public void onCloseInAppStoreRequested() {
        if (isTaskRoot() && ValsarenApplication.canOpenHud(inAppStoreManager)) {
            ((ValsarenApplication) getApplication()).setShouldOpenHud(true);
            Intent next = OnboardingStep.IN_APP_STORE.nextStepIntent(this);
            if (next != null) {
                startActivity(next);
            }
        }
        finish();
    }

    @Override
    public void onFragmentAttached(BaseFragment fragment) {
        if (!TextUtils.isEmpty(fragment.getTitle())) {
            setTitle(fragment.getTitle());
        }
    }

    @Override
    public void onFragmentDetached(BaseFragment fragment) {
    }

    @Override
    public void onUpdatesAvailable(int updatesCount) {
    }

    // ItemSelectionListener

    @Override
    public void onItemSelected(String id, ItemType itemType) {
        switch (itemType) {
            case GROUP:
                showPage(ItemSelectionFragment.newInstance(id, null), true);
                break;
            case COUNTRY:
                showPage(CountryFragment.newInstance(id, null), true);
                break;
            case PRODUCT:
                showPage(ProductFragment.newInstance(id), true);
                break;
            default:
                break;
        }
    }

    // ProductActionListener

    @Override
    public void purchase(String productId) {
        inAppStoreManager.purchaseProduct(productId);
    }

    @Override
    public void update(String productId, boolean includeDependencies) {
        inAppStoreManager.updateProduct(productId, includeDependencies);
    }

    @Override
    public void updateAll(List<String> productIds, long totalSize) {
        for (String productId : productIds) {
            inAppStoreManager.updateProduct(productId, true);
        }
    }

    @Override
    public void installOrUpdate(String productId, boolean includeDependencies) {
        Product product = inAppStoreManager.getProduct(productId);
        if (product != null && product.isInstalled()) {
            inAppStoreManager.updateProduct(productId, includeDependencies);
        } else {
            inAppStoreManager.installProduct(productId, includeDependencies);
        }
    }

    @Override
    public void uninstall(String productId, boolean includeDependencies) {
        inAppStoreManager.uninstallProducts(withDependencies(productId, includeDependencies));
    }

    @Override
    public void pauseInstallation(String productId) {
        inAppStoreManager.pauseInstallation(productId);
    }

    @Override
    public void resumeInstallation(String productId) {
        inAppStoreManager.resumeInstallation(productId);
    }

    @Override
    public void resumeInstallation() {
        inAppStoreManager.resumeInstallation();
    }

    @Override
    public void cancelInstallation(String productId, boolean includeDependencies) {
        for (String id : withDependencies(productId, includeDependencies)) {
            inAppStoreManager.cancelInstallation(id);
        }
    }

    @Override
    public void retryInstallation(String productId, boolean includeDependencies) {
        for (String id : withDependencies(productId, includeDependencies)) {
            inAppStoreManager.retryInstallation(id);
        }
    }

    private String[] withDependencies(String productId, boolean includeDependencies) {
        Product product = inAppStoreManager.getProduct(productId);
        if (!includeDependencies || product == null || product.getDependencies() == null) {
            return new String[]{productId};
        }
        ProductDependency[] dependencies = product.getDependencies();
        String[] ids = new String[dependencies.length + 1];
        ids[0] = productId;
        for (int i = 0; i < dependencies.length; i++) {
            ids[i + 1] = dependencies[i].getProduct().getId();
        }
        return ids;
    }

    @Override
    public void openInPlayStore(String productName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + productName));
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + productName));
        }
        startActivity(intent);
    }

    /**
     * Plays the voice sample of a voice product; soundCompleted runs when it ends or cannot play.
     */
    @Override
    public void playSample(String productId, Runnable soundCompleted) {
        releaseSamplePlayer();
        Product product = inAppStoreManager.getProduct(productId);
        if (product == null || TextUtils.isEmpty(product.getVoiceSampleUrl())) {
            soundCompleted.run();
            return;
        }
        samplePlayer = new MediaPlayer();
        samplePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        samplePlayer.setOnCompletionListener(player -> {
            releaseSamplePlayer();
            soundCompleted.run();
        });
        samplePlayer.setOnErrorListener((player, what, extra) -> {
            releaseSamplePlayer();
            soundCompleted.run();
            return true;
        });
        try {
            samplePlayer.setDataSource(product.getVoiceSampleUrl());
            samplePlayer.setOnPreparedListener(MediaPlayer::start);
            samplePlayer.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            releaseSamplePlayer();
            soundCompleted.run();
        }
    }

    private void releaseSamplePlayer() {
        if (samplePlayer != null) {
            samplePlayer.release();
            samplePlayer = null;
        }
    }

    @Override
    public void showScreenshot(String productId) {
        Product product = inAppStoreManager.getProduct(productId);
        if (product != null && product.getScreenshotCount() > 0) {
            showPage(ScreenshotFragment.newInstance(product.getScreenshotUrls()[0]), true);
        }
    }

    // InAppStoreEventListener

    @Override
    public void onProductPurchased(String productId) {
        // A bought product is installed at once, with what it needs.
        inAppStoreManager.installProduct(productId, true);
    }

    @Override
    public void onProductPurchaseFailed(String productId, PurchaseError error) {
        Toast.makeText(this, R.string.InAppStore_PurchaseFailed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProductListPrepared() {
    }

    @Override
    public void onProductListPreparationFailed(String reason) {
    }

    @Override
    public void onInstallationProgressChanged(String productId, InstallationProgress progress) {
    }

    @Override
    public void onInstallationStatusChanged(String productId, InstallationStatus status) {
    }

    @Override
    public void onInstallationErrorOccurred(String productId, InstallationError error) {
    }

    @Override
    public void onInstallationFinished() {
    }

    @Override
    public void onPurchasesRestored() {
    }

    @Override
    public void onPurchasesRestoreFailed(String reason) {
    }
}
