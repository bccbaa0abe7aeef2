/*
 * Runs the suggestion list under a search text field. Each text change cancels the running
 * suggestion search and starts a new one located at the GPS position or the map center. When a
 * search completes, its results rebuild the list cells. Visibility depends on field focus, a
 * non-empty last query, and whether the list has cells or is already shown. bindView must be
 * called before text changes are handled, and clicks are passed on to the
 * OnSuggestionClickListener with the query that was current when the cell was built.
 */
package com.valsaren.android.regular.search.v2.eniro;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaychang.srv.SimpleCell;
import com.jaychang.srv.SimpleRecyclerView;
import com.jaychang.srv.SimpleViewHolder;
import com.rentanex.android.navmiiviews.views.EvtaVo;
import com.valsaren.android.R;
import com.valsaren.android.base.common.utils.EniroUtils;
import com.valsaren.android.regular.common.day_night.DayPeriod;
import com.valsaren.android.regular.search.v2.SearchParams;
import com.valsaren.android.regular.search.v2.searches.SearchListener;
import com.valsaren.android.regular.search.v2.searches.SearchType;
import com.valsaren.android.regular.search.v2.searches.eniro.suggestion.SuggestionSearch;
import com.valsaren.android.regular.search.v2.searches.eniro.suggestion.SuggestionSearchResponse;

import java.util.List;

import evtavo.ValsarenControl;

final class SuggestionManager {

	private final SuggestionSearch suggestionSearch;
	private final CellClickListener cellClickListener;

	@Nullable
	private SimpleRecyclerView recyclerView;
	/**
	 * Tracks whether the search field has focus. The list can be shown only while this is true.
	 */
	private boolean editTextFocus;
	/**
	 * Text from the latest onTextChanged call made while a view was bound. It decides visibility
	 * and is given to new cells for highlighting and click reports.
	 */
	private String lastQuery;
	private OnSuggestionClickListener onSuggestionClickListener;

	SuggestionManager() {
		suggestionSearch = new SuggestionSearch(new SuggestionSearchListener());
		cellClickListener = new CellClickListener();
	}

	/**
	 * Attaches the list and fills it with the results the suggestion search already holds, so a
	 * rebound view shows the last suggestions again before any new search runs.
	 */
	void bindView(@NonNull SimpleRecyclerView recyclerView) {
		this.recyclerView = recyclerView;
		List<SuggestionSearchResponse.Suggestion> suggestions = suggestionSearch.getResults();
		updateList(suggestions);
		updateVisibility();
	}

	/**
	 * Clears the cells and drops the view. Later text changes are ignored until bindView is called
	 * again.
	 */
	void unbindView() {
		if (recyclerView != null) {
			recyclerView.removeAllCells();
			recyclerView = null;
		}
	}

	/**
	 * Does nothing while no view is bound, so lastQuery is not updated in that state either.
	 */
	void onTextChanged(final String query) {
		if (recyclerView != null) {
			lastQuery = query;

			// Any running search for earlier text is cancelled first, so only the search for the
			// newest text can continue.
			suggestionSearch.cancelSearch();

			// Empty text clears the list and starts no search. updateVisibility then hides the
			// list because lastQuery is empty.
			if (TextUtils.isEmpty(query)) {
				if (recyclerView != null) {
					recyclerView.removeAllCells();
				}
			} else {
				ValsarenControl valsarenControl = EvtaVo.getInstance().getValsarenControl();
				ValsarenControl.MapCoord location;
				// Suggestions are placed at the GPS position while the map follows it, and at the
				// map center otherwise. The search country is derived from the same point.
				if (valsarenControl.isMapViewSnappedToGps()) {
					location = valsarenControl.getCurrentPosition();
				} else {
					location = valsarenControl.getMapCenter();
				}

				SearchParams searchParams = SearchParams.builder(query)
						.setLocation(location)
						.setCountry(EniroUtils.getSearchCountry(location))
						.build();

				suggestionSearch.startSearch(searchParams);
			}

			updateVisibility();
		}
	}

	void setEditTextFocus(boolean focus) {
		editTextFocus = focus;

		updateVisibility();
	}

	boolean isEditTextFocus() {
		return editTextFocus;
	}

	void setOnSuggestionClickListener(OnSuggestionClickListener listener) {
		onSuggestionClickListener = listener;
	}

	boolean isSuggestionViewShown() {
		return recyclerView != null && recyclerView.getVisibility() == View.VISIBLE;
	}

	private void updateVisibility() {
		if (recyclerView != null) {
			if (isEditTextFocus() && !TextUtils.isEmpty(lastQuery)) {
				// Once visible, the list stays visible while focus and text hold, even with no
				// cells, for example between a new query and its results. A hidden list appears
				// only when it has at least one cell.
				if (recyclerView.getAllCells().size() != 0 || recyclerView.getVisibility() == View.VISIBLE) {
					recyclerView.setVisibility(View.VISIBLE);
				} else {
					recyclerView.setVisibility(View.GONE);
				}
			} else {
				recyclerView.setVisibility(View.GONE);
			}
		}
	}

	private void updateList(List<SuggestionSearchResponse.Suggestion> suggestions) {
		if (recyclerView != null) {
			// Old cells are removed first so that new results replace the list instead of adding
			// to it. A null list leaves the view empty.
			recyclerView.removeAllCells();

			if (suggestions != null) {
				for (SuggestionSearchResponse.Suggestion item : suggestions) {
					SuggestionCell cell = new SuggestionCell(item, lastQuery);
					cell.setOnCellClickListener(cellClickListener);
					recyclerView.addCell(cell);
				}
			}
		}
	}

