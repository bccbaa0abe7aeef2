/*
 * Drives a one-page slide-up for the walking-mode alert and relays the header's yes or no answer
 * to the listener given at construction. onCreatePageViewHolder builds a WalkingAlertPageContent
 * that owns a new WalkingAlertHeaderSlideUp. onBindPageViewHolder then registers this adapter as
 * that header's listener, so a tap goes from the header to this adapter and on to the outer
 * listener. WalkingAlertAnchorAdapter pins the sheet to the bottom anchor. Reaching the closed
 * anchor closes the adapter, and back steps to the previous anchor.
 */
package com.valsaren.android.regular.hud.walking_mode_alert;

import android.view.LayoutInflater;
import android.view.View;

import com.valsaren.android.base.hud.contents_v2.elements.WalkingModeContent;
import com.valsaren.components.slideup.AdapterBehaviour;
import com.valsaren.components.slideup.Anchor;
import com.valsaren.components.slideup.AnchorAdapter;
import com.valsaren.components.slideup.PageContent;
import com.valsaren.components.slideup.PageContentParents;
import com.valsaren.components.slideup.PageViewHolder;
import com.valsaren.components.slideup.SlideUpAdapter;

public class WalkingAlertSlideUpAdapter extends SlideUpAdapter<WalkingAlertSlideUpAdapter.WalkingAlertViewHolder> implements
        WalkingAlertHeaderSlideUp.WalkingModeAlertListener {

    /**
     * Reuses the content's tag, so getTag reports the same tag as the walking-mode content.
     */
    public static final String TAG = WalkingModeContent.TAG;

    private final WalkingModeContent content;
    /**
     * Final receiver of the header's answers; the relay methods call it without a null check, so
     * it must be set.
     */
    private WalkingAlertHeaderSlideUp.WalkingModeAlertListener listener;

    public WalkingAlertSlideUpAdapter(WalkingModeContent content,
                                      WalkingAlertHeaderSlideUp.WalkingModeAlertListener listener) {
        super(new WalkingAlertAnchorAdapter(), new AdapterBehaviour());
        this.content = content;
        this.listener = listener;
    }

    @Override
    public int getPagesCount() {
        return 1;
    }


    @Override
    public WalkingAlertViewHolder onCreatePageViewHolder(LayoutInflater layoutInflater, PageContentParents pageContentParents, int pageType) {
        return new WalkingAlertViewHolder(this, new WalkingAlertPageContent(layoutInflater, pageContentParents), pageType);
    }

    @Override
    public void onBindPageViewHolder(WalkingAlertViewHolder viewHolder, int position) {
        WalkingAlertPageContent content = viewHolder.getPageContent();
        // Binding makes the adapter the header's listener; binding again simply overwrites it with
        // the same adapter.
        content.header.setOnWalkingModeAlertListener(this);
    }

    public WalkingModeContent getContent() {
        return content;
    }

    @Override
    public void onCurrentAnchorChanged(int anchor) {
        // anchor 3 is the hidden state
        if (anchor == Anchor.TYPE_CLOSED) {
            close();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed: it moves one anchor step back, which can reach the closed
        // anchor and so close the adapter through onCurrentAnchorChanged, instead of letting the
        // default back handling run.
        setCurrentAnchor(getAnchorAdapter().getPreviousAnchor(getCurrentAnchor()));
        return true;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onWalkingPositiveClick() {
        // Passes the answer straight through to the outer listener.
        listener.onWalkingPositiveClick();
    }

    @Override
    public void onWalkingNegativeClick() {
        listener.onWalkingNegativeClick();
    }

    /**
     * Restricts the sheet to the bottom and closed anchors only.
     */
    public static class WalkingAlertAnchorAdapter extends AnchorAdapter {

        @Override
        public int getFixedAnchor(int anchor) {
            // Maps any requested anchor to the bottom anchor.
            return Anchor.TYPE_BOTTOM;
        }

        @Override
        public int getAnchorPosition(int anchor, int orientation) {
            // Example: TYPE_BOTTOM or TYPE_CLOSED gives POSITION_ENABLED, and every other anchor,
            // whatever the orientation, gives POSITION_DISABLED.
            return anchor == Anchor.TYPE_BOTTOM || anchor == Anchor.TYPE_CLOSED ? Anchor.POSITION_ENABLED : Anchor.POSITION_DISABLED;
        }
    }


    /**
     * Inner class, so each page content belongs to an adapter instance. It builds its header in
     * code and does not use the inflater.
     */
    public class WalkingAlertPageContent extends PageContent {

        private final WalkingAlertHeaderSlideUp header;

        public WalkingAlertPageContent(LayoutInflater inflater, PageContentParents parents) {
            // The header takes the header parent's context but is not added to that parent here.
            header = new WalkingAlertHeaderSlideUp(parents.getHeaderParent().getContext());
        }

        @Override
        public View getHeader() {
            return header;
        }
    }

    public class WalkingAlertViewHolder extends PageViewHolder<WalkingAlertSlideUpAdapter, WalkingAlertPageContent> {

        public WalkingAlertViewHolder(WalkingAlertSlideUpAdapter adapter, WalkingAlertPageContent pageContent, int pageType) {
            super(adapter, pageContent, pageType);
        }
    }

}
