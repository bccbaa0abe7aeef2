/*
 * Backs a paged slide-up panel that shows one page per POI item held by a PoiInfoContent. For each
 * page it keeps a PoiPageData whose backup transaction holds everything drawn, so a holder that is
 * rebound can be refilled. Page data fills in over time: the constructor builds the first
 * transaction for each item, binding starts a reverse address lookup and a full-info fetch where
 * needed, and the page data runs three nearby searches whose results come back through
 * placesChanged and commitNear. Updates either merge into the backup and then draw on live
 * holders, or go straight to the current page's holders. Anchor and page changes drive searches,
 * map zoom requests, ad visibility and closing, and each user action is forwarded to the single
 * optional PoiInfoListener.
 */
package com.valsaren.android.regular.hud.poi_info;

import android.content.Context;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Geocoder;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.ads.NativeExpressAdView;
import com.rentanex.android.navmiiviews.controllers.utils.Localizer;
import com.rentanex.android.navmiiviews.views.EvtaVo;
import com.valsaren.android.R;
import com.valsaren.android.base.common.ads.AdvertHolder;
import com.valsaren.android.base.common.ads.AdvertManager;
import com.valsaren.android.base.common.poi.FavouritesHelper;
import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.PoiNearbyType;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.hud.contents_v2.elements.PoiInfoContent;
import com.valsaren.android.base.hud.controllers.HudDataConverter;
import com.valsaren.android.in_car.hud.poi_info.poi_finder.PoiFinder;
import com.valsaren.android.in_car.hud.poi_info.poi_finder.private_search.PrivateSearchPoiFinder;
import com.valsaren.android.in_car.hud.poi_info.poi_finder.private_search.PrivateSearchPoiFinderCallback;
import com.valsaren.android.regular.hud.poi_info.controllers.PoiTransaction;
import com.valsaren.android.regular.hud.poi_info.controllers.PoiTransactionFactory;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.PoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.info_poi_data.BaseInfoPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.CafeNearMenuPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.CallMenuPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.DescriptionPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.FuelNearMenuPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.ImagesPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.LocationInfoMenuPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.ParkingMenuPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.WebMenuPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiElementType;
import com.valsaren.components.slideup.AdapterBehaviour;
import com.valsaren.components.slideup.Anchor;
import com.valsaren.components.slideup.AnchorAdapter;
import com.valsaren.components.slideup.PageContent;
import com.valsaren.components.slideup.PageContentParents;
import com.valsaren.components.slideup.PageViewHolder;
import com.valsaren.components.slideup.SlideUpAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import evtavo.ValsarenControl;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Acts as both the slide-up adapter and the listener for every page's header and body, so
 * callbacks arrive here either with a page index or act on the current page.
 */
