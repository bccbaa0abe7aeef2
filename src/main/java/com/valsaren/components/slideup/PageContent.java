/*
 * Describes one page with defaults of no header or body view, transparent (0) header and body
 * backgrounds, and a divider. Subclasses override the getters that PageContainer reads.
 */
package com.valsaren.components.slideup;

import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.view.View;

@SuppressWarnings({"unused", "WeakerAccess"})
public class PageContent {

    @Nullable
    public View getHeader() {
        return null;
    }

    @Nullable
    public View getBody() {
        return null;
    }

    @ColorInt
    public int getHeaderBackgroundColor() {
        return 0;
    }

    @ColorInt
    public int getBodyBackgroundColor() {
        return 0;
    }

    public boolean shouldDrawDivider() {
        return true;
    }
}
