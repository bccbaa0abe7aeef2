/*
 * Runs a slide-up panel that pages through a list of places, one page per item, whose bodies show
 * company details, hours and a slideshow of images. The constructor merges each item's stored
 * favourite flag, builds one page data object per item in list order (each may start its own
 * company detail search), and starts a self-repeating timer that advances the current page's
 * slideshow. Page and anchor changes write the current index, orientation and per-orientation
 * anchor into the shared content object, grow a set of items to zoom to, and ask the listener to
 * move the map. Closing the panel cancels running searches and stops the timer, and body events
 * are forwarded to the listener through BodyListener, dropped while no listener is set.
 */
package com.valsaren.android.regular.hud.poi_info.eniro;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.FavouritesHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.utils.EniroUtils;
import com.valsaren.android.base.hud.contents_v2.elements.EniroPoiInfoContent;
import com.valsaren.android.base.hud.contents_v2.elements.PoiInfoContent;
import com.valsaren.android.regular.common.day_night.DayPeriod;
import com.valsaren.android.regular.hud.poi_info.PoiInfoSlideUpAdapter;
import com.valsaren.android.regular.search.v2.SearchParams;
import com.valsaren.android.regular.search.v2.searches.SearchListener;
import com.valsaren.android.regular.search.v2.searches.SearchType;
import com.valsaren.android.regular.search.v2.searches.eniro.EniroSearchUtils;
import com.valsaren.android.regular.search.v2.searches.eniro.details.CompanyDetailSearch;
import com.valsaren.android.regular.search.v2.searches.eniro.details.CompanyDetailsResponse;
import com.valsaren.android.regular.search.v2.searches.eniro.models.CompanyFeature;
import com.valsaren.components.slideup.AdapterBehaviour;
import com.valsaren.components.slideup.Anchor;
import com.valsaren.components.slideup.AnchorAdapter;
import com.valsaren.components.slideup.PageContent;
import com.valsaren.components.slideup.PageContentParents;
import com.valsaren.components.slideup.PageViewHolder;
import com.valsaren.components.slideup.SlideUpAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class EniroPoiInfoSlideUpAdapter extends
        SlideUpAdapter<EniroPoiInfoSlideUpAdapter.EniroPoiViewHolder> {

    public static final String TAG = "EniroPoiInfoSlideUpAdapter";
    /**
     * Delay in milliseconds between two image switches; the posted task reposts itself with this
     * delay, so switches repeat every 4000 ms while the timer runs.
     */
    public static final int IMAGE_TIMER_SWITCH = 4000; // in ms

    private Context context;
    private int orientation;
    private EniroPoiInfoContent content;
    private EniroPoiSlideUpListener listener;
    /**
     * Read by the next zoom request and set back to true right after it, so setMakeZoom(false)
     * suppresses only one zoom, and only once the anchor is center or bottom.
     */
    private boolean makeZoom = true;
    /**
     * Passed only by anchor-change zoom requests and cleared after the first one, so a record-type
     * zoom happens once unless set again; page-change zooms always pass false.
     */
    private boolean useRecordTypeForZoom = true;
    private boolean showGpsPosition = true;
    /**
     * Collects every item that has been the current page, starting with the initial one, and
     * nothing here removes items, so each zoom covers all pages seen so far; a revisited item adds
     * no second entry when PoiItem equality matches it.
     */
    private HashSet<PoiItem> zoomSet = new HashSet<>();
    /**
     * One entry per item, in the same order as the content's item list, so a page position indexes
     * both lists.
     */
    private List<EniroPageData> pageDataList = new ArrayList<>();
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the adapter must
     * be built on a thread that has one, and the timer runs on that thread.
     */
    private Handler imageSwitchHandler = new Handler();

    public EniroPoiInfoSlideUpAdapter(Context context, EniroPoiInfoContent content) {
        // Any close request closes the panel outright, whatever anchor is current.
        super(new EniroPoiAnchorAdapter(), new AdapterBehaviour() {
            @Override
            public int onCloseRequested(int currentAnchor) {
                return ACTION_CLOSE;
            }
        });
        this.context = context;
        this.content = content;
        // The list must not be empty and the current index must be valid, or get throws here
        // before any page is built.
        zoomSet.add(content.getPoiItemList().get(content.getCurrentPoiItemIndex()));
        orientation = context.getResources().getConfiguration().orientation;
        this.content.setCurrentOrientation(orientation);

        for (PoiItem poiItem : content.getPoiItemList()) {
            // A place tapped on the map comes without its favourite flag; the stored favourites
            // give it, as in PoiInfoSlideUpAdapter, so a kept place is not offered for saving.
            poiItem.favourite |= FavouritesHelper.isFavourites(poiItem, null);
            // Building the page data may start its detail search at once, so searches run for
            // every eligible item and not only the visible one.
            pageDataList.add(new EniroPageData(poiItem));
        }

        startImageSwitchTimer();
    }

    public EniroPoiInfoContent getContent() {
        return content;
    }

    public void setShowGpsPosition(boolean show) {
        showGpsPosition = show;
    }

    public boolean isShowGpsPosition() {
        return showGpsPosition;
    }

    public boolean isUseRecordTypeForZoom() {
        return useRecordTypeForZoom;
    }

    public void setUseRecordTypeForZoom(boolean useRecordTypeForZoom) {
        this.useRecordTypeForZoom = useRecordTypeForZoom;
    }

    public boolean isMakeZoom() {
        return makeZoom;
    }

    public void setMakeZoom(boolean makeZoom) {
        this.makeZoom = makeZoom;
    }

    public void setListener(EniroPoiSlideUpListener listener) {
        this.listener = listener;
    }

    @Override
    public void onHeaderClicked() {
        // The anchor adapter decides the order, so a header tap steps the panel one anchor
        // further, for example from bottom to center.
        final int nextAnchor = getAnchorAdapter()
                .getNextAnchor(getCurrentAnchor());
        setCurrentAnchor(nextAnchor);
    }

    @Override
    public int getPagesCount() {
        return content.getPoiItemList().size();
    }

    @Override
    public void onCurrentPageChanged(int currentPage) {
        super.onCurrentPageChanged(currentPage);

        // The index is stored before the guard below, so the content always holds the value the
        // pager reported.
        content.setCurrentPoiItemIndex(currentPage);

        // A value of -1 means no page is current; then no listener call, zoom or scene refresh
        // happens, but the timer is still restarted.
        if (getCurrentPage() > -1) {
            notifyOnCurrentPoiItemChanged(content.getPoiItemList().get(currentPage), currentPage);
            zoomSet.add(content.getPoiItemList().get(getCurrentPage()));
            // The map zooms only while the panel leaves it visible at center or bottom;
            // record-type zoom and the body-anchor flag are always false for page swipes.
            if (getCurrentAnchor() == Anchor.TYPE_CENTER
                    || getCurrentAnchor() == Anchor.TYPE_BOTTOM) {
                notifyOnZoomingToPoi(content, zoomSet, getCurrentAnchor(), showGpsPosition,
                        makeZoom, false, false);
                makeZoom = true;
            }

            updateDriveButton();
        }

        // Restarting gives the new page a full 4000 ms before its first image switch.
        startImageSwitchTimer();
    }

    @Override
    public void onCurrentAnchorChanged(int anchor) {

        if (anchor == Anchor.TYPE_CLOSED) {
            // Closing cancels every page's running search and removes the pending image switch,
            // but the method still goes on to update orientation and anchors below.
            close();

            for (EniroPageData data : pageDataList) {
                data.destroy();
            }
            imageSwitchHandler.removeCallbacksAndMessages(null);
        }

        orientation = context.getResources().getConfiguration().orientation;
        content.setCurrentOrientation(orientation);

        // Rotating back to portrait from a fullscreen landscape panel whose portrait anchor was
        // center restores center and clears the landscape anchor with -1, then returns early,
        // skipping the anchor store, zoom and scene refresh.
        if (content.getLastOrientation() == Configuration.ORIENTATION_LANDSCAPE
                && orientation == Configuration.ORIENTATION_PORTRAIT
                && content.getLandscapeAnchor() == Anchor.TYPE_FULLSCREEN
                && content.getPortraitAnchor() == Anchor.TYPE_CENTER) {
            setCurrentAnchor(Anchor.TYPE_CENTER);
            content.setLandscapeAnchor(-1);
            return;
        }

        // Each orientation keeps its own last anchor in the content, which the rotation check
        // above reads back.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            content.setPortraitAnchor(anchor);
        } else {
            content.setLandscapeAnchor(anchor);
        }

        if (anchor == Anchor.TYPE_CENTER || anchor == Anchor.TYPE_BOTTOM) {
            // bodyAnchor is true only at bottom. For example, the first change to bottom sends
            // makeZoom and useRecordTypeForZoom as they were set and bodyAnchor true; later
            // changes send useRecordTypeForZoom false.
            notifyOnZoomingToPoi(content, zoomSet, anchor, showGpsPosition,
                    makeZoom, useRecordTypeForZoom, anchor == Anchor.TYPE_BOTTOM);
            useRecordTypeForZoom = false;
            makeZoom = true;
        }

        // Every page gets the anchor, not only the visible one, so a page bound later already
        // knows the panel position.
        for (EniroPageData data : pageDataList) {
            data.anchorType = anchor;
        }

        updateDriveButton();
    }

    private void updateDriveButton() {
        // Refreshes the scene of every holder of the current page; a page may have several
        // holders, and a null list or null entries are skipped.
        List<EniroPoiViewHolder> holderList = getArrayPageViewHolder(getCurrentPage());
        if (holderList == null) {
            return;
        }

        for (EniroPoiViewHolder viewHolder : holderList) {
            if (viewHolder != null) {
                EniroPoiPageContent fragment = viewHolder.getPageContent();
                fragment.body.updateScene();
            }
        }
    }

    @Override
    public EniroPoiViewHolder onCreatePageViewHolder(LayoutInflater inflater,
            PageContentParents parents, int pageType) {
        PageContent pageContent = new EniroPoiPageContent(inflater, parents);

        // The cast always holds because the content was created as EniroPoiPageContent on the line
        // above.
        return new EniroPoiViewHolder(this, (EniroPoiPageContent) pageContent, pageType);
    }

    @Override
    public void onBindPageViewHolder(EniroPoiViewHolder viewHolder, int position) {
        EniroPoiPageContent pageContent = viewHolder.getPageContent();
        // Binding looks up page data by position, and a new BodyListener is attached on every
        // bind.
        pageContent.body.setPageData(pageDataList.get(position));
        pageContent.body.setListener(new BodyListener());
    }

    @Override
    public boolean onBackPressed() {
        final int currentAnchor = getCurrentAnchor();
        final AnchorAdapter anchorAdapter = getAnchorAdapter();
        final int previousAnchor = anchorAdapter.getPreviousAnchor(currentAnchor);
        // Back steps to the previous anchor and always returns true, so the panel consumes every
        // back press.
        setCurrentAnchor(previousAnchor);
        return true;
    }

    @Override
    public void onTouchDownOutside() {
        // An outside touch acts only at center: it drops the panel to bottom and then tells the
        // listener; at other anchors it is ignored.
        if (getCurrentAnchor() == Anchor.TYPE_CENTER) {
            setCurrentAnchor(Anchor.TYPE_BOTTOM);
            if (listener != null) {
                listener.onTouchOutside();
            }
        }
    }

    /**
     * Returns the adapter's own set, so later page and anchor changes keep adding to what the
     * caller holds.
     */
    public HashSet<PoiItem> getZoomSet() {
        return zoomSet;
    }

    private void notifyOnCurrentPoiItemChanged(PoiItem currentPoiItem, int currentPage) {
        if (listener != null) {
            listener.onCurrentPoiItemChanged(currentPoiItem, currentPage);
        }
    }

    /**
     * The parameters shadow the fields of the same names; the passed values, not the fields, reach
     * the listener.
     */
    private void notifyOnZoomingToPoi(PoiInfoContent content, HashSet<PoiItem> zoomSet,
            int anchor, boolean showUserYourGpsPosition, boolean makeZoom,
            boolean useRecordTypeForZoom, boolean bodyAnchor) {
        if (listener != null) {
            listener.onZoomingToPoi(content, zoomSet, anchor, showUserYourGpsPosition, makeZoom,
                    useRecordTypeForZoom, bodyAnchor);
        }
    }

    private void startImageSwitchTimer() {
        // Removing pending work first keeps at most one switch queued, so repeated calls from page
        // changes never stack timers.
        imageSwitchHandler.removeCallbacksAndMessages(null);
        imageSwitchHandler.postDelayed(() -> {
            List<EniroPoiViewHolder> holderList = getArrayPageViewHolder(getCurrentPage());
            if (holderList != null) {
                for (EniroPoiViewHolder viewHolder : holderList) {
                    if (viewHolder != null) {
                        EniroPoiPageContent fragment = viewHolder.getPageContent();
                        // The identity check advances only bodies bound to the current page's
                        // data, since holders of this page may be bound to other data.
                        if (fragment.body.getPageData() == pageDataList.get(getCurrentPage())) {
                            fragment.body.openNextImagePage();
                        }
                    }
                }
            }
            // Reposting from inside the task keeps the timer going until a page change restarts it
            // or closing removes it.
            startImageSwitchTimer();
        }, IMAGE_TIMER_SWITCH);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    public class EniroPoiViewHolder
            extends PageViewHolder<EniroPoiInfoSlideUpAdapter, EniroPoiPageContent> {

        public EniroPoiViewHolder(EniroPoiInfoSlideUpAdapter adapter, EniroPoiPageContent pageContent, int pageType) {
            super(adapter, pageContent, pageType);
        }
    }

    /**
     * Page content made of one body view, created with the body parent's context; the body also
     * gives the page its background.
     */
    public class EniroPoiPageContent extends PageContent {

        private final EniroPoiSlideUpBody body;

        public EniroPoiPageContent(LayoutInflater inflater, PageContentParents parents) {
            body = new EniroPoiSlideUpBody(parents.getBodyParent().getContext());
        }

        @Override
        public View getBody() {
            return body;
        }

        @Override
        public int getBodyBackgroundColor() {
            // The color comes from a theme attribute resolved for the current day or night period.
            return DayPeriod.getColor(body.getContext(), R.attr.eniro_poi_background);
        }
    }

    /**
     * Per-page state read by the body, and the listener of that page's own company detail search,
     * so results land on the item they belong to.
     */
    public class EniroPageData implements SearchListener<CompanyDetailsResponse> {

        public PoiItem poiItem;
        public boolean expanded;
        public int position;
        /**
         * Starts at bottom, matching the anchor adapter's default anchor, and is overwritten for
         * all pages on each anchor change.
         */
        public int anchorType = Anchor.TYPE_BOTTOM;

        private CompanyDetailSearch detailsSearch;

        public EniroPageData(PoiItem poiItem) {
            this.poiItem = poiItem;
            initialize();
        }

        public void destroy() {
            // Only a running search is cancelled; dropping its listener keeps a late result from
            // reaching this data after the panel closes.
            if (detailsSearch != null && detailsSearch.isInProgress()) {
                detailsSearch.cancelSearch();
                detailsSearch.setSearchListener(null);
            }
        }

        @Override
        public void onAllItemsLoaded(SearchType searchType,
                List<CompanyDetailsResponse> allItems) {
        }

        @Override
        public void onStarted(SearchType searchType, boolean noMoreItemsCanBeLoaded) {
        }

        @Override
        public void onItemsAdded(SearchType searchType, List<CompanyDetailsResponse> items) {
        }

        @Override
        public void onCompleted(SearchType searchType, List<CompanyDetailsResponse> allItems) {
            // The first response is used. An empty result leaves the page unchanged, and any
            // missing link in the chain down to the slideshow images leaves the image list
            // unchanged.
            if (allItems.isEmpty()) {
                return;
            }
            CompanyDetailsResponse response = allItems.get(0);
            // Without company data to fill or a feature to read, there is nothing to merge.
            if (poiItem.eniroData == null || response.feature == null) {
                return;
            }
            // The company search the list comes from gives no opening hours; the details do.
            EniroSearchUtils.fillWorkingHours(poiItem.eniroData.companyData, response.feature);
            if (response.feature.links != null
                    && response.feature.links.mobileSlideshow != null
                    && response.feature.links.mobileSlideshow.images != null) {
                for (CompanyFeature.Link image : response.feature.links.mobileSlideshow.images) {
                    // The contains check keeps the URL list free of repeats when the same image
                    // link arrives again or details are merged twice.
                    if (!poiItem.eniroData.companyData.imageUrls.contains(image.href)) {
                        poiItem.eniroData.companyData.imageUrls.add(image.href);
                    }
                }
            }

            // Refreshes only views on the current page whose body is bound to this data. Other
            // pages pick up the new hours and URLs the next time they are bound.
            List<EniroPoiViewHolder> holderList = getArrayPageViewHolder(getCurrentPage());
            if (holderList != null) {
                for (EniroPoiViewHolder viewHolder : holderList) {
                    if (viewHolder != null) {
                        EniroPoiPageContent fragment = viewHolder.getPageContent();
                        if (fragment.body.getPageData() == this) {
                            fragment.body.setPageData(this);
                        }
                    }
                }
            }
        }

        private boolean canSearchDetails() {
            // A search needs company data to fill and an item id to look up; TextUtils.isEmpty
            // treats a null id as empty too.
            return poiItem != null
                    && poiItem.eniroData != null
                    && poiItem.eniroData.companyData != null
                    && !TextUtils.isEmpty(poiItem.itemId);
        }

        private void initialize() {
            // The search starts only once: not if it is already running or if the search object
            // reports it cannot search; the country comes from the item's location.
            if (canSearchDetails()
                    && !getDetailsSearch().isInProgress()
                    && getDetailsSearch().canSearch()) {
                getDetailsSearch()
                        .startSearch(SearchParams
                                .builder(poiItem.itemId)
                                .setCountry(EniroUtils.getSearchCountry(poiItem.location))
                                .build());
            }
        }

        private CompanyDetailSearch getDetailsSearch() {
            // Created lazily with this page data as its listener, then reused, so each page owns
            // at most one search object.
            if (detailsSearch == null) {
                detailsSearch = new CompanyDetailSearch(this);
            }
            return detailsSearch;
        }
    }

    /**
     * Turns body events into listener calls: a header tap goes to the adapter's own handler, a URL
     * goes to onOpenUrl, and an email passes only the address.
     */
    private class BodyListener implements EniroPoiSlideUpBody.EniroBodyListener {

        @Override
        public void onHeaderClicked() {
            EniroPoiInfoSlideUpAdapter.this.onHeaderClicked();
        }

        @Override
        public void onCall(PoiItem poiItem) {
            if (listener != null) {
                listener.onCall(poiItem);
            }
        }

        @Override
        public void onGoClick(PoiItem poiItem, boolean explore) {
            if (listener != null) {
                listener.onGoClick(poiItem, explore);
            }
        }

        @Override
        public void onUrlClick(PoiItem poiItem, String url) {
            if (listener != null) {
                listener.onOpenUrl(poiItem, url);
            }
        }

        @Override
        public void onEmailClick(PoiItem poiItem, String email) {
            if (listener != null) {
                listener.onEmailClick(email);
            }
        }

        @Override
        public void onSaveContactClick(PoiItem poiItem) {
            if (listener != null) {
                listener.onSaveContactClick(poiItem);
            }
        }

        @Override
        public void onSubmitReport(PoiItem poiItem) {
            if (listener != null) {
                listener.onSubmitReport(poiItem);
            }
        }

        @Override
        public void onRefuseReport(PoiItem poiItem) {
            if (listener != null) {
                listener.onRefuseReport(poiItem);
            }
        }

        @Override
        public void onSetHomeClick(PoiItem poiItem) {
            if (listener != null) {
                listener.onSetHomeClick(poiItem);
            }
        }

        @Override
        public void onSetWorkClick(PoiItem poiItem) {
            if (listener != null) {
                listener.onSetWorkClick(poiItem);
            }
        }

        @Override
        public void onSaveToFavClick(PoiItem poiItem) {
            if (listener != null) {
                listener.onSaveToFavClick(poiItem);
            }
        }

        @Override
        public void onRouteFromHereClick(PoiItem poiItem) {
            if (listener != null) {
                listener.onRouteFromHereClick(poiItem);
            }
        }
    }

    private static class EniroPoiAnchorAdapter extends AnchorAdapter {

        @Override
        public int getDefaultAnchor() {
            // The panel opens at bottom, which is also where every page's anchorType starts.
            return Anchor.TYPE_BOTTOM;
        }

        @Override
        public int getAnchorViewId(int anchor) {
            // Bottom anchors on the body anchor view and center on the header view; other anchors
            // use the base adapter's choice.
            if (anchor == Anchor.TYPE_BOTTOM) {
                return R.id.body_anchor;
            }
            if (anchor == Anchor.TYPE_CENTER) {
                return R.id.header;
            }
            return super.getAnchorViewId(anchor);
        }

        @Override
        public boolean showPageIndicator(int anchorType) {
            // The page indicator shows at center, bottom and closed, and is hidden at any other
            // anchor, such as fullscreen.
            return anchorType == Anchor.TYPE_CENTER
                    || anchorType == Anchor.TYPE_BOTTOM
                    || anchorType == Anchor.TYPE_CLOSED;
        }

        @Override
        public int getAnchorPosition(int anchorType, int orientation) {
            // Anchors 1 and 2 use the fixed position -3 instead of the default for the orientation.
            if (anchorType == Anchor.TYPE_CENTER || anchorType == Anchor.TYPE_BOTTOM) {
                // Goes together with getAnchorViewId above, which names a view for these same two
                // anchors.
                return Anchor.POSITION_ANCHOR_BY_VIEW;
            }

            return super.getAnchorPosition(anchorType, orientation);
        }
    }

    /**
     * Adds the company actions of these pages to the general place listener; BodyListener passes
     * the body's explore flag as the second argument of onGoClick.
     */
    public interface EniroPoiSlideUpListener extends PoiInfoSlideUpAdapter.PoiInfoListener {

        void onGoClick(PoiItem poiItem, boolean startNavigation);
        void onEmailClick(String email);
        void onSaveContactClick(PoiItem poiItem);
        @Override
        void onZoomingToPoi(PoiInfoContent content, HashSet<PoiItem> itemHashSet,
                int anchorType, boolean showUserYourGpsPosition, boolean makeZoom,
                boolean useRecordTypeForZoom, boolean bodyAnchor);
        void onSaveToFavClick(PoiItem poiItem);
    }
}
