package com.valsaren.android.regular.hud.toll_roads;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.contents_v2.ContentManager;
import com.valsaren.android.base.hud.contents_v2.elements.RouteFreeTollRoadsContent;
import com.valsaren.android.base.hud.toll_roads.OnTollRoadsClickedListener;
import com.valsaren.components.slideup.AdapterBehaviour;
import com.valsaren.components.slideup.AnchorAdapter;
import com.valsaren.components.slideup.PageContent;
import com.valsaren.components.slideup.PageContentParents;
import com.valsaren.components.slideup.PageViewHolder;
import com.valsaren.components.slideup.SlideUpAdapter;

/**
 * Single-page slide-up asking, after a route through toll roads was calculated, whether to avoid
 * them; the answer goes to the listener with the route selector of the content.
 */
public class TollRoadsSlideUpAdapter extends SlideUpAdapter<TollRoadsSlideUpAdapter.TollRoadsViewHolder> {

	public static final String TAG = RouteFreeTollRoadsContent.TAG;

	private final RouteFreeTollRoadsContent content;
	private OnTollRoadsClickedListener listener;

	public TollRoadsSlideUpAdapter(RouteFreeTollRoadsContent content, ContentManager.ReshowData reshowData) {
		super(new TollRoadsAnchorAdapter(), new AdapterBehaviour());
		this.content = content;
	}

	public void setTollRoadsClickedListener(OnTollRoadsClickedListener listener) {
		this.listener = listener;
	}

	@Override
	public int getPagesCount() {
		return 1;
	}

	@Override
	public TollRoadsViewHolder onCreatePageViewHolder(LayoutInflater inflater, PageContentParents parents, int position) {
		return new TollRoadsViewHolder(this, new TollRoadsPageContent(parents.getHeaderParent().getContext()), position);
	}

	@Override
	public void onBindPageViewHolder(TollRoadsViewHolder holder, int position) {
	}

	@Override
	public void onCurrentAnchorChanged(int anchor) {
		// anchor 3 is the hidden state
		if (anchor == 3) {
			close();
		}
	}

	@Override
	public boolean onBackPressed() {
		close();
		return true;
	}

	@Override
	public String getTag() {
		return TAG;
	}

	private void notifyClicked(boolean isPositive) {
		if (listener == null) {
			return;
		}
		if (isPositive) {
			listener.onTollRoadsPositiveClicked(content.getSelector());
		} else {
			listener.onTollRoadsNegativeClicked(content.getSelector());
		}
	}

	public class TollRoadsPageContent extends PageContent {

		private final LinearLayout header;

		public TollRoadsPageContent(Context context) {
			int padding = context.getResources().getDimensionPixelSize(R.dimen.spacing_small) * 2;
			header = new LinearLayout(context);
			header.setOrientation(LinearLayout.VERTICAL);
			header.setBackgroundColor(Color.WHITE);
			header.setPadding(padding, padding, padding, padding);

			TextView title = new TextView(context);
			title.setTextColor(0xFF212121);
			title.setTextSize(18);
			title.setText(R.string.InCar_AvoidTollRoadsDialog_Title);
			header.addView(title);

			LinearLayout buttons = new LinearLayout(context);
			buttons.setOrientation(LinearLayout.HORIZONTAL);
			buttons.addView(createButton(context, android.R.string.no, false), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			buttons.addView(createButton(context, android.R.string.yes, true), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			header.addView(buttons);
		}

		private Button createButton(Context context, int textRes, boolean isPositive) {
			Button button = new Button(context);
			button.setText(textRes);
			button.setOnClickListener(v -> notifyClicked(isPositive));
			return button;
		}

		@Override
		public View getHeader() {
			return header;
		}
	}

	public class TollRoadsViewHolder extends PageViewHolder<TollRoadsSlideUpAdapter, TollRoadsPageContent> {

		public TollRoadsViewHolder(TollRoadsSlideUpAdapter adapter, TollRoadsPageContent pageContent, int position) {
			super(adapter, pageContent, position);
		}
	}

	public static class TollRoadsAnchorAdapter extends AnchorAdapter {
		@Override
		public int getAnchorPosition(int anchor, int page) {
			// Anchors 2 and 3 wrap the header, all others are unused.
			return anchor == 2 || anchor == 3 ? -1 : -2;
		}

		@Override
		public int getFixedAnchor(int page) {
			return 2;
		}
	}
}
