/*
 * Main menu screen. It shows a RecyclerView list of menu entries and, when the layout has one, a
 * profile panel. The list contents come from generateItems through a lazily built MenuListAdapter.
 * The view installs itself as that adapter's click listener, forwards every click to an outside
 * listener, and scrolls so the children of an expanded entry are visible. updateData runs on each
 * onOpen. It refreshes the list, adds or removes the ClearRoute entry, updates either the profile
 * panel or the header row, and writes the user's total distance into two optional text views.
 */
package com.valsaren.android.regular.menu.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.DeveloperSettings;
import com.valsaren.android.R;
import com.valsaren.android.base.hud.controllers.HudController;
import com.valsaren.android.base.user_profile.ProfileManager;
import com.valsaren.android.base.user_profile.UserProfileUtils;
import com.valsaren.android.regular.common.NavigationPage;
import com.valsaren.android.regular.menu.MenuChild;
import com.valsaren.android.regular.menu.MenuHeader;
import com.valsaren.android.regular.menu.MenuParent;
import com.valsaren.android.regular.menu.view.elements.MenuElement;
import com.valsaren.android.regular.menu.view.elements.MenuItem;
import com.valsaren.components.units.UnitsFormatterProvider;
import com.valsaren.components.units.ValueWithUnits;

import mivono.android.navigationsystem.userprofile.UserProfile;
import mivono.android.navigationsystem.userprofile.UserStatistics;

import java.util.ArrayList;
import java.util.List;

public class MainMenuView extends BaseView implements MenuElement.OnMenuItemClickListener, NavigationPage {
  private static final int MENU_DIVIDER_PADDING_LEFT_DP = 30;
  private static final int MENU_DIVIDER_PADDING_RIGHT_DP = 5;

  private RecyclerView listView;
  private MenuListAdapter adapter;
  private MenuElement.OnMenuItemClickListener listener;
  private TextView distanceTextView;
  private TextView distanceValueView;
  private MenuProfileInfoView menuProfileInfoView;

  public MainMenuView(Context context) {
    super(context);
  }

  public MainMenuView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MainMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public MainMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public void onCreateView(View view) {
    // Either text view may be missing from the layout, so updateData null-checks both before
    // writing.
    distanceTextView = (TextView) view.findViewById(R.id.distance_text);
    distanceValueView = (TextView) view.findViewById(R.id.distance_value);

    // Whether the profile panel exists decides two things: if it is absent, the list gets a
    // MenuHeader row and the first divider is hidden. For that choice to match the layout, this
    // step must run before the first getAdapter call.
    View profileInfo = view.findViewById(R.id.profile_info);
    if (profileInfo != null) {
      menuProfileInfoView = new MenuProfileInfoView();
      menuProfileInfoView.onCreateView(profileInfo);
      // Login and profile clicks from the panel come back through this view's handlers, which
      // relay them to the outside listener.
      menuProfileInfoView.setOnButtonsClickListener(this);
    }

    // With no profile panel, position 0 holds the header row, so the divider under it is skipped.
    final MenuItemDecorator decorator = new MenuItemDecorator(
        getContext(),
        !hasProfileInfoOnLayout(),
        MENU_DIVIDER_PADDING_RIGHT_DP,
        MENU_DIVIDER_PADDING_LEFT_DP);
    listView = (RecyclerView) view.findViewById(R.id.list_menu);
    listView.setHasFixedSize(true);
    // A GridLayoutManager with a span count of 1 lays the rows out as a single-column list.
    listView.setLayoutManager(new GridLayoutManager(getContext(), 1));
    listView.addItemDecoration(decorator);
    listView.setAdapter(getAdapter());
  }

  @Override
  public int getLayoutId() {
    return R.layout.view_menu_main;
  }

  /**
   * Keeps the caller's listener and registers this view on the adapter, so each click passes
   * through onMenuItemClick here before it is forwarded.
   */
  public void setOnMenuItemClickListener(MenuElement.OnMenuItemClickListener listener) {
    this.listener = listener;
    getAdapter().setOnMenuItemClickListener(this);
  }

