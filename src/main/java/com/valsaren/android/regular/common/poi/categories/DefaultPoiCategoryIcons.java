/*
 * Supplies POI category icons taken from bitmaps provided by the navigation SDK. Before each
 * bitmap is wrapped in a BitmapDrawable, its red and blue channels are swapped pixel by pixel.
 * loadIconTo does nothing for a null category and leaves the ImageView as it is when the SDK has
 * no bitmap for the category id.
 */
package com.valsaren.android.regular.common.poi.categories;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.valsaren.android.base.common.poi.categories.PoiCategoryIcons;
import com.valsaren.android.base.common.poi.models.PoiItemCategory;

import evtavo.ValsarenControl;

public class DefaultPoiCategoryIcons extends PoiCategoryIcons.Instance {

    @Override
    public void loadIconTo(ImageView imageView, PoiItemCategory category) {
        if (category == null) return;
        final Drawable icon = getIconDrawable(imageView.getContext(), category);
        if (icon != null) imageView.setImageDrawable(icon);
    }

    @Override
    public Drawable getIconDrawable(Context context, PoiItemCategory category) {
        final Bitmap bitmap = ValsarenControl.getSettings().getPoiCategoryIcon(category.id);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), fixSdkBitmap(bitmap));
    }

    /**
     * Reads every pixel into a w*h array and writes a new ARGB_8888 bitmap; the input bitmap is
     * only read. Example: a pixel with alpha 255, red 10, green 20 and blue 30 becomes alpha 255,
     * red 30, green 20 and blue 10.
     */
    private static Bitmap fixSdkBitmap(Bitmap in) {
        final int w = in.getWidth();
        final int h = in.getHeight();
        final int size = w * h;
        final int[] pixels = new int[size];
        in.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = Color.argb(Color.alpha(pixels[i]),
                    Color.blue(pixels[i]),
                    Color.green(pixels[i]),
                    Color.red(pixels[i]));
        }

        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
