package com.bosch.myspin.keyboardlib;

import android.app.Activity;
import android.os.Bundle;

import com.bosch.myspin.serversdk.ConnectedScreenConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * Class for showing and hiding {@link com.bosch.myspin.keyboardlib.ConnectedWindow}.
 */
public final class ConnectedWindowManager {
    /**
     * Windows that are currently shown.
     */
    private final Map<Activity, ConnectedWindow> windows;

    /**
     * Current configuration of the Connected Window.
     */
    private ConnectedScreenConfiguration configuration;

    /**
     * Current text shown in Connected Window, or {@code null} if the Connected Window is not shown anymore.
     */
    private String text;

    /**
     * Flag, whether the next Connected Window shown for {@link #packageName} should stay lit for a while
     * instead of being dimmed immediately.
     */
    private boolean pendingShow;

    /**
     * Package name of the {@link Activity} for which the Connected Window should stay lit.
     */
    private String packageName;

    /**
     * Flags to be added to the window's layout params.
     */
    private WindowFlags windowFlags;

    /**
     * Listener of Connected Window events.
     */
    private final ConnectedWindowListener listener;

    /**
     * Creates a new ConnectedWindowManager.
     * @param listener {@link ConnectedWindowListener} to be notified about Connected Window events
     */
    public ConnectedWindowManager(final ConnectedWindowListener listener) {
        this.listener = listener;
        windows = new HashMap<Activity, ConnectedWindow>();
    }

    /**
     * Shows a window on the {@code activity}.
     * @param activity {@link Activity}
     */
    public final void show(final Activity activity) {
        ConnectedWindow window = windows.get(activity);
        if (window == null) {
            // A window is created once per activity with the configuration, text and flags current
            // at that time. Later configure calls do not affect windows that already exist.
            window = new ConnectedWindow(activity, configuration, text, listener, windowFlags);
            windows.put(activity, window);
        }
        // The window stays lit only once, right after configure, and only for the configured
        // package. A null packageName with pendingShow true would throw here.
        window.show(pendingShow && packageName.equals(activity.getPackageName()));
        // This is cleared after each show, so later shows dim immediately until configure is
        // called again.
        pendingShow = false;
    }

    /**
     * Asynchronously dismisses a window on the {@code activity}.
     * @param activity {@link Activity}
     */
    public final void dismissAsync(final Activity activity) {
        // Posting to the decor view runs the dismissal on the activity's UI thread.
        activity.getWindow().getDecorView().post(
            new Runnable() {
                @Override
                public void run() {
                    dismiss(activity);
                }
            }
        );
    }

    /**
     * Dismisses a window on the {@code activity}.
     * @param activity {@link Activity}
     */
    public final void dismiss(final Activity activity) {
        ConnectedWindow window = windows.get(activity);
        if (window != null) {
            window.dismiss();
            // The entry is removed only after dismissing, so a later show for the same activity
            // builds a new window.
            windows.remove(activity);
        }
    }

    /**
     * Sets the current {@code text} in the Connected Window, to be shown on all currently displayed and
     * subsequent {@link Activity Activities}.
     * @param text the text to be shown
     */
    public final void setText(final String text) {
        this.text = text;
        for (ConnectedWindow window : windows.values()) {
            window.setText(text);
        }
    }

    /**
     * Asynchronously dismisses all Connected Windows and clears the current configuration.
     */
    public final void release() {
        if (!windows.isEmpty()) {
            // Dismissal is asynchronous, so entries are removed later in dismiss. The map is not
            // modified during this iteration.
            for (Activity activity : windows.keySet()) {
                dismissAsync(activity);
            }
        }
        packageName = null;
        configuration = null;
        text = null;
        windowFlags = null;
    }

    /**
     * Configures the Connected Window.
     * @param parameters {@link Bundle} containing {@link ConnectedScreenConfiguration} under the
     *                   "com.bosch.myspin.KEY_CONNECTED_WINDOW_CONFIGURATION" key
     * @param packageSource package name of the {@link Activity} for which the Connected Window should stay lit
     * @param flags flags to be added to the window's layout params
     */
    public final void configure(final Bundle parameters, final String packageSource, final WindowFlags flags) {
        Bundle config = parameters.getBundle("com.bosch.myspin.KEY_CONNECTED_WINDOW_CONFIGURATION");
        if (config != null) {
            // The class loader must be set before getParcelable, or the bundle cannot unmarshal
            // the library's Parcelable class.
            config.setClassLoader(ConnectedScreenConfiguration.class.getClassLoader());
            configuration = config.getParcelable("com.bosch.myspin.KEY_CONNECTED_WINDOW_CONFIGURATION");
        }
        packageName = packageSource;
        // The next show for packageSource keeps the window lit instead of dimming it immediately.
        pendingShow = true;
        windowFlags = flags;
    }
}
