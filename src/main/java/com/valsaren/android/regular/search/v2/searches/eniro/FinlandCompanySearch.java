/*
 * Runs a paged company search against a Finland endpoint through Retrofit. performSearch starts
 * only when searchData is READY, marks it LOADING and runs the blocking call on the AsyncTask
 * thread pool. The background step maps the response to PoiItems; the UI-thread step appends them,
 * sets the next loading state and notifies listeners. getSearchCall builds each request from the
 * search params and a lazily created service.
 */
package com.valsaren.android.regular.search.v2.searches.eniro;

import android.os.AsyncTask;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.system_helpers.ConnectivityHelper;
import com.valsaren.android.regular.search.v2.SearchParams;
import com.valsaren.android.regular.search.v2.searches.BaseSearch;
import com.valsaren.android.regular.search.v2.searches.SearchListener;
import com.valsaren.android.regular.search.v2.searches.SearchType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import evtavo.ValsarenControl;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FinlandCompanySearch extends BaseSearch<PoiItem> {
	private EniroSearchService searchService;

	public FinlandCompanySearch(SearchListener<PoiItem> searchListener) {
		super(searchListener);
	}

	@Override
	protected void performSearch(SearchData<PoiItem> searchData) {
		// Any state other than READY, such as a request still LOADING, makes the call a no-op, so
		// requests for one search never overlap.
		if (searchData.getLoadingState() != LoadingState.READY)
			return;

		searchData.setLoadingState(LoadingState.LOADING);
		AsyncTask<Void, PoiItem, List<PoiItem>> performTask = new AsyncTask<Void, PoiItem, List<PoiItem>>() {
			@Override
			protected List<PoiItem> doInBackground(Void... voids) {
				ArrayList<PoiItem> items = new ArrayList<>();
				// When offline, an empty list reaches onPostExecute, which then marks the search
				// LOADED_ALL because its size is 0.
				if (!ConnectivityHelper.getInstance().getHasConnection())
					return items;

				SearchParams params = searchData.getSearchParams();
				Response<FinlandSearchResponse> responseBody = null;
				try {
					// execute() blocks this worker thread. An IOException leaves responseBody
					// null, and a non-2xx reply has a null body(), so both failures end as an
					// empty list.
					responseBody = getSearchCall(params).execute();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (responseBody == null)
					return items;

				FinlandSearchResponse response = responseBody.body();
				if (response == null)
					return items;

				return response.toPoiItems();
			}

			@Override
			protected void onPostExecute(List<PoiItem> results) {
				// A cancelled search discards the results and stays in LOADING.
				if (searchData.isCancelled())
					return;

				searchData.getResult().addAll(results);

				// A short page means the end of the data. With a page size of 20, 20 results
				// return to READY for the next page, while 7 or 0 results mark LOADED_ALL. The
				// size-0 test also covers a page size of 0.
				if (results.size() != searchData.getPageSize() || results.size() == 0) {
					searchData.setLoadingState(LoadingState.LOADED_ALL);
					notifyAllItemsLoaded();
				} else {
					searchData.setLoadingState(LoadingState.READY);
				}

				// Listeners hear all-loaded first, then the new page, then the whole accumulated
				// result.
				notifyItemsAdded(results);
				notifySearchCompleted(searchData.getResult());
			}
		};
		// The thread pool lets this search run alongside other AsyncTasks instead of queuing
		// behind them on the default serial executor.
		performTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	protected SearchType getSearchType() {
		return SearchType.ENIRO_FINLAND_COMPANY;
	}

	/**
	 * One service is built per instance on first use. Its base URL comes from a system property,
	 * with a default when the property is unset.
	 */
	protected EniroSearchService getEniroSearchService() {
		if (searchService == null) {
			Retrofit retrofit = new Retrofit.Builder()
					.baseUrl(System.getProperty("valsaren.eniro.finland_url", "https://finland-search.example"))
					.addConverterFactory(GsonConverterFactory.create())
					.build();

			searchService = retrofit.create(EniroSearchService.class);
		}
		return searchService;
	}

	/**
	 * The center is sent as "lat,lon", or null without a location. The first category id wins and
	 * suppresses the text query: ids ["12","34"] send category "12" and no text. Results are
	 * always sorted by "distance".
	 */
	protected Call<FinlandSearchResponse> getSearchCall(SearchParams params) {
		ValsarenControl.MapCoord location = params.getLocation();
		String center = location != null ? location.lat + "," + location.lon : null;

		String category = null;
		List<String> searchByCategoryIds = params.getCategoryIds();
		String searchByText = null;
		if (!searchByCategoryIds.isEmpty()) {
			category = searchByCategoryIds.get(0);
		} else {
			searchByText = params.getQuery();
		}

		return getEniroSearchService().searchFinland(center, searchByText, getPageSize(), "distance", category);
	}
}
