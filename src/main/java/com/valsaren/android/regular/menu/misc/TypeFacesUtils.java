/*
 * Keeps a static table of three typefaces, one per Font constant. create fills the table once,
 * getFont reads from it, and release empties it so that the next create loads the fonts again.
 * getFont returns null for every font before create has run or after release.
 */
package com.valsaren.android.regular.menu.misc;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypeFacesUtils {
  public enum Font {
    SansSerifLight("sans-serif-light"),
    RobotoRegular("roboto", "fonts/Roboto-Regular.ttf"),
    RobotoItalic("roboto", "fonts/Roboto-Italic.ttf");

    private String fontFamily;
    private String path;

    /**
     * With this constructor path stays null, so SansSerifLight is built from its family name
     * through Typeface.create rather than loaded from assets.
     */
    Font(String fontFamily) {
      this.fontFamily = fontFamily;
    }

    Font(String fontFamily, String path) {
      this.fontFamily = fontFamily;
      this.path = path;
    }

    public String getFontFamily() {
      return fontFamily;
    }

    public String getPath() {
      return path;
    }
  }

  private static Hashtable<Font, Typeface> pool = new Hashtable<>();

  public static void create(Context context) {
    // An early return on a non-empty table makes repeated create calls cheap, and only the first
    // caller's context is used to read assets.
    if (!pool.isEmpty()) {
      return;
    }
    pool.put(Font.SansSerifLight, Typeface.create(Font.SansSerifLight.getFontFamily(), Typeface.NORMAL));
    pool.put(Font.RobotoRegular, Typeface.createFromAsset(context.getAssets(), Font.RobotoRegular.getPath()));
    pool.put(Font.RobotoItalic, Typeface.createFromAsset(context.getAssets(), Font.RobotoItalic.getPath()));
  }

  public static void release() {
    pool.clear();
  }

  public static Typeface getFont(Font font) {
    return pool.get(font);
  }
}