	interface OnSuggestionClickListener {

		void onSuggestionClicked(SuggestionSearchResponse.Suggestion suggestion, String query);
	}

	private static class SuggestionCell extends SimpleCell<SuggestionSearchResponse.Suggestion, SuggestionCell.ViewHolder> {

		private final String query;

		SuggestionCell(final SuggestionSearchResponse.Suggestion suggestion, final String query) {
			super(suggestion);
			this.query = query;
		}

		void setOnCellClickListener(OnSuggestionCellClickListener listener) {
			// Wraps the outer listener so that the library's single-item click callback also
			// reports the query this cell was built with.
			setOnCellClickListener((OnCellClickListener<SuggestionSearchResponse.Suggestion>) item -> listener.onCellClicked(item, query));
		}

		@Override
		protected ViewHolder onCreateViewHolder(ViewGroup parent, View cellView) {
			return new ViewHolder(cellView);
		}

		@Override
		protected void onBindViewHolder(ViewHolder holder, int position, Context context, Object payload) {
			final SuggestionSearchResponse.Suggestion item = getItem();
			String title = item.getDisplayedName();
			String subtitle = item.geo;
			final int image;
			// Geo suggestions get a location icon and lose their subtitle. Company, people and
			// database suggestions each get their own icon, and any other or null type uses the
			// default loop icon.
			if (item.type != null) {
				switch (item.type) {
					case ENIRO_GEO:
						image = R.attr.search_icon_eniro_suggestion_location;
						subtitle = "";
						break;
					case ENIRO_COMPANY:
						image = R.attr.search_icon_eniro_suggestion_business;
						break;
					case ENIRO_PEOPLE:
						image = R.attr.search_icon_eniro_suggestion_person;
						break;
					case DB_SUGGEST:
						image = R.attr.search_icon_eniro_suggestion_loop_incactive;
						break;
					default:
						image = R.attr.search_icon_eniro_suggestion_loop;
						break;
				}
			} else {
				image = R.attr.search_icon_eniro_suggestion_loop;
			}
			holder.image.setImageDrawable(DayPeriod.getDrawable(holder.image.getContext(), image));

			// Highlights the first case-insensitive match of the query in the title. For example,
			// title "Stockholm" and query "sto" give start 0 and end 3. The end is clamped to the
			// title length, and database suggestions are never highlighted.
			int startBoldPosition = title.toLowerCase().trim().indexOf(query.toLowerCase().trim());
			int endBoldPosition = Math.min(startBoldPosition + query.length(), title.length());
			if (startBoldPosition != -1 && item.type != SearchType.DB_SUGGEST) {
				int color = DayPeriod.getColor(holder.title.getContext(), R.attr.eniro_suggestion_text_color_highlighted);
				SpannableStringBuilder sb = new SpannableStringBuilder(title);
				sb.setSpan(new ForegroundColorSpan(color), startBoldPosition, endBoldPosition, 0);
				holder.title.setText(sb);
			} else {
				holder.title.setText(title);
			}

			// The subtitle view is hidden when it has no text, which is always the case for geo
			// suggestions.
			if (TextUtils.isEmpty(subtitle)) {
				holder.subtitle.setVisibility(View.GONE);
			} else {
				holder.subtitle.setVisibility(View.VISIBLE);
				holder.subtitle.setText(subtitle);
			}
		}

		@LayoutRes
		@Override
		protected int getLayoutRes() {
			return R.layout.view_suggestion;
		}

		@Override
		protected long getItemId() {
			// Item ids are taken from the suggestion's hashCode.
			return getItem().hashCode();
		}

		public interface OnSuggestionCellClickListener {

			void onCellClicked(SuggestionSearchResponse.Suggestion item, String query);
		}

		static class ViewHolder extends SimpleViewHolder {

			TextView title;
			TextView subtitle;
			ImageView image;

			public ViewHolder(View itemView) {
				super(itemView);

				title = (TextView) itemView.findViewById(R.id.title);
				subtitle = (TextView) itemView.findViewById(R.id.subtitle);
				image = (ImageView) itemView.findViewById(R.id.image);
			}
		}
	}

	private class CellClickListener implements SuggestionCell.OnSuggestionCellClickListener {

		@Override
		public void onCellClicked(SuggestionSearchResponse.Suggestion item, String query) {
			// Clicks are dropped while no suggestion listener is set.
			if (onSuggestionClickListener != null) {
				onSuggestionClickListener.onSuggestionClicked(item, query);
			}
		}
	}

	private class SuggestionSearchListener implements SearchListener<SuggestionSearchResponse.Suggestion> {

		@Override
		public void onStarted(SearchType searchType, boolean firstPage) {

		}

		@Override
		public void onItemsAdded(SearchType searchType, List<SuggestionSearchResponse.Suggestion> items) {
		}

		/**
		 * Only this callback changes the view: completed results rebuild the cells and visibility
		 * is checked again. The start, partial and all-loaded callbacks do nothing.
		 */
		@Override
		public void onCompleted(SearchType searchType, List<SuggestionSearchResponse.Suggestion> results) {
			updateList(results);

			updateVisibility();
		}

		@Override
		public void onAllItemsLoaded(SearchType searchType, List<SuggestionSearchResponse.Suggestion> items) {

		}
	}
}
