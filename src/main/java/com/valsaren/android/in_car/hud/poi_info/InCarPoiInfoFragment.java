/*
 * Presents a POI as a paged in-car menu: a base info page (left out for user items), a what's
 * nearby page when the POI has a location, and an options page. onCreate builds the pages from the
 * POI and control passed to newInstance, starts the nearby searches and installs the list in the
 * adapter. The pages call back into this fragment, which forwards each action to a
 * PoiFullInfoListener with the POI or its location. The action bar title is regenerated from the
 * POI on creation, on resume, through onPoiUpdated, and after set-as-home or set-as-work.
 */
package com.valsaren.android.in_car.hud.poi_info;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.rentanex.android.navmiiviews.controllers.main_menu.ActionBarController;
import com.rentanex.android.navmiiviews.controllers.settings.MainSharedPreferences;
import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.rentanex.android.navmiiviews.fragments.in_car.InCarMenuListFragment;
import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.PoiNearbyType;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.utils.PreferencesUtils;
import com.valsaren.android.base.preferences.converters.SettingsConverterFactory;
import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.android.in_car.common.PageAdapter;
import com.valsaren.android.in_car.common.PageView;
import com.valsaren.android.in_car.hud.poi_info.full_info.page.BaseInfoPoiPage;
import com.valsaren.android.in_car.hud.poi_info.full_info.page.OptionsPoiPage;
import com.valsaren.android.in_car.hud.poi_info.full_info.page.WhatsNearbyPoiPage;
import com.valsaren.android.in_car.hud.poi_info.poi_finder.PoiFinder;
import com.valsaren.android.in_car.hud.poi_info.poi_finder.private_search.PrivateSearchPoiFinder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import evtavo.ValsarenControl;
import evtavo.ValsarenPrivateApi;

