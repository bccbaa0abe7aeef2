/*
 * Shows a single route calculation page whose header is a RouteCalculationHeaderSlideUp. The
 * adapter holds the cancel listener and pushes it into headers both when a page is bound and
 * whenever the listener is set. Because of this, setting the listener before or after the header
 * exists has the same result. cancel() calls the same listener directly, so a header tap and a
 * call to cancel() produce the same callback.
 */
package com.valsaren.android.regular.hud.route_calculation;

import android.view.LayoutInflater;
import android.view.View;

import com.valsaren.android.base.hud.contents_v2.ContentManager;
import com.valsaren.android.base.hud.contents_v2.elements.RouteCalculationContent;
import com.valsaren.components.slideup.AdapterBehaviour;
import com.valsaren.components.slideup.Anchor;
import com.valsaren.components.slideup.AnchorAdapter;
import com.valsaren.components.slideup.PageContent;
import com.valsaren.components.slideup.PageContentParents;
import com.valsaren.components.slideup.PageViewHolder;
import com.valsaren.components.slideup.SlideUpAdapter;

import java.util.List;

public class RouteCalculationSlideUpAdapter extends SlideUpAdapter<RouteCalculationSlideUpAdapter.RouteCalculationViewHolder> {

	/**
	 * The tag is shared with RouteCalculationContent, so the content and its adapter report the
	 * same tag.
	 */
	public static final String TAG = RouteCalculationContent.TAG;

	private RouteCalculationContent content;
	private ContentManager.ReshowData reshowData;
	private RouteCalculationHeaderSlideUp.OnCancelCalculationClickListener mCancelCalculationClickListener;

	public RouteCalculationSlideUpAdapter(RouteCalculationContent content, ContentManager.ReshowData reshowData) {
		super(new RouteCalculationAnchorAdapter(), new AdapterBehaviour());
		this.content = content;
		this.reshowData = reshowData;
	}

	@Override
	public RouteCalculationViewHolder onCreatePageViewHolder(LayoutInflater inflater, PageContentParents parents, int type) {
		return new RouteCalculationViewHolder(this, new RouteCalculationPageContent(inflater, parents), type);
	}

	@Override
	public void onBindPageViewHolder(RouteCalculationViewHolder holder, int position) {
		// Position is ignored, and every bound header receives the adapter's current listener,
		// which may still be null. A later setOnCancelCalculationClickListener call updates the
		// headers that already exist.
		holder.getPageContent().header.setOnCancelCalculationClickListener(mCancelCalculationClickListener);
	}

	@Override
	public void onCurrentAnchorChanged(int currentAnchor) {
		// Settling on the closed anchor closes the adapter; other anchors are ignored.
		if (currentAnchor == Anchor.TYPE_CLOSED) {
			close();
		}
	}

	public void cancel() {
		// Calls the listener directly without a null check, so setOnCancelCalculationClickListener
		// must have been called before cancel().
		mCancelCalculationClickListener.onCancelClick();
	}

	@Override
	public boolean onBackPressed() {
		// Back does not close this panel. The method returns false, whereas the promotions adapter
		// closes and returns true.
		return false;
	}

	@Override
	public int getPagesCount() {
		// There is always exactly one page.
		return 1;
	}

	@Override
	public String getTag() {
		return TAG;
	}

	public void setOnCancelCalculationClickListener(RouteCalculationHeaderSlideUp.OnCancelCalculationClickListener mCancelCalculationClickListener) {
		this.mCancelCalculationClickListener = mCancelCalculationClickListener;
		// Only the holders for the current page are updated. A null list means no holder exists
		// yet, and onBindPageViewHolder will then apply the stored listener when the page is
		// bound.
		final List<RouteCalculationViewHolder> holders = getArrayPageViewHolder(getCurrentPage());
		if (holders == null) return;
		for (RouteCalculationViewHolder holder : holders) {
			holder.getPageContent().header.setOnCancelCalculationClickListener(this.mCancelCalculationClickListener);
		}
	}

	public RouteCalculationContent getContent() {
		return content;
	}

	public class RouteCalculationViewHolder extends PageViewHolder<RouteCalculationSlideUpAdapter, RouteCalculationSlideUpAdapter.RouteCalculationPageContent> {

		public RouteCalculationViewHolder(RouteCalculationSlideUpAdapter adapter, RouteCalculationSlideUpAdapter.RouteCalculationPageContent pageContent, int type) {
			super(adapter, pageContent, type);
		}

	}

	public class RouteCalculationPageContent extends PageContent {
		private final RouteCalculationHeaderSlideUp header;

		public RouteCalculationPageContent(LayoutInflater inflater, PageContentParents parents) {
			super();
			// The header is built from the header parent's context and, unlike the promotions
			// header, gets no explicit layout parameters.
			header = new RouteCalculationHeaderSlideUp(parents.getHeaderParent().getContext());
		}

		@Override
		public View getHeader() {
			return header;
		}

	}

	/**
	 * Every anchor is fixed to 2, which maps to position -1, as does 3 (closing); other anchors map to -2.
	 */
	public static class RouteCalculationAnchorAdapter extends AnchorAdapter {

		@Override
		public int getFixedAnchor(int anchor) {
			return Anchor.TYPE_BOTTOM;
		}

		@Override
		public int getAnchorPosition(int anchor, int orientation) {
			return anchor == Anchor.TYPE_BOTTOM || anchor == Anchor.TYPE_CLOSED ? Anchor.POSITION_ENABLED : Anchor.POSITION_DISABLED;
		}
		
	}

	public static class RouteCalculationAdapterBehavior extends AdapterBehaviour {

		/**
		 * Returns ACTION_CLOSE for every open mode.
		 */
		@Override
		public int onCloseRequested(int openMode) {
			return ACTION_CLOSE;
		}

	}

}
