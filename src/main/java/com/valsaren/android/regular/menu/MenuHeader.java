/*
 * A menu item with no title, colours or text colour: every getter returns 0, false or an empty
 * array, except isParent, which returns true. setDisabled ignores its argument, so isDisabled
 * always stays false.
 */
package com.valsaren.android.regular.menu;

import com.valsaren.android.regular.menu.view.elements.MenuItem;

public class MenuHeader implements MenuItem {

    @Override
    public int getTitleId() {
        return 0;
    }

    @Override
    public int[] getColor() {
        return new int[0];
    }

    @Override
    public boolean isDisabled() {
        return false;
    }

    @Override
    public void setDisabled(boolean isDisabled) {

    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public boolean isParent() {
        return true;
    }

    @Override
    public int getTextColor() {
        return 0;
    }
}