public class PoiInfoSlideUpAdapter extends SlideUpAdapter<PoiInfoSlideUpAdapter.PoiInfoViewHolder> implements
        PoiInfoBodySlideUp.PoiInfoBodyListener, PoiInfoHeaderSlideUp.PoiInfoHeaderListener {

    /**
     * Receives every forwarded event; it may be null, and each notify path checks it before
     * calling.
     */
    private PoiInfoListener poiInfoListener;
    private PoiInfoContent content;

    public static final String TAG = PoiInfoContent.TAG;
    private PoiItem item;
    /**
     * One entry per item in the content's POI list, in the same order, so a page position indexes
     * both lists.
     */
    ArrayList<PoiPageData> data = new ArrayList<>();
    /**
     * Static because PoiInfoAnchorAdapter is a static class created inside the super call; the
     * value set by the most recently constructed adapter applies to every such anchor adapter.
     */
    private static boolean fullScreenMode = false;
    /**
     * Passed to each header on bind and on page change.
     */
    int pulseButtonType;
    /**
     * Forwarded to the next zoom request and reset to true right after it, so setMakeZoom(false)
     * affects only one zoom.
     */
    private boolean makeZoom = true;
    /**
     * Read only by anchor-change zooms and cleared after the first center or bottom anchor, so the
     * record type counts once unless the setter is called again.
     */
    private boolean useRecordTypeForZoom = true;
    private boolean showGpsPosition = true;
    /**
     * Items the user has viewed; being a set, it ignores repeats, so revisiting a page does not
     * grow it.
     */
    private HashSet<PoiItem> zoomSet = new HashSet<>();
    private Context context;
    private ValsarenControl valsarenControl;
    private EvtaVo evtaVo;
    private NativeExpressAdView headAd;
    private NativeExpressAdView footAd;

    /**
     * Carries scroll events from every page body; the constructor throttles them before updating
     * ad visibility.
     */
    private PublishSubject<Event> eventPublishSubject = PublishSubject.create();
    /**
     * Holds the throttled scroll subscription; it is cleared when the panel reaches the closed
     * anchor.
     */
    private CompositeSubscription subscription = new CompositeSubscription();
    /**
     * Refreshed on each anchor change and used to store the anchor per orientation.
     */
    private int orientation;
    /**
     * True while the last anchor seen was center or fullscreen; used to call onOpenPage only on
     * the move from not open to open.
     */
    private boolean mIsOpenSlideUp = false;

    /**
     * Expects the content's current index to be within its POI list, since the list lookup below
     * fails for an index out of range.
     */
    public PoiInfoSlideUpAdapter(Context context, PoiInfoContent content, int pulseButtonType, ValsarenControl valsarenControl, EvtaVo sdk, Boolean fullScreen) {
        // Close requests always remove the adapter.
        super(new PoiInfoAnchorAdapter(), new AdapterBehaviour() {
            @Override
            public int onCloseRequested(int currentAnchor) {
                return ACTION_CLOSE;
            }
        });

        this.valsarenControl = valsarenControl;
        this.content = content;
        this.context = context;
        evtaVo = sdk;
        // This initial item starts the zoom set and decides which page starts searches here.
        item = content.getPoiItemList().get(content.getCurrentPoiItemIndex());
        zoomSet.add(item);
        this.pulseButtonType = pulseButtonType;
        fullScreenMode = fullScreen;

        // Built from the application context and used only for the favourite lookups below.
        Localizer localizer = new Localizer(context.getApplicationContext());

        PoiTransactionFactory factory = new PoiTransactionFactory(context);
        // Builds pages in list order, one per item, so page i always shows item i.
        for (PoiItem poiItem : content.getPoiItemList()) {
            PoiPageData pageData = new PoiPageData();
            pageData.poiItem = poiItem;
            // Overwrites each item's favourite flag with the favourites lookup, so the flag shown
            // comes from that store and not from the caller.
            pageData.poiItem.favourite = FavouritesHelper.isFavourites(pageData.poiItem, localizer);
            if (poiItem.favourite) {
                //Add item with new data if favourite already exists
                FavouritesHelper.updatePoiItem(poiItem);
            }
            // Map reports and user items get their own transaction types and never start nearby
            // searches here; every other item uses the general transaction.
            if (poiItem.isMapReport()) {
                pageData.backup = factory.createTransactionMapReportByPoiItem(valsarenControl, poiItem);
            } else if (poiItem.isUser()) {
                pageData.backup = factory.createTransactionUserByPoiItem(poiItem);
            } else {
                pageData.backup = factory.createTransactionByPoiItem(valsarenControl, poiItem);
                if (poiItem.equals(item)) {
                    // Only the initial item may start its finders during construction, and only
                    // when the panel already sits at an open anchor; other pages start theirs when
                    // they become current.
                    if (getCurrentAnchor() == Anchor.TYPE_CENTER || getCurrentAnchor() == Anchor.TYPE_FULLSCREEN) {
                        pageData.startFinders();
                    }
                }
            }
            data.add(pageData);
        }
        // Records the starting orientation so the anchor-change handler can compare later ones
        // with it.
        orientation = context.getResources().getConfiguration().orientation;
        this.content.setCurrentOrientation(orientation);
        // Only when adverts are enabled: throttleLast with a 400 ms window turns a burst of scroll
        // events into one ad-visibility update per window, run on the main thread.
        if (AdvertManager.getInstance().shouldShowAdvert()) {
            subscription.add(eventPublishSubject
                    .throttleLast(400, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(event -> setAdsVisibility())
                    .subscribe()
            );
        }
    }

    public PoiInfoContent getContent() {
        return content;
    }

    public void setPoiInfoListener(PoiInfoListener listener) {
        this.poiInfoListener = listener;
    }

    public void setMakeZoom(boolean makeZoom) {
        this.makeZoom = makeZoom;
    }

    public void setShowGpsPosition(boolean showGpsPosition) {
        this.showGpsPosition = showGpsPosition;
    }

    public void setUseRecordTypeForZoom(boolean useRecordTypeForZoom) {
        this.useRecordTypeForZoom = useRecordTypeForZoom;
    }

    /**
     * Each notify method below calls the listener only when one is set; with none set, the event
     * is dropped.
     */
    public void notifyOnCurrentPoiItemChanged(PoiItem item, int index) {
        if (poiInfoListener != null) {
            poiInfoListener.onCurrentPoiItemChanged(item, index);
        }
    }

    public void notifyOnFromHereClick(PoiItem item) {
        if (poiInfoListener != null) {
            poiInfoListener.onRouteFromHereClick(item);
        }
    }

    public void notifyOnAddWaypointClick(PoiItem item) {
        if (poiInfoListener != null) {
            poiInfoListener.OnAddWaypointClick(item);
        }
    }

    public void notifyOnGoClick(PoiItem item) {
        if (poiInfoListener != null) {
            poiInfoListener.onGoClick(item);
        }
    }

    public void notifyOnSetHomeClick(PoiItem item) {
        if (poiInfoListener != null) {
            poiInfoListener.onSetHomeClick(item);
        }
    }

    public void notifyOnSetWorkClick(PoiItem item) {
        if (poiInfoListener != null) {
            poiInfoListener.onSetWorkClick(item);
        }
    }

    private void notifyOnReportMapError(PoiItem item) {
        if (poiInfoListener != null) {
            poiInfoListener.onReportMapErrorClick(item);
        }
    }

    /**
     * Takes the item from the current page, since the body callback supplies only the new flag.
     */
    public void notifyOnFavouriteCheckChanged(boolean favourite) {
        if (poiInfoListener != null) {
            PoiItem item = data.get(getCurrentPage()).poiItem;
            poiInfoListener.OnFavouriteCheckChanged(item, favourite);
        }
    }

    public void notifyOnNearClick(List<PoiItem> poiItemList, int position, PoiNearbyType type) {
        if (poiInfoListener != null) {
            poiInfoListener.onWhatsNearbyItemClick(poiItemList, position, type);
        }
    }

    public void notifyOnSubmitReport(PoiItem item) {
        if (poiInfoListener != null) {
            poiInfoListener.onSubmitReport(item);
        }
    }

    public void notifyOnRefuseReport(PoiItem item) {
        if (poiInfoListener != null) {
            poiInfoListener.onRefuseReport(item);
        }
    }


    public void notifyOnOpenTripAdvisor(String url) {
        if (poiInfoListener != null) {
            poiInfoListener.onOpenTripAdvisor(url);
        }
    }

    private void notifyOnOpenSpecialOffer(PoiItem poiItem) {
        if (poiInfoListener != null) {
            poiInfoListener.onOpenSpecialOffer(poiItem);
        }
    }

    private void notifyOnDescriptionExpanded() {
        if (poiInfoListener != null) {
            // The body reports only that the description expanded, so the item comes from the
            // current page.
            PoiItem item = data.get(getCurrentPage()).poiItem;
            poiInfoListener.onDescriptionExpanded(item);
        }
    }

    private void notifyOnImageClicked(int imageIndex) {
        if (poiInfoListener != null) {
            // Pairs the clicked image index with the current page's item.
            PoiItem item = data.get(getCurrentPage()).poiItem;
            poiInfoListener.onImageClicked(item, imageIndex);
        }
    }

    private void notifyOnCallInfo(PoiItem item, String phone) {
        if (poiInfoListener != null) {
            poiInfoListener.onCall(item, phone);
        }
    }

    private void notifyOnWebInfo(PoiItem item, ValsarenControl.PoiItemUrl webInfo) {
        if (poiInfoListener != null) {
            // Only the URL string of the web info reaches the listener.
            poiInfoListener.onOpenUrl(item, webInfo.getUrl());
        }
    }

    /**
     * This pushes the transaction to every view holder of the page and merges it into the page's
     * backup. The merge happens once, before the loop, so state is kept even for pages that are
     * not currently bound.
     */
    public void commit(PoiTransaction transaction, int index) {
        PoiTransaction commits = data.get(index).backup;
        // Pages without a backup transaction are ignored completely: nothing is merged or drawn.
        if (commits == null) return;
        commits.mergeWith(transaction);
        // A page that is not bound has no holders; drawing is then skipped, but the merge above
        // has already kept the state.
        List<PoiInfoViewHolder> holders = getArrayPageViewHolder(index);
        if (holders != null) {
            for (PoiInfoViewHolder holder : holders) {
                if (holder != null) {
                    PoiInfoPageContent pageContent = holder.getPageContent();
                    pageContent.body.commit(transaction);
                    pageContent.header.commit(transaction);
                }
                // Reads the BaseInfo element from the merged backup, so the backup must hold one;
                // the line runs once per holder entry.
                Log.d("PoiItem", "commit. index: " + index + " name: " + ((BaseInfoPoiData) commits.get(PoiElementType.BaseInfo).getData()).getName());
            }
        }
    }

    /**
     * Follows the same merge-then-draw path as commit but redraws only the header and the body's
     * base info. The reverse lookup uses it to update the address without touching the other body
     * sections.
     */
    public void commitHeader(PoiTransaction transaction, int index) {
        PoiTransaction commits = data.get(index).backup;
        if (commits == null) return;
        commits.mergeWith(transaction);
        List<PoiInfoViewHolder> holders = getArrayPageViewHolder(index);
        if (holders != null) {
            for (PoiInfoViewHolder holder : holders) {
                if (holder != null) {
                    PoiInfoPageContent pageContent = holder.getPageContent();
                    pageContent.header.commit(transaction);
                    pageContent.body.commitBaseInfo(transaction);
                }
            }
        }
    }

    @Override
    public PoiInfoViewHolder onCreatePageViewHolder(LayoutInflater inflater, PageContentParents parents, int pageType) {
        ((NestedScrollView) parents.getBodyParent()).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                eventPublishSubject.onNext(Event.SCROLL_CHANGED);
            }
        });
        return new PoiInfoViewHolder(this, new PoiInfoPageContent(inflater, parents, pageType), pageType);
    }

    /**
     * Redraws the checkbox only on the current page's holders; neither the item's favourite flag
     * nor the backup changes.
     */
    public void changeFavouriteState(boolean favourite) {
        List<PoiInfoViewHolder> holders = getArrayPageViewHolder(getCurrentPage());
        if (holders != null) {
            for (PoiInfoViewHolder holder : holders) {
                if (holder != null) {
                    PoiInfoPageContent pageContent = holder.getPageContent();
                    pageContent.body.setFavouriteCheck(favourite);
                }
            }
        }
    }

    @Override
    public void onBindPageViewHolder(PoiInfoViewHolder holder, final int position) {
        PoiInfoPageContent pageContent = holder.getPageContent();
        // Pushes ads to the current page's holders on every bind, whatever page is being bound.
        bindAdvert();
        final PoiPageData data = this.data.get(position);
        PoiTransaction commits = data.backup;
        // A page without a backup is left unfilled, and no lookup or fetch starts for it.
        if (commits == null) return;
        pageContent.body.setFavouriteCheck(data.poiItem.favourite);
        // Reverse lookup runs while the item has no address, is not a map report and has a
        // missing, POI or Unknown record type; the result is stored on the item, so a later bind
        // skips it.
        if (PoiItemHelper.isEmptyAddress(data.poiItem) && !data.poiItem.isMapReport() &&
                (data.poiItem.recordType == null
                        || data.poiItem.recordType == ValsarenControl.RecordType.POI
                        || data.poiItem.recordType == ValsarenControl.RecordType.Unknown)) {
            Log.d("ReverseLookup", String.format("coord: %1$s, %2$s", data.poiItem.location.lon, data.poiItem.location.lat));
            valsarenControl.startReverseLookup(new ValsarenControl.ReverseLookupCallback() {
                // Captures the bound position so the finished callback commits to the page that
                // asked, even if the current page has changed since.
                final int pageIndexReverseLookup = position;
                // Collects the base info built from the lookup result until the finished callback
                // commits it.
                PoiTransaction transaction = new PoiTransaction(true);

                @Override
                public void onReverseLookupItemAdded(ValsarenControl.Address result) {
                    // Walking time in minutes from the current position to the item, with the
                    // fraction cut off by the int cast.
                    int walkingTime = ((int) HudDataConverter.getWalkingDistanceInMinutes(valsarenControl.getCurrentPosition(), data.poiItem.location));
                    // Set before generateDisplayedInfo because that call reads the item to build
                    // the shown name and address.
                    data.poiItem.address = result;
                    PoiItemHelper.DisplayedInfo displayedInfo = PoiItemHelper.generateDisplayedInfo(data.poiItem, context);
                    // Moves the city to the end of the admin hierarchy. With hierarchy "A, B, C"
                    // and city "B", the first replace gives "A, C", the second finds nothing, and
                    // the append gives "A, C, B". With city last, "A, B" becomes "A", then "A, B"
                    // again.
                    String adminHierarchy = result.adminHierarchy;
                    if (result.city != null && !result.city.isEmpty()) {
                        adminHierarchy = adminHierarchy.replace(result.city + ", ", "");
                        adminHierarchy = adminHierarchy.replace(", " + result.city, "");
                        adminHierarchy += ", " + result.city;
                    }
                    BaseInfoPoiData baseInfoPoiData = new BaseInfoPoiData()
                            .setAddress(displayedInfo.address)
                            .setDescription(adminHierarchy)
                            .setPoiItemCategory(data.poiItem.getPrimaryCategory())
                            .setDistance(walkingTime)
                            .setName(displayedInfo.name);
                    // A primary category whose id is 15000 is dropped from the base info unless
                    // the item has review data.
                    if (data.poiItem.getPrimaryCategory() != null && data.poiItem.getPrimaryCategory().id == 15000 && data.poiItem.tripAdvisorData == null) {
                        baseInfoPoiData.setPoiItemCategory(null);
                    }

                    // Review data adds the review count, rating image, link and secondary category
                    // to the base info.
                    if (data.poiItem.tripAdvisorData != null) {
                        baseInfoPoiData.setReviewCount(data.poiItem.tripAdvisorData.reviewCount)
                                .setRatingImage(data.poiItem.tripAdvisorData.ratingImageUrl)
                                .setUrl(data.poiItem.tripAdvisorData.url)
                                .setSecondaryCategory(data.poiItem.tripAdvisorData.secondaryCategory);
                    }

                    // User items also show the user's avatar as their icon.
                    if (data.poiItem.isUser() && data.poiItem.userData != null) {
                        baseInfoPoiData.setName(displayedInfo.name)
                                .setIconPath(data.poiItem.userData.userAvatarPath);
                    }

                    transaction.put(baseInfoPoiData);

                    data.poiItem.address = result;
                    Log.d("ReverseLookup", String.format("house: %1$s, street: %2$s, city: %3$s, country: %4$s, roadNumber: %5$s, adminHierarchy: %6$s", result.houseNumber, result.street, result.city, result.country, result.roadNumber, result.adminHierarchy));
                }

                @Override
                public void onReverseLookupFinished() {
                    // Map reports get no header update from the lookup.
                    if (!data.poiItem.isMapReport()) {
                        commitHeader(transaction, pageIndexReverseLookup);
                    }
                }
            }, new ValsarenControl.MapCoord(data.poiItem.location.lon, data.poiItem.location.lat));
        }
        // Compact SDK items get their full info fetched. On success the item is updated in place
        // and the page is rebuilt through onPoiUpdated at the bound position; on failure or cancel
        // the page stays as it is.
        if (data.poiItem.sdkPoiItem != null && data.poiItem.sdkPoiItem.getType() == ValsarenControl.PoiType.PoiCompact) {
            valsarenControl.getFullPoiInfo(data.poiItem.sdkPoiItem, new ValsarenControl.FullPoiInfoCallback() {
                @Override
                public void onFinished(boolean success, ValsarenControl.PoiItem poiItem) {
                    if (success) {
                        PoiItemHelper.updatePoiItem(data.poiItem, poiItem);
                        onPoiUpdated(position);
                    }
                }

                @Override
                public void onCanceled() {
                }
            });
        }

        Log.d("PoiItem", "PreCommit. onBindPageViewHolder. index: " + position + " name: " + ((BaseInfoPoiData) commits.get(PoiElementType.BaseInfo).getData()).getName() + " hash: " + commits.hashCode() + " baseInfoHash: " + commits.get(PoiElementType.BaseInfo).getData().hashCode());
        // Header and body learn their page index so their click callbacks report which page they
        // belong to.
        pageContent.body.setPageIndex(position);
        pageContent.header.setPageIndex(position);
        // The header shows an index only for search results with more than one item.
        pageContent.header.setDrawIndex(content.isSearchResult() && content.getPoiItemList().size() > 1);
        // Map reports and user items hide the area under the header and show no ads.
        boolean internal_element = data.poiItem.isMapReport() || data.poiItem.isUser();
        pageContent.body.setVisibilityOfUnderHeader(internal_element ? View.GONE : View.VISIBLE);
        pageContent.body.setShouldShowAdvert(!internal_element);
        // Fills both views from the whole backup, which is why every update merges into it first.
        pageContent.body.commit(commits);
        pageContent.header.commit(commits);
        pageContent.body.setAnimatingLayoutChanges(false);
        pageContent.header.setPulseButtonType(pulseButtonType);
        // Starts the header animation on the current page and stops it on every other bound page.
        updateButtonAnimation();
        // Listeners are attached again on each bind, so a rebound view reports to this adapter.
        pageContent.header.setPoiInfoHeaderListener(this);
        pageContent.body.setOnPoiElementClickListener(this);
        Log.d("PoiItem", "PreCommit. onBindPageViewHolder. index: " + position + " name: " + ((BaseInfoPoiData) commits.get(PoiElementType.BaseInfo).getData()).getName() + " hash: " + commits.hashCode() + " baseInfoHash: " + commits.get(PoiElementType.BaseInfo).getData().hashCode());
    }

    @Override
    public void onCurrentPageChanged(int position) {
        super.onCurrentPageChanged(position);

        // Ads are rebound on a page change only when there are exactly three pages.
        if (getPagesCount() == 3) {
            bindAdvert();
        }
        PoiPageData data = this.data.get(position);
        List<PoiInfoViewHolder> holders = getArrayPageViewHolder(position);
        if (holders != null) {
            // The content's current index changes only when the new page has holders.
            content.setCurrentPoiItemIndex(position);
            for (PoiInfoViewHolder holder : holders) {
                if (holder != null) {
                    PoiInfoPageContent pageContent = holder.getPageContent();
                    pageContent.header.setPulseButtonType(pulseButtonType);
                    pageContent.header.startAnimation();
                    pageContent.header.setPoiInfoHeaderListener(this);
                    // The listener hears of the page change once for each non-null holder.
                    notifyOnCurrentPoiItemChanged(data.poiItem, position);
                    boolean internal_element = data.poiItem.isMapReport() || data.poiItem.isUser();
                    if (!internal_element) {
                        // An ordinary page starts its finders if its results are not in, the panel
                        // is not at the bottom anchor and no search has started. If its results
                        // came in while another page was current, they are committed now.
                        if (!data.full && getCurrentAnchor() != Anchor.TYPE_BOTTOM
                                && !data.startSearch) {
                            data.startFinders();
                        } else if (data.full && !data.commit) {
                            commitNear(data);
                        }
                    }
                    pageContent.body.setVisibilityOfUnderHeader(internal_element ? View.GONE : View.VISIBLE);
                    pageContent.body.setShouldShowAdvert(!internal_element);
                }
                // Runs for each holder entry, null or not, while the panel is open.
                if (mIsOpenSlideUp) {
                    onOpenPage(position);
                }
            }
            if (getCurrentPage() > -1) {
                // The newly current item joins the zoom set before the zoom request reads it.
                zoomSet.add(this.data.get(getCurrentPage()).poiItem);
                if (getCurrentAnchor() == Anchor.TYPE_CENTER || getCurrentAnchor() == Anchor.TYPE_BOTTOM) {
                    // Zooms from a page change never use the record type or flag the bottom
                    // anchor, and the fullscreen anchor does not zoom at all.
                    notifyOnZoomingToPoi(content, zoomSet, getCurrentAnchor(), showGpsPosition, makeZoom, false, false);
                    makeZoom = true;
                }
                if ((getCurrentAnchor() == Anchor.TYPE_CENTER || getCurrentAnchor() == Anchor.TYPE_FULLSCREEN)
                        && !(data.poiItem.isMapReport() || data.poiItem.isUser())) {
                    // Refreshes the W3W row for ordinary items when the panel is at center or
                    // fullscreen.
                    commitW3W(this.data.get(getCurrentPage()));
                }
            }
        }
    }

    @Override
    public int getPagesCount() {
        // Page count is the size of the page data list built in the constructor.
        return data.size();
    }

    public HashSet<PoiItem> getZoomSet() {
        return zoomSet;
    }

    /**
     * Visits every page, so only the current page's header keeps animating.
     */
    private void updateButtonAnimation() {
        for (int i = 0; i < getPagesCount(); i++) {
            List<PoiInfoViewHolder> holders = getArrayPageViewHolder(i);
            if (holders != null) {
                for (PoiInfoViewHolder holder : holders) {
                    if (holder != null) {
                        PoiInfoPageContent pageContent = holder.getPageContent();
                        if (getCurrentPage() == i) {
                            ((PoiInfoHeaderSlideUp) pageContent.getHeader()).startAnimation();
                        } else {
                            ((PoiInfoHeaderSlideUp) pageContent.getHeader()).stopAnimation();
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops the header animation on every page; used when the panel closes.
     */
    private void destroyAnimation() {
        for (int i = 0; i < getPagesCount(); i++) {
            List<PoiInfoViewHolder> holders = getArrayPageViewHolder(i);
            if (holders != null) {
                for (PoiInfoViewHolder holder : holders) {
                    if (holder != null) {
                        PoiInfoPageContent pageContent = holder.getPageContent();
                        ((PoiInfoHeaderSlideUp) pageContent.getHeader()).stopAnimation();
                    }
                }
            }
        }
    }

    @Override
    public void onCurrentAnchorChanged(int anchor) {
        // The orientation is read again because the anchor may have changed through a rotation.
        orientation = context.getResources().getConfiguration().orientation;
        content.setCurrentOrientation(orientation);
        // Rotating from landscape to portrait, when landscape was fullscreen and portrait was
        // center, puts the panel back to center and resets the saved landscape anchor to -1. The
        // rest of this handler, including storing the anchor, is skipped for this call.
        if (content.getLastOrientation() == Configuration.ORIENTATION_LANDSCAPE
                && orientation == Configuration.ORIENTATION_PORTRAIT
                && content.getLandscapeAnchor() == Anchor.TYPE_FULLSCREEN
                && content.getPortraitAnchor() == Anchor.TYPE_CENTER) {
            setCurrentAnchor(Anchor.TYPE_CENTER);
            content.setLandscapeAnchor(-1);
            return;
        }
        // Only center and fullscreen count as open; bottom and closed do not.
        boolean isOpen = anchor == Anchor.TYPE_FULLSCREEN || anchor == Anchor.TYPE_CENTER;
        if (getCurrentPage() != -1) {
            // Same start-or-commit rule as on a page change, except that searches start only at an
            // open anchor here.
            if (!data.get(getCurrentPage()).full && !data.get(getCurrentPage()).poiItem.isMapReport() &&
                    !data.get(getCurrentPage()).poiItem.isUser()
                    && !data.get(getCurrentPage()).startSearch
                    && isOpen) {
                data.get(getCurrentPage()).startFinders();
            } else if (data.get(getCurrentPage()).full && !data.get(getCurrentPage()).commit) {
                commitNear(data.get(getCurrentPage()));
            }
        }

        // Keeps the open state in step; onOpenPage runs only on the move from not open to open.
        if (isOpen != mIsOpenSlideUp) {
            mIsOpenSlideUp = isOpen;
            if (mIsOpenSlideUp) {
                onOpenPage(getCurrentPage());
            }
        }

        if (anchor == Anchor.TYPE_CLOSED) {
            // Closing clears the scroll subscription so no throttled ad update runs later,
            // detaches both ad views, stops header animations and closes the adapter; the steps
            // below still run afterwards.
            subscription.clear();
            AdvertManager advertManager = AdvertManager.getInstance();
            advertManager.removeViewFromContainer(headAd);
            advertManager.removeViewFromContainer(footAd);

            destroyAnimation();
            close();
        }
        if (anchor == Anchor.TYPE_CENTER || anchor == Anchor.TYPE_BOTTOM) {
            // Zooms from an anchor change pass the record-type flag, which is then cleared, and
            // set isFullAnchor only for the bottom anchor.
            notifyOnZoomingToPoi(content, zoomSet, anchor, showGpsPosition, makeZoom, useRecordTypeForZoom, anchor == Anchor.TYPE_BOTTOM);
            useRecordTypeForZoom = false;
            makeZoom = true;
        }
        // Skipped while no page is current.
        if (isOpen && getCurrentPage() != -1 && !(data.get(getCurrentPage()).poiItem.isMapReport() || data.get(getCurrentPage()).poiItem.isUser())) {
            commitW3W(this.data.get(getCurrentPage()));
        }

        setAdsVisibility();
        // Remembers the anchor per orientation for the rotation check above.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            content.setPortraitAnchor(anchor);
        } else {
            content.setLandscapeAnchor(anchor);
        }
    }

    private void setAdsVisibility() {
        // Only the current page's holders recompute ad visibility.
        List<PoiInfoViewHolder> holders = getArrayPageViewHolder(getCurrentPage());
        if (holders != null) {
            for (PoiInfoViewHolder holder : holders) {
                if (holder != null) {
                    PoiInfoPageContent pageContent = holder.getPageContent();
                    pageContent.body.setVisibilityOfAds();
                }
            }
        }
    }

    public void notifyOnZoomingToPoi(PoiInfoContent content, HashSet<PoiItem> zoomSet, int anchor, boolean showGpsPosition, boolean makeZoom, boolean useRecordTypeForZoom, boolean isFullAnchor) {
        if (poiInfoListener != null) {
            poiInfoListener.onZoomingToPoi(content, zoomSet, anchor, showGpsPosition, makeZoom, useRecordTypeForZoom, isFullAnchor);
        }
    }

    /**
     * Called when the panel opens, or on a page change while open; it does nothing here, and a
     * subclass can override it.
     */
    public void onOpenPage(int position) {
    }

    @Override
    public boolean onBackPressed() {
        AnchorAdapter anchors = getAnchorAdapter();
        // Back moves to the previous anchor and is always reported as handled.
        setCurrentAnchor(anchors.getPreviousAnchor(getCurrentAnchor()));
        return true;
    }

    @Override
    public void onTouchDownOutside() {
        // Outside touches act only at center: the panel drops to the bottom anchor and the
        // listener is told; other anchors ignore the touch.
        if (getCurrentAnchor() == Anchor.TYPE_CENTER) {
            setCurrentAnchor(Anchor.TYPE_BOTTOM);
            if (poiInfoListener != null) {
                poiInfoListener.onTouchOutside();
            }
        }
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onHeaderClicked() {
        AnchorAdapter anchors = getAnchorAdapter();
        // A header tap advances to the next anchor as the anchor adapter defines it.
        setCurrentAnchor(anchors.getNextAnchor(getCurrentAnchor()));
    }

    @Override
    public void onPoiElementClick(PoiElementType type, PoiData data, int pageIndex) {
        // The page data comes from the index the view reports, not from the current page.
        PoiPageData pageData = this.data.get(pageIndex);
        switch (type) {
            case RouteFromHereMenu:
                notifyOnFromHereClick(pageData.poiItem);
                break;
            case SetAsHomeMenu:
                notifyOnSetHomeClick(pageData.poiItem);
                break;
            case SetAsWorkMenu:
                notifyOnSetWorkClick(pageData.poiItem);
                break;
            case LocationInfoMenu: {
                // Location info toggles its own view, and nothing is forwarded.
                LocationInfoMenuPoiData label = (LocationInfoMenuPoiData) data;
                label.changeLocationView();
                break;
            }
            case ReportAProblemMenu:
                notifyOnReportMapError(pageData.poiItem);
                break;
            case ElneVia:
                // notifyOnCopyClick casts to LocationInfoMenuPoiData, so the data for ElneVia
                // must be of that type.
                notifyOnCopyClick(data);
                break;
            case CafeNearPoi:
                // Ignored until the cafe list has arrived and is not empty. The chosen item is
                // element 0 of its list, so the index passed is 0.
                if (pageData.cafePoiItemList != null && pageData.cafePoiItemList.size() != 0) {
                    notifyOnNearClick(pageData.cafePoiItemList, pageData.getIndexPoiItem(PoiNearbyType.Food), PoiNearbyType.Food);
                }
                break;
            case ParkingNearPoi:
                if (pageData.parkingPoiItemList != null && pageData.parkingPoiItemList.size() != 0) {
                    notifyOnNearClick(pageData.parkingPoiItemList, pageData.getIndexPoiItem(PoiNearbyType.Parking), PoiNearbyType.Parking);
                }
                break;
            case FuelNearPoi:
                if (pageData.fuelPoiItemList != null && pageData.fuelPoiItemList.size() != 0) {
                    notifyOnNearClick(pageData.fuelPoiItemList, pageData.getIndexPoiItem(PoiNearbyType.Fuel), PoiNearbyType.Fuel);
                }
                break;
            case SubmitReport:
                // Report decisions close the panel before the listener hears of them.
                close();
                notifyOnSubmitReport(pageData.poiItem);
                break;
            case RefuseReport:
                close();
                notifyOnRefuseReport(pageData.poiItem);
                break;
            case TripAdvisorInfo:
                // The review link is forwarded only when the item has review data.
                if (pageData.poiItem != null && pageData.poiItem.tripAdvisorData != null) {
                    notifyOnOpenTripAdvisor(pageData.poiItem.tripAdvisorData.url);
                }
                break;
            case SpecialOffer:
                if (pageData.poiItem != null) {
                    notifyOnOpenSpecialOffer(pageData.poiItem);
                }
                break;
            case CallInfo:
                if (pageData.poiItem != null) {
                    // Uses the phone held by the clicked call element.
                    CallMenuPoiData phoneNumber = (CallMenuPoiData) data;
                    notifyOnCallInfo(pageData.poiItem, phoneNumber.getPhone());
                }
                break;
            case WebInfo:
                if (pageData.poiItem != null) {
                    WebMenuPoiData webInfo = (WebMenuPoiData) data;
                    // Uses the web info held by the clicked web element.
                    notifyOnWebInfo(pageData.poiItem, webInfo.getUrl());
                }
                break;
        }
    }

    @Override
    public void onFavouriteCheckChanged(boolean favourite) {
        notifyOnFavouriteCheckChanged(favourite);
    }

    @Override
    public void onPoiElementLongClick(PoiElementType type, PoiData data, int pageIndex) {
        // Only a long press on location info does anything: it copies that element's title.
        switch (type) {
            case LocationInfoMenu:
                notifyOnCopyClick(data);
                break;
        }
    }

    @Override
    public void onW3WClick(String words) {
        if (poiInfoListener != null) {
            // Copies the given words with the send-location string resource as the title.
            poiInfoListener.onCopyClick(R.string.MainMenu_SendLocation, words);
        }
    }

    @Override
    public void onCategoryShowCheckChanged(int groupId, boolean show) {
        if (poiInfoListener != null) {
            poiInfoListener.onCategoryShowCheckChanged(groupId, show);
        }
    }

    @Override
    public void onDescriptionExpanded() {
        notifyOnDescriptionExpanded();
    }

    @Override
    public void onImageClick(int imageIndex) {
        notifyOnImageClicked(imageIndex);
    }

    @Override
    public void onGoClick(int pageIndex) {
        // The header reports its page index, so Go acts on that page's item.
        notifyOnGoClick(data.get(pageIndex).poiItem);
    }

    @Override
    public void onAddWaypoint(int pageIndex) {
        notifyOnAddWaypointClick(data.get(pageIndex).poiItem);
    }

    public void notifyOnCopyClick(PoiData data) {
        if (poiInfoListener != null) {
            LocationInfoMenuPoiData label = (LocationInfoMenuPoiData) data;
            poiInfoListener.onCopyClick(R.string.MainMenu_SendLocation, label.getTitle());
        }
    }

    public void placesChanged(PoiPageData pageData) {
        // Marks the page full once all three searches are in. Nearby rows are committed now only
        // if no page is current or this is the current page, compared by identity since
        // PoiPageData has no equals of its own; otherwise the page-change handler commits them
        // later.
        pageData.full = true;
        if (getCurrentPage() == -1 || pageData.equals(data.get(getCurrentPage()))) {
            commitNear(pageData);
        }
    }

    /**
     * Requires cafePoiItemList to be non-null, which goPlacesChanged guarantees. The parking and
     * cafe distances are measured from this page's item.
     */
    private void commitNear(PoiPageData pageData) {
        // Builds a new transaction from the chosen result of each search; a null chosen item is
        // passed to fillData as is.
        PoiTransaction transaction = PoiTransaction.create();
        transaction.put(new FuelNearMenuPoiData().fillData(context, pageData.fuelPoiItem));
        transaction.put(new ParkingMenuPoiData().fillData(context, pageData.parkingPoiItem, pageData.poiItem.location));
        // The cafe row also gets the number of cafe results found.
        transaction.put(new CafeNearMenuPoiData().fillData(context, pageData.cafePoiItem, pageData.cafePoiItemList.size(), pageData.poiItem.location));
        pageData.backup.mergeWith(transaction);
        // Marked committed so later page or anchor changes do not commit again.
        pageData.commit = true;
        // Draws into the current page's holders, where the rows are shown.
        List<PoiInfoViewHolder> holders = getArrayPageViewHolder(getCurrentPage());
        if (holders != null) {
            for (PoiInfoViewHolder holder : holders) {
                if (holder != null) {
                    PoiInfoPageContent pageContent = holder.getPageContent();
                    pageContent.body.commitNear(pageData.backup);
                }
            }
        }
    }

    /**
     * Refreshes the W3W row on the current page's holders using the given page's location; both
     * callers pass the current page's data.
     */
    private void commitW3W(PoiPageData pageData) {
        List<PoiInfoViewHolder> holders = getArrayPageViewHolder(getCurrentPage());
        if (holders != null) {
            for (PoiInfoViewHolder holder : holders) {
                if (holder != null) {
                    PoiInfoPageContent pageContent = holder.getPageContent();
                    pageContent.body.refreshW3W(pageData.poiItem.location);
                }
            }
        }
    }

    public void onPoiUpdated() {
        // Public entry that rebuilds the current page, and does nothing when no page is current
        // (-1).
        int index = getCurrentPage();
        if (index >= 0) {
            onPoiUpdated(index);
        }
    }

    private void onPoiUpdated(int index) {
        // Rebuilds base info and description from the item, plus the first phone, the first URL
        // and all image URLs when present, merges them into the backup and redraws.
        PoiPageData pageData = this.data.get(index);
        PoiItem item = pageData.poiItem;
        PoiItemHelper.DisplayedInfo displayedInfo = PoiItemHelper.generateDisplayedInfo(item, context);
        PoiTransaction transaction = PoiTransaction.create();
        transaction.put(new BaseInfoPoiData().setAddress(displayedInfo.address)
                .setLocation(item.location)
                .setName(displayedInfo.name)
                .setIconUrl(item.iconUrl)
                .setFavourite(item.favourite));
        transaction.put(new DescriptionPoiData().setContentText(displayedInfo.description));

        List<String> phoneNumbers = item.getPhoneNumbers();
        // Only the first phone number and the first URL are shown.
        if (!phoneNumbers.isEmpty()) {
            transaction.put(new CallMenuPoiData()
                    .setPhone(phoneNumbers.get(0)));
        }

        List<ValsarenControl.PoiItemUrl> urls = item.getUrls();
        if (!urls.isEmpty()) {
            transaction.put(new WebMenuPoiData().setUrl(urls.get(0)));
        }

        List<String> imageUrls = item.getImageUrls();
        if (!imageUrls.isEmpty()) {
            transaction.put(new ImagesPoiData().setImageUrls(imageUrls));
        }
        pageData.backup.mergeWith(transaction);
        List<PoiInfoViewHolder> holders = getArrayPageViewHolder(index);
        if (holders != null) {
            for (PoiInfoViewHolder holder : holders) {
                if (holder != null) {
                    PoiInfoPageContent pageContent = holder.getPageContent();
                    // Header and body get the whole backup, not just the new transaction.
                    pageContent.header.commit(pageData.backup);
                    pageContent.body.commit(pageData.backup);
                }
            }
        }
    }

    public static class PoiInfoAnchorAdapter extends AnchorAdapter {
        @Override
        public int getDefaultAnchor() {
            // Opens at fullscreen when the static flag is set, otherwise at the bottom anchor.
            if (fullScreenMode) {
                return Anchor.TYPE_FULLSCREEN;
            } else {
                return Anchor.TYPE_BOTTOM;
            }
        }
    }

    public void bindAdViews(AdvertHolder advertHolder) {
        // Does nothing when adverts are disabled. Otherwise it takes both ad views from the holder
        // and binds them, or drops the stored views when the holder is null.
        if (AdvertManager.getInstance().shouldShowAdvert()) {
            if (advertHolder != null) {
                headAd = advertHolder.getSlideUpSmallAd();
                footAd = advertHolder.getSlideUpHugeAd();
                bindAdvert();
            } else {
                headAd = null;
                footAd = null;
            }
        }
    }

    private void bindAdvert() {
        // Pushes the stored ad views, possibly null, to the current page's holders, then
        // recomputes visibility.
        List<PoiInfoViewHolder> holders = getArrayPageViewHolder(getCurrentPage());
        if (holders != null) {
            for (PoiInfoViewHolder holder : holders) {
                if (holder != null) {
                    PoiInfoPageContent pageContent = holder.getPageContent();
                    pageContent.body.setHeadAd(headAd);
                    pageContent.body.setFootAd(footAd);
                }
            }
        }
        setAdsVisibility();
    }

    /**
     * The only event type on the throttled stream; it carries no data.
     */
    private enum Event {
        SCROLL_CHANGED
    }

    public class PoiInfoViewHolder extends PageViewHolder<PoiInfoSlideUpAdapter, PoiInfoPageContent> {
        public PoiInfoViewHolder(PoiInfoSlideUpAdapter adapter, PoiInfoPageContent pageContent, int pageType) {
            super(adapter, pageContent, pageType);
        }
    }

    public class PoiInfoPageContent extends PageContent {
        private final PoiInfoHeaderSlideUp header;
        private final PoiInfoBodySlideUp body;

        public PoiInfoPageContent(LayoutInflater inflater, PageContentParents parents, int pageType) {
            // One header and one body view per page, each built with its own parent's context.
            header = new PoiInfoHeaderSlideUp(parents.getHeaderParent().getContext());
            body = new PoiInfoBodySlideUp(parents.getBodyParent().getContext());
        }

        @Override
        public int getBodyBackgroundColor() {
            // The panel background follows the body view's color.
            return body.getBackgroundColor();
        }

        @Override
        public View getHeader() {
            return header;
        }

        @Override
        public View getBody() {
            return body;
        }

    }

    /**
     * Receives everything the panel forwards while it is set as the listener.
     */
    public interface PoiInfoListener {
        void onWhatsNearbyItemClick(List<PoiItem> poiItem, int position, PoiNearbyType type);

        void OnFavouriteCheckChanged(PoiItem item, boolean favourite);

        void onGoClick(PoiItem item);

        void OnAddWaypointClick(PoiItem item);

        void onSetHomeClick(PoiItem item);

        void onSetWorkClick(PoiItem item);

        void onRouteFromHereClick(PoiItem item);

        /**
         * Gets the zoom set and the anchor along with the flags that control zooming, GPS position
         * display, record-type use and the bottom anchor.
         */
        void onZoomingToPoi(PoiInfoContent content, HashSet<PoiItem> zoomSet, int anchor, boolean showGpsPosition, boolean makeZoom, boolean useRecordTypeForZoom, boolean isFullAnchor);

        void onCurrentPoiItemChanged(PoiItem item, int index);

        void onReportMapErrorClick(PoiItem poiItem);

        void onTouchOutside();

        void onSubmitReport(PoiItem item);

        void onRefuseReport(PoiItem item);

        void onOpenTripAdvisor(String url);

        void onOpenSpecialOffer(PoiItem poiItem);

        void onCall(PoiItem item, String phone);

        /**
         * The title is a string resource id; the panel passes the send-location string with the
         * copied text.
         */
        void onCopyClick(int title, String text);

        void onCall(PoiItem item);

        void onOpenUrl(PoiItem item, String url);

        void onCategoryShowCheckChanged(int groupId, boolean show);

        void onImageClicked(PoiItem poiItem, int imageIndex);

        void onDescriptionExpanded(PoiItem poiItem);
    }

    /**
     * Per-page state: the item, its backup transaction and the nearby search results. It is its
     * own finder listener, so results land on the page that started the search.
     */
    public class PoiPageData implements PoiFinder.PoiItemFinderListener {
        /**
         * Set once all three result lists have arrived.
         */
        boolean full = false;
        /**
         * Set once the nearby rows have been merged into the backup.
         */
        boolean commit = false;
        /**
         * Set once finders start, so the same page does not search twice.
         */
        boolean startSearch = false;

        private List<PoiItem> parkingPoiItemList;
        private PoiItem parkingPoiItem;
        private List<PoiItem> fuelPoiItemList;
        private PoiItem fuelPoiItem;
        private List<PoiItem> cafePoiItemList;
        private PoiItem cafePoiItem;
        String postCode;
        PoiItem poiItem;
        PoiTransaction backup;

        private void setPostcode() {
            Geocoder gcd = new Geocoder(context);
            List<Address> addresses;
            try {
                addresses = gcd.getFromLocation(poiItem.location.lat, poiItem.location.lon, 1);
            } catch (IOException e) {
                e.printStackTrace();
                addresses = null;
            }
            if (addresses != null && addresses.size() > 0) {
                postCode = addresses.get(0).getPostalCode();
            }
        }

        private void startFinders() {
            // Nothing starts, and startSearch stays false, when evtaVo or the item is null, so a
            // later page or anchor change can try again.
            if (evtaVo != null && poiItem != null) {
                // One finder runs three searches around the item's location, and the results come
                // back through onPoiSearchCompleted.
                PoiFinder<PrivateSearchPoiFinderCallback> privateSearch = new PrivateSearchPoiFinder(evtaVo.getPrivateApi(), poiItem.location);
                startSearch = true;
                privateSearch.setPoiItemFinderListener(this);
                privateSearch.start(PoiNearbyType.Parking);
                privateSearch.start(PoiNearbyType.Food);
                privateSearch.start(PoiNearbyType.Fuel);
            }
        }

        /**
         * Returns where the chosen item sits in its list, or -1 for other types; the list for that
         * type must be non-null, and callers check this first.
         */
        public int getIndexPoiItem(PoiNearbyType type) {
            int index = -1;
            switch (type) {
                case Parking:
                    index = parkingPoiItemList.indexOf(parkingPoiItem);
                    break;
                case Food:
                    index = cafePoiItemList.indexOf(cafePoiItem);
                    break;
                case Fuel:
                    index = fuelPoiItemList.indexOf(fuelPoiItem);
                    break;
                default:
                    break;
            }
            return index;
        }

        @Override
        public void onPoiSearchCompleted(PoiNearbyType type, List<PoiItem> poiItemList) {
            switch (type) {
                case Parking:
                    parkingPoiItemList = poiItemList;
                    notifyPlaceParkingItemChanged(getFirstPoiItemFromList(poiItemList));
                    break;
                case Food:
                    cafePoiItemList = poiItemList;
                    notifyPlaceCafeItemChanged(getFirstPoiItemFromList(poiItemList));
                    break;
                case Fuel:
                    fuelPoiItemList = poiItemList;
                    notifyPlaceFuelItemChanged(getFirstPoiItemFromList(poiItemList));
                    break;
                default:
                    break;
            }
        }

        private PoiItem getFirstPoiItemFromList(List<PoiItem> poiItemList) {
            // A null or empty list yields no chosen item.
            if (poiItemList != null && poiItemList.size() > 0) {
                return poiItemList.get(0);
            } else {
                return null;
            }
        }

        private void notifyPlaceParkingItemChanged(PoiItem poiItem) {
            parkingPoiItem = poiItem;
            goPlacesChanged();
        }

        private void notifyPlaceFuelItemChanged(PoiItem poiItem) {
            fuelPoiItem = poiItem;
            goPlacesChanged();
        }

        private void notifyPlaceCafeItemChanged(PoiItem poiItem) {
            cafePoiItem = poiItem;
            goPlacesChanged();
        }

        private void goPlacesChanged() {
            // Acts only once all three lists are non-null, so a null list from any search keeps
            // the page from being marked full; every later arrival calls placesChanged again.
            if (cafePoiItemList != null && fuelPoiItemList != null && parkingPoiItemList != null) {
                placesChanged(this);
            }
        }
    }

}
