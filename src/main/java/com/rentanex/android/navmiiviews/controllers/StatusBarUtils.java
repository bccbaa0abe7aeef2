package com.rentanex.android.navmiiviews.controllers;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The app draws under the translucent status bar; these helpers move a view's content below it by
 * the status bar height.
 */
public final class StatusBarUtils {

    /**
     * Top paddings the views had before setStatusBarPadding, so revertStatusBarPadding can put them
     * back.
     */
    private static final Map<View, Integer> sOriginalTopPaddings = new WeakHashMap<>();

    private StatusBarUtils() {
    }

    public static int getStatusBarHeight(Resources resources) {
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }

    /**
     * Top padding becomes the view's own padding plus the status bar height; calling it again
     * changes nothing.
     */
    public static void setStatusBarPadding(View view) {
        Integer originalTop = sOriginalTopPaddings.get(view);
        if (originalTop == null) {
            originalTop = view.getPaddingTop();
            sOriginalTopPaddings.put(view, originalTop);
        }
        setTopPadding(view, originalTop + getStatusBarHeight(view.getResources()));
    }

    /**
     * Undoes setStatusBarPadding; a view that has none keeps its padding.
     */
    public static void revertStatusBarPadding(View view) {
        Integer originalTop = sOriginalTopPaddings.remove(view);
        if (originalTop != null) {
            setTopPadding(view, originalTop);
        }
    }

    /**
     * For a bar laid out once (a toolbar, a screen's root): adds the status bar height to its top
     * padding and, when the view has a fixed height, to that height, so its content keeps its
     * size.
     */
    public static void addStatusBarPadding(View view) {
        int statusBarHeight = getStatusBarHeight(view.getResources());
        setTopPadding(view, view.getPaddingTop() + statusBarHeight);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            view.setLayoutParams(params);
        }
    }

    private static void setTopPadding(View view, int top) {
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
    }
}
