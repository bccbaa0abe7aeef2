package com.bosch.myspin.keyboardlib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bosch.myspin.serversdk.ConnectedScreenConfiguration;
import com.bosch.myspin.serversdk.resource.ResourceLoader;
import com.bosch.myspin.serversdk.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Window shown on the connected display.
 */
final class ConnectedWindow implements KeyboardView.KeyboardViewListener {

    /**
     * {@link com.bosch.myspin.serversdk.utils.Logger.LogComponent} for this class.
     */
    private static final Logger.LogComponent logComponent = Logger.LogComponent.UI;

    /**
     * Activity the window belongs to.
     */
    private final Activity activity;

    /**
     * Main window layout params: set window type and flags.
     */
    private final WindowManager.LayoutParams layoutParams;

    /**
     * Flag, which shows if the {@link #rootLayout} is already visible.
     */
    private boolean showing;

    /**
     * Root layout of window.
     */
    private RelativeLayout rootLayout;

    /**
     * Handler used to schedule the dimming of the connected screen.
     */
    private final Handler handler;

    /**
     * Stores the WindowManager instance to be used for removing and adding the window to the screen.
     */
    private final WindowManager windowManager;

    /**
     * Reference to listener.
     */
    private final ConnectedWindowListener listener;

    /**
     * View centered in the window.
     */
    private final TopBarView topBar;

    /**
     * Full-size view of the window showing the text.
     */
    private final KeyboardView keyboardView;

    /**
     * Connected screen configuration.
     */
    private final ConnectedScreenConfiguration configuration;

    /**
     * Runnable for delayed dimming the connected screen.
     */
    private final Runnable dimDelayedRunnable = new Runnable() {
        @Override
        public void run() {
            // The brightness check makes repeated runs harmless: once dimmed to 0.1, the layout is
            // not updated again and onDimmed is not called twice.
            if (showing && rootLayout.isAttachedToWindow() && layoutParams.screenBrightness != 0.1f) {
                layoutParams.screenBrightness = 0.1f;
                layoutParams.buttonBrightness = 0.1f;
                windowManager.updateViewLayout(rootLayout, layoutParams);
                // false tells the keyboard view that the dimming came after the 15 second delay,
                // not on show.
                keyboardView.onDimmed(false);
            }
        }
    };

    /**
     * Runnable for immediate dimming the connected screen.
     */
    private final Runnable dimNowRunnable = new Runnable() {
        @Override
        public void run() {
            if (showing && rootLayout.isAttachedToWindow() && layoutParams.screenBrightness != 0.1f) {
                layoutParams.screenBrightness = 0.1f;
                layoutParams.buttonBrightness = 0.1f;
                windowManager.updateViewLayout(rootLayout, layoutParams);
                // true tells the keyboard view that the screen was dimmed immediately, without a
                // lit period.
                keyboardView.onDimmed(true);
            }
        }
    };

