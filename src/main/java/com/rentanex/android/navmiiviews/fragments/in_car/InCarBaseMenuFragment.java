package com.rentanex.android.navmiiviews.fragments.in_car;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentanex.android.navmiiviews.controllers.main_menu.ActionBarController;
import com.rentanex.android.navmiiviews.controllers.main_menu.InCarMenuController;
import com.rentanex.android.navmiiviews.fragments.base.ValsarenFragment;
import com.rentanex.android.navmiiviews.views.in_car.main_menu.action_bar.ActionBarMainMenu;

/**
 * A screen of the in-car menu. It is opened by the InCarMenuController, inflates its layout, and
 * while it is on show it sets the menu's action bar to its mode and gets the bar's clicks: close
 * closes the menu, the back arrow goes back one screen.
 */
public abstract class InCarBaseMenuFragment extends ValsarenFragment implements ActionBarMainMenu.OnActionBarListener {

    /**
     * The controller that opened this screen; null until then.
     */
    protected InCarMenuController menuController;
    protected ActionBarController actionBarController;

    public abstract int getLayoutId();

    public abstract ActionBarController.ActionBarModes getMode();

    /**
     * The tag the screen is kept under in the fragment manager and on the back stack.
     */
    protected abstract String getFragmentBaseTag();

    public final String getFragmentTag() {
        return getFragmentBaseTag();
    }

    public void setMenuController(InCarMenuController controller) {
        menuController = controller;
        actionBarController = controller == null ? null : controller.getActionBarController();
    }

    public ActionBarController getActionBarController() {
        return actionBarController;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (actionBarController != null && actionBarController.getActionBar() != null) {
            actionBarController.setMode(getMode());
            actionBarController.getActionBar().setOnActionBarListener(this);
            onActionBarCreated(actionBarController);
        }
    }

    /**
     * The action bar has been set to this screen's mode; a screen fills in its title or search
     * here.
     */
    protected void onActionBarCreated(ActionBarController actionBarController) {
    }

    /**
     * The screen on top of the menu.
     */
    public Fragment getCurrentFragment() {
        return menuController == null ? this : menuController.getCurrentFragment();
    }

    public void openFragment(InCarBaseMenuFragment fragment) {
        menuController.openFragment(fragment);
    }

    public void closeCurrentFragment() {
        if (menuController != null) {
            menuController.closeCurrentFragment();
        } else if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    public void closeMenu() {
        if (menuController != null) {
            menuController.closeMenu();
        }
    }

    /**
     * Opens the route overview; screens that offer it do so.
     */
    protected void showRouteOverview() {
    }

    @Override
    public boolean onCloseClicked() {
        closeMenu();
        return true;
    }

    @Override
    public boolean onSearchClicked() {
        return false;
    }

    @Override
    public boolean onAllSearchIconClicked() {
        return false;
    }

    @Override
    public boolean onBackArrowClicked() {
        closeCurrentFragment();
        return true;
    }
}
