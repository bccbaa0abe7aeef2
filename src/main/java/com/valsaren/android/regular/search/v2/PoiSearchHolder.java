/*
 * Groups one search per SearchType and lets callers start, extend, cancel, query and clear them
 * either all together or by type. Calls naming a type that was never added are ignored or return
 * false or null, except getResults(SearchType), which needs the type to be present. Whole-map
 * loops follow HashMap iteration order, so the searches are visited in no fixed sequence.
 */
package com.valsaren.android.regular.search.v2;

import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.regular.search.v2.searches.BaseSearch;
import com.valsaren.android.regular.search.v2.searches.SearchType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiSearchHolder
{
  private HashMap<SearchType, BaseSearch<PoiItem>> searches;

  public PoiSearchHolder()
  {
    searches = new HashMap<>();
  }

  public void putSearch(SearchType type, BaseSearch<PoiItem> search)
  {
    // A second search for the same type replaces the first one.
    searches.put(type, search);
  }

  public void startSearch(SearchParams searchParams)
  {
    for (Map.Entry<SearchType, BaseSearch<PoiItem>> searchEntry : searches.entrySet())
    {
      searchEntry.getValue().startSearch(searchParams);
    }
  }

  public void startSearch(SearchParams params, SearchType type)
  {
    if (searches.containsKey(type))
    {
      searches.get(type).startSearch(params);
    }
  }

  public void searchMore(SearchType type)
  {
    if (searches.containsKey(type))
    {
      searches.get(type).searchMore();
    }
  }

  public void cancelSearch()
  {
    for (Map.Entry<SearchType, BaseSearch<PoiItem>> searchEntry : searches.entrySet())
    {
      searchEntry.getValue().cancelSearch();
    }
  }

  public void cancelSearch(SearchType type)
  {
    if (searches.containsKey(type))
    {
      searches.get(type).cancelSearch();
    }
  }

  public Map<SearchType, List<PoiItem>> getResults()
  {
    Map<SearchType, List<PoiItem>> searchTypeListMap = new HashMap<>();

    for (Map.Entry<SearchType, BaseSearch<PoiItem>> searchEntry : searches.entrySet())
    {
      List<PoiItem> results = searchEntry.getValue().getResults();
      // A null result becomes an empty list, so every type in the returned map has a list callers
      // can iterate.
      if (results == null)
      {
        results = new ArrayList<>();
      }
      searchTypeListMap.put(searchEntry.getKey(), results);
    }

    return searchTypeListMap;
  }

  public List<PoiItem> getResults(SearchType searchType)
  {
    // Looks the search up without a containsKey check, so the type must have been added with
    // putSearch beforehand.
    List<PoiItem> results = searches.get(searchType).getResults();

    if (results == null)
    {
      results = new ArrayList<>();
    }

    return results;
  }

  public boolean isInProgress()
  {
    // True when at least one search is running; the loop does not stop early and visits every
    // search.
    boolean inProgress = false;

    for (Map.Entry<SearchType, BaseSearch<PoiItem>> searchEntry : searches.entrySet())
    {
      if (searchEntry.getValue().isInProgress())
      {
        inProgress = true;
      }
    }

    return inProgress;
  }

  public boolean isInProgress(SearchType searchType)
  {
    // A type that was never added counts as not running.
    return searches.containsKey(searchType) && searches.get(searchType).isInProgress();
  }

  public boolean canSearchMore(SearchType searchType)
  {
    return searches.containsKey(searchType) && searches.get(searchType).canSearchMore();
  }

  public boolean canSearch(SearchType searchType)
  {
    return searches.containsKey(searchType) && searches.get(searchType).canSearch();
  }

  public BaseSearch.SearchData<PoiItem> getSearchData(SearchType searchType)
  {
    if (searches.containsKey(searchType))
    {
      return searches.get(searchType).getCurrentSearchData();
    }

    // Null here means the type was never added.
    return null;
  }

  public void setSearchData(BaseSearch.SearchData<PoiItem> searchData, SearchType searchType)
  {
    if (searches.containsKey(searchType))
    {
      searches.get(searchType).setCurrentSearchData(searchData);
    }
  }

  public void clear()
  {
    for (Map.Entry<SearchType, BaseSearch<PoiItem>> searchEntry : searches.entrySet())
    {
      searchEntry.getValue().clear();
    }
  }
}
