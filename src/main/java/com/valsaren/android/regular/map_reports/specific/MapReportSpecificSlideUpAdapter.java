/*
 * Shows the details of one map report as a single-page slide-up panel and passes the user's
 * actions on. The constructor picks an anchor adapter from the report type. Both adapters open
 * only at full screen and step back to closed, which the anchor callback turns into close(). The
 * page builds a header and body that match the report type, wires this adapter in as their action
 * listener, and binding fills them from the stored content. Submit and map-error selection go to a
 * weakly held MapReportListener, so setSpecificMapReportListener must be called, and that listener
 * kept alive elsewhere, before those actions have any effect; the other actions just close.
 */
package com.valsaren.android.regular.map_reports.specific;

import android.view.LayoutInflater;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.map_reports.MapReportListener;
import com.valsaren.android.base.map_reports.MapReportSpecificContent;
import com.valsaren.android.base.map_reports.MapReportType;
import com.valsaren.android.regular.common.day_night.DayPeriod;
import com.valsaren.android.regular.map_reports.list.MapReportListBody;
import com.valsaren.components.slideup.AdapterBehaviour;
import com.valsaren.components.slideup.Anchor;
import com.valsaren.components.slideup.AnchorAdapter;
import com.valsaren.components.slideup.PageContent;
import com.valsaren.components.slideup.PageContentParents;
import com.valsaren.components.slideup.PageViewHolder;
import com.valsaren.components.slideup.SlideUpAdapter;

import java.lang.ref.WeakReference;

import evtavo.ValsarenControl;

