/*
 * Base for one search screen: it turns typed text into a search after a pause, runs submitted text
 * at once and stores it as a recent query. startSearch skips a request identical to the last one,
 * builds SearchParams through createSearchParams and hands them to the subclass. The controller is
 * looked up by tag in onCreate, so the controller fragment must already be in the fragment manager
 * at that point.
 */
package com.valsaren.android.regular.search.v2;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.rentanex.android.navmiiviews.controllers.StatusBarUtils;
import com.rentanex.android.navmiiviews.fragments.base.ValsarenFragment;
import com.valsaren.android.regular.search.SearchInput;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseSearchFragment extends ValsarenFragment implements SearchInput.SearchInputListener
{
  private static final int AUTO_SEARCH_TIME = 2000;  //2* 1000 millis
  protected PoiSearchHolder searchHolder;
  private String lastSearchText = "";
  private List<String> lastSearchCategoryIds = Collections.emptyList();
  private SearchController searchController;
  /**
   * Pending auto-search; every text event cancels it first, so only the latest text can be
   * searched.
   */
  private Subscription searchTimer;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setRetainInstance(true);

    searchController = (SearchController) getFragmentManager().findFragmentByTag(BaseSearchControllerFragment.TAG);
    initializeSearches();
  }

  public SearchController getSearchController()
  {
    return searchController;
  }

  protected abstract void initializeSearches();


  public void startSearch(String searchQuery)
  {
    startSearch(searchQuery, Collections.emptyList());
  }

  public void startSearch(String searchQuery, List<String> categoryIds)
  {
    // Identical text and category list means nothing new to search. Example: startSearch("pizza")
    // twice passes the same empty list both times, so the second call returns here.
    if (TextUtils.equals(this.lastSearchText, searchQuery)
        && (lastSearchCategoryIds == null ? categoryIds == null : lastSearchCategoryIds.equals(categoryIds)))
    {
      return;
    }
    this.lastSearchText = searchQuery;
    this.lastSearchCategoryIds = categoryIds;
    startSearch(createSearchParams(searchQuery, categoryIds));
  }

  protected abstract void startSearch(SearchParams searchParams);

  protected abstract SearchParams createSearchParams(String searchQuery, List<String> categoryIds);

  protected void initToolbar(Toolbar toolbar)
  {
    toolbar.setNavigationOnClickListener(v -> {
      searchController.onBackPressed();
    });

    StatusBarUtils.addStatusBarPadding(toolbar);
  }

  protected boolean isAutoSearchEnabled()
  {
    return true;
  }

  @Override
  public void onFocusChanged(boolean focus)
  {
    // not implemented
  }

  @Override
  public void onTextChange(String query)
  {
    if (searchTimer != null)
    {
      searchTimer.unsubscribe();
    }
    // Clearing the text forgets the last search, so typing the same words again starts a fresh
    // search.
    if (TextUtils.isEmpty(query))
    {
      lastSearchText = "";
    }


    // Debounce: typing "caf" and then "cafe" within 2 seconds cancels the first timer, and a
    // single search for "cafe" runs 2000 ms after the last change.
    if (isAutoSearchEnabled() && !query.isEmpty() &&
        !TextUtils.equals(query, lastSearchText))
    {
      searchTimer = Observable
          .timer(AUTO_SEARCH_TIME, TimeUnit.MILLISECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(aLong -> {
            // Skips the search if the fragment has left its activity while the timer was running.
            if (getActivity() != null)
            {
              startSearch(query);
            }
          });
    }
  }

  @Override
  public void onTextSubmit(String query)
  {
    if (searchTimer != null)
    {
      searchTimer.unsubscribe();
    }

    saveSearchedQuery(query);
  }

  @Override
  public void onTextDelete()
  {
    if (searchTimer != null)
    {
      searchTimer.unsubscribe();
    }
  }

  @Override
  public void onDetach()
  {
    super.onDetach();

    if (searchTimer != null)
    {
      searchTimer.unsubscribe();
    }
  }


  public String getLastSearchText()
  {
    return lastSearchText;
  }

  public List<String> getLastSearchCategoryIds()
  {
    return lastSearchCategoryIds;
  }

  public void saveSearchedQuery(String query)
  {
    // Empty text is neither searched nor saved; non-empty text is searched, subject to the repeat
    // check, and then stored with the current time.
    if (!TextUtils.isEmpty(query))
    {
      startSearch(query);

      SearchQuery searchQuery = new SearchQuery();
      searchQuery.query = query;
      searchQuery.dateUpdated = Calendar.getInstance().getTimeInMillis();
      searchQuery.save();
    }
  }
}
