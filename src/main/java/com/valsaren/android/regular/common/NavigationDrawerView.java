/*
 * Drives the two-drawer NavigationDrawer for a host screen: onCreateView binds the drawer and its
 * child views, and the class then listens for drawer open/close and touch events. Opening the
 * control center starts a 5 second timer that closes it; touches restart the timer, and pausing or
 * closing the panel stops it. The host must forward its lifecycle calls: onCreateView first,
 * onStart/onStop for deferred closing, onResume/onPause for the timer, and onDestroyView to
 * unregister and drop references. open, close, closeAll and setLockMode do nothing once the drawer
 * reference is cleared.
 */
package com.valsaren.android.regular.common;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.valsaren.android.DeveloperSettings;
import com.valsaren.android.R;
import com.valsaren.android.regular.control_center.ControlCenterView;
import com.valsaren.android.regular.control_center.media.new_impl.MusicPlayer;
import com.valsaren.android.regular.control_center.quick_settings.QuickSettingsView;
import com.valsaren.android.regular.menu.view.MainMenuView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@SuppressWarnings("unused")
public class NavigationDrawerView implements NavigationDrawer.OnDrawerStateChangedListener, NavigationDrawer.OnViewTouchedListener {

    /**
     * CONTROL_CENTER and MAIN_MENU equal NavigationDrawer's END and START gravities, so they match
     * the gravity passed to onDrawerStateChanged; NOTHING marks no pending panel.
     */
    public static final int NOTHING = -1;
    public static final int CONTROL_CENTER = Gravity.END;
    public static final int MAIN_MENU = Gravity.START;
    /**
     * Panel to close at the next onStop; closeWhenOnStop sets it only while started.
     */
    private int closablePanel = NOTHING;
    private boolean isStarted = false;

    private static final int CONTROL_CENTER_SHOWING_TIME = 5000;
    private NavigationDrawer navigationDrawer;

    private ControlCenterView controlCenter;
    private MainMenuView mainMenu;
    private QuickSettingsView quickSettingsView;
    private Subscription controlCenterTimerSub;

    public void onCreateView(View view) {
        // The passed view must be the NavigationDrawer itself, and the casts expect each id to
        // resolve to the matching view type.
        navigationDrawer = (NavigationDrawer) view;
        navigationDrawer.setOnViewTouchedListener(this);
        navigationDrawer.addOnDrawerStateChangedListener(this);
        controlCenter = (ControlCenterView)view.findViewById(R.id.control_center_view);
        mainMenu = (MainMenuView)view.findViewById(R.id.main_menu);
        quickSettingsView = (QuickSettingsView)view.findViewById(R.id.quick_settings_view);
        quickSettingsView.setNavigationDrawer(this);

    }

    public MainMenuView getMainMenu() {
        return mainMenu;
    }

    public ControlCenterView getControlCenter() {
        return controlCenter;
    }

    public void onDestroyView() {
        // Cancels any pending auto-close before references are cleared, then unregisters from the
        // drawer so it stops calling back into this object.
        stopControlCenterTimer();
        if (navigationDrawer != null) {
            navigationDrawer.setOnViewTouchedListener(null);
            navigationDrawer.removeOnDrawerStateChangedListener(this);
            navigationDrawer = null;
        }
        if (quickSettingsView != null) {
            quickSettingsView.setNavigationDrawer(null);
            quickSettingsView = null;
        }
        if (controlCenter != null) {
            controlCenter.onDestroy();
            controlCenter = null;
        }
        mainMenu = null;
    }

    public void setLockMode(boolean lock) {
        if (navigationDrawer == null) {
            return;
        }
        navigationDrawer.setDrawerLockMode(lock ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void onResume() {
        /* Started again - we need to restart the close timer */
        if (isOpen(CONTROL_CENTER)) {
            startControlCenterTimer();
        }

        if (mainMenu != null) {
            mainMenu.updateData();
        }
        if (controlCenter != null) {
            controlCenter.onResume();
        }
    }

    public void onPause () {
        /* No reason to keep the close timer running if not visible */
        stopControlCenterTimer();
        if (controlCenter != null) {
            controlCenter.onPause();
        }
    }

    public void onStop() {
        // Closes the deferred panel and clears the request, so it is closed at most once per
        // request.
        if (closablePanel != NOTHING) {
            close(closablePanel);
            closablePanel = NOTHING;
        }
        isStarted = false;
    }

    public void onStart() {
        isStarted = true;
    }

    public void setUpdatesCount(int count) {
        mainMenu.setUpdatesCount(count);
    }

    @Override
    public void onDrawerStateChanged(int gravity, boolean opened) {
        // Gravities other than the two constants pass through without action, and a page already
        // cleared by onDestroyView ends the handler early.
        switch (gravity) {
            case MAIN_MENU:
                if (mainMenu == null) {
                    return;
                }
                if (opened) {
                    mainMenu.onOpen();
                } else {
                    mainMenu.onClose();
                }
                break;
            case CONTROL_CENTER:
                if (controlCenter == null) {
                    return;
                }
                if (opened) {
                    // Opening restarts the auto-close timer and closing cancels it, so no timer
                    // outlives the open panel.
                    startControlCenterTimer();
                    controlCenter.onOpen();
                } else {
                    stopControlCenterTimer();
                    controlCenter.onClose();
                }
                break;
        }
    }

    @Override
    public void onViewTouched() {
        // Each touch while the control center is open restarts the countdown, so it closes 5 s
        // after the last touch.
        if (isOpen(CONTROL_CENTER)) {
            startControlCenterTimer();
        }
    }

    public View getView() {
        return navigationDrawer;
    }

    public boolean isOpen(int gravity) {
        return navigationDrawer != null && navigationDrawer.isDrawerOpen(gravity);
    }

    public boolean isAnyOpen() {
        return navigationDrawer != null && navigationDrawer.isDrawersOpen();
    }

    public void open(int gravity) {
        if (navigationDrawer == null) { return; }
        navigationDrawer.openDrawer(gravity);
    }

    public void closeWhenOnStop(int gravity) {
        // Requests made while stopped are ignored, so onStop only closes a panel requested during
        // the started period.
        if (isStarted) {
            closablePanel = gravity;
        }
    }

    public void close(int gravity) {
        if (navigationDrawer == null) { return; }
        navigationDrawer.closeDrawer(gravity);
    }

    public void closeAll() {
        if (navigationDrawer == null) { return; }
        navigationDrawer.closeDrawers();
    }

    public NavigationDrawer getNavigationDrawer() {
        return navigationDrawer;
    }

    public MusicPlayer getMusicPlayer(Context context) {
        return MusicPlayer.getInstance(context.getApplicationContext());
    }

    private void startControlCenterTimer() {
        // Cancels any running timer first, so only one countdown exists at a time.
        stopControlCenterTimer();
        controlCenterTimerSub = Observable.timer(CONTROL_CENTER_SHOWING_TIME, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // The developer setting is read when the timer fires, not when it starts. If
                    // it is off, the panel stays open and no new timer starts until the next touch
                    // or open.
                    if (DeveloperSettings.isControlCenterTimerEnabled()) {
                        close(CONTROL_CENTER);
                    }
                });
    }

    private void stopControlCenterTimer() {
        if (controlCenterTimerSub != null) {
            controlCenterTimerSub.unsubscribe();
            controlCenterTimerSub = null;
        }
    }
}
