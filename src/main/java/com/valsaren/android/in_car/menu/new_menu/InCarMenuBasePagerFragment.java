/*
 * Base for the paged in-car menus: subclasses supply the layout and the list of pages, and this
 * class wires them into a ViewPager with a circle indicator. Every page reports its button taps to
 * onButtonClicked, which moves the pager or opens a search, settings, store or submenu fragment.
 * Typed nearby searches share one PrivateSearchPoiFinder that reports to this fragment. The finder
 * is started by an InCarLoadingProgressFragment, and its results come back through
 * onPoiSearchCompleted and are passed on to menuController. The finder and pages are built in
 * onCreate when the SDK is ready, otherwise in onCreateView.
 */
package com.valsaren.android.in_car.menu.new_menu;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.rentanex.android.navmiiviews.controllers.settings.MainSharedPreferences;
import com.rentanex.android.navmiiviews.fragments.in_car.InCarBaseMenuFragment;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.InCarPreferenceFragment;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.R;
import com.valsaren.android.UIMode;
import com.valsaren.android.base.common.UiModeManager;
import com.valsaren.android.base.common.database.entity.TableForeignHolder;
import com.valsaren.android.base.common.database.entity.table.Favorite;
import com.valsaren.android.base.common.logs.LOG;
import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.PoiNearbyType;
import com.valsaren.android.base.common.poi.categories.PoiCategoryHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.poi.models.PoiItemCategory;
import com.valsaren.android.base.inappstore.controllers.InAppStoreOptions;
import com.valsaren.android.base.inappstore.controllers.InAppStorePageType;
import com.valsaren.android.base.preferences.converters.SettingsConverterFactory;
import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.android.in_car.hud.poi_info.poi_finder.PoiFinder;
import com.valsaren.android.in_car.hud.poi_info.poi_finder.private_search.PrivateSearchPoiFinder;
import com.valsaren.android.in_car.menu.InCarLoadingProgressFragment;
import com.valsaren.android.in_car.menu.pages.PageContainer;
import com.valsaren.android.in_car.menu.pages.ViewPagerAdapter;
import com.valsaren.android.in_car.preferences.PreferencePageImpl;
import com.valsaren.android.in_car.search.all_in_search.AllSearchFragment;
import com.valsaren.android.in_car.search.common.BaseSearchFragment;
import com.valsaren.android.in_car.search.common.models.SearchType;
import com.valsaren.android.in_car.search.trip_advisor.TripAdvisorSearchFragment;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import evtavo.ValsarenPrivateApi;

public abstract class InCarMenuBasePagerFragment extends InCarBaseMenuFragment implements PoiFinder.PoiItemFinderListener, PageContainer.OnMainMenuButtonClicked {

    /**
     * Each page registers this fragment as its button listener when the list is built, whether in
     * onCreate or in the onCreateView fallback.
     */
    protected List<PageContainer> pages;

    protected ViewPagerAdapter adapter;

    protected CirclePageIndicator circleIndicator;

    protected ViewPager pager;

    /**
     * The progress screen opened by the most recent typed search. onPoiSearchCompleted checks
     * whether it is resumed before it closes the top fragment.
     */
    protected InCarLoadingProgressFragment searchingProgressFragment;

