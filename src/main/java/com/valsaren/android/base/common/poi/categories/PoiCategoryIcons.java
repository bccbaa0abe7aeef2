/*
 * Static facade for category icons. loadIconTo and getIconDrawable forward to an Instance
 * implementation supplied through setInstance. The deprecated getIconRes uses a fixed
 * InCarPoiCategoryIcons created when the class loads.
 */
package com.valsaren.android.base.common.poi.categories;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.valsaren.android.base.common.poi.models.PoiItemCategory;
import com.valsaren.android.in_car.common.poi.categories.InCarPoiCategoryIcons;

public final class PoiCategoryIcons {

    private static Instance Instance;

    @Deprecated
    private static InCarPoiCategoryIcons InCarInstance = new InCarPoiCategoryIcons();

    public static void setInstance(Instance instance) {
        Instance = instance;
    }

    /**
     * Calling this or getIconDrawable before setInstance throws NullPointerException, because
     * Instance is still null.
     */
    public static void loadIconTo(ImageView imageView, PoiItemCategory category) {
        Instance.loadIconTo(imageView, category);
    }

    @Deprecated
    public static int getIconRes(PoiItemCategory category) {
        return InCarInstance.getIconRes(category);
    }

    public static Drawable getIconDrawable(Context context, PoiItemCategory category) {
        return Instance.getIconDrawable(context, category);
    }

    public static abstract class Instance {

        public abstract void loadIconTo(ImageView imageView, PoiItemCategory category);

        public abstract Drawable getIconDrawable(Context context, PoiItemCategory category);

    }
}
