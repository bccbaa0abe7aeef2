package com.rentanex.android.navmiiviews.controllers.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Small helpers for text views and texts shown to the user.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Sets the text and shows the view, or hides it (GONE) when the text is empty. A missing view
     * is skipped.
     */
    public static void setViewText(TextView view, CharSequence text) {
        if (view == null) {
            return;
        }
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets the text and leaves the visibility as it is.
     */
    public static void setViewTextWithoutChangeVisibility(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /**
     * A text from the engine or the stored data: a localisation key (see Localizer) gives its
     * translation, any other text is returned unchanged.
     */
    public static String processString(String text, Context context) {
        int resId = Localizer.getStringResId(context, text);
        return resId == 0 ? text : context.getString(resId);
    }

    /**
     * Puts the text on the clipboard as plain text under the given label.
     */
    public static void copyToBuffer(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }
}
