/*
 * Shows the restore step, which restores store purchases for the account shown in the description.
 * The host activity must implement both Parent, which supplies the in-app store manager, and
 * TransferPurchasesRouter. This fragment is not retained, so a new store manager and presenter are
 * made each time it is recreated. The presenter's lifecycle calls are paired with the fragment's:
 * created/destroyed with onCreate/onDestroy, and activated/deactivated with onStart/onStop, with
 * the view subscriptions made inside the active window.
 */
package com.valsaren.android.base.transfer_purchases.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.valsaren.android.R;
import com.valsaren.android.base.transfer_purchases.TransferPurchasesRouter;
import com.valsaren.android.base.transfer_purchases.presenters.TransferRestorePresenter;
import com.valsaren.android.base.transfer_purchases.presenters.TransferRestorePresenterImpl;
import com.valsaren.android.base.user_profile.ProfileManager;
import com.valsaren.android.databinding.FragmentTransferRestoreBinding;

import mivono.android.navigationsystem.inappstore.InAppStoreManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class TransferRestoreFragment extends Fragment {
    
    /**
     * Filled in onStart and cleared in onStop; clear() keeps it reusable for the next start.
     */
    private final CompositeSubscription startedSubscription = new CompositeSubscription();
    private FragmentTransferRestoreBinding binding;
    private TransferRestorePresenter presenter;
    private TransferPurchasesRouter router;
    /**
     * Valid from onAttach to onDetach; onCreate and onDestroy both rely on it.
     */
    private Parent parent;
    
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Both interfaces are checked at attach time, so a host missing either one fails before
        // onCreate uses it.
        if (getActivity() instanceof Parent) {
            parent = (Parent) getActivity();
        } else {
            throw new IllegalStateException(getActivity() + "doesn't implement TransferRestoreFragment.Parent");
        }
        if (getActivity() instanceof TransferPurchasesRouter) {
            router = (TransferPurchasesRouter) getActivity();
        } else {
            throw new IllegalStateException(getActivity() + "doesn't implement" + TransferPurchasesRouter.class.getSimpleName());
        }
    }
    
    @Override
    public void onDetach() {
        parent = null;
        router = null;
        super.onDetach();
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach always runs before onCreate, so parent is set here. The manager comes from the
        // host, and the host is asked to release it in onDestroy.
        final InAppStoreManager inAppStoreManager = parent.createInAppStoreManager();
        presenter = new TransferRestorePresenterImpl(inAppStoreManager, ProfileManager.getInstance());
        presenter.created();
    }
    
    @Override
    public void onDestroy() {
        // Balances the createInAppStoreManager call made in onCreate.
        parent.releaseInAppStoreManager();
        presenter.destroyed();
        super.onDestroy();
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = FragmentTransferRestoreBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // If the profile is absent, the name and email arguments become empty strings and only the
        // app name is real. The progress group uses INVISIBLE when hidden, so it keeps its layout
        // space. The skip button uses the single-argument visibility binding, which hides it with
        // GONE. A RESTORE action type shows the restore label; any other type shows Cancel.
        startedSubscription.addAll(
                presenter.descriptionTextData()
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(optionalUserProfile -> getString(
                                R.string.TransferringPurchases_Step2_RestorePurchases_Body,
                                optionalUserProfile.isPresent() ? optionalUserProfile.get().getDisplayName() : "",
                                optionalUserProfile.isPresent() ? optionalUserProfile.get().getEmail() : "",
                                getString(R.string.app_name)
                        ))
                        .subscribe(RxTextView.text(binding.descriptionText)),
                
                presenter.showRestoreProgressIndicator()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxView.visibility(binding.progressGroup, View.INVISIBLE)),
                
                presenter.actionButtonType()
                        .map(actionButtonType -> actionButtonType == TransferRestorePresenter.ActionButtonType.RESTORE
                                                 ? R.string.TransferringPurchases_Step2_RestorePurchases_RestoreButton
                                                 : R.string.Button_Cancel)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxTextView.textRes(binding.actionButton)),
                
                presenter.showSkipRestoreButton()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxView.visibility(binding.notRestoreButton)),
                
                presenter.restoreErrorText()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxTextView.text(binding.errorText)),
    
                RxView.clicks(binding.actionButton)
                        .subscribe(aVoid -> presenter.actionButtonPressed()),
    
                RxView.clicks(binding.notRestoreButton)
                        .subscribe(aVoid -> presenter.skipRestoreButtonPressed()),
    
                presenter.proceedToUnifiedTransferScreen()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aVoid -> router.proceedToUnifiedScreen()),
    
                presenter.closeTransferScreens()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aVoid -> router.closeTransferScreensWhenTransferringCanceled())
        );
        // Called only after every subscription exists, so whatever the presenter emits on
        // activation reaches the views.
        presenter.activated();
    }
    
    @Override
    public void onStop() {
        // The presenter is deactivated while its outputs are still subscribed, and only then are
        // the view links dropped.
        presenter.deactivated();
        startedSubscription.clear();
        super.onStop();
    }
    
    /**
     * Implemented by the host activity; it owns the store manager's lifetime for this fragment.
     */
    public interface Parent {
        
        InAppStoreManager createInAppStoreManager();
        
        void releaseInAppStoreManager();
    }
}
