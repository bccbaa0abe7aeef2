/*
 * Builds the result list for the specific TripAdvisor search: it inflates a toolbar and a
 * RecyclerView, attaches an adapter fed by the shared search controller, and lets the user pick a
 * sort order from a popup menu. The adapter is registered as a specific-search listener when the
 * view is created and unregistered when the view is destroyed, so those two steps must stay
 * paired. The chosen sort order is stored in the activity's private preferences and read back the
 * next time the view is built.
 */
package com.valsaren.android.regular.search.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.common.LifecycleUtils;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.common.utils.DividerDecoration;
import com.valsaren.android.base.preferences.manager.Settings;
import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.android.base.search.Search;
import com.valsaren.android.regular.search.SearchId;
import com.valsaren.android.regular.search.adapters.SearchAdapter;
import com.valsaren.android.regular.search.adapters.SpecificTripAdvisorSearchAdapter;

import java.util.List;

public class TripAdvisorSpecificFragment extends SpecificSearchFragment
{
  private static final String TAG = TripAdvisorSpecificFragment.class.getSimpleName();

  /**
   * Created in onCreateView; setResults calls it without a null check, so it needs the view to
   * have been created first.
   */
  private SpecificTripAdvisorSearchAdapter searchAdapter;

  @Override
  public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
  {
    // During an activity restart no view is built, so no adapter is created or registered with the
    // controller.
    if (LifecycleUtils.isRestarting(getActivity()))
    {
      return null;
    }

    final View rootView = inflater.inflate(R.layout.fragment_trip_advisor_specific, container, false);
    final Search searchController = getSearchController();
    // Both the toolbar title and the adapter depend on the controller, so a missing one is a fatal
    // setup error rather than an empty list.
    if (searchController == null)
    {
      throw new RuntimeException("No search controller during SpecificFragment onCreateView");
    }

    final Toolbar toolbar = rootView.findViewById(R.id.tool_bar);
    initToolbar(toolbar);

    TextView title = rootView.findViewById(R.id.toolbar_title);
    title.setText(SearchId.getSearcherNameRes(searchController.getSpecificSearcherId()));

    final RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view_specific);
    recyclerView.setHasFixedSize(true);

    final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);

    final DividerDecoration dividerItemDecoration = new DividerDecoration(getActivity());
    recyclerView.addItemDecoration(dividerItemDecoration);

    // Assigned before the stored sort type is read from it below.
    preferences = getActivity().getPreferences(Activity.MODE_PRIVATE);
    searchAdapter = new SpecificTripAdvisorSearchAdapter(
        getActivity(),
        searchController,
        new SearchAdapter.SearchItemListener()
        {
          @Override
          public void onItemSelected(List<PoiItem> items, int selectedIndex)
          {
            // Result taps are handed to the fragment's own onItemSelected; the query-only callback
            // below does nothing here.
            TripAdvisorSpecificFragment.this.onItemSelected(items, selectedIndex);
          }

          @Override
          public void onItemSelected(String query)
          {

          }
        });
    searchAdapter.setCurrentPosition(getPositionLat(), getPositionLon());
    searchAdapter.setGpsPosition(getGpsPosition());

    // Falls back to 0 when no sort type has been saved yet.
    int prefSortingWay = preferences.getInt(
        Settings.getKey(SettingsKeys.TripAdvisorSortType),
        0);

    searchAdapter.setSortingWay(prefSortingWay);
    // Registered only after position, GPS and sort order are set, so its first updates use them;
    // onDestroyView removes it again.
    searchController.addSpecificSearchListener(searchAdapter);

    recyclerView.setAdapter(searchAdapter);

    final View menuButton = rootView.findViewById(R.id.show_sort_dialog);
    menuButton.setOnClickListener(v -> {

      final PopupMenu menu = new PopupMenu(getActivity(), menuButton);
      final MenuInflater menuInflater = menu.getMenuInflater();
      menuInflater.inflate(R.menu.tripadvisor_sorting_menu, menu.getMenu());

      // Each choice sorts the adapter at once and stores a sorting id, so the next onCreateView
      // restores it; an unmatched item id changes nothing but the click is still reported as
      // handled by returning true.
      menu.setOnMenuItemClickListener(item -> {

        int id = item.getItemId();
        switch (id)
        {
          case R.id.distance_button:
          {
            searchAdapter.sortByDistance();
            saveToSharedPreferences(SettingsKeys.TripAdvisorSortType, SearchId.TripAdvisorSorting.ByDistance.getId());
            break;
          }

          case R.id.ranking_button:
          {
            searchAdapter.sortByRanking();
            saveToSharedPreferences(SettingsKeys.TripAdvisorSortType, SearchId.TripAdvisorSorting.ByRanking.getId());
            break;
          }

          case R.id.rating_button:
          {
            searchAdapter.sortByRating();
            saveToSharedPreferences(SettingsKeys.TripAdvisorSortType, SearchId.TripAdvisorSorting.ByBestNearby.getId());
            break;
          }
        }
        return true;
      });

      menu.show();
    });

    return rootView;
  }

  public void setResults()
  {
    this.searchAdapter.setResults();
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();

    Search searchController = getSearchController();
    // The controller may already be gone at this point, in which case the removal is skipped.
    if (searchController != null)
    {
      searchController.removeSpecificSearchListener(searchAdapter);
    }
  }
}
