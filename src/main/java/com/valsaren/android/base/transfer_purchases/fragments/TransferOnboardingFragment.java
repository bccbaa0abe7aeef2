/*
 * Shows the onboarding screen that offers to transfer purchases, with a close button to decline.
 * Title and description are set once per view from the app label. onStart sends close clicks to
 * the presenter and listens for two presenter decisions: open the transfer screens, or skip to the
 * next onboarding screen. The host activity carries out both decisions, but only when it is a
 * TransferPurchasesOnboardingActivity.
 */
package com.valsaren.android.base.transfer_purchases.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding.view.RxView;
import com.valsaren.android.R;
import com.valsaren.android.base.transfer_purchases.TransferPurchasesOnboardingActivity;
import com.valsaren.android.base.transfer_purchases.presenters.TransferOnboardingPresenter;
import com.valsaren.android.base.transfer_purchases.presenters.TransferOnboardingPresenterImpl;
import com.valsaren.android.databinding.FragmentTransferOnboardingBinding;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class TransferOnboardingFragment extends Fragment {
    
    /**
     * Collects the onStart subscriptions; clear() in onStop empties it but keeps it reusable for
     * the next onStart.
     */
    private final CompositeSubscription startedSubscription = new CompositeSubscription();
    
    private TransferOnboardingPresenter presenter;
    private FragmentTransferOnboardingBinding binding;
    
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the fragment keeps the presenter across configuration changes; only the views
        // are rebuilt in onCreateView.
        setRetainInstance(true);
        presenter = new TransferOnboardingPresenterImpl();
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        binding = FragmentTransferOnboardingBinding.inflate(inflater, container, false);
        
        String appLabel = getString(R.string.app_label);
        binding.title.setText(getString(R.string.Onboarding_SingleApp_TransferringPurchases_Eniro_Header, appLabel));
    
        // The body format gets the app label followed by two empty strings as its remaining
        // arguments.
        String description =
                getString(R.string.Onboarding_SingleApp_TransferringPurchases_Eniro_Body, appLabel, "", "");
    
        binding.descriptionText.setText(description);
        
        return binding.getRoot();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Only the close button is wired to the presenter here. The two navigation streams are
        // switched to the main thread because they start activity methods.
        startedSubscription.addAll(
                RxView.clicks(binding.closeButton)
                        .subscribe(aVoid -> presenter.doNotTransferButtonClicked()),
    
                presenter.proceedToWelcomeTransferScreen()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aVoid -> proceedToWelcomeTransferScreen()),
                
                presenter.closeTransferScreensAndContinueOnboarding()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aVoid -> cancelTransferAndOpenNextOnboardingScreen())
        );
    }
    
    @Override
    public void onStop() {
        startedSubscription.clear();
        super.onStop();
    }
    
    /**
     * Does nothing if the host is not that activity, including when getActivity() returns null
     * after detaching. Unlike the other transfer fragments, no host type is checked at attach
     * time.
     */
    private void proceedToWelcomeTransferScreen() {
        final FragmentActivity activity = getActivity();
        if (activity instanceof TransferPurchasesOnboardingActivity) {
            ((TransferPurchasesOnboardingActivity) activity).openTransferPurchasesScreens();
        }
    }
    
    /**
     * Same guard as above; declining the transfer hands control back to the onboarding sequence.
     */
    private void cancelTransferAndOpenNextOnboardingScreen() {
        final FragmentActivity activity = getActivity();
        if (activity instanceof TransferPurchasesOnboardingActivity) {
            ((TransferPurchasesOnboardingActivity) activity).openNextOnboardingScreen();
        }
    }
}
