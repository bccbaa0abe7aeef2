/*
 * Contract for menu entries: title resource, type, colours, disabled state and whether the entry
 * is a parent.
 */
package com.valsaren.android.regular.menu.view.elements;

public interface MenuItem {
    int DISABLED_COLOR = 1;
    int ENABLED_COLOR = 0;

    @Deprecated
    int getTextColor();
    int getTitleId();
    boolean isParent();
    int getType();
    int[] getColor();
    boolean isDisabled();
    void setDisabled(boolean disabled);
}
