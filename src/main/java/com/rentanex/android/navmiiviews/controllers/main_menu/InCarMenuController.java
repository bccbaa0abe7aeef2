package com.rentanex.android.navmiiviews.controllers.main_menu;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.widget.FrameLayout;

import com.rentanex.android.navmiiviews.fragments.in_car.BaseSearchHelper;
import com.rentanex.android.navmiiviews.fragments.in_car.InCarBaseMenuFragment;
import com.rentanex.android.navmiiviews.views.in_car.main_menu.InCarMenuContainerView;

import java.util.List;

/**
 * Runs the in-car menu: its screens are InCarBaseMenuFragments stacked on the back stack inside the
 * menu container view, which slides in when the first one opens and out when the menu closes.
 * When a search result is picked, the menu can be kept (hidden, with its screens) so the search
 * can be brought back, and the search is remembered for the main menu.
 */
public class InCarMenuController {

    /**
     * The HUD's side of the menu's actions.
     */
    public interface MenuActionListener {
        void onSearchPoiSelected(List<Object> items, int index);

        void onRouteOverview();

        void onRouteCancel();
    }

    private FragmentManager mFragmentManager;
    private InCarMenuContainerView mContainerView;
    private MenuActionListener mMenuActionListener;
    private BaseSearchHelper mSearchHelper;
    /**
     * The menu is hidden but its screens are kept, so restoreMenu can show it again.
     */
    private boolean mMenuCached;

    public InCarMenuController(FragmentManager fragmentManager, InCarMenuContainerView containerView) {
        mFragmentManager = fragmentManager;
        mContainerView = containerView;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public void setContainerView(InCarMenuContainerView containerView) {
        mContainerView = containerView;
    }

    public void setMenuActionListener(MenuActionListener listener) {
        mMenuActionListener = listener;
    }

    public ActionBarController getActionBarController() {
        return mContainerView == null ? null : mContainerView.getActionBarController();
    }

    public DrawerLayout getDrawerLayout() {
        return mContainerView == null ? null : mContainerView.getDrawerLayout();
    }

    public FrameLayout getDrawerContainer() {
        return mContainerView == null ? null : mContainerView.getDrawerContainer();
    }

    public void setAnimationFromLeftSide(boolean fromLeftSide) {
        if (mContainerView != null) {
            mContainerView.setAnimationFromLeftSide(fromLeftSide);
        }
    }

    /**
     * Shows the screen on top of the menu, opening the menu if it is closed. A menu kept for
     * restoring is dropped first.
     */
    public void openFragment(InCarBaseMenuFragment fragment) {
        if (mMenuCached) {
            popAll();
            mMenuCached = false;
        }
        fragment.setMenuController(this);
        String tag = fragment.getFragmentTag();
        mFragmentManager.beginTransaction()
                .replace(InCarMenuContainerView.MAIN_MENU_CONTAINER, fragment, tag)
                .addToBackStack(tag)
                .commit();
        mFragmentManager.executePendingTransactions();
        if (mContainerView != null) {
            mContainerView.show();
        }
    }

    /**
     * The screen on top of the menu, or null when none is open.
     */
    public Fragment getCurrentFragment() {
        return mFragmentManager == null ? null : mFragmentManager.findFragmentById(InCarMenuContainerView.MAIN_MENU_CONTAINER);
    }

    /**
     * Goes back to the screen below; closes the menu when this is the only one. Screens leave on
     * the next pass of the main thread, so the caller can finish what it is doing first.
     */
    public void closeCurrentFragment() {
        if (mFragmentManager.getBackStackEntryCount() > 1) {
            mFragmentManager.popBackStack();
        } else {
            closeMenu();
        }
    }

    /**
     * Closes every screen of the menu and slides the menu out.
     */
    public void closeMenu() {
        mMenuCached = false;
        popAll();
        hideContainer();
    }

    /**
     * Back within the menu: the screen on top may handle it itself; otherwise it closes. While the
     * menu is kept hidden for a picked result, Back brings it (and the search) back.
     *
     * @return false when no menu is showing or kept, so Back is left to the HUD
     */
    public boolean onBackPressed() {
        if (mContainerView != null && !mContainerView.isDisplayed()) {
            if (!possibleToRestoreMenu()) {
                return false;
            }
            restoreMenu();
            return true;
        }
        Fragment current = getCurrentFragment();
        if (current instanceof InCarBaseMenuFragment && ((InCarBaseMenuFragment) current).onBackPressed()) {
            return true;
        }
        closeCurrentFragment();
        return true;
    }

    public void setSearchHelper(BaseSearchHelper searchHelper) {
        mSearchHelper = searchHelper;
    }

    public BaseSearchHelper getCachedSearchHelper() {
        return mSearchHelper;
    }

    /**
     * Keeps the menu's screens when the menu next hides for a picked result.
     */
    public void cacheMenu() {
        mMenuCached = true;
    }

    /**
     * Forgets the remembered search.
     */
    public void clearCacheMenu() {
        mSearchHelper = null;
    }

    public boolean possibleToRestoreMenu() {
        return mMenuCached && mFragmentManager != null && mFragmentManager.getBackStackEntryCount() > 0;
    }

    /**
     * Shows again the menu kept by cacheMenu, on the screen it was left on.
     */
    public void restoreMenu() {
        if (!possibleToRestoreMenu()) {
            return;
        }
        mMenuCached = false;
        if (mContainerView != null) {
            mContainerView.show();
        }
    }

    /**
     * Forgets the search and drops a menu kept for restoring.
     */
    public void clearSearchResults() {
        mSearchHelper = null;
        if (mMenuCached) {
            mMenuCached = false;
            popAll();
        }
    }

    /**
     * Hands the picked results to the HUD; a menu kept by cacheMenu hides with its screens.
     */
    @SuppressWarnings("unchecked")
    public void notifyOnSearchPoiSelected(List<?> items, int index) {
        if (mMenuCached) {
            hideContainer();
        }
        if (mMenuActionListener != null) {
            mMenuActionListener.onSearchPoiSelected((List<Object>) items, index);
        }
    }

    public void notifyRouteOverview() {
        if (mMenuActionListener != null) {
            mMenuActionListener.onRouteOverview();
        }
    }

    public void notifyCancelRoute() {
        if (mMenuActionListener != null) {
            mMenuActionListener.onRouteCancel();
        }
    }

    private void popAll() {
        if (mFragmentManager != null && mFragmentManager.getBackStackEntryCount() > 0) {
            mFragmentManager.popBackStack(mFragmentManager.getBackStackEntryAt(0).getId(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    private void hideContainer() {
        if (mContainerView != null) {
            mContainerView.hide();
        }
    }
}