    /**
     * Creates a new instance of this class.
     * @param activity reference to the activity which created the view
     * @param configuration window configuration, or {@code null} to use a default configuration
     * @param text initial text to be displayed in window
     * @param listener listener for window events
     * @param windowFlags window flags
     */
    ConnectedWindow(Activity activity, ConnectedScreenConfiguration configuration, String text,
                           ConnectedWindowListener listener, WindowFlags windowFlags) {
        this.activity = activity;
        this.listener = listener;
        handler = new Handler();
        windowManager = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
        final Typeface typeface = ConnectedWindow.loadTypeface(this.activity);
        if (configuration != null) {
            this.configuration = configuration;
        } else {
            this.configuration = new ConnectedScreenConfiguration.a()
                    .c(true).a(true).b(false).d(false).a(ConnectedScreenConfiguration.a).a();
        }
        DisplayMetrics metrics = this.activity.getResources().getDisplayMetrics();
        // The shorter display side is used so the top bar fits in both orientations, e.g.
        // 1080x1920 gives a width of 1080.
        int dialogWidth = Math.min(metrics.heightPixels, metrics.widthPixels);
        // 300 dp scaled by density, e.g. 900 px at a density of 3.0.
        int dialogHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, metrics);
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.LAST_APPLICATION_WINDOW);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // FLAG_NOT_FOCUSABLE keeps input focus with the activity below, and the caller's extra
        // flags are OR-ed on top of the fixed ones.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | (windowFlags != null ? windowFlags.getFlags() : 0);
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // -1 means no override, so the window follows the system brightness. onActivity checks for
        // this value to tell whether the screen is currently dimmed.
        layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        layoutParams.buttonBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        layoutParams.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_JUMPCUT;

        rootLayout = new RelativeLayout(this.activity);
        rootLayout.setBackgroundColor(this.configuration.k());
        topBar = new TopBarView(this.activity);
        final RelativeLayout.LayoutParams topBarParam = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);
        topBarParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        topBar.setLayoutParams(topBarParam);
        topBar.setup(this.configuration, typeface);
        keyboardView = new KeyboardView(this.activity);
        final RelativeLayout.LayoutParams containerParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        keyboardView.setLayoutParams(containerParam);
        keyboardView.setup(this.configuration, text, this, typeface);
    }

    /**
     * Shows this window (if not already shown) and schedules the dimming of the connected screen.
     * @param keepLit flag, whether the connected screen should stay lit for a while before it is dimmed;
     *                otherwise it is dimmed immediately
     */
    final void show(final boolean keepLit) {
        Logger.logDebug(logComponent, "MySpinConnectedWindow/show");
        // When the configuration disables the connected window, nothing is added and no dimming is
        // scheduled.
        if (!configuration.a()) {
            Logger.logDebug(logComponent, "MySpinConnectedWindow/show, connected window is disabled,"
                    + " will not show it");
            return;
        }
        Logger.logDebug(logComponent, "MySpinConnectedWindow/show [isShowing=" + showing + "]");
        // if window is not visible, make it visible
        if (!showing) {
            // Views are removed first because addView throws if a child already has a parent,
            // which would happen after an earlier show and dismiss.
            rootLayout.removeAllViews();
            final int orientation = activity.getResources().getConfiguration().orientation;
            // apply the current orientation to both views
            keyboardView.applyOrientation(orientation);
            topBar.applyOrientation(orientation);
            // The top bar is added before the keyboard view so the full-size keyboard view is
            // drawn above it.
            rootLayout.addView(topBar);
            rootLayout.addView(keyboardView);
            layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            // showing is set only after addView succeeds, so a failed add leaves the window marked
            // as not shown.
            windowManager.addView(rootLayout, layoutParams);
            showing = true;
        }
        keyboardView.onShow();
        // Dim the connected screen either now or after a delay.
        scheduleDim(!keepLit);
    }

    @Override
    public final void onTimeout() {
        // A timeout from the keyboard view starts the delayed 15 second dim instead of dimming at
        // once.
        scheduleDim(false);
    }

    /**
     * Closes and destroys this window.
     */
    final void dismiss() {
        Logger.logDebug(logComponent, "MySpinConnectedWindow/dismiss [isShowing=" + showing + "]");
        try {
            if (showing && rootLayout.isAttachedToWindow()) {
                // Pending dims are cancelled first so that no runnable calls updateViewLayout on a
                // view that has been removed.
                cancelDim();
                keyboardView.onDismiss();
                try {
                    windowManager.removeViewImmediate(rootLayout);
                } catch (IllegalArgumentException e) {
                    Logger.logError(logComponent, "MySpinConnectedWindow/Connected Windows is not showing,"
                            + " can't dismiss it.", e);
                }
            }
        } catch (Exception e) {
            Logger.logError(logComponent, "MySpinConnectedWindow/Tried to remove window: "
                    + rootLayout + " but is not attached!", e);
        } finally {
            // showing is always reset, even if removal failed, so the next show adds the window
            // again.
            showing = false;
        }
    }

    /**
     * Sets the given text into all input-field views.
     * @param text new text to the input-field views
     */
    final void setText(final String text) {
        keyboardView.setText(text);
    }

    /**
     * Begin dimming of external display.
     * @param immediate flag, whether the screen should be dimmed immediately
     */
    private void scheduleDim(final boolean immediate) {
        if (immediate) {
            handler.post(dimNowRunnable);
        } else {
            // The delay is 15000 ms, i.e. 15 seconds. Several posts can queue several runs, but
            // the brightness check makes the extra runs do nothing.
            handler.postDelayed(dimDelayedRunnable, 15000L);
        }
    }

    /**
     * Disable a pending dimming of external display.
     */
    private void cancelDim() {
        handler.removeCallbacks(dimDelayedRunnable);
        handler.removeCallbacks(dimNowRunnable);
    }

    /**
     * Loads the typeface for the Connected Window from the resources, falling back to the default typeface.
     * @param ctx {@link Context}, required to retrieve package resources.
     * @return loaded typeface or the default typeface
     */
    private static Typeface loadTypeface(final Context ctx) {
        // The font bytes are written to a cache file because Typeface.createFromFile needs a file
        // path. The file is deleted in finally once the typeface has been created.
        final File connectedTypeface = new File(ctx.getCacheDir() + "/connectedWindow.ttf");
        FileOutputStream stream = null;
        Typeface typeface = null;
        try {
            stream = new FileOutputStream(connectedTypeface);
            final byte[] typeFace = ResourceLoader.b(ctx.getResources()).getTypeFace(0);
            if (typeFace != null) {
                stream.write(typeFace);
                typeface = Typeface.createFromFile(connectedTypeface);
            }
            // The stream is closed before finally, and the finally block closes it again as a
            // fallback when an exception skips this line.
            stream.close();
        } catch (IOException e) {
            Logger.logError(logComponent, "MySpinConnectedWindow/can't load typeface", e);
        } catch (RuntimeException e) {
            Logger.logError(logComponent, "MySpinConnectedWindow/can't load typeface: " + e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Logger.logError(logComponent, "MySpinConnectedWindow/can't load typeface: " + e);
                }
            }
            final boolean deleted = connectedTypeface.delete();
            if (!deleted) {
                Logger.logInfo(logComponent, "MySpinConnectedWindow/can't delete temporal file: ");
            }
        }
        // Typeface.DEFAULT is returned when there are no bytes or when loading failed, so callers
        // always get a non-null typeface.
        return typeface == null ? Typeface.DEFAULT : typeface;
    }

    @Override
    public final void onActivity() {
        cancelDim();
        // Any user activity cancels pending dims. Full brightness is restored only if the screen
        // was actually dimmed.
        if (showing && rootLayout.isAttachedToWindow() && layoutParams.screenBrightness != WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
            layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            layoutParams.buttonBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            windowManager.updateViewLayout(rootLayout, layoutParams);
            keyboardView.onBrightnessRestored();
        }
    }

    @Override
    public final void onCloseRequested() {
        listener.onCloseRequested();
    }
}
