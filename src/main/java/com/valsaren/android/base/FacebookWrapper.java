package com.valsaren.android.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.subjects.PublishSubject;

/**
 * Facebook log-in for the user profile: receives the login results that come back through
 * onActivityResult and passes them on as a stream. A cancelled login gives nothing.
 */
public class FacebookWrapper {

    public static final List<String> REQUIRED_PERMISSIONS =
            Collections.unmodifiableList(Arrays.asList("public_profile", "email"));

    private static final String FACEBOOK_APP_PACKAGE = "com.facebook.katana";

    private final CallbackManager callbackManager = CallbackManager.Factory.create();
    private PublishSubject<LoginResult> loginResults = PublishSubject.create();

    public FacebookWrapper() {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                loginResults.onNext(loginResult);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                PublishSubject<LoginResult> failed = loginResults;
                loginResults = PublishSubject.create();
                failed.onError(error);
            }
        });
    }

    /**
     * Uses the Facebook app when it is installed, the web login otherwise.
     */
    public static LoginBehavior getPreferredLoginBehavior(Context context) {
        try {
            context.getPackageManager().getPackageInfo(FACEBOOK_APP_PACKAGE, 0);
            return LoginBehavior.NATIVE_WITH_FALLBACK;
        } catch (PackageManager.NameNotFoundException e) {
            return LoginBehavior.WEB_ONLY;
        }
    }

    public Observable<LoginResult> loginCallback() {
        return Observable.defer(new Func0<Observable<LoginResult>>() {
            @Override
            public Observable<LoginResult> call() {
                return loginResults;
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void logOut() {
        LoginManager.getInstance().logOut();
    }
}
