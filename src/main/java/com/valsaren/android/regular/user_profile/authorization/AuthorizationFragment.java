/*
 * Entry page of authorization: it shows the user's total distance and offers email sign-up behind
 * a user-agreement dialog, email log-in and Facebook log-in. Facebook results arrive through
 * onActivityResult into the wrapper, whose callback stream yields an access token. That token is
 * first used to log in and, if log-in fails, to sign up; either success asks the host to open the
 * profile page. Every request runs inside a subscription added with addSubscription, and the
 * shared loading dialog is hidden when that subscription ends.
 */
package com.valsaren.android.regular.user_profile.authorization;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.valsaren.android.R;
import com.valsaren.android.base.FacebookWrapper;
import com.valsaren.android.base.user_profile.UserProfileUtils;
import com.valsaren.android.regular.hud.dialogs.RegularUserAgreementDialog;
import com.valsaren.components.units.UnitsFormatterProvider;
import com.valsaren.components.units.ValueWithUnits;

import mivono.android.navigationsystem.userprofile.RequestResult;
import mivono.android.navigationsystem.userprofile.UserProfile;
import mivono.android.navigationsystem.userprofile.UserStatistics;

import rx.Observer;
import rx.SingleSubscriber;
import rx.functions.Func1;

public class AuthorizationFragment extends AuthBaseFragment implements View.OnClickListener,
        RegularUserAgreementDialog.AgreementDialogListener {

    /**
     * Shared by all instances and refilled by the formatter on each resume, so its contents are
     * only meaningful right after formatDistance runs.
     */
    private static final ValueWithUnits DISTANCE_WITH_UNITS_VALUE = new ValueWithUnits();
    /**
     * Used both as the fragment-manager tag and as the tag handed to the dialog, so onStart can
     * find a restored dialog again.
     */
    private static final String AGREEMENT_DIALOG_TAG = "agreementDialog";
    private Button valsarenSignUpButton;
    private LoginButton facebookLogInButton;
    private View valsarenLogInView;
    private TextView totalDistanceValueView;
    private TextView totalDistanceTextView;
    /**
     * Created in onCreate, before any view exists; onActivityResult relies on it to deliver the
     * Facebook result.
     */
    private FacebookWrapper facebookWrapper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        facebookWrapper = new FacebookWrapper();
        // Subscribing in onCreate rather than onCreateView keeps one login subscription per
        // fragment instance, even when the view is rebuilt.
        subscribeToFacebookLogin();
    }

    private void subscribeToFacebookLogin() {
        addSubscription(facebookWrapper.loginCallback()
                .map(new Func1<LoginResult, String>() {
                    @Override
                    public String call(LoginResult loginResult) {
                        // A null result becomes an empty token, which logInWithFacebook rejects
                        // with an error toast instead of calling the server.
                        if (loginResult == null) return "";
                        AccessToken accessToken = loginResult.getAccessToken();
                        return accessToken.getToken();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showToast(throwable.getMessage());
                        // The error ends this subscription; subscribe again for the next login.
                        subscribeToFacebookLogin();
                    }

                    @Override
                    public void onNext(String token) {
                        logInWithFacebook(token);
                    }
                })
        );
    }

    private void logInWithFacebook(final String token) {
        // Catches the empty token produced for a null login result.
        if (TextUtils.isEmpty(token)) {
            showToast(R.string.Global_Notifications_ErrorInServerResponse);
            return;
        }

        showLoadingDialog();
        // doOnUnsubscribe hides the loading dialog once this request's subscription ends,
        // whichever way it ends.
        addSubscription(getProfileManager().logInWithFacebook(token)
                .doOnUnsubscribe(() -> hideLoadingDialog())
                .subscribe(new SingleSubscriber<RequestResult>() {
                    @Override
                    public void onSuccess(RequestResult requestResult) {
                        getPageManager().openProfilePage();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // Login failed: try to register with the same Facebook token
                        signUpWithFacebook(token);
                    }
                })
        );
    }

    /**
     * Called only from logInWithFacebook's error path, with the same token; a failure here logs
     * out of the Facebook wrapper as well as showing the server message.
     */
    private void signUpWithFacebook(String token) {
        if (TextUtils.isEmpty(token)) {
            showToast(R.string.Global_Notifications_ErrorInServerResponse);
            return;
        }

        showLoadingDialog();
        addSubscription(getProfileManager().signUpWithFacebook(token)
                .doOnUnsubscribe(() -> hideLoadingDialog())
                .subscribe(new SingleSubscriber<RequestResult>() {
                    @Override
                    public void onSuccess(RequestResult requestResult) {
                        getPageManager().openProfilePage();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showToast(throwable.getMessage());
                        facebookWrapper.logOut();
                    }
                })
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result of the Facebook login screen to the wrapper, which feeds
        // loginCallback.
        facebookWrapper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_authorization, container, false);

        valsarenSignUpButton = (Button) view.findViewById(R.id.valsaren_sign_up);
        valsarenLogInView = view.findViewById(R.id.valsaren_log_in);
        facebookLogInButton = (LoginButton) view.findViewById(R.id.facebook_log_in);
        totalDistanceValueView = (TextView) view.findViewById(R.id.total_distance_value);
        totalDistanceTextView = (TextView) view.findViewById(R.id.total_distance_text);

        ((TextView) view.findViewById(R.id.valsaren_log_in_text)).setText(getString(
                R.string.Profile_MyValsaren_AlreadyValsarenDriver_new,
                getString(R.string.app_label)
        ));
        ((TextView) view.findViewById(R.id.description_text)).setText(getString(
                R.string.Profile_MyValsaren_EntryText_new,
                getString(R.string.app_label)
        ));

        valsarenSignUpButton.setOnClickListener(this);
        valsarenLogInView.setOnClickListener(this);
        facebookLogInButton.setLoginBehavior(FacebookWrapper.getPreferredLoginBehavior(getActivity()));
        // setFragment makes the SDK start its login screen from this fragment, so the result comes
        // back to this fragment's onActivityResult.
        facebookLogInButton.setFragment(this);
        facebookLogInButton.setReadPermissions(FacebookWrapper.REQUIRED_PERMISSIONS);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getString(R.string.Profile_MyValsaren_new, getString(R.string.app_label)));
        UserProfile userProfile = getProfileManager().getUserProfile();
        // Without a profile, the distance views keep whatever the layout shows.
        if (userProfile == null) return;
        UserStatistics statistics = userProfile.getStatistics();
        ValueWithUnits valueWithUnits = DISTANCE_WITH_UNITS_VALUE;
        // The total distance is scaled by 1000 and rounded to whole metres before formatting, e.g.
        // 12.3456 becomes 12346. formatDistance then fills the shared holder, processTotalDistance
        // adjusts it, and its value and unit-dependent label are shown.
        int totalDistanceMetres = (int) Math.round(statistics.getTotalDistance() * 1000.0);
        UnitsFormatterProvider.getUnitsFormatterInstance().formatDistance(totalDistanceMetres, valueWithUnits);
        UserProfileUtils.processTotalDistance(valueWithUnits);
        totalDistanceValueView.setText(valueWithUnits.getValue());
        totalDistanceTextView.setText(UserProfileUtils.getTotalDistanceTextRes(valueWithUnits));
        // Clears any Facebook SDK session while the app itself is not logged in, so the Facebook
        // button does not show a stale logged-in state.
        if (!getProfileManager().isLoggedIn()) {
            LoginManager.getInstance().logOut();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A restored agreement dialog is a new object without the listener set in onClick, so it
        // is linked again here; otherwise its agree click would not reach this fragment.
        Fragment fragment = getFragmentManager().findFragmentByTag(AGREEMENT_DIALOG_TAG);
        if (fragment != null) {
            ((RegularUserAgreementDialog) fragment).setListener(this);
        }
    }

    @Override
    protected String getTitle() {
        return getString(R.string.Profile_MyValsaren_new, getString(R.string.app_label));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.valsaren_sign_up:
                // Sign-up first requires accepting the user agreement; onAgreeClick then continues
                // to the sign-up page.
                RegularUserAgreementDialog dialog = RegularUserAgreementDialog.newInstance(AGREEMENT_DIALOG_TAG);
                dialog.setListener(this);
                dialog.show(getFragmentManager(), AGREEMENT_DIALOG_TAG);
                break;
            case R.id.valsaren_log_in:
                getPageManager().openValsarenLogInPage();
                break;
            case R.id.facebook_log_in:
                getPageManager().openFacebookLogInPage();
                break;
        }
    }

    public static AuthorizationFragment newInstance() {
        return new AuthorizationFragment();
    }

    @Override
    public void onAgreeClick(String tag) {
        getPageManager().openValsarenSignUpPage();
    }

    @Override
    public void onSeeAgreementClick(String tag) {
        // Opens the terms and conditions page in whatever app handles web links.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.agreement-host.example/webmaster-content/hjalp/apps/navigation/terms-and-conditions/")));
    }
}
