/*
 * Navigate-to submenu: it uses its own pager layout, a title-and-close action bar titled "Navigate
 * to" and the pages from generateNavigateToPages. All button handling and searches come from
 * InCarMenuBasePagerFragment.
 */
package com.valsaren.android.in_car.menu.new_menu;

import com.rentanex.android.navmiiviews.controllers.main_menu.ActionBarController;
import com.valsaren.android.R;
import com.valsaren.android.in_car.menu.pages.PageContainer;
import com.valsaren.android.in_car.menu.pages.PageGenerator;

import java.util.List;

public class InCarMenuNavigateToPagerFragment extends InCarMenuBasePagerFragment {

    public static final String TAG = InCarMenuNavigateToPagerFragment.class.getSimpleName();

    public static InCarMenuNavigateToPagerFragment newInstance() {
        return new InCarMenuNavigateToPagerFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_in_car_navigate_to_view_pager;
    }

    @Override
    public ActionBarController.ActionBarModes getMode() {
        return ActionBarController.ActionBarModes.TITLE_CLOSE;
    }

    @Override
    public void onActionBarCreated(ActionBarController actionBarController) {
        // Only the title is set; the base pager sets no search text or hint here.
        actionBarController.setTitle(getString(R.string.InCar_MainMenu_NavigateTo));
    }

    @Override
    public String getFragmentBaseTag() {
        return TAG;
    }

    @Override
    protected List<PageContainer> generatePages() {
        return PageGenerator.generateNavigateToPages(getActivity());
    }
}