public class MapReportSpecificSlideUpAdapter extends SlideUpAdapter<MapReportSpecificSlideUpAdapter.MapReportSpecificViewHolder>
        implements MapReportListBody.MapReportClickListener, OnMapReportActionListener {

    public static final String TAG = MapReportSpecificContent.TAG;

    /**
     * The report shown by the panel. Its type fixes the anchor adapter at construction and the
     * header and body classes at page creation, and the whole object is handed back on confirm.
     */
    private MapReportSpecificContent content;

    /**
     * Held weakly so this adapter does not keep the listener alive. It is null until
     * setSpecificMapReportListener is called, and its referent may be cleared at any time, which
     * is why both notify methods check it.
     */
    private WeakReference<MapReportListener> listenerContainer;

    public MapReportSpecificSlideUpAdapter(MapReportSpecificContent content) {
        // createAnchorAdapter has to be static because it runs inside the super call, before this
        // instance or its content field exists; a null content throws here.
        super(createAnchorAdapter(content.mapReportType), new AdapterBehaviour());

        this.content = content;
    }

    private static AnchorAdapter createAnchorAdapter(MapReportType mapReportType) {
        // Only MAP_ERROR gets MapErrorAnchorAdapter; any other type value gets
        // MapEventAnchorAdapter.
        return mapReportType == MapReportType.MAP_ERROR ? new MapErrorAnchorAdapter() : new MapEventAnchorAdapter();
    }

    @Override
    public int getPagesCount() {
        // There is only one page, and the bind method fills it without looking at pageIndex.
        return 1;
    }

    @Override
    public void onCurrentAnchorChanged(int currentAnchor) {
        // TYPE_CLOSED is what both anchor adapters return from getPreviousAnchor, so sliding back
        // from the default anchor closes the panel.
        if (currentAnchor == Anchor.TYPE_CLOSED) {
            close();
        }
    }

    @Override
    public MapReportSpecificViewHolder onCreatePageViewHolder(LayoutInflater pageInflater,
                                                              PageContentParents pageContentParents,
                                                              int pageIndex) {
        // The page content is an inner class, so it reads this adapter's content to choose between
        // the map-error and map-event views.
        return new MapReportSpecificViewHolder(this,
                new MapReportSpecificPageContent(pageInflater, pageContentParents), pageIndex);
    }

    @Override
    public void onBindPageViewHolder(MapReportSpecificViewHolder pageViewHolder,
                                     int pageIndex) {
        MapReportSpecificPageContent pageContent = pageViewHolder.getPageContent();

        // The title comes from the report type's description string resource, not from the content
        // itself.
        pageContent.header.setTitle(content.mapReportType.getDescriptionId());

        pageContent.body.setContent(content);
    }

    @Override
    public boolean onBackPressed() {
        // Back always closes the panel and returns true, whatever the current anchor.
        close();

        return true;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onMapReportItemClicked(MapReportType mapReportType) {
        // The clicked type is ignored; any item click simply closes this panel.
        close();
    }

    @Override
    public void onSubmitClicked() {
        // Passes the stored content rather than anything read from the views, so the listener gets
        // the same object this adapter was built with.
        notifyMapReportConfirm(content);
    }

    @Override
    public void onCancelClicked() {
        close();
    }

    @Override
    public void onMapErrorTypeSelected(ValsarenControl.MapCoord position) {
        notifyMapErrorTypeSelected(position);
    }

    public void setSpecificMapReportListener(MapReportListener listener) {
        this.listenerContainer = new WeakReference<>(listener);
    }

    public void notifyMapReportConfirm(MapReportSpecificContent content) {
        // With no listener, or one already collected, nothing happens and the panel stays open;
        // close() runs only after a confirmation has been delivered.
        if (listenerContainer != null && listenerContainer.get() != null) {
            listenerContainer.get().onMapReportConfirmed(content);
            close();
        }
    }

    private void notifyMapErrorTypeSelected(ValsarenControl.MapCoord position) {
        // Uses the same guard as confirm, but the panel stays open after a selection either way.
        if (listenerContainer != null && listenerContainer.get() != null) {
            listenerContainer.get().onMapErrorTypeSelected(position);
        }
    }

    /**
     * Typed holder that ties this adapter to its page content; it adds nothing to PageViewHolder.
     */
    public class MapReportSpecificViewHolder
            extends PageViewHolder<MapReportSpecificSlideUpAdapter, MapReportSpecificPageContent> {
        public MapReportSpecificViewHolder(MapReportSpecificSlideUpAdapter slideUpAdapter,
                                           MapReportSpecificPageContent content,
                                           int pageIndex) {
            super(slideUpAdapter, content, pageIndex);
        }
    }

    public class MapReportSpecificPageContent extends PageContent {
        private final MapReportSpecificHeader header;

        private final MapReportSpecificBody body;

        public MapReportSpecificPageContent(LayoutInflater pageInflater, PageContentParents pageContentParents) {
            // Map errors put the action listener on the body, while events put it on the header.
            // Both views are built from the body parent's context and are not added to the parents
            // here.
            if (content.mapReportType == MapReportType.MAP_ERROR) {
                final MapErrorSpecificBody mapErrorSpecificBody = new MapErrorSpecificBody(pageContentParents.getBodyParent().getContext());

                mapErrorSpecificBody.setActionListener(MapReportSpecificSlideUpAdapter.this);

                this.body = mapErrorSpecificBody;

                this.header = new MapErrorSpecificHeader(pageContentParents.getBodyParent().getContext());
            } else {
                final MapEventSpecificHeader mapEventSpecificHeader = new MapEventSpecificHeader(pageContentParents.getBodyParent().getContext());

                mapEventSpecificHeader.setActionListener(MapReportSpecificSlideUpAdapter.this);

                this.body = new MapEventSpecificBody(pageContentParents.getBodyParent().getContext());
                this.header = mapEventSpecificHeader;
            }
        }

        @Override
        public View getBody() {
            return body;
        }

        @Override
        public View getHeader() {
            return header;
        }

        @Override
        public int getBodyBackgroundColor() {
            // Header and body resolve the same attribute through the same context, so they share
            // one background colour.
            return DayPeriod.getColor(body.getContext(), R.attr.map_report_background_body);
        }

        @Override
        public int getHeaderBackgroundColor() {
            return DayPeriod.getColor(header.getContext(), R.attr.map_report_background_body);
        }
    }

    /**
     * Opens at the fullscreen anchor, the only one enabled. Every other known anchor is disabled,
     * and any unknown anchor type throws.
     */
    private static class MapErrorAnchorAdapter extends AnchorAdapter {

        @Override
        public int getDefaultAnchor() {
            return Anchor.TYPE_FULLSCREEN;
        }

        @Override
        public int getPreviousAnchor(int currentAnchor) {
            // Every anchor steps back to TYPE_CLOSED, which makes the adapter close the panel.
            return Anchor.TYPE_CLOSED;
        }

        @Override
        public int getAnchorPosition(int anchorType, int screenHeight) {
            switch (anchorType) {
                case Anchor.TYPE_FULLSCREEN:
                    return Anchor.POSITION_ENABLED;
                case Anchor.TYPE_INVALID:
                case Anchor.TYPE_CENTER:
                case Anchor.TYPE_BOTTOM:
                case Anchor.TYPE_CLOSED:
                    return Anchor.POSITION_DISABLED;
                default:
                    throw new Anchor.InvalidAnchorTypeException(anchorType);
            }
        }
    }

    /**
     * Matches MapErrorAnchorAdapter case for case: it opens at full screen, steps back to closed
     * and throws on unknown anchor types.
     */
    private static class MapEventAnchorAdapter extends AnchorAdapter {

        @Override
        public int getDefaultAnchor() {
            return Anchor.TYPE_FULLSCREEN;
        }

        @Override
        public int getPreviousAnchor(int currentAnchor) {
            return Anchor.TYPE_CLOSED;
        }

        @Override
        public int getAnchorPosition(int anchorType, int screenHeight) {
            switch (anchorType) {
                case Anchor.TYPE_FULLSCREEN:
                    return Anchor.POSITION_ENABLED;
                case Anchor.TYPE_INVALID:
                case Anchor.TYPE_CENTER:
                case Anchor.TYPE_BOTTOM:
                case Anchor.TYPE_CLOSED:
                    return Anchor.POSITION_DISABLED;
                default:
                    throw new Anchor.InvalidAnchorTypeException(anchorType);
            }
        }
    }
}
