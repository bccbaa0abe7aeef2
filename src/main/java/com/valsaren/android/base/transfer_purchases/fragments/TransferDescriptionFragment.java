/*
 * Shows the first step of the purchase-transfer flow: a text saying which account the purchases
 * will move to, and one button that either starts login or moves on. The fragment is retained, so
 * its presenter lives across configuration changes while the views are inflated again. onStart
 * links presenter streams to the views and view clicks back to the presenter, and onStop drops
 * those links. Navigation requests from the presenter go to the hosting activity, which must
 * implement TransferPurchasesRouter.
 */
package com.valsaren.android.base.transfer_purchases.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.valsaren.android.R;
import com.valsaren.android.base.transfer_purchases.TransferPurchasesRouter;
import com.valsaren.android.base.transfer_purchases.presenters.TransferDescriptionPresenter;
import com.valsaren.android.base.transfer_purchases.presenters.TransferDescriptionPresenterImpl;
import com.valsaren.android.base.user_profile.ProfileManager;
import com.valsaren.android.databinding.FragmentTransferDescriptionBinding;

import mivono.android.navigationsystem.userprofile.UserProfile;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class TransferDescriptionFragment extends Fragment {
    
    /**
     * Holds every subscription made in onStart. clear() in onStop unsubscribes them but, unlike
     * unsubscribe(), leaves the composite usable, so the next onStart can add to it again.
     */
    private final CompositeSubscription startedSubscription = new CompositeSubscription();
    private FragmentTransferDescriptionBinding binding;
    private TransferDescriptionPresenter presenter;
    /**
     * Set in onAttach and nulled in onDetach. It is only read from subscriptions that exist
     * between onStart and onStop, which fall inside that window.
     */
    private TransferPurchasesRouter router;
    
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Failing at attach time shows a wrong host at once, not at the first navigation event.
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
        // Keeps this instance and the presenter built below across configuration changes. onCreate
        // then runs once, while onCreateView runs again for each new view hierarchy.
        setRetainInstance(true);
        presenter = new TransferDescriptionPresenterImpl(ProfileManager.getInstance());
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = FragmentTransferDescriptionBinding.inflate(inflater, container, false);
    
        // The header and first body formats each take the app name; the body also takes the
        // literal store name as its first argument.
        binding.title.setText(getString(R.string.TransferringPurchases_Step1_Eniro_Header, getString(R.string.app_name)));
        binding.descriptionText1.setText(getString(R.string.TransferringPurchases_Step1_Eniro_Body1, "Google", getString(R.string.app_name)));
    
        return binding.getRoot();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // The subscriptions target the current binding, so they must be made after onCreateView.
        // For the description, observeOn comes before map because the mapping calls getString on
        // the main thread: an empty profile gives the logged-out text, and a present one gives
        // name and email. For the button, map only picks a string id, so it can run before the
        // thread switch. A LOG_IN type gives the login label; any other type gives the next label.
        startedSubscription.addAll(
                presenter.descriptionTextData()
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(optionalUserProfile -> optionalUserProfile.isPresent()
                                                    ? getDescriptionTextWhenLoggedIn(optionalUserProfile.get())
                                                    : getDescriptionTextWhenNotLoggedIn())
                        .subscribe(RxTextView.text(binding.descriptionText2)),
                
                presenter.actionButtonType()
                        .map(actionButtonType -> actionButtonType == TransferDescriptionPresenter.ActionButtonType.LOG_IN
                                                 ? R.string.TransferringPurchases_Step1_Eniro_LogIn
                                                 : R.string.TransferringPurchases_Step1_Eniro_Next)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxTextView.textRes(binding.actionButton)),
                
                RxView.clicks(binding.actionButton)
                        .subscribe(aVoid -> presenter.actionButtonPressed()),
                
                RxView.clicks(binding.close)
                        .subscribe(aVoid -> presenter.closeButtonPressed()),
                
                presenter.openLoginScreen()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aVoid -> router.openLoginScreen()),
                
                presenter.proceedToRestoreTransferScreen()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aVoid -> router.proceedToRestoreScreen()),
    
                presenter.closeTransferScreens()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aVoid -> router.closeTransferScreensWhenTransferringCanceled())
        );
    }
    
    @Override
    public void onStop() {
        // Clearing here stops router calls and view updates before the view is destroyed and
        // before onDetach nulls the router.
        startedSubscription.clear();
        super.onStop();
    }
    
    /**
     * Fills the logged-in body format with the profile's display name, then its email, in that
     * order.
     */
    private String getDescriptionTextWhenLoggedIn(@NonNull final UserProfile userProfile) {
        return getString(
                R.string.TransferringPurchases_Step1_Eniro_Body2,
                userProfile.getDisplayName(),
                userProfile.getEmail()
        );
    }
    
    /**
     * Used for an empty profile; the format only receives the app name.
     */
    private String getDescriptionTextWhenNotLoggedIn() {
        return getString(
                R.string.TransferringPurchases_Step1_Eniro_Body3,
                getString(R.string.app_name)
        );
    }
}
