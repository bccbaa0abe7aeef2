/*
 * Shows the nearby menu as pages of tiles: generatePages turns the nearby button list into pages,
 * the action bar is put in its title-and-close mode with the nearby title, and both inherited
 * search hooks open a specific search fragment. Every method here is either the factory or an
 * override, so the base pager decides when each one runs.
 */
package com.valsaren.android.in_car.menu.new_menu;

import com.rentanex.android.navmiiviews.controllers.main_menu.ActionBarController;
import com.valsaren.android.R;
import com.valsaren.android.in_car.menu.pages.PageContainer;
import com.valsaren.android.in_car.menu.pages.PageGenerator;
import com.valsaren.android.in_car.search.common.models.SearchType;
import com.valsaren.android.in_car.search.specific.SpecificSearchFragment;

import java.util.List;

public class InCarMenuNearbyPagerFragment extends InCarMenuBasePagerFragment {
    public static final String TAG = InCarMenuNearbyPagerFragment.class.getSimpleName();

    public static InCarMenuNearbyPagerFragment newInstance() {
        return new InCarMenuNearbyPagerFragment();
    }

    @Override
    protected List<PageContainer> generatePages() {
        // The list is picked from the 4G developer flag as read at this call, so the pages match
        // that setting only as of their generation.
        return PageGenerator.generateNearByPages(getActivity());
    }

    @Override
    public ActionBarController.ActionBarModes getMode() {
        return ActionBarController.ActionBarModes.TITLE_CLOSE;
    }

    @Override
    public void onActionBarCreated(ActionBarController actionBarController) {
        actionBarController.setTitle(getString(R.string.InCar_MainMenu_Nearest));
    }

    @Override
    public String getFragmentBaseTag() {
        return TAG;
    }

    @Override
    protected void openPoiSearch() {
        // Both searches pass the same two boolean flags; only the search type differs.
        openSearchFragment(SpecificSearchFragment.newInstance(SearchType.PLACES, false, true));
    }

    @Override
    protected void openFoursquareSearch() {
        openSearchFragment(SpecificSearchFragment.newInstance(SearchType.FOURSQUARE, false, true));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_in_car_navigate_to_view_pager;
    }
}
