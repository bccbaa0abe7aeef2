/*
 * Wraps the SDK's callback-based profile manager as RxJava Singles and holds the process-wide
 * instance set by init. Each request method builds a cold Single whose subscription registers a
 * one-shot listener with the shared ProfileEventsHandler and then fires the SDK call. The Single
 * completes when the matching callback arrives. ERROR_HANDLER then adds a timeout, turns non-OK
 * results into errors, logs errors and moves delivery to the main thread. getInstance falls back
 * to NullProfileManager until init has run, and init releases a previous instance's SDK
 * registration before replacing it.
 */
package com.valsaren.android.base.user_profile;

import com.facebook.login.LoginManager;
import com.valsaren.android.base.common.logs.LOG;

import mivono.android.navigationsystem.userprofile.LogInMethod;
import mivono.android.navigationsystem.userprofile.RequestResult;
import mivono.android.navigationsystem.userprofile.StatusCode;
import mivono.android.navigationsystem.userprofile.TripsManager;
import mivono.android.navigationsystem.userprofile.UserProfile;
import mivono.android.navigationsystem.userprofile.UserProfileListener;
import mivono.android.navigationsystem.userprofile.UserProfileManager;

import java.util.concurrent.TimeUnit;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.MainThreadSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ProfileManager {
    /**
     * Server message of the result produced on timeout, so a timed-out request fails with exactly
     * this error message.
     */
    public static final String TIME_OUT_ERROR_MESSAGE = "Timeout";
    private static final String TAG = "ProfileManager";

    /**
     * Assigned only by init, and read by isInit and getInstance.
     */
    private static ProfileManager instance;
    private final UserProfileManager sdkProfileManager;
    /**
     * The only listener this manager registers with the SDK itself; request Singles attach to it,
     * not to the SDK directly.
     */
    private final ProfileEventsHandler eventsHandler = new ProfileEventsHandler();
    /**
     * How long a request may wait for its SDK callback before ERROR_HANDLER switches to the
     * timeout result.
     */
    private static final int TIMEOUT_IN_SECONDS = 10;

    /**
     * Logs only the throwable's message under TAG; the error itself still goes on to the
     * subscriber.
     */
    private static final Action1<Throwable> LOG_ERROR = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            LOG.E(TAG, throwable.getMessage());
        }
    };

    /**
     * Fallback source used on timeout. It emits a success whose status is ERROR_OTHER and whose
     * message is TIME_OUT_ERROR_MESSAGE. The result is always tagged LOG_IN_ACTION, whatever
     * request timed out. The status check in ERROR_HANDLER then turns it into an error.
     */
    private static final Single<AuthRequestResult> TIMEOUT_REQUEST_RESULT_GENERATOR = Single.create(new Single.OnSubscribe<AuthRequestResult>() {
        @Override
        public void call(SingleSubscriber<? super AuthRequestResult> singleSubscriber) {
            RequestResult requestResult = new RequestResult() {
                @Override
                public StatusCode getStatusCode() {
                    return StatusCode.ERROR_OTHER;
                }

                @Override
                public String getServerMessage() {
                    return TIME_OUT_ERROR_MESSAGE;
                }
            };

            singleSubscriber.onSuccess(new AuthRequestResult(AuthRequestResult.LOG_IN_ACTION, requestResult));
        }
    });

    /**
     * Composed last onto every request Single, so the steps run in this order: timeout, status
     * check, logging, then delivery on the main thread. For example, a changePassword whose SDK
     * callback never arrives ends 10 seconds later in onError with RuntimeException("Timeout"),
     * logged and delivered on the main thread. An OK result passes through unchanged.
     */
    private static final Single.Transformer<RequestResult, RequestResult> ERROR_HANDLER = new Single.Transformer<RequestResult, RequestResult>() {
        @Override
        public Single<RequestResult> call(Single<RequestResult> single) {
            return single
                    .timeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS, TIMEOUT_REQUEST_RESULT_GENERATOR)
                    .doOnSuccess(new Action1<RequestResult>() {
                        @Override
                        public void call(RequestResult requestResult) {
                            // Any status other than OK is thrown, including the timeout result.
                            // Single.doOnSuccess routes the exception to onError, so the
                            // subscriber sees the server message as the error message.
                            if (requestResult.getStatusCode() != StatusCode.OK) {
                                throw new RuntimeException(requestResult.getServerMessage());
                            }
                        }
                    })
                    .doOnError(LOG_ERROR)
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    /**
     * Protected, so instances come only from subclasses and init. A null manager skips
     * registration, which NullProfileManager depends on.
     */
    protected ProfileManager(UserProfileManager sdkProfileManager) {
        this.sdkProfileManager = sdkProfileManager;
        if (sdkProfileManager != null) {
            this.sdkProfileManager.addUserProfileListener(eventsHandler);
        }
    }

    /**
     * Detaches this instance's events handler from its SDK manager. init calls this on the old
     * instance before replacing it.
     */
    private void release() {
        sdkProfileManager.removeUserProfileListener(eventsHandler);
    }

    /**
     * These getters call the SDK synchronously and do not pass through ERROR_HANDLER.
     */
    public boolean isLoggedIn() {
        return sdkProfileManager.getUserProfile().isLoggedIn();
    }

    public UserProfile getUserProfile() {
        return sdkProfileManager.getUserProfile();
    }

    public TripsManager getTripsManager() {
        return sdkProfileManager.getTripsManager();
    }

    /**
     * Registers directly with the SDK, bypassing eventsHandler, so the listener gets every event
     * until it is removed. A ProfileListener argument selects this overload at compile time; both
     * overloads behave the same.
     */
    public void addUserProfileListener(ProfileListener listener) {
        sdkProfileManager.addUserProfileListener(listener);
    }

    public void removeUserProfileListener(ProfileListener listener) {
        sdkProfileManager.removeUserProfileListener(listener);
    }

    public void addUserProfileListener(UserProfileListener listener) {
        sdkProfileManager.addUserProfileListener(listener);
    }

    public void removeUserProfileListener(UserProfileListener listener) {
        sdkProfileManager.removeUserProfileListener(listener);
    }

    /**
     * Passes every result through as a success, OK or not; the status check happens later in
     * ERROR_HANDLER.
     */
    private void processRequestResult(SingleSubscriber<? super RequestResult> singleSubscriber, RequestResult requestResult) {
        singleSubscriber.onSuccess(requestResult);
    }

    /**
     * Nothing is sent until subscription, and each subscription sends a new log-in request. Every
     * pending log-in Single, email or Facebook, completes on whichever log-in-finished callback
     * arrives first.
     */
    public Single<RequestResult> logInWithEmail(final String login, final String password) {
        return Single.create(new OnProfileSubscribe<RequestResult>() {
            @Override
            public UserProfileListener onCreateListener(final SingleSubscriber<? super RequestResult> singleSubscriber) {
                return new ProfileListener() {
                    @Override
                    public void onLogInFinished(LogInMethod logInMethod, RequestResult requestResult) {
                        super.onLogInFinished(logInMethod, requestResult);
                        processRequestResult(singleSubscriber, requestResult);
                    }
                };
            }

            @Override
            public void onCall() {
                sdkProfileManager.getUserProfile().logInWithEmail(login, password);
            }
        })
                .compose(ERROR_HANDLER);
    }

    public Single<RequestResult> logInWithFacebook(final String facebookToken) {
        return Single.create(new OnProfileSubscribe<RequestResult>() {
            @Override
            public UserProfileListener onCreateListener(final SingleSubscriber<? super RequestResult> singleSubscriber) {
                return new ProfileListener() {
                    @Override
                    public void onLogInFinished(LogInMethod logInMethod, RequestResult requestResult) {
                        super.onLogInFinished(logInMethod, requestResult);
                        processRequestResult(singleSubscriber, requestResult);
                    }
                };
            }

            @Override
            public void onCall() {
                sdkProfileManager.getUserProfile().logInWithFacebook(facebookToken);
            }
        })
                .compose(ERROR_HANDLER);
    }

    /**
     * Completes on onSignUpFinished, the same callback that signUpWithEmail waits for.
     */
    public Single<RequestResult> signUpWithFacebook(final String facebookToken) {
        return Single.create(new OnProfileSubscribe<RequestResult>() {
            @Override
            public UserProfileListener onCreateListener(final SingleSubscriber<? super RequestResult> singleSubscriber) {
                return new ProfileListener() {
                    @Override
                    public void onSignUpFinished(LogInMethod logInMethod, RequestResult requestResult) {
                        super.onSignUpFinished(logInMethod, requestResult);
                        processRequestResult(singleSubscriber, requestResult);
                    }
                };
            }

            @Override
            public void onCall() {
                sdkProfileManager.getUserProfile().signUpWithFacebook(facebookToken);
            }
        })
                .compose(ERROR_HANDLER);
    }

    public Single<RequestResult> logOut() {
        return Single.create(new OnProfileSubscribe<RequestResult>() {
            @Override
            public UserProfileListener onCreateListener(final SingleSubscriber<? super RequestResult> singleSubscriber) {
                return new ProfileListener() {
                    @Override
                    public void onLogOutFinished(RequestResult requestResult) {
                        super.onLogOutFinished(requestResult);
                        processRequestResult(singleSubscriber, requestResult);
                    }
                };
            }

            @Override
            public void onCall() {
                sdkProfileManager.getUserProfile().logOut();
            }
        })
                .doOnSuccess(new Action1<RequestResult>() {
                    @Override
                    public void call(RequestResult requestResult) {
                        // Runs before ERROR_HANDLER's status check, so the Facebook LoginManager
                        // logout happens for any SDK log-out result, OK or not. It does not run on
                        // timeout, because the timeout sits downstream.
                        LoginManager.getInstance().logOut();
                    }
                })
                .compose(ERROR_HANDLER);
    }

    public Single<RequestResult> changePassword(final String oldPassword, final String newPassword) {
        return Single.create(new OnProfileSubscribe<RequestResult>() {
            @Override
            public UserProfileListener onCreateListener(final SingleSubscriber<? super RequestResult> singleSubscriber) {
                return new ProfileListener() {
                    @Override
                    public void onChangePasswordFinished(RequestResult requestResult) {
                        super.onChangePasswordFinished(requestResult);
                        processRequestResult(singleSubscriber, requestResult);
                    }
                };
            }

            @Override
            public void onCall() {
                sdkProfileManager.getUserProfile().changePassword(oldPassword, newPassword);
            }
        })
                .compose(ERROR_HANDLER);
    }

    public Single<RequestResult> deleteAccount(final String password) {
        return Single.create(new OnProfileSubscribe<RequestResult>() {
            @Override
            public UserProfileListener onCreateListener(final SingleSubscriber<? super RequestResult> singleSubscriber) {
                return new ProfileListener() {
                    @Override
                    public void onDeleteAccountFinished(RequestResult requestResult) {
                        super.onDeleteAccountFinished(requestResult);
                        processRequestResult(singleSubscriber, requestResult);
                    }
                };
            }

            @Override
            public void onCall() {
                sdkProfileManager.getUserProfile().deleteAccount(password);
            }
        })
                .compose(ERROR_HANDLER);
    }

    public Single<RequestResult> signUpWithEmail(final String fullName, final String displayName, final String email, final String password, final String avatarUrl){
        return Single.create(new OnProfileSubscribe<RequestResult>() {
            @Override
            public UserProfileListener onCreateListener(final SingleSubscriber<? super RequestResult> singleSubscriber) {
                return new ProfileListener() {
                    @Override
                    public void onSignUpFinished(LogInMethod logInMethod, RequestResult requestResult) {
                        super.onSignUpFinished(logInMethod, requestResult);
                        processRequestResult(singleSubscriber, requestResult);
                    }
                };
            }

            @Override
            public void onCall() {
                // The arguments go in a different order from this method's parameters: email,
                // password, fullName, displayName, avatarUrl.
                sdkProfileManager.getUserProfile().signUpWithEmail(email, password, fullName, displayName, avatarUrl);
            }
        })
                .compose(ERROR_HANDLER);
    }

    public Single<RequestResult> restorePassword(final String email) {
        return Single.create(new OnProfileSubscribe<RequestResult>() {
            @Override
            public UserProfileListener onCreateListener(final SingleSubscriber<? super RequestResult> singleSubscriber) {
                return new ProfileListener() {
                    @Override
                    public void onRestorePasswordFinished(RequestResult requestResult) {
                        super.onRestorePasswordFinished(requestResult);
                        processRequestResult(singleSubscriber, requestResult);
                    }
                };
            }

            @Override
            public void onCall() {
                sdkProfileManager.getUserProfile().restorePassword(email);
            }
        })
                .compose(ERROR_HANDLER);
    }

    /**
     * Shared subscribe logic for every request. Subclasses supply the per-request listener and the
     * SDK call, and call() wires them together in a fixed order.
     */
    private abstract class OnProfileSubscribe<T> implements Single.OnSubscribe<T> {
        public abstract UserProfileListener onCreateListener(SingleSubscriber<? super T> singleSubscriber);

        public abstract void onCall();

        @Override
        public void call(SingleSubscriber<? super T> singleSubscriber) {
            // The listener captures this subscriber, so it completes only this subscription.
            final UserProfileListener listener = onCreateListener(singleSubscriber);
            // Registered before onCall, so a callback that the SDK fires synchronously inside
            // onCall still reaches the listener.
            eventsHandler.addListener(listener);
            // Removal runs when this subscription is unsubscribed. MainThreadSubscription runs
            // onUnsubscribe on the main thread, posting it there when unsubscription happens on
            // another thread.
            singleSubscriber.add(new MainThreadSubscription() {
                @Override
                protected void onUnsubscribe() {
                    eventsHandler.removeListener(listener);
                }
            });
            // Starts the SDK request last, after the listener and its cleanup are in place.
            onCall();
        }
    }

    /**
     * False before init, and also when the stored instance is a NullProfileManager.
     */
    public static boolean isInit() {
        return instance != null && !(instance instanceof NullProfileManager);
    }

    public static ProfileManager getInstance() {
        // Before init, each call returns a new NullProfileManager instead of storing one, so
        // isInit keeps returning false.
        return instance == null ? new NullProfileManager() : instance;
    }

    public static void init(UserProfileManager sdkProfileManager) {
        // Releasing first detaches the old eventsHandler from its SDK manager. Singles still
        // pending on the old instance then get no callbacks and end only through the 10-second
        // timeout.
        if (instance != null) {
            instance.release();
            instance = null;
        }
        instance = new ProfileManager(sdkProfileManager);
    }
}