    /**
     * The same finder instance is passed to every progress fragment opened by searchPoiByType, so
     * all typed searches report back here.
     */
    protected PoiFinder poiFinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If there is no activity or the SDK is not yet initialized, nothing is built here.
        // onCreateView then creates the pages and the finder.
        if (getActivity() != null && ((ValsarenApplication) getActivity().getApplication()).isSdkInitialized()) {
            poiFinder = new PrivateSearchPoiFinder(getPrivateApi(), getValsarenControl().getCurrentPosition());
            poiFinder.setPoiItemFinderListener(this);

            pages = generatePages();
            for (PageContainer page : pages) {
                page.setOnMainMenuButtonClickedListener(this);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if (v != null) {

            pager = (ViewPager) v.findViewById(R.id.pager);

            circleIndicator = (CirclePageIndicator) v.findViewById(R.id.pager_indicator);

            // This fallback also covers a subclass whose generatePages returned an empty list in
            // onCreate; it simply builds the list again.
            if (pages == null || pages.size() == 0) {
                pages = generatePages();
                for (PageContainer page : pages) {
                    page.setOnMainMenuButtonClickedListener(this);
                }
            }

            adapter = new ViewPagerAdapter(pages);

            pager.setAdapter(adapter);

            // The indicator is styled first and only then bound to the pager.
            initCircleIndicator();
            circleIndicator.setViewPager(pager);
            if(poiFinder == null) {
                poiFinder = new PrivateSearchPoiFinder(getPrivateApi(), getValsarenControl().getCurrentPosition());
                poiFinder.setPoiItemFinderListener(this);
            }
        }
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this fragment as the finder's listener once it is destroyed; the finder
        // object itself is kept.
        if (poiFinder != null) {
            poiFinder.setPoiItemFinderListener(null);
        }
    }

    /**
     * Returns true when it opened the everywhere search. It returns false and does nothing when a
     * search fragment is already the current one.
     */
    @Override
    public boolean onSearchClicked() {
        Fragment fragment = getCurrentFragment();
        if(fragment == null || !(fragment instanceof BaseSearchFragment)){
            openAllSearch();
            return true;
        }
        return false;
    }

    @Override
    public void onButtonClicked(int buttonId) {
        // Ids not listed here are ignored.
        switch (buttonId) {
            case R.id.button_back: {
                // ViewPager clamps the index to the page range. For example, back on page 0 asks
                // for -1 and stays on page 0, and next on the last page stays there.
                pager.setCurrentItem(pager.getCurrentItem() - 1);
                break;
            }
            case R.id.button_next: {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                break;
            }
            case R.id.button_favourites: {
                openFavourites();
                break;
            }
            case R.id.button_nearby: {
                openNearBy();
                break;
            }
            case R.id.button_route_overview: {
                showRouteOverview();
                break;
            }
            case R.id.button_directions: {
                showDirections();
                break;
            }
            case R.id.button_cancel_route: {
                cancelRoute();
                break;
            }
            case R.id.button_navigate_to: {
                openNavigateTo();
                break;
            }
            case R.id.button_tripadvisor: {
                openTripAdvisorSearch();
                break;
            }
            case R.id.button_google: {
                openGoogleSearch();
                break;
            }
            case R.id.button_w3w: {
                openW3wSearch();
                break;
            }
            case R.id.button_contacts: {
                openContactsSearch();
                break;
            }
            case R.id.button_recents: {
                openRecentsSearch();
                break;
            }
            case R.id.button_foursquare: {
                openFoursquareSearch();
                break;
            }
            case R.id.button_places: {
                openPoiSearch();
                break;
            }
            case R.id.button_address: {
                openAddressSearch();
                break;
            }
            case R.id.button_parking: {
                searchPoiByType(PoiNearbyType.Parking);
                break;
            }
            case R.id.button_fuel: {
                searchPoiByType(PoiNearbyType.Fuel);
                break;
            }
            case R.id.button_food: {
                searchPoiByType(PoiNearbyType.Food);
                break;
            }
            case R.id.button_preferences: {
                openPreferences();
                break;
            }
            case R.id.button_default_mode: {
                // The menu is closed before the UI mode changes.
                closeMenu();
                UiModeManager.getInstance()
                        .setUiMode(UIMode.Regular);
                break;
            }
            case R.id.button_home: {
                // The string id is the message shown when no favourite exists for that category.
                searchFavoriteByCategory(PoiCategoryHelper.home(), R.string.Global_Notifications_HomeLocationIsNotSet);
                break;
            }
            case R.id.button_work: {
                searchFavoriteByCategory(PoiCategoryHelper.work(), R.string.Global_Notifications_WorkLocationIsNotSet);
                break;
            }
            case R.id.button_installed: {
                openInstalled();
                break;
            }
            case R.id.button_upgrades: {
                openUpgrades();
                break;
            }
        }
    }

    protected void cancelRoute() {
        // for overriding in sub-classes
    }

    protected void openFavourites(){
        // Favourites, contacts and recents pass false, false, true; the other search types opened
        // here pass true, false, false.
        BaseSearchFragment searchFragment = AllSearchFragment.newInstance(SearchType.FAVOURITES,
                false, false, true);

        openSearchFragment(searchFragment);
    }

    protected void openNavigateTo(){
        openFragment(InCarMenuNavigateToPagerFragment.newInstance());
    }

    protected void openNearBy(){
        openFragment(InCarMenuNearbyPagerFragment.newInstance());
    }

    protected void openPreferences(){
        // Wraps the app's default SharedPreferences. loadCurrentValues then copies the SDK's
        // current flags into it before the settings page is built, so the page starts from what
        // the private API reports.
        MainSharedPreferences prefs = new MainSharedPreferences(PreferenceManager.getDefaultSharedPreferences(getActivity()),
                SettingsConverterFactory.createInstance(getActivity().getApplicationContext()));

        loadCurrentValues(prefs);

        final InCarPreferenceFragment fragment = InCarPreferenceFragment.newInstance(PreferencePageImpl.Main, prefs);
        fragment.setTitle(getString(R.string.Global_Questions_Settings));

        openFragment(fragment);
    }

    protected void openTripAdvisorSearch(){
        openFragment(TripAdvisorSearchFragment.newInstance(null));
    }

    protected void showDirections() {
        // for overriding in sub-classes
    }

    protected void openGoogleSearch(){
        BaseSearchFragment searchFragment = AllSearchFragment.newInstance(SearchType.GOOGLE,
                true, false, false);

        openSearchFragment(searchFragment);
    }

    protected void openW3wSearch(){
        BaseSearchFragment searchFragment = AllSearchFragment.newInstance(SearchType.W3W,
                true, false, false);

        openSearchFragment(searchFragment);
    }

    protected void openContactsSearch(){
        BaseSearchFragment searchFragment = AllSearchFragment.newInstance(SearchType.CONTACTS,
                false, false, true);

        openSearchFragment(searchFragment);
    }

    protected void openRecentsSearch(){
        BaseSearchFragment searchFragment = AllSearchFragment.newInstance(SearchType.RECENTS,
                false, false, true);

        openSearchFragment(searchFragment);
    }

    protected void openFoursquareSearch(){
        BaseSearchFragment searchFragment = AllSearchFragment.newInstance(SearchType.FOURSQUARE,
                true, false, false);

        openSearchFragment(searchFragment);
    }

    protected void openPoiSearch(){
        BaseSearchFragment searchFragment = AllSearchFragment.newInstance(SearchType.PLACES,
                true, false, false);

        openSearchFragment(searchFragment);
    }

    protected void openAddressSearch(){
        BaseSearchFragment searchFragment = AllSearchFragment.newInstance(SearchType.ADDRESS,
                true, false, false);

        openSearchFragment(searchFragment);
    }

    protected void openAllSearch(){
        BaseSearchFragment searchFragment = AllSearchFragment.newInstance(SearchType.ALL,
                true, false, false);

        openSearchFragment(searchFragment);
    }

    /**
     * A category id of -1 ends the method with only a log entry and no toast. A category without a
     * saved favourite shows the given error instead. Otherwise the favourite is turned into a
     * PoiItem, marked as a favourite, the menu is closed, and the item is passed on as the only
     * result.
     */
    private void searchFavoriteByCategory(PoiItemCategory category, int error) {
        if (category.id == -1) {
            LOG.W("PoiItem", String.format("Not found category for %s type", category.getSdkCategory().name));
            return;
        }

        Favorite favourite = Favorite.getByCategoryId(category.id, TableForeignHolder.favourites());

        if (favourite == null) {
            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
            return;
        }

        PoiItem item = PoiItemHelper.valueOf(favourite);
        item.favourite = true;

        closeMenu();
        notifySearchPoiSelected(item);
    }

    /**
     * Does nothing when there is no Valsaren control. Otherwise it opens a progress screen that
     * starts the shared finder for this type one second after it resumes.
     */
    private void searchPoiByType(PoiNearbyType type) {

        if(getValsarenControl() == null){
            return;
        }

        searchingProgressFragment = InCarLoadingProgressFragment.newInstance(poiFinder, type);

        openFragment(searchingProgressFragment);
    }

    /**
     * Every search button goes through this one method, so a subclass can change how search
     * fragments are shown in one place.
     */
    protected void openSearchFragment(BaseSearchFragment fragment) {

        openFragment(fragment);
    }

    public void openUpgrades() {
        InAppStoreOptions storeOptions = InAppStoreOptions.builder()
                .setPageType(InAppStorePageType.DEFAULT)
                .build();

        startActivity(storeOptions.toIntent(getActivity()));
    }

    public void openInstalled() {
        InAppStoreOptions storeOptions = InAppStoreOptions.builder()
                .setPageType(InAppStorePageType.PURCHASES)
                .build();

        startActivity(storeOptions.toIntent(getActivity()));
    }

    protected void initCircleIndicator() {
        // Needs an attached activity for the colours. Pages appear as transparent circles with a
        // white outline, and the current page is filled white.
        circleIndicator.setRadius(getResources().getDimension(R.dimen.in_car_indicator_radius));
        circleIndicator.setStrokeWidth(getResources().getDimension(R.dimen.in_car_indicator_stroke_radius));
        circleIndicator.setPageColor(ContextCompat.getColor(getActivity().getBaseContext(), R.color.transparent));
        circleIndicator.setFillColor(ContextCompat.getColor(getActivity().getBaseContext(), R.color.white));
        circleIndicator.setStrokeColor(ContextCompat.getColor(getActivity().getBaseContext(), R.color.white));
        circleIndicator.setCentered(true);
    }

    protected abstract List<PageContainer> generatePages();

    @Override
    public void onPoiSearchCompleted(PoiNearbyType type, List<PoiItem> pois) {
        // A null or empty result shows a toast. The top fragment is closed only while the progress
        // screen is resumed, so a screen that has replaced it is left alone.
        if (pois == null || pois.size() == 0) {
            Toast.makeText(getActivity(), R.string.Search_Common_NoResults, Toast.LENGTH_SHORT).show();
            if(searchingProgressFragment != null && searchingProgressFragment.isResumed() ) {
                closeCurrentFragment();
            }
            return;
        }
        closeMenu();
        // A non-empty result closes the menu and passes the whole list on, with index 0 selected.
        notifySearchPoiSelected(pois, 0);
    }

    public void notifySearchPoiSelected(PoiItem poi) {
        if (poi == null) {
            return;
        }
        // Wraps the single item in a one-element list with index 0 selected. A null item, or a
        // null menuController, means nothing is sent.
        List<Object> pois = new ArrayList<>();
        pois.add(poi);
        if(menuController != null) {
            menuController.notifyOnSearchPoiSelected(pois, 0);
        }
    }

    public void notifySearchPoiSelected(List<PoiItem> pois, int selectedPoiId) {
        if (pois == null || pois.size() == 0) {
            return;
        }
        if(menuController != null) {
            // The list is copied into a List<Object> to fit notifyOnSearchPoiSelected. An empty or
            // null list is dropped before this point.
            menuController.notifyOnSearchPoiSelected(new ArrayList<Object>(pois), selectedPoiId);
        }
    }

    private void loadCurrentValues(SharedPreferences prefs) {
        ValsarenPrivateApi api = getPrivateApi();
        // With no private API, the preferences are left as they were.
        if (api == null) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(SettingsKeys.OfflineTracking.key(), api.isOfflineTrackingEnabled());
        editor.putBoolean(SettingsKeys.UseNmea.key(), api.isNmeaEnabled());
        editor.putBoolean(SettingsKeys.GpsFilter.key(), api.isGpsFilterEnabled());
        editor.putBoolean(SettingsKeys.SnappingDebug.key(), api.isSnappingDebugEnabled());

        // apply() updates the in-memory values at once and writes them to disk in the background,
        // so the settings fragment built next already reads the new values.
        editor.apply();
    }
}
