/*
 * Drives a slide-up pager with one PromotionsHeader page for each promotion in the shared
 * PromotionsContent. Each bound header sends its clicks back to this adapter. The adapter closes
 * on a close tap, a back press, a touch outside the panel, or reaching the closed anchor. A promo
 * tap becomes a URL or product callback on the optional PromotionSlideListener. The nested anchor
 * adapter limits the panel to the bottom and closed anchors.
 */
package com.valsaren.android.regular.hud.promotions;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.regular.common.day_night.DayPeriod;
import com.valsaren.components.slideup.AdapterBehaviour;
import com.valsaren.components.slideup.Anchor;
import com.valsaren.components.slideup.AnchorAdapter;
import com.valsaren.components.slideup.PageContent;
import com.valsaren.components.slideup.PageContentParents;
import com.valsaren.components.slideup.PageViewHolder;
import com.valsaren.components.slideup.SlideUpAdapter;

import mivono.android.navigationsystem.inappstore.Promotion;

import java.net.URL;

public class PromotionsSlideUpAdapter extends SlideUpAdapter<PromotionsSlideUpAdapter.PromotionsViewHolder> implements PromotionsHeader.PromotionListener {

	public static final String TAG = PromotionsSlideUpAdapter.class.getSimpleName();

	/**
	 * The page count and the bound pages both come from content.promotions, so a page position is
	 * used directly as an index into that list.
	 */
	private PromotionsContent content;
	private PromotionSlideListener listener;

	public PromotionsSlideUpAdapter(PromotionsContent content) {
		super(new PromotionsAnchorAdapter(), new AdapterBehaviour());
		this.content = content;
	}

	@Override
	public void onCurrentAnchorChanged(int currentAnchor) {
		// Only settling on the closed anchor closes the adapter; every other anchor change is
		// ignored.
		if (currentAnchor == Anchor.TYPE_CLOSED) {
			close();
		}
	}
	@Override
	public void onTouchDownOutside() {
		// The listener is told first, always with true, and the panel then closes whether or not a
		// listener is set.
		if(listener != null) {
			listener.onTouchOutsidePromotion(true);
		}
		close();
	}

	@Override
	public PromotionsViewHolder onCreatePageViewHolder(LayoutInflater inflater, PageContentParents parents, int type) {
		// Each holder gets its own page content and therefore its own PromotionsHeader.
		return new PromotionsViewHolder(this, new PromotionsPageContent(inflater, parents), type);
	}

	@Override
	public void onBindPageViewHolder(PromotionsViewHolder holder, int position) {
		// Binding also makes this adapter the header's listener, which is how header taps reach
		// onCloseClicked and onPromoClicked here.
		holder.bind(content.promotions.get(position), this);
	}

	@Override
	public boolean onBackPressed() {
		// A back press always closes the panel and returns true.
		close();
		return true;
	}

	@Override
	public int getPagesCount() {
		return content.promotions.size();
	}

	@Override
	public String getTag() {
		return TAG;
	}

	@Override
	public void onCloseClicked() {
		close();
	}

	@Override
	public void onPromoClicked() {
		// Acts on the promotion at the current page. A non-null URL wins even if a product id is
		// also set. With no URL and a null or empty product id, the tap does nothing.
		Promotion promotion = content.promotions.get(getCurrentPage());
		URL url = promotion.getUrl();
		if (url != null) {
			notifyUrlClicked(url);
		} else {
			final String productId = promotion.getProductId();
			if (!TextUtils.isEmpty(productId)) {
				notifyProductClicked(productId);
			}
		}
	}

	private static class PromotionsAnchorAdapter extends AnchorAdapter {

		@Override
		public int getDefaultAnchor() {
			// The panel opens at the bottom anchor.
			return Anchor.TYPE_BOTTOM;
		}

		@Override
		public int getAnchorPosition(int anchor, int orientation) {
			// Only the bottom and closed anchors are enabled. Invalid, fullscreen and center are
			// disabled, and any other value throws.
			switch (anchor) {
				case Anchor.TYPE_INVALID:
				case Anchor.TYPE_FULLSCREEN:
				case Anchor.TYPE_CENTER:
					return Anchor.POSITION_DISABLED;
				case Anchor.TYPE_BOTTOM:
				case Anchor.TYPE_CLOSED:
					return Anchor.POSITION_ENABLED;
				default:
					throw new Anchor.InvalidAnchorTypeException(anchor);
			}
		}

		@Override
		public int getPreviousAnchor(int anchor) {
			// Stepping back from any anchor leads to closed.
			return Anchor.TYPE_CLOSED;
		}

		@Override
		public int getNextAnchor(int anchor) {
			// Stepping forward returns the same anchor, so the panel never moves past the anchor
			// it is on.
			return anchor;
		}

	}

	public void setListener(PromotionSlideListener listener) {
		this.listener = listener;
	}

	private void notifyProductClicked(String productId) {
		if (listener != null) {
			listener.onProductClicked(productId);
		}
	}

	private void notifyUrlClicked(URL url) {
		if (listener != null) {
			listener.onUrlClicked(url);
		}
	}

	public interface PromotionSlideListener {

		void onUrlClicked(URL url);

		void onProductClicked(String productId);

		void onTouchOutsidePromotion(boolean isAttachedMode);
	}

	public class PromotionsViewHolder extends PageViewHolder<PromotionsSlideUpAdapter, PromotionsPageContent> {

		public PromotionsViewHolder(PromotionsSlideUpAdapter adapter, PromotionsPageContent pageContent, int type) {
			super(adapter, pageContent, type);
		}

		public final void bind(Promotion promotion, PromotionsHeader.PromotionListener listener) {
			// The cast holds because every page content is a PromotionsPageContent, whose header
			// is always a PromotionsHeader.
			PromotionsHeader header = (PromotionsHeader) getPageContent().getHeader();
			header.setPromotion(promotion);
			header.setListener(listener);
		}
	}

	public class PromotionsPageContent extends PageContent {

		private final PromotionsHeader header;

		public PromotionsPageContent(LayoutInflater inflater, PageContentParents parents) {
			super();
			// The header takes its context from the body parent but its resources from the header
			// parent. It gets full width and a fixed height taken from the promotion_height
			// dimension.
			header = new PromotionsHeader(parents.getBodyParent().getContext());

			Resources resources = parents.getHeaderParent().getResources();
			int headerHeight = resources.getDimensionPixelSize(R.dimen.promotion_height);
			int headerWidth = ViewGroup.LayoutParams.MATCH_PARENT;

			header.setLayoutParams(new ViewGroup.LayoutParams(headerWidth, headerHeight));
		}

		@Override
		public View getHeader() {
			return header;
		}

		@Override
		public int getHeaderBackgroundColor() {
			// The colour is resolved from a theme attribute through DayPeriod on every call, using
			// the header's context.
			return DayPeriod.getColor(header.getContext(), R.attr.map_report_background_body);
		}

	}

}