public class InCarPoiInfoFragment extends InCarMenuListFragment<PageAdapter, List<PageView>>
        implements OptionsPoiPage.PoiOptionsListener, BaseInfoPoiPage.PoiBaseInfoListener,
        WhatsNearbyPoiPage.PoiWhatsNearbyListener {
    public static final String TAG = InCarPoiInfoFragment.class.getSimpleName();

    /**
     * Set only through newInstance; when it is null, onCreate leaves the adapter without pages.
     */
    private PoiItem mPoiItem;

    private OptionsPoiPage mOptions;
    private BaseInfoPoiPage mBaseInfo;
    private WhatsNearbyPoiPage mWhatsNearby;
    private PoiFinder mFinder;

    private PoiFullInfoListener mListener;
    /**
     * Also set through newInstance; it is the receiver of the reflective getPrivateApi call and
     * supplies the current position given to the nearby page.
     */
    private ValsarenControl mValsarenControl;


    @Override
    public ActionBarController.ActionBarModes getMode() {
        return ActionBarController.ActionBarModes.TITLE_CLOSE;
    }

    @Override
    public PageAdapter onCreateAdapter() {
        return new PageAdapter();
    }

    @Override
    protected String getPlaceholderText() {
        return getString(R.string.Search_Common_NoResults);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBaseInfo = new BaseInfoPoiPage();

        mOptions = new OptionsPoiPage();

        ValsarenPrivateApi api = null;

        // The private API is obtained reflectively; on failure it stays null
        try {
            // getPrivateApi is looked up on the named class and invoked with mValsarenControl as
            // receiver; a missing class or method, a failed invocation or a failed cast all land
            // in the catch.
            Class valsarenApi = Class.forName("mivono.android.navigationsystem.NavigationSystem");
            Method method = valsarenApi.getMethod("getPrivateApi");
            api = (ValsarenPrivateApi) method.invoke(mValsarenControl);
        } catch (Exception e) {
        }

        MainSharedPreferences preferences = new MainSharedPreferences(PreferenceManager
                .getDefaultSharedPreferences(getActivity()), SettingsConverterFactory
                .createInstance(getActivity().getApplicationContext()));
        // The ElneViaEnabled setting is read here only to pass it on to WhatsNearbyPoiPage.
        boolean elneVia = PreferencesUtils.getBoolean(preferences, SettingsKeys.ElneViaEnabled);

        if (mPoiItem != null) {
            if (mPoiItem.location != null) {
                // The finder searches around the POI location through the private API, which is
                // null if the reflective lookup failed.
                PrivateSearchPoiFinder finder = new PrivateSearchPoiFinder(api, mPoiItem.location);
                mWhatsNearby = new WhatsNearbyPoiPage(mValsarenControl.getCurrentPosition(), finder,
                        mPoiItem.location, elneVia);
                mOptions.setLocation(mPoiItem.location);
                mOptions.setPoiOptionsListener(this);
            }

            PoiItemHelper.DisplayedInfo displayedInfo =
                    PoiItemHelper.generateDisplayedInfo(mPoiItem, getActivity());

            mBaseInfo.setDescription(displayedInfo.description);
            // The favourite state is set here and refreshed again in onPoiUpdated, so the base
            // page follows changes made after creation.
            mBaseInfo.setFavouriteState(mPoiItem.favourite);
            mBaseInfo.setPoiBaseInfoListener(this);

            // mWhatsNearby is created only when the item has a location.
            if (mWhatsNearby != null) {
                mWhatsNearby.setPoiWhatsNearbyListener(this);
                mWhatsNearby.startAllSearches();
            }

            List<PageView> pageViews = new ArrayList<>();

            // Page order is base info, nearby, options; for a user item with a location this gives
            // two pages, nearby and then options.
            if (!mPoiItem.isUser()) {
                pageViews.add(mBaseInfo);
            }

            if (mWhatsNearby != null) {
                pageViews.add(mWhatsNearby);
            }
            pageViews.add(mOptions);
            ((PageAdapter) getAdapter()).setPages(pageViews);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the title and favourite state each time the fragment resumes.
        onPoiUpdated();
    }

    @Override
    public void onActionBarCreated(ActionBarController actionBarController) {
        super.onActionBarCreated(actionBarController);
        actionBarController.setTitle(PoiItemHelper.generateDisplayedInfo(mPoiItem, getActivity()).name);
    }

    private void notifyOnSetMyPositionHereClick() {
        if (mListener != null) {
            mListener.onSetMyPositionClick(mPoiItem.location);
        }
    }

    private void notifyOnRouteFromHereClick() {
        if (mListener != null) {
            mListener.onRouteFromHereClick(mPoiItem);
        }
    }

    private void notifyOnAddFavouriteClick() {
        if (mListener != null) {
            mListener.onAddFavouriteClick(mPoiItem);
        }
    }

    private void notifyOnSetAsWorkClick() {
        if (mListener != null) {
            mListener.onSetAsWorkClick(mPoiItem);
        }
    }

    private void notifyOnSetAsHomeClick() {
        if (mListener != null) {
            mListener.onSetAsHomeClick(mPoiItem);
        }
    }

    /**
     * Null or empty results are dropped without closing the menu or notifying.
     */
    private void notifyOnWhatsNearbyItemClick(List<PoiItem> results, int index, PoiNearbyType nearbyType) {
        if (results != null && results.size() > 0) {
            closeMenu();
            if (mListener != null) {
                mListener.onWhatsNearbyItemClick(results, index, nearbyType);
            }
        }
    }

    public void setPoiInfoListener(PoiFullInfoListener listener) {
        this.mListener = listener;
    }

    @Override
    public String getFragmentBaseTag() {
        return TAG;
    }

    public static InCarPoiInfoFragment newInstance(PoiItem poiItem, ValsarenControl valsarenControl) {
        InCarPoiInfoFragment fragment = new InCarPoiInfoFragment();
        fragment.mPoiItem = poiItem;
        fragment.mValsarenControl = valsarenControl;
        return fragment;
    }

    @Override
    public void onDisplayItemList(List<PageView> list) {
    }

    @Override
    public void onSetMyPositionHereClick() {
        notifyOnSetMyPositionHereClick();
    }

    @Override
    public void onRouteFromHereClick() {
        closeMenu();
        notifyOnRouteFromHereClick();
    }


    @Override
    public void onLocationClick(String description) {

    }

    @Override
    public void onLocationLongClick(String location) {
        // Long press copies the location text to the clipboard under the send-location label and
        // confirms with a short toast.
        ViewUtils.copyToBuffer(getActivity(), getString(R.string.MainMenu_SendLocation), location);
        Toast.makeText(getActivity(), R.string.InCar_ShareMyRide_CopiedToClipboard, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSetAsHomeClick() {
        // The title is regenerated after the listener runs, so it reflects any change the listener
        // made to the POI.
        notifyOnSetAsHomeClick();
        PoiItemHelper.DisplayedInfo displayedInfo = PoiItemHelper.generateDisplayedInfo(mPoiItem, getActivity());
        actionBarController.setTitle(displayedInfo.name);
    }

    @Override
    public void onSetAsWorkClick() {
        notifyOnSetAsWorkClick();
        PoiItemHelper.DisplayedInfo displayedInfo = PoiItemHelper.generateDisplayedInfo(mPoiItem, getActivity());
        actionBarController.setTitle(displayedInfo.name);
    }

    @Override
    public void onAddFavouriteClick() {
        notifyOnAddFavouriteClick();
    }

    @Override
    public void onNearbyPoiClick(List<PoiItem> items, int index, PoiNearbyType nearbyType) {
        closeMenu();
        notifyOnWhatsNearbyItemClick(items, index, nearbyType);
    }

    @Override
    public int getRowsOnPageCount() {
        return 1;
    }

    @Override
    public int getSpanCount() {
        return 1;
    }

    public interface PoiFullInfoListener {
        void onSetMyPositionClick(ValsarenControl.MapCoord mapCoord);

        void onRouteFromHereClick(PoiItem poiItem);

        void onAddFavouriteClick(PoiItem poiItem);

        void onSetAsWorkClick(PoiItem poiItem);

        void onSetAsHomeClick(PoiItem poiItem);

        void onWhatsNearbyItemClick(List<PoiItem> results, int index, PoiNearbyType nearbyType);
    }

    public void onPoiUpdated() {
        // Public and callable at any time, so it checks that the action bar exists and the
        // fragment is attached to an activity before building the title.
        if (actionBarController != null && getActivity() != null) {
            PoiItemHelper.DisplayedInfo displayedInfo = PoiItemHelper.generateDisplayedInfo(mPoiItem, getActivity
                    ());
            actionBarController.setTitle(displayedInfo.name);
        }
        if (mBaseInfo != null && mPoiItem != null) {
            mBaseInfo.setFavouriteState(mPoiItem.favourite);
        }
    }
}
