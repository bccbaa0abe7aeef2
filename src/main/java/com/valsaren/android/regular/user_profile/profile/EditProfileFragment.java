/*
 * Edits the signed-in user's profile. onCreateView binds the fields and switches, and onResume
 * fills them from the current UserProfile and the default shared preferences. The done item in the
 * options menu writes them back through save and then closes the page. Clicks on the password, log
 * out and delete account views open the change-password page, run logOut, or show a
 * RegularUserEnterDialog whose password comes back through onDeleteAccountClick. Log out and
 * delete both wrap their Single in a loading dialog and open the authorization page on success.
 */
package com.valsaren.android.regular.user_profile.profile;

import android.app.Fragment;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.common.utils.PreferencesUtils;
import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.android.regular.hud.dialogs.RegularUserEnterDialog;

import mivono.android.navigationsystem.userprofile.RequestResult;
import mivono.android.navigationsystem.userprofile.UserProfile;

import rx.SingleSubscriber;
import rx.functions.Action0;

public class EditProfileFragment extends ProfBaseFragment implements
        View.OnClickListener,
        RegularUserEnterDialog.OnDeleteAccountClickListener {
    /**
     * Tag under which the delete dialog is shown, and under which onStart looks it up again.
     */
    private static final String DELETE_ACCOUNT_DIALOG_TAG = "deleteAccountDialog";

    /**
     * Views bound in onCreateView. They are read in onResume and save, so those must run only
     * while the view exists.
     */
    TextView displayedNameView;
    SwitchCompat invisibleEnabledSwitch;
    SwitchCompat newsEnabledSwitch;
    SwitchCompat tripsEnabledSwitch;
    TextView fullNameView;
    TextView emailView;
    TextView passwordView;
    Button deleteAccountButton;
    Button logOutButton;
    SwitchCompat backgroundRecordingSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked, and the done item that triggers
        // save would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        logOutButton = view.findViewById(R.id.log_out);
        deleteAccountButton = view.findViewById(R.id.delete_account);
        displayedNameView = view.findViewById(R.id.displayed_name);
        invisibleEnabledSwitch = view.findViewById(R.id.invisible_enabled);
        tripsEnabledSwitch = view.findViewById(R.id.trips_enabled);
        backgroundRecordingSwitch = view.findViewById(R.id.background_switch);
        fullNameView = view.findViewById(R.id.full_name);
        passwordView = view.findViewById(R.id.password);
        emailView = view.findViewById(R.id.email);
        newsEnabledSwitch = view.findViewById(R.id.news_enabled);

        // The news switch is hidden and unchecked here. onResume still sets it from
        // isAlertsEnabled and save writes its state back, so its hidden value still reaches the
        // profile.
        newsEnabledSwitch.setVisibility(View.GONE);
        newsEnabledSwitch.setChecked(false);
        TextView subHeader =  view.findViewById(R.id.valsaren_acc_header);
        // Each header is a format string filled with the app label.
        subHeader.setText(getString(R.string.Profile_ValsarenAccount_new, getString(R.string.app_label)));
        TextView howUsersSeeYou = view.findViewById(R.id.valsaren_user_see_you_header);
        howUsersSeeYou.setText(getString(R.string.Profile_HowUsersSeeYou_new, getString(R.string.app_label)));
        TextView modifiedDescription = view.findViewById(R.id.email_checkbox_text);
        modifiedDescription.setText(getString(R.string.Profile_Settings_EmailNewsCheckbox_new, getString(R.string.app_label)));

        // Only these three views get click handling. The name fields and switches are read back in
        // save instead.
        logOutButton.setOnClickListener(this);
        deleteAccountButton.setOnClickListener(this);
        passwordView.setOnClickListener(this);

        return view;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.Profile_MyProfile);
    }

    @Override
    public void onResume() {
        super.onResume();

        final UserProfile userProfile = getUserProfile();
        // With no profile, the fields keep their layout defaults, and save likewise does nothing.
        if (userProfile == null) {
            return;
        }

        displayedNameView.setText(userProfile.getDisplayName());
        invisibleEnabledSwitch.setChecked(userProfile.isInvisible());

        fullNameView.setText(userProfile.getFullName());
        emailView.setText(userProfile.getEmail());
        newsEnabledSwitch.setChecked(userProfile.isAlertsEnabled());
        tripsEnabledSwitch.setChecked(userProfile.isTripRecorderEnabled());
        // Read through PreferencesUtils with the SettingsKeys entry, while save writes using the
        // entry's key(). Both must address the same preference for the switch to round-trip.
        boolean isBackgroundRecordingEnabled = PreferencesUtils.getBoolean(PreferenceManager.getDefaultSharedPreferences(getActivity()), SettingsKeys.RecordTripsBackground);
        backgroundRecordingSwitch.setChecked(isBackgroundRecordingEnabled);
    }

    @Override
    public void onStart() {
        super.onStart();

        // A delete dialog restored by the fragment manager after recreation is found by its tag
        // and given this fragment as its listener again. The cast assumes only
        // RegularUserEnterDialog is shown under this tag.
        Fragment fragment = getFragmentManager().findFragmentByTag(DELETE_ACCOUNT_DIALOG_TAG);
        if (fragment != null) {
            ((RegularUserEnterDialog) fragment).setOnDeleteAccountClickListener(this);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_edit_profile, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // save runs before finishFragment, so the views are read while the page is still attached.
        if (item.getItemId() == R.id.done) {
            save();
            finishFragment();
        }
        // super's result is returned for every item, including done.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.password:
                getPageManager().openChangePasswordPage();
                break;

            case R.id.log_out:
                // showLoadingDialog runs when the Single is subscribed, and hideLoadingDialog when
                // the subscription ends, so the dialog spans the request whatever its outcome.
                addSubscription(getProfileManager().logOut()
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                showLoadingDialog();
                            }
                        })
                        .doOnUnsubscribe(new Action0() {
                            @Override
                            public void call() {
                                hideLoadingDialog();
                            }
                        })
                        .subscribe(new SingleSubscriber<RequestResult>() {
                            @Override
                            public void onSuccess(RequestResult requestResult) {
                                // Hands over to the host. ProfileActivity, for example, finishes
                                // itself and starts AuthorizationActivity.
                                getPageManager().openAuthorizationPage();
                            }

                            @Override
                            public void onError(Throwable error) {
                                // On failure the user stays on this page with the error message
                                // shown.
                                showToast(error.getMessage());
                            }
                        }));
                break;

            case R.id.delete_account:
                // The listener is set on the new dialog here, and is set again in onStart if the
                // dialog is recreated.
                RegularUserEnterDialog dialog = RegularUserEnterDialog.newInstance();
                dialog.setOnDeleteAccountClickListener(this);
                dialog.show(getFragmentManager(), DELETE_ACCOUNT_DIALOG_TAG);
                break;
        }
    }

    @Override
    public void onDeleteAccountClick(String password) {
        addSubscription(getProfileManager().deleteAccount(password)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingDialog();
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        hideLoadingDialog();
                    }
                })
                .subscribe(new SingleSubscriber<RequestResult>() {
                    @Override
                    public void onSuccess(RequestResult requestResult) {
                        getPageManager().openAuthorizationPage();
                    }

                    @Override
                    public void onError(Throwable error) {
                        showToast(error.getMessage());
                    }
                }));
    }

    private void save() {
        // Nothing is saved when there is no profile, but the done item still closes the page
        // afterwards.
        final UserProfile userProfile = getUserProfile();
        if (userProfile == null) {
            return;
        }

        // Every field is copied into the profile object before update is called, so update sees
        // the complete set of edits.
        userProfile.setFullName(fullNameView.getText().toString());
        userProfile.setDisplayName(displayedNameView.getText().toString());
        userProfile.setInvisible(invisibleEnabledSwitch.isChecked());
        userProfile.setAlertsEnabled(newsEnabledSwitch.isChecked());
        userProfile.setTripRecorderEnabled(tripsEnabledSwitch.isChecked());
        // The background recording setting is stored in the default preferences, not the profile
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                .putBoolean(SettingsKeys.RecordTripsBackground.key(), backgroundRecordingSwitch.isChecked()).apply();
        // Called last, after the preference write. Any result it returns is ignored here, and
        // finishFragment follows immediately.
        userProfile.update();
    }

    public static EditProfileFragment newInstance() {
        return new EditProfileFragment();
    }
}
