/*
 * Menu entries nested under a MenuParent, each with its own title string and disabled flag. Each
 * enum constant is a single shared instance, so setDisabled changes the state that every user of
 * the constant sees.
 */
package com.valsaren.android.regular.menu;

import com.valsaren.android.R;
import com.valsaren.android.regular.menu.view.elements.MenuItem;

public enum MenuChild implements MenuItem {

    /**
     * Both constants sit under MyRoute, the only parent whose isExpandable returns true.
     */
    RouteOverview(MenuParent.MyRoute) {
        @Override
        public int getTitleId() {
            return R.string.MainMenu_RouteOverview;
        }
    },

    /**
     * The only child with a second title, overriding the WITHOUT_SECOND default.
     */
    StartDemoRoute(MenuParent.MyRoute) {

        @Override
        public int getSecondTitleId() {
            return R.string.MainMenu_StopDemoRoute;
        }

        @Override
        public int getTitleId() {
            return R.string.MainMenu_DemoRoute;
        }
    };

    /**
     * Sentinel returned by getSecondTitleId to mean there is no second title.
     */
    public static final int WITHOUT_SECOND = -1;

    private MenuParent parent;

    private boolean isDisabled;

    public MenuParent getParent() {
        return parent;
    }

    MenuChild(MenuParent parent) {
        this.parent = parent;
    }

    public int getSecondTitleId() {
        return WITHOUT_SECOND;
    }

    @Override
    public int[] getColor() {
        // Builds a new array on each call: the child text colour first, then the disabled text
        // colour.
        return new int[]{
                R.color.main_menu_child_text_color,
                R.color.main_menu_disabled_text_color};
    }

    @Override
    public int getType() {
        // Returns the same type value as MenuParent, while MenuHeader uses 0.
        return 1;
    }

    @Override
    public boolean isParent() {
        return false;
    }

    @Override
    public boolean isDisabled() {
        return isDisabled;
    }

    @Override
    public void setDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    @Override
    public int getTextColor() {
        return R.color.main_menu_child_text_color;
    }
}
