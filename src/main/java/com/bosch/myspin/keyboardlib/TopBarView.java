package com.bosch.myspin.keyboardlib;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import com.bosch.myspin.serversdk.ConnectedScreenConfiguration;

/**
 * Bar in the middle of the Connected Window naming the application that is in use on the head unit.
 */
final class TopBarView extends TextView {

    /**
     * Creates a new instance of this class.
     * @param context {@link Context} of the activity the window belongs to
     */
    TopBarView(final Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /**
     * Applies the configuration and typeface and shows the application's label.
     * @param configuration Connected Window configuration
     * @param typeface typeface of the label
     */
    final void setup(final ConnectedScreenConfiguration configuration, final Typeface typeface) {
        setBackgroundColor(configuration.k());
        setTextColor(Color.WHITE);
        setTypeface(typeface);
        setText(getContext().getApplicationInfo().loadLabel(getContext().getPackageManager()));
    }

    /**
     * Turns the bar so that it reads upright in the given orientation, as the window itself stays portrait.
     * @param orientation {@link Configuration#ORIENTATION_PORTRAIT} or {@link Configuration#ORIENTATION_LANDSCAPE}
     */
    final void applyOrientation(final int orientation) {
        setRotation(orientation == Configuration.ORIENTATION_LANDSCAPE ? 90f : 0f);
    }
}
