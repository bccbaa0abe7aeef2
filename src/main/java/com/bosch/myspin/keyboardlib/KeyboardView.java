package com.bosch.myspin.keyboardlib;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bosch.myspin.serversdk.ConnectedScreenConfiguration;

/**
 * Full-size view of the Connected Window: shows the text being typed on the head unit and a button to
 * close the window. Touches are reported to the listener so the window can restore and dim its brightness.
 */
final class KeyboardView extends FrameLayout {

    /**
     * Listener of the user's actions on the view.
     */
    interface KeyboardViewListener {

        /**
         * The user stopped touching the view; the window may be dimmed after a while.
         */
        void onTimeout();

        /**
         * The user touched the view.
         */
        void onActivity();

        /**
         * The user pressed the close button.
         */
        void onCloseRequested();
    }

    /**
     * Alpha of the text while the screen is dimmed.
     */
    private static final float DIMMED_ALPHA = 0.3f;

    /**
     * View showing the text.
     */
    private final TextView textView;

    /**
     * Button closing the window.
     */
    private final Button closeButton;

    /**
     * Reference to listener.
     */
    private KeyboardViewListener listener;

    /**
     * Creates a new instance of this class.
     * @param context {@link Context} of the activity the window belongs to
     */
    KeyboardView(final Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        closeButton = new Button(context);
        closeButton.setText(android.R.string.cancel);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (listener != null) {
                    listener.onCloseRequested();
                }
            }
        });
        addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * Applies the configuration, initial text, listener and typeface.
     * @param configuration Connected Window configuration
     * @param text initial text, or {@code null}
     * @param listener listener of the user's actions
     * @param typeface typeface of the text
     */
    final void setup(final ConnectedScreenConfiguration configuration, final String text,
                     final KeyboardViewListener listener, final Typeface typeface) {
        this.listener = listener;
        setBackgroundColor(Color.TRANSPARENT);
        textView.setTypeface(typeface);
        closeButton.setTypeface(typeface);
        setText(text);
    }

    /**
     * Sets the text shown.
     * @param text the text, or {@code null} for none
     */
    final void setText(final String text) {
        textView.setText(text == null ? "" : text);
    }

    /**
     * Turns the content so that it reads upright in the given orientation, as the window itself stays portrait.
     * @param orientation {@link Configuration#ORIENTATION_PORTRAIT} or {@link Configuration#ORIENTATION_LANDSCAPE}
     */
    final void applyOrientation(final int orientation) {
        textView.setRotation(orientation == Configuration.ORIENTATION_LANDSCAPE ? 90f : 0f);
    }

    /**
     * Called when the window is shown.
     */
    final void onShow() {
        textView.setAlpha(1f);
    }

    /**
     * Called when the window is dismissed.
     */
    final void onDismiss() {
        textView.setAlpha(1f);
    }

    /**
     * Called when the screen has been dimmed.
     * @param immediate whether it was dimmed at once, without a lit period
     */
    final void onDimmed(final boolean immediate) {
        textView.setAlpha(DIMMED_ALPHA);
    }

    /**
     * Called when full brightness has been restored after dimming.
     */
    final void onBrightnessRestored() {
        textView.setAlpha(1f);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        if (listener != null) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                listener.onActivity();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                    || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                listener.onTimeout();
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
