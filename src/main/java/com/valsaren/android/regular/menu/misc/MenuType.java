/*
 * Integer view-type codes that tell the menu header row apart from ordinary item rows.
 */
package com.valsaren.android.regular.menu.misc;

public class MenuType {
  public static final int HEADER = 0;
  public static final int ITEM = 1;
}
