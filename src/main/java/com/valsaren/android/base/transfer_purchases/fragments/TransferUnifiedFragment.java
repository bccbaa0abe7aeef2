/*
 * Shows the final transfer step. It points the user to another app: install it from the store if
 * it is missing, or open it if it is present. The gateway field carries out the presenter's
 * install checks and launches through PackageManager and startActivity, so the presenter decides
 * and the fragment acts. The fragment is retained; presenter start and stop enclose the view
 * subscriptions. Closing goes through the router's completed path, not the canceled path used by
 * the earlier steps.
 */
package com.valsaren.android.base.transfer_purchases.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.valsaren.android.R;
import com.valsaren.android.base.transfer_purchases.TransferPurchasesRouter;
import com.valsaren.android.base.transfer_purchases.presenters.TransferUnifiedPresenter;
import com.valsaren.android.base.transfer_purchases.presenters.TransferUnifiedPresenterImpl;
import com.valsaren.android.databinding.FragmentTransferUnifiedBinding;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class TransferUnifiedFragment extends Fragment {
    
    private final CompositeSubscription startedSubscription = new CompositeSubscription();
    /**
     * An anonymous inner class tied to this fragment. getContext and startActivity belong to the
     * fragment, so these calls only work while it is attached. As a field initializer it exists
     * before onCreate hands it to the presenter.
     */
    private final TransferUnifiedPresenter.ValsarenAppInstallationGateway valsarenAppInstallationGateway
            = new TransferUnifiedPresenter.ValsarenAppInstallationGateway() {
        
        private static final String VALSAREN_PACKAGE = "com.rentanex.android.OSM.ALL";
        private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.rentanex.android.OSM.ALL";
        
        @Override
        public boolean isValsarenInstalled() {
            // Installed means a launch intent was found. getLaunchIntentForPackage returns null
            // when the package is absent or has no launcher entry, and a null context also gives
            // false.
            return getValsarenLaunchIntent() != null;
        }
        
        @Override
        public void openInstalledValsarenApp() {
            final Intent launchIntent = getValsarenLaunchIntent();
            // Does nothing when no launch intent can be found, for example when the fragment is
            // detached.
            if (launchIntent != null) {
                startActivity(launchIntent);
            }
        }
        
        @Override
        public void openValsarenAppInStore() {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(STORE_LINK));
            // Limits resolution to the store app's package, so the link opens in that app rather
            // than through a chooser.
            intent.setPackage("com.android.vending");
            startActivity(intent);
        }
        
        @Nullable
        private Intent getValsarenLaunchIntent() {
            final Context context = getContext();
            // Without a context there is no PackageManager to ask, so the app is treated as not
            // installed.
            if (context == null) {
                return null;
            }
            return context.getPackageManager().getLaunchIntentForPackage(VALSAREN_PACKAGE);
        }
    };
    private FragmentTransferUnifiedBinding binding;
    private TransferUnifiedPresenter presenter;
    private TransferPurchasesRouter router;
    
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (getActivity() instanceof TransferPurchasesRouter) {
            router = (TransferPurchasesRouter) getActivity();
        } else {
            throw new IllegalStateException(getActivity() + "doesn't implement" + TransferPurchasesRouter.class.getSimpleName());
        }
    }
    
    @Override
    public void onDetach() {
        router = null;
        super.onDetach();
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the presenter, and the gateway it holds, across configuration changes.
        setRetainInstance(true);
        presenter = new TransferUnifiedPresenterImpl(valsarenAppInstallationGateway);
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = FragmentTransferUnifiedBinding.inflate(inflater, container, false);
        
        // Only the first body text is static; the second one comes from the presenter in onStart.
        binding.descriptionText1.setText(getString(R.string.TransferringPurchases_Step3_Eniro_Body1, getString(R.string.app_name)));
        
        return binding.getRoot();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        
        // An INSTALL description type gives the install text; any other type gives the open text.
        // The same holds for the action button's label. Button clicks only notify the presenter,
        // and the presenter then calls the gateway methods.
        startedSubscription.addAll(
                presenter.descriptionType()
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(descriptionType -> descriptionType == TransferUnifiedPresenter.DescriptionType.INSTALL
                                                ? getInstallDescription()
                                                : getOpenDescription())
                        .subscribe(RxTextView.text(binding.descriptionText2)),
                
                presenter.actionButtonType()
                        .map(actionButtonType -> actionButtonType == TransferUnifiedPresenter.ActionButtonType.INSTALL
                                                 ? R.string.TransferringPurchases_Step3_InstallValsaren
                                                 : R.string.TransferringPurchases_Step3_OpenValsaren
                        )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxTextView.textRes(binding.actionButton)),
                
                RxView.clicks(binding.close)
                        .subscribe(aVoid -> presenter.closeButtonPressed()),
                
                RxView.clicks(binding.actionButton)
                        .subscribe(aVoid -> presenter.actionButtonPressed()),
    
                presenter.closeTransferScreens()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aVoid -> router.closeTransferScreensWhenTransferringCompleted())
        );
        
        // Started after all subscriptions exist, so its first emissions reach the views.
        presenter.start();
    }
    
    @Override
    public void onStop() {
        // Stopped while its outputs are still subscribed, before the view links are dropped.
        presenter.stop();
        startedSubscription.clear();
        super.onStop();
    }
    
    /**
     * Fills the open-app body format with the app name; chosen for any non-INSTALL description
     * type.
     */
    private String getOpenDescription() {
        return getString(
                R.string.TransferringPurchases_Step3_Body2,
                getString(R.string.app_name)
        );
    }
    
    private String getInstallDescription() {
        return getString(
                R.string.TransferringPurchases_Step3_Body3,
                getString(R.string.app_name)
        );
    }
}