  /**
   * Finds the last child of the parent in MenuChild declaration order and scrolls to it. Nothing
   * happens if the parent has no children, or if that child is not in the list (indexOf gives -1),
   * as after a collapse.
   */
  private void scrollToLastChild(MenuParent parent) {
    MenuItem lastChild = getAdapter().getLastChildItemForParent(parent);
    if (lastChild != null) {
      int lastChildIndex = getAdapter().getItemPosition(lastChild);
      if (lastChildIndex != -1) {
        listView.scrollToPosition(lastChildIndex);
      }
    }
  }

  @Override
  public void onMenuItemClick(MenuParent item) {
    if (listener != null) {
      listener.onMenuItemClick(item);
    }
    // This runs for any expandable parent, but after a collapse the child lookup yields -1, so the
    // list scrolls only when the children were just inserted.
    if (item.isExpandable()) {
      scrollToLastChild(item);
    }
  }

  @Override
  public void onMenuItemChildClick(MenuChild item) {
    if (listener != null) {
      listener.onMenuItemChildClick(item);
    }
  }

  /**
   * Builds the starting row list: an optional header, then MenuParent values in declaration order,
   * minus the filtered entries.
   */
  protected List<MenuItem> generateItems() {
    List<MenuItem> items = new ArrayList<>();

    if (!hasProfileInfoOnLayout()) {
      items.add(new MenuHeader());
    }

    for (MenuParent item : MenuParent.values()) {
      // Because && binds tighter than ||, each clause pairs an entry with its own condition.
      // ClearRoute is included only if a route exists at build time; updateData adds or removes it
      // later.
      if (item == MenuParent.DeveloperSettings && !DeveloperSettings.isTestingMode()
          || item == MenuParent.InCar && !DeveloperSettings.isTestingMode()
          || item == MenuParent.ClearRoute && !HudController.hasRoute
          // Recent Destinations and My Trips are always hidden.
          || item == MenuParent.RecentDestinations || item == MenuParent.MyTrips) {
        continue;
      }
      items.add(item);
    }
    return items;
  }

  /**
   * The adapter is created on first use and then reused, so generateItems runs only once per view.
   */
  protected MenuListAdapter getAdapter() {
    if (adapter == null) {
      adapter = new MenuListAdapter(generateItems(), this);
    }
    return adapter;
  }

  protected String getTitle(int stringId) {
    return getResources().getString(stringId);
  }

  private boolean hasProfileInfoOnLayout() {
    return menuProfileInfoView != null;
  }

  @Override
  public void onOpen() {
    updateData();
  }

  @Override
  public void onClose() {
  }

  /**
   * Does nothing until the adapter exists. The list is refreshed before ClearRoute is toggled in
   * slot 1.
   */
  public final void updateData() {
    if (adapter == null) {
      return;
    }
    getAdapter().updateListData();

    if (HudController.hasRoute) {
      getAdapter().addExtraItem(MenuParent.ClearRoute);
    } else {
      getAdapter().removeExtraItem(MenuParent.ClearRoute);
    }

    if (hasProfileInfoOnLayout()) {
      menuProfileInfoView.updateData();
    } else {
      getAdapter().updateData();
    }

    // Without a user profile the distance views keep their previous text.
    UserProfile profile = ProfileManager.getInstance().getUserProfile();
    if (profile == null) {
      return;
    }
    UserStatistics stats = profile.getStatistics();

    ValueWithUnits distance = new ValueWithUnits();
    // The total distance is scaled by 1000 and rounded to an int before formatting; for example,
    // 2.5 becomes 2500.
    UnitsFormatterProvider.getUnitsFormatterInstance()
        .formatDistance((int) Math.round(stats.getTotalDistance() * 1000.0), distance);

    // Runs on the formatted value before both views read its value and text resource.
    UserProfileUtils.processTotalDistance(distance);

    if (distanceValueView != null) {
      distanceValueView.setText(distance.getValue());
    }

    if (distanceTextView != null) {
      distanceTextView.setText(UserProfileUtils.getTotalDistanceTextRes(distance));
    }
  }

  @Override
  public void onLogInButtonClicked() {
    if (listener != null) {
      listener.onLogInButtonClicked();
    }
  }

  @Override
  public void onProfileInfoClicked() {
    if (listener != null) {
      listener.onProfileInfoClicked();
    }
  }

  /**
   * Reads the adapter field directly, so it expects getAdapter to have run already.
   */
  public void setUpdatesCount(int updatesCount) {
    adapter.setUpdatesCount(updatesCount);
  }
}
