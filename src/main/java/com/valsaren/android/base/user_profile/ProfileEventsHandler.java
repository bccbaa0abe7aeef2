/*
 * Fans profile events out to many listeners. ProfileManager registers one instance with the SDK,
 * and each callback is relayed to every listener in the queue, in the order they were added.
 * Request Singles add a one-shot listener when subscribed and remove it when unsubscribed.
 */
package com.valsaren.android.base.user_profile;

import mivono.android.navigationsystem.userprofile.LogInMethod;
import mivono.android.navigationsystem.userprofile.RequestResult;
import mivono.android.navigationsystem.userprofile.UserProfileListener;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ProfileEventsHandler implements UserProfileListener {
    /**
     * A concurrent queue lets listeners be added or removed during dispatch, even from inside a
     * callback. Its iterators are weakly consistent, so a listener added mid-dispatch may or may
     * not get the current event.
     */
    final Queue<UserProfileListener> listeners = new ConcurrentLinkedQueue<>();

    /**
     * Duplicates are allowed: adding the same listener twice delivers each event to it twice.
     */
    public void addListener(UserProfileListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes one occurrence only, and does nothing if the listener is absent.
     */
    public void removeListener(UserProfileListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onLogInFinished(LogInMethod logInMethod, RequestResult requestResult) {
        // Each callback walks the queue and forwards the same arguments unchanged. An exception
        // thrown by one listener stops delivery to the listeners after it.
        for (UserProfileListener l : listeners)
            l.onLogInFinished(logInMethod, requestResult);
    }

    @Override
    public void onSignUpFinished(LogInMethod logInMethod, RequestResult requestResult) {
        for (UserProfileListener l : listeners)
            l.onSignUpFinished(logInMethod, requestResult);
    }

    @Override
    public void onRestorePasswordFinished(RequestResult requestResult) {
        for (UserProfileListener l : listeners)
            l.onRestorePasswordFinished(requestResult);
    }

    @Override
    public void onChangePasswordFinished(RequestResult requestResult) {
        for (UserProfileListener l : listeners)
            l.onChangePasswordFinished(requestResult);
    }

    @Override
    public void onDeleteAccountFinished(RequestResult requestResult) {
        for (UserProfileListener l : listeners)
            l.onDeleteAccountFinished(requestResult);
    }

    @Override
    public void onLogOutFinished(RequestResult requestResult) {
        for (UserProfileListener l : listeners)
            l.onLogOutFinished(requestResult);
    }

    @Override
    public void onProfileUpdateFinished(RequestResult requestResult) {
        for (UserProfileListener l : listeners)
            l.onProfileUpdateFinished(requestResult);
    }

    @Override
    public void onProfileChanged() {
        for (UserProfileListener l : listeners)
            l.onProfileChanged();
    }
}
