/*
 * Shows a HUD search bar that displays the current query, or an italic placeholder when the query
 * is empty. It reports taps on the bar, its clear button and an optional menu button to a
 * SearchBarListener. setQuery stores the text and refreshes the views through updateSearchBar. The
 * bar never changes the query on its own, so clearing it is left to the listener.
 */
package com.valsaren.android.regular.hud;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;

public class HudSearchBarView extends BaseView implements View.OnClickListener {

	private static final String TAG = HudSearchBarView.class.getSimpleName();

	/**
	 * This is never null: it starts empty, and setQuery replaces a null query with an empty
	 * string.
	 */
	private String mQuery = "";

	private SearchBarListener mSearchBarListener;

	private TextView mTextView;
	private ImageView mClearButton;
	private ImageView mLoopIcon;

	public interface SearchBarListener {

		void onSearchBarClicked();

		void onSearchBarCloseButtonClicked();

		void onSearchBarMenuClicked();
	}

	public HudSearchBarView(Context context) {
		super(context);
	}

	public HudSearchBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HudSearchBarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public HudSearchBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public void onCreateView(View view) {
		mTextView = (TextView) findViewById(R.id.edit_text);
		mClearButton = (ImageView) findViewById(R.id.close_button);
		mClearButton.setOnClickListener(this);

		findViewById(R.id.search_bar_layout).setOnClickListener(this);

		// The menu button may be absent from the layout, so it is wired only when it is found.
		ImageButton menuButton = (ImageButton) findViewById(R.id.menu_button);
		if (menuButton != null) {
			menuButton.setOnClickListener(this);
		}

		mLoopIcon = (ImageView) findViewById(R.id.search_icon);

		// Applies any query that was set before these views were found.
		updateSearchBar();
	}

	public void setQuery(String query) {
		// Skips the refresh when the query is unchanged; a null query is kept as empty.
		if (!mQuery.equals(query)) {
			mQuery = query == null ? "" : query;

			updateSearchBar();
		}
	}

	public String getQuery() {
		return mQuery;
	}

	public void setSearchBarListener(SearchBarListener searchBarListener) {
		mSearchBarListener = searchBarListener;
	}

	private void updateSearchBar() {
		// An empty query shows the placeholder in italic, hides the clear button and shows the
		// search icon. Any other query is shown in normal style with the clear button visible and
		// the icon hidden. The null checks let this run before onCreateView has found the views.
		boolean isEmpty = isEmpty(mQuery);

		if (mTextView != null) {
			mTextView.setText(isEmpty ? getContext().getString(R.string.Eniro_Hud_SearchBar_Placeholder) : mQuery);
			mTextView.setTypeface(null, isEmpty ? Typeface.ITALIC : Typeface.NORMAL);
		}
		if (mClearButton != null) {
			mClearButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
		}
		if (mLoopIcon != null) {
			mLoopIcon.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
		}
	}

	private static boolean isEmpty(String text) {
		return (text == null || text.isEmpty());
	}

	@Override
	public void onClick(View view) {
		// Each tap is ignored while no listener is set.
		switch (view.getId()) {
		case R.id.search_bar_layout:
			if (mSearchBarListener != null) mSearchBarListener.onSearchBarClicked();
			break;
		case R.id.close_button:
			if (mSearchBarListener != null) mSearchBarListener.onSearchBarCloseButtonClicked();
			break;
		case R.id.menu_button:
			if (mSearchBarListener != null) mSearchBarListener.onSearchBarMenuClicked();
			break;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_hud_search_bar;
	}

}
