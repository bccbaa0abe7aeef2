/*
 * Keeps a stack of search screens and shows the top one in the search placeholder. open pushes and
 * shows a screen, openSearch reshows the top or starts with getStartFragment, closeSearch removes
 * the top screen from view but keeps it on the stack, and onBackPressed walks back through the
 * stack. Selections reported by a screen go to the host activity when it implements the listener,
 * and the search then closes. The fragment is retained across configuration changes, so the stack
 * outlives activity recreation.
 */
package com.valsaren.android.regular.search.v2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;

import com.rentanex.android.navmiiviews.fragments.base.ValsarenFragment;
import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.regular.search.fragments.SearchControllerFragment;
import com.valsaren.android.regular.search.v2.searches.eniro.suggestion.SuggestionSearchResponse;

import java.util.List;
import java.util.Stack;

public abstract class BaseSearchControllerFragment extends ValsarenFragment implements SearchController
{
  public static final String TAG = "BaseSearchControllerFragment";
  /**
   * The top of the stack is the screen currently shown; lower entries stay so back navigation can
   * return to them.
   */
  protected Stack<BaseSearchFragment> fragments = new Stack<>();
  /**
   * Null unless the host activity implements the listener; every callback checks it, so without
   * one selections are dropped and the search stays open.
   */
  private SearchControllerFragment.SearchFragmentListener listener = null;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setRetainInstance(true);
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    if (activity instanceof SearchControllerFragment.SearchFragmentListener)
    {
      listener = (SearchControllerFragment.SearchFragmentListener) activity;
    }
  }

  /**
   * Handles the Context form of attach on API 23 and up, while the Activity overload above handles
   * older platforms; both keep the same listener.
   */
  @TargetApi(23)
  @Override
  public void onAttach(Context context)
  {
    super.onAttach(context);
    if (context instanceof SearchControllerFragment.SearchFragmentListener)
    {
      listener = (SearchControllerFragment.SearchFragmentListener) context;
    }
  }

  @Override
  public void onDetach()
  {
    super.onDetach();
    listener = null;

  }

  @Override
  public void open(BaseSearchFragment fragment)
  {
    pushFragment(fragment);
  }

  @Override
  public void openSearch()
  {
    if (fragments.size() > 0)
    {
      openFragment(fragments.peek());
    }
    else
    {
      pushFragment(getStartFragment());
    }

    if (listener != null)
    {
      listener.onSearchOpened();
    }
  }

  @Override
  public void closeSearch()
  {
    // Only the top screen is taken off the display; the stack is kept, so the next openSearch
    // shows that same screen again.
    if (fragments.size() > 0)
    {
      closeFragment(fragments.peek());
    }

    if (listener != null)
    {
      listener.onSearchClosed();
    }
  }

  @Override
  public void clearAll()
  {
    // Only fragments still added are removed; commitAllowingStateLoss lets this run even after the
    // activity has saved its state.
    FragmentTransaction transaction = getFragmentManager().beginTransaction();
    for (BaseSearchFragment searchFragment : fragments)
    {
      if (searchFragment.isAdded())
      {
        transaction.remove(searchFragment);
      }
    }
    transaction.commitAllowingStateLoss();
    fragments.clear();
  }

  @Override
  public String getSearchQuery()
  {
    return fragments.size() > 0 ? fragments.peek().getLastSearchText() : "";
  }

  @Override
  public boolean onBackPressed()
  {
    if (fragments.size() > 0)
    {
      // The top screen handles back first; the stack changes only when it declines.
      if (fragments.peek().onBackPressed())
      {
        return true;
      }
      else if (fragments.size() == 1)
      {
        // With one screen left it is popped and removed, so the stack is empty and the next
        // openSearch starts again from getStartFragment.
        popFragment();
      }
      else
      {
        // Otherwise the previous screen replaces the current one in the placeholder. Example: with
        // A, B, C stacked, back on C leaves A, B and shows B.
        fragments.pop();
        openFragment(fragments.peek());
      }

      return true;
    }
    return false;
  }

  public abstract BaseSearchFragment getStartFragment();

  @Override
  public void onPoiItemsSelected(List<PoiItem> pois, int selectedIndex)
  {
    if (listener != null)
    {
      // The search closes only when a listener actually received the selection.
      listener.onSearchPoiItemSelected(pois, selectedIndex);
      closeSearch();
    }
  }

  @Override
  public void onSuggestionSelected(SuggestionSearchResponse.Suggestion suggestion)
  {
    if (listener != null)
    {
      listener.onSuggestionSelected(suggestion);
      closeSearch();
    }
  }

  @Override
  public void onNavigateClicked(PoiItem poiItem)
  {
    if (listener != null)
    {
      listener.onNavigateToClicked(poiItem);
      closeSearch();
    }
  }

  private void pushFragment(BaseSearchFragment searchFragment)
  {
    fragments.push(searchFragment);
    openFragment(searchFragment);
  }

  private void popFragment()
  {
    if (fragments.size() > 0)
    {
      Fragment fragment = fragments.pop();
      if (fragment.isAdded())
      {
        getFragmentManager().beginTransaction().remove(fragment).commit();
      }
    }
  }

  private void openFragment(BaseSearchFragment searchFragment)
  {
    getFragmentManager()
        .beginTransaction()
        .setCustomAnimations(R.animator.apha_fade_in, R.animator.alpha_fade_out)
        .replace(R.id.search_fragment_placeholder, searchFragment)
        .commit();
  }

  private void closeFragment(BaseSearchFragment searchFragment)
  {
    getFragmentManager().beginTransaction().remove(searchFragment).commit();
  }
}
