/*
 * Shows one page of point-of-interest results as a recycler list, with a progress bar and an
 * empty-state placeholder, and drives paged loading through EniroPageListener. Once onCreateView
 * has bound the child views, callers feed results with setItems or addItems. Items without a
 * location are dropped, and the rest go both into items and into the recycler as EniroCell rows.
 * onLoadMore asks the listener for another page only when a listener is set, no load is running
 * and canLoadMore is true. The host reports back through setProgress and setCanLoadMore, and
 * updateState then picks whether the list, the progress bar or the placeholder is visible.
 */
package com.valsaren.android.regular.search.v2.eniro.page;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.StringDef;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaychang.srv.OnLoadMoreListener;
import com.jaychang.srv.SimpleCell;
import com.jaychang.srv.SimpleRecyclerView;
import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.utils.IntentUtils;
import com.valsaren.android.regular.search.v2.searches.SearchType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import evtavo.ValsarenControl;

public class EniroPageView extends BaseView implements SimpleCell.OnCellClickListener<PoiItem>, EniroCell.CellListener,
        OnLoadMoreListener {

    /**
     * Handed to the recycler in onCreateView as its auto-load-more threshold, so scrolling toward
     * the end of the list can trigger onLoadMore.
     */
    public static final int DEFAULT_ITEM_THRESHOLD = 8;

    /**
     * These strings travel from cell buttons through onActionClicked to the listener; ActionType
     * marks String parameters that must be one of the three, checked at compile time only because
     * retention is SOURCE.
     */
    public static final String ACTION_NAVIGATE = "action_navigate";
    public static final String ACTION_CALL = "action_call";
    public static final String ACTION_WEBSITE = "action_website";

    @StringDef({ACTION_NAVIGATE, ACTION_CALL, ACTION_WEBSITE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType {
    }

    /**
     * Holds the shown rows in display order; onCellClicked passes this list and an index into it,
     * so it must stay in step with the recycler's cells.
     */
    private List<PoiItem> items = new ArrayList<>();

    private EniroPageListener eniroPageListener;

    /**
     * Set only by setProgress; while true it blocks onLoadMore and, when there are no items, shows
     * the progress bar instead of the placeholder.
     */
    private boolean isInProgress;

    /**
     * Starts false, so no page is requested until clear() or setCanLoadMore(true) enables loading.
     */
    private boolean canLoadMore = false;

    /**
     * Read when each EniroCell is built, so a new value reaches only cells created after the
     * change.
     */
    private ValsarenControl.MapCoord currentLocation;

    private SimpleRecyclerView recyclerView;

    private ProgressBar progressBar;
    private View placeholder;
    private View placeholderPhoneContainer;
    private View placeholderUrlContainer;

    /**
     * Sent back in onLoadMoreCalled so the host knows which search to extend, and decides the
     * placeholder's contents.
     */
    private SearchType searchType;

    public EniroPageView(Context context) {
        super(context);
    }

    public EniroPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EniroPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EniroPageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_page_eniro;
    }

    @Override
    public void onCreateView(View view) {
        recyclerView = view.findViewById(R.id.content);
        progressBar = view.findViewById(R.id.progress);
        placeholder = view.findViewById(R.id.placeholder);


        TextView placeholderUrl = view.findViewById(R.id.placeholder_url);
        placeholderUrl.setText("");
        placeholderUrl.setOnClickListener(v -> performWeb(""));

        TextView placeholderPhone = view.findViewById(R.id.placeholder_phone);
        placeholderPhone.setText(getContext().getString(R.string.Eniro_Search_Results_CallForHelp,
                ""));
        placeholderPhone.setOnClickListener(v -> performCall(""));
        placeholderPhoneContainer = placeholderPhone;

        placeholderUrlContainer = view.findViewById(R.id.placeholder_url_container);
        // Also called from setSearchType, because the placeholder can only be adjusted once both
        // the containers and searchType are non-null, whichever arrives last.
        updateEmptyPlaceholder();

        recyclerView.setHasFixedSize(true);
        recyclerView.setLoadMoreView(R.layout.view_eniro_progress);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setAutoLoadMoreThreshold(DEFAULT_ITEM_THRESHOLD);
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public void setSearchType(SearchType searchType) {
        this.searchType = searchType;
        updateEmptyPlaceholder();
    }

    /**
     * Items with a null location are skipped completely; for example, 5 items with 2 lacking a
     * location give 3 rows, and items and the recycler both grow by those same 3, so the indexes
     * stay aligned. A null list throws.
     */
    public void addItems(List<PoiItem> items) {
        List<PoiItem> poiItems = new ArrayList<>();
        for (PoiItem item : items) {
            if (item.location != null) {
                poiItems.add(item);
            }
        }
        this.items.addAll(poiItems);
        // May call onLoadMore at once if fewer than 10 rows are shown, so a short page asks for
        // the next one straight away.
        addCells(poiItems);
        updateState();
    }

    /**
     * Replaces everything; the list and the cells are cleared together so the indexes used by
     * onCellClicked stay matched.
     */
    public void setItems(List<PoiItem> items) {
        this.items.clear();
        recyclerView.removeAllCells();
        addItems(items);
    }

    /**
     * Leaves the view empty with loading re-enabled; updateState ignores canLoadMore, so setting
     * it last makes no difference.
     */
    public void clear() {
        this.items.clear();
        recyclerView.removeAllCells();
        updateState();
        canLoadMore = true;
    }

    public boolean canLoadMore() {
        return canLoadMore;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        // The spinner is hidden via post, so it runs from the view's message queue after this call
        // returns rather than inline.
        if (!canLoadMore) {
            post(() -> {
                recyclerView.setLoadingMore(false);
            });
        }
    }

    public void setProgress(boolean inProgress) {
        this.isInProgress = inProgress;
        // When a load ends, the load-more row is hidden and, if the list is still short, say 7
        // rows while more can load, the next page is requested right away; isInProgress is already
        // false here, so onLoadMore's guard passes.
        if (!inProgress) {
            recyclerView.setLoadingMore(false);

            if (recyclerView.getItemCount() < 10 && canLoadMore) {
                onLoadMore(recyclerView);
            }
        }
        updateState();
    }

    @Override
    public void onCellClicked(PoiItem item) {
        if (eniroPageListener != null) {
            // indexOf finds the first item equal to the clicked one, or -1 if none matches.
            eniroPageListener.onItemClicked(items, items.indexOf(item));
        }
    }

    public void setEniroPageListener(EniroPageListener eniroPageListener) {
        this.eniroPageListener = eniroPageListener;
    }

    public ValsarenControl.MapCoord getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(ValsarenControl.MapCoord currentLocation) {
        this.currentLocation = currentLocation;

    }


    /**
     * Any items show the list only; no items while loading shows the progress bar; no items while
     * idle shows the placeholder. INVISIBLE keeps the placeholder's layout space, while GONE
     * removes the progress bar's.
     */
    private void updateState() {
        boolean hasItems = items.size() != 0;
        if (hasItems) {
            progressBar.setVisibility(GONE);
            placeholder.setVisibility(INVISIBLE);
        } else {
            if (isInProgress) {
                progressBar.setVisibility(VISIBLE);
                placeholder.setVisibility(INVISIBLE);
            } else {
                progressBar.setVisibility(GONE);
                placeholder.setVisibility(VISIBLE);
            }
        }
    }

    private void performCall(String number) {
        Intent phoneCallIntent = IntentUtils.getPhoneCallIntent(number);
        // The intent is started only when some activity resolves it, so a device with no handler
        // does nothing instead of throwing ActivityNotFoundException.
        if (phoneCallIntent.resolveActivity(getContext().getPackageManager()) != null) {
            getContext().startActivity(phoneCallIntent);
        }
    }

    private void performWeb(String url) {
        Intent openUrlIntent = IntentUtils.getOpenUrlIntent(url);
        if (openUrlIntent.resolveActivity(getContext().getPackageManager()) != null) {
            getContext().startActivity(openUrlIntent);
        }
    }

    private void addCells(List<PoiItem> items) {
        for (PoiItem item : items) {
            recyclerView.addCell(getCell(item));
        }

        // The 10-row floor here matches the one in setProgress and keeps requesting pages until
        // the list is long enough to scroll.
        if (recyclerView.getItemCount() < 10) {
            onLoadMore(recyclerView);
        }
    }

    /**
     * Each cell sends row taps to onCellClicked and button taps to onActionClicked, and both are
     * forwarded to the listener.
     */
    private EniroCell getCell(PoiItem item) {
        EniroCell cell = new EniroCell(item, currentLocation);
        cell.setOnCellClickListener(this);
        cell.setListener(this);
        return cell;
    }

    @Override
    public void onActionClicked(@ActionType String actionType, PoiItem item) {
        if (eniroPageListener != null) {
            eniroPageListener.onActionClicked(actionType, item);
        }
    }

    @Override
    public void onLoadMore(SimpleRecyclerView adapter) {
        // All three conditions must hold; setLoadingMore(true) shows the view_eniro_progress row
        // at the bottom of the list.
        if (eniroPageListener != null && !isInProgress && canLoadMore) {
            eniroPageListener.onLoadMoreCalled(searchType);
            recyclerView.setLoadingMore(true);
        }
    }

    private void updateEmptyPlaceholder() {


        // Nothing changes until the views are bound and searchType is set; only ENIRO_COMPANY,
        // ENIRO_GEO, ENIRO_PEOPLE and ENIRO_OFFLINE reach the visibility updates, and other types
        // leave the containers as laid out.
        if (placeholderPhoneContainer != null && placeholderUrlContainer != null && searchType != null) {
            boolean supportsOnline = false;
            switch (searchType) {
                case ENIRO_COMPANY:
                case ENIRO_GEO:
                case ENIRO_PEOPLE:
                case ENIRO_OFFLINE:
                    supportsOnline = true;
                    break;
            }
            if (supportsOnline) {
                if (!TextUtils.isEmpty("")) {
                    placeholderUrlContainer.setVisibility(VISIBLE);
                } else {
                    placeholderUrlContainer.setVisibility(GONE);
                }
                if (!TextUtils.isEmpty("")) {
                    placeholderPhoneContainer.setVisibility(VISIBLE);
                } else {
                    placeholderPhoneContainer.setVisibility(GONE);
                }
            }
        }

    }

    /**
     * Implemented by the host screen to receive row taps, action taps and page requests from this
     * view.
     */
    public interface EniroPageListener {

        void onItemClicked(List<PoiItem> items, int position);

        void onActionClicked(@ActionType String actionType, PoiItem item);

        /**
         * You need to subscribe to someSearch and add items to eniroPage
         */
        void onLoadMoreCalled(SearchType searchType);
    }
}
