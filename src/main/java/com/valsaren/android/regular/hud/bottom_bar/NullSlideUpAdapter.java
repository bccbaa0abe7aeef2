/*
 * Supplies a slide-up adapter with a single page that has no content and never gets data bound to
 * it. It does not handle back presses, requests no shadow, and its behaviour answers any close
 * request by hiding. Its anchor adapter enables only the closed anchor type and reports that type
 * as the fixed anchor for every request.
 */
package com.valsaren.android.regular.hud.bottom_bar;

import android.view.LayoutInflater;

import com.valsaren.components.slideup.AdapterBehaviour;
import com.valsaren.components.slideup.Anchor;
import com.valsaren.components.slideup.PageContentParents;
import com.valsaren.components.slideup.PageViewHolder;
import com.valsaren.components.slideup.SlideUpAdapter;

public class NullSlideUpAdapter extends SlideUpAdapter<NullSlideUpAdapter.ViewHolder> {

    public static final String TAG = NullSlideUpAdapter.class.getSimpleName();

    @Override
    public String getTag() {
        return TAG;
    }

    public NullSlideUpAdapter() {
        // Anchor and close behaviour come from the two nested static classes below.
        super(new AnchorAdapter(), new AdapterBehavior());
    }

    @Override
    public ViewHolder onCreatePageViewHolder(LayoutInflater inflater, PageContentParents pageContentParents, int pageType) {
        return new ViewHolder(this, new PageContent(inflater, pageContentParents), pageType);
    }

    @Override
    public int getPagesCount() {
        // A single page, which onBindPageViewHolder leaves exactly as it was created.
        return 1;
    }

    @Override
    public void onBindPageViewHolder(ViewHolder holder, int position) {
        // ignore
    }

    @Override
    public boolean onBackPressed() {
        // Returning false means this adapter does not consume the back press.
        return false;
    }

    @Override
    public boolean showShadow() {
        return false;
    }

    public class ViewHolder extends PageViewHolder<NullSlideUpAdapter, PageContent> {

        public ViewHolder(NullSlideUpAdapter adapter, PageContent pageContent, int pageType) {
            super(adapter, pageContent, pageType);
        }
    }

    public class PageContent extends com.valsaren.components.slideup.PageContent {

        /**
         * Inflater and parents are not used here.
         */
        public PageContent(LayoutInflater inflater, PageContentParents parents) {

        }
    }

    public static class AdapterBehavior extends AdapterBehaviour {

        @Override
        public int onCloseRequested(int anchor) {
            // Any close request only hides the adapter.
            return ACTION_HIDE;
        }
    }

    public static class AnchorAdapter extends com.valsaren.components.slideup.AnchorAdapter {

        @Override
        public int getAnchorPosition(int anchor, int orientation) {
            // Orientation is ignored: the closed anchor type is enabled and every other type is
            // disabled.
            return anchor == Anchor.TYPE_CLOSED ? Anchor.POSITION_ENABLED : Anchor.POSITION_DISABLED;
        }

        @Override
        public int getFixedAnchor(int anchor) {
            // Anchor 3 is returned whatever anchor is asked for.
            return Anchor.TYPE_CLOSED;
        }
    }
}
