/*
 * Drives a one-page slide-up sheet that lists map report types for the content it was given.
 * Binding puts the content's street, or a fixed fallback string, in the header and hands the
 * report list to the grid body. Grid taps and header menu taps come back through this adapter and
 * go to a listener held only through a weak reference. The anchor adapter opens the sheet at the
 * grid-anchored centre, and every step from there leads to the closed anchor.
 */
package com.valsaren.android.regular.map_reports.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.map_reports.MapReportListContent;
import com.valsaren.android.base.map_reports.MapReportListener;
import com.valsaren.android.base.map_reports.MapReportType;
import com.valsaren.android.regular.common.day_night.DayPeriod;
import com.valsaren.components.slideup.AdapterBehaviour;
import com.valsaren.components.slideup.Anchor;
import com.valsaren.components.slideup.AnchorAdapter;
import com.valsaren.components.slideup.PageContent;
import com.valsaren.components.slideup.PageContentParents;
import com.valsaren.components.slideup.PageViewHolder;
import com.valsaren.components.slideup.SlideUpAdapter;

import java.lang.ref.WeakReference;

public class MapReportListSlideUpAdapter extends SlideUpAdapter<MapReportListSlideUpAdapter.MapReportListViewHolder> implements MapReportListBody.MapReportClickListener, MapReportListHeader.MapReportMenuListener {

    private MapReportListContent content;
    private WeakReference<MapReportListener> listListenerContainer;

    public MapReportListSlideUpAdapter(MapReportListContent content) {
        super(new MapReportAnchorAdapter(), new AdapterBehaviour());
        this.content = content;
    }

    public static final String TAG = MapReportListContent.TAG;

    @Override
    public void onCurrentAnchorChanged(int newAnchor) {
        // The closed anchor closes the page
        if (newAnchor == Anchor.TYPE_CLOSED) {
            close();
        }
    }

    @Override
    public MapReportListViewHolder onCreatePageViewHolder(LayoutInflater inflater, PageContentParents parents, int pageIndex) {
        // Each holder gets its own newly built header and body views.
        return new MapReportListViewHolder(this, new MapReportListPageContent(inflater, parents), pageIndex);
    }

    @Override
    public void onBindPageViewHolder(MapReportListViewHolder holder, int pageIndex) {
        MapReportListPageContent pageContent = holder.getPageContent();
        // A street such as "Main St" becomes the title; a null address, or a null or empty street,
        // gives the MapReportsDialog_MapReports string instead.
        String title = content.address == null || TextUtils.isEmpty(content.address.street) ?
                pageContent.body.getResources().getString(R.string.MapReportsDialog_MapReports)
                : content.address.street;

        pageContent.header.setTitle(title);
        // The adapter registers itself on both views at every bind, so header menu taps and grid
        // taps always come back here.
        pageContent.header.setMenuListener(this);

        pageContent.body.setElements(content.mapReportList);
        pageContent.body.setGridElementListener(this);
    }

    @Override
    public int getPagesCount() {
        // There is only one page, so pageIndex is always 0 and goes unused in binding.
        return 1;
    }

    @Override
    public boolean onBackPressed() {
        // Back always moves to the closed anchor, which closes the sheet, and the press is always
        // reported as consumed.
        setCurrentAnchor(getAnchorAdapter().getPreviousAnchor(getCurrentAnchor()));
        return true;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onMapReportItemClicked(MapReportType element) {
        notifyReportChosen(element);
    }

    @Override
    public void onMenuClicked() {
        // The listener may never have been set, or may have been collected; in either case the
        // menu tap is ignored.
        if (listListenerContainer != null && listListenerContainer.get() != null) {
            listListenerContainer.get().onMapReportOpenListClicked();
        }
    }

    public void setListListener(MapReportListener listener) {
        // Only a weak reference is kept, so the caller must hold the listener strongly elsewhere,
        // or callbacks stop once it is collected.
        listListenerContainer = new WeakReference<>(listener);
    }

    public void notifyReportChosen(MapReportType type) {
        if (listListenerContainer != null) {
            MapReportListener listener = listListenerContainer.get();
            if (listener != null) {
                // Sends the sheet's content along with the chosen type, so the listener knows
                // which report target the choice applies to.
                listener.onMapReportChosen(content, type);
            }
        }
    }

    public class MapReportListPageContent extends PageContent {

        private final MapReportListHeader header;
        private final MapReportListBody body;

        public MapReportListPageContent(LayoutInflater layoutInflater, PageContentParents parents) {
            // Each view is built with the context of the parent it will sit in, so it takes that
            // parent's theme.
            header = new MapReportListHeader(parents.getHeaderParent().getContext());
            body = new MapReportListBody(parents.getBodyParent().getContext());
        }

        @Override
        public View getHeader() {
            return header;
        }

        @Override
        public View getBody() {
            return body;
        }

        @Override
        public int getBodyBackgroundColor() {
            // Both colours are resolved through DayPeriod from theme attributes each time they are
            // requested.
            return DayPeriod.getColor(body.getContext(), R.attr.map_report_background_body);
        }

        @Override
        public int getHeaderBackgroundColor() {
            return DayPeriod.getColor(header.getContext(), R.attr.map_report_background_header);
        }
    }

    public class MapReportListViewHolder extends PageViewHolder<MapReportListSlideUpAdapter, MapReportListPageContent> {

        public MapReportListViewHolder(MapReportListSlideUpAdapter slideUpAdapter, MapReportListPageContent content, int pageIndex) {
            super(slideUpAdapter, content, pageIndex);
        }
    }

    private static class MapReportAnchorAdapter extends AnchorAdapter {

        @Override
        public int getAnchorViewId(int anchorType) {

            // Only the centre anchor is tied to a view: the sheet's centre stop is positioned by
            // where the grid view lies.
            switch (anchorType) {
                case Anchor.TYPE_CENTER:
                    return R.id.map_report_grid_view;
                default:
                    return super.getAnchorViewId(anchorType);
            }
        }

        // Maps anchor types to sheet positions
        @Override
        public int getAnchorPosition(int anchorType, int anchorViewId) {

            // Invalid, fullscreen and bottom are disabled, so the sheet has just two stops, centre
            // and closed; any unknown type throws.
            switch (anchorType) {
                case Anchor.TYPE_INVALID:
                case Anchor.TYPE_FULLSCREEN:
                case Anchor.TYPE_BOTTOM:
                    return Anchor.POSITION_DISABLED;
                case Anchor.TYPE_CENTER:
                    return Anchor.POSITION_ANCHOR_BY_VIEW;
                case Anchor.TYPE_CLOSED:
                    return Anchor.POSITION_ENABLED;
                default:
                    throw new Anchor.InvalidAnchorTypeException(anchorType);
            }
        }

        @Override
        public int getNextAnchor(int currentAnchor) {
            // Both the next and previous anchor are always closed, so any step from the centre
            // ends by closing the sheet.
            return Anchor.TYPE_CLOSED;
        }

        @Override
        public int getDefaultAnchor() {
            // The sheet opens at the centre anchor, the grid-anchored position.
            return Anchor.TYPE_CENTER;
        }

        @Override
        public int getPreviousAnchor(int currentAnchor) {
            return Anchor.TYPE_CLOSED;
        }
    }
}
