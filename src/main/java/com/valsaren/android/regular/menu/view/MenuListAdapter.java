/*
 * RecyclerView adapter over a mutable list of MenuItem rows, holding header rows and item rows.
 * Clicking an expandable parent inserts that parent's MenuChild entries right after it, or removes
 * them again; whether the parent is expanded is judged by whether the next slot holds another
 * parent. Extra entries go into slot 1. updateListData prunes the children of parents that have
 * since become disabled. updatesCount drives a badge on the Upgrades row.
 */
package com.valsaren.android.regular.menu.view;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valsaren.android.regular.menu.MenuChild;
import com.valsaren.android.regular.menu.MenuParent;
import com.valsaren.android.regular.menu.misc.MenuType;
import com.valsaren.android.regular.menu.view.elements.MenuElement;
import com.valsaren.android.regular.menu.view.elements.MenuHeaderView;
import com.valsaren.android.regular.menu.view.elements.MenuItem;
import com.valsaren.android.regular.menu.view.elements.MenuItemView;

import java.util.ArrayList;
import java.util.List;

public class MenuListAdapter extends RecyclerView.Adapter<MenuListAdapter.ViewHolder> {
  /**
   * Sentinel meaning the list has no header row.
   */
  private static final int HEADER_DISABLED = -1;
  /**
   * Extra entries go right after the first row; for example, [Header, A, B] becomes [Header,
   * ClearRoute, A, B].
   */
  private static final int EXTRA_ITEM_POSITION = 1;

  private List<MenuItem> listMenu = new ArrayList<>();
  private MenuElement.OnMenuItemClickListener listener;
  /**
   * Set from the expanded state of the last expandable parent clicked; a collapse clears it even
   * if another parent is still open.
   */
  private boolean isSomeItemExpanded = false;
  private int headerPosition = HEADER_DISABLED;
  private int updatesCount;

  public MenuListAdapter(List<MenuItem> items, MenuElement.OnMenuItemClickListener listener) {
    this.listener = listener;
    setItems(items);
  }

  @Override
  public MenuListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    MenuElement view = null;
    switch (viewType) {
      case MenuType.HEADER:
        view = new MenuHeaderView(viewGroup.getContext());
        break;
      case MenuType.ITEM:
        view = new MenuItemView(viewGroup.getContext());
        break;
    }

    // Any view type other than HEADER or ITEM ends in this exception.
    if (view == null) {
      throw new RuntimeException("Type not found");
    }

    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(MenuListAdapter.ViewHolder viewHolder, int position) {
    MenuItem item = listMenu.get(position);

    // Item rows get new full-width, wrap-height parameters with right gravity on every bind.
    if (item.getType() == MenuType.ITEM) {
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.gravity = Gravity.RIGHT;
      viewHolder.view.setLayoutParams(layoutParams);
    }

    // setItem must come first, because the holder's listener setter reads the item type.
    viewHolder.setItem(item);
    viewHolder.setOnMenuItemClickListener(listener);
    viewHolder.callForUpdate();
  }

  @Override
  public int getItemCount() {
    return listMenu.size();
  }

  @Override
  public int getItemViewType(int position) {
    return listMenu.get(position).getType();
  }

  public int getItemPosition(MenuItem item) {
    return listMenu.indexOf(item);
  }

  /**
   * The given list itself is kept, so the adds and removes that follow change the caller's list as
   * well.
   */
  public void setItems(List<MenuItem> items) {
    listMenu = items;
    headerPosition = findHeaderPosition(items);
    notifyDataSetChanged();
  }

  private int findHeaderPosition(List<MenuItem> items) {
    for (MenuItem item : items) {
      if (item.getType() == MenuType.HEADER) {
        return items.indexOf(item);
      }
    }
    return HEADER_DISABLED;
  }

  public void setOnMenuItemClickListener(MenuElement.OnMenuItemClickListener listener) {
    this.listener = listener;
    notifyDataSetChanged();
  }

  private void updateHeader() {
    if (headerPosition != HEADER_DISABLED) {
      notifyItemChanged(headerPosition);
    }
  }

  /**
   * Does nothing if the entry is already present, so repeated updateData calls never duplicate
   * ClearRoute.
   */
  public void addExtraItem(MenuItem extraItem) {
    if (listMenu.contains(extraItem)) {
      return;
    }
    listMenu.add(EXTRA_ITEM_POSITION, extraItem);
    notifyItemRangeInserted(EXTRA_ITEM_POSITION, 1);
  }

  public void removeExtraItem(MenuItem extraItem) {
    listMenu.remove(extraItem);
    notifyItemRangeRemoved(EXTRA_ITEM_POSITION, 1);
  }

  /**
   * Pruning only happens after some parent has been expanded. The rebind that follows always
   * reloads every row, including disabled colors.
   */
  public void updateListData() {
    if (isSomeItemExpanded) {
      checkAndUpdateData();
    }
    notifyDataSetChanged();
  }

  private void checkAndUpdateData() {
    // Iterates over a copy, because remove changes listMenu. A disabled parent whose next slot is
    // not a parent still has children showing, and those are removed.
    for (MenuItem item : new ArrayList<>(listMenu)) {
      int position = calculatePosition(item);
      if (item.isDisabled() && item.isParent() && !checkIsNextParent(position)) {
        List<MenuItem> listChild = new ArrayList<>();
        collectChildsForItem(item, listChild);
        remove(position, listChild);
      }
    }
  }

  private void add(int position, List<MenuItem> items) {
    listMenu.addAll(position, items);
  }

  /**
   * Removes up to items.size() rows at the slot after the parent but never removes a parent.
   * Example: a parent at 2 with three children at 3–5 gives three removals at index 3.
   */
  private void remove(int position, List<MenuItem> items) {
    for (int i = 0; i < items.size(); i++) {
      if (!listMenu.get(position).isParent()) {
        listMenu.remove(position);
      }
    }
  }

  /**
   * Returns the slot right after the item; an absent item yields 0.
   */
  private int calculatePosition(MenuItem item) {
    return listMenu.indexOf(item) + 1;
  }

  private void expand(MenuParent parent, List<MenuItem> items) {
    add(calculatePosition(parent), items);
    notifyItemRangeInserted(calculatePosition(parent), items.size());
  }

  /**
   * Both calls compute the range from the parent, which stays in place, so notifying before the
   * removal reports the same range.
   */
  private void collapse(MenuParent parent, List<MenuItem> items) {
    notifyItemRangeRemoved(calculatePosition(parent), items.size());
    remove(calculatePosition(parent), items);
  }

  /**
   * True when the slot after a parent holds another parent, meaning that parent is currently
   * collapsed. A position past the end counts as collapsed, since nothing follows the parent.
   */
  private boolean checkIsNextParent(int position) {
    // An empty list returns false, so no parent is treated as collapsed.
    if (listMenu.isEmpty()) {
      return false;
    }
    if (listMenu.size() <= position) {
      return true;
    }
    return listMenu.get(position).isParent();
  }

  /**
   * Scans every MenuChild value and keeps those whose parent is this item, in declaration order.
   */
  private void collectChildsForItem(MenuItem parent, List<MenuItem> result) {
    for (MenuChild child : MenuChild.values()) {
      if (child.getParent() == parent) {
        result.add(child);
      }
    }
  }

  /**
   * Returns the last child in declaration order, or null if the parent has none.
   */
  public MenuItem getLastChildItemForParent(MenuParent parent) {
    List<MenuItem> childs = new ArrayList<>();
    collectChildsForItem(parent, childs);
    if (childs.size() > 0) {
      return childs.get(childs.size() - 1);
    }
    return null;
  }

  public void updateData() {
    updateHeader();
  }

  /**
   * Binds one MenuItem to a MenuElement view and turns clicks on item rows into expand, collapse
   * or listener notifications.
   */
  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    MenuElement view;
    MenuItem item;

    public ViewHolder(MenuElement view) {
      super(view);
      this.view = view;
    }

    public void setOnMenuItemClickListener(MenuElement.OnMenuItemClickListener listener) {
      view.setOnMenuItemClickListener(listener);
      // The cast depends on onCreateViewHolder having created a MenuHeaderView for the HEADER
      // type.
      if (item.getType() == MenuType.HEADER) {
        ((MenuHeaderView) this.view).setOnButtonClickedListener(listener);
      }
    }

    public void setItem(final MenuItem item) {
      this.item = item;
      this.view.setItem(item);

      if (item.getType() == MenuType.ITEM) {
        MenuItemView parent = (MenuItemView) this.view;
        parent.setTitle(item.getTitleId());

        // Only the Upgrades row shows a badge, and only when updatesCount is above zero; for
        // example, 3 shows "3", while 0 hides it.
        if (item == MenuParent.Upgrades) {
          boolean isVisible = updatesCount > 0;
          parent.setBadgeVisibility(isVisible ? View.VISIBLE : View.GONE);
          parent.setBadge(String.valueOf(updatesCount));
        } else {
          parent.setBadgeVisibility(View.GONE);
        }

        // getColor index 1 is used for disabled rows and index 0 for enabled ones. Disabled rows
        // get no click listener, so their clicks never reach onClick.
        parent.setTextColor(item.getColor()[item.isDisabled() ? 1 : 0]);
        this.view.setOnClickListener(item.isDisabled() ? null : this);
      } else if (item.getType() == MenuType.HEADER) {
        ((MenuHeaderView) this.view).updateData();
      }
    }

    public void setIndex(int index) {
      this.view.setIndex(index);
    }

    @Override
    public void onClick(View view) {
      MenuItem item = this.view.getItem();
      boolean isParent = item.isParent();

      List<MenuItem> listChild = new ArrayList<>();
      if (item.getType() == MenuType.HEADER) {
        return;
      }
      if (isParent) {
        whenItemIsParent(item, listChild);
      } else {
        whenItemIsChild(item, listChild);
      }
    }

    private void whenItemIsParent(MenuItem item, List<MenuItem> listChild) {
      collectChildsForItem(item, listChild);
      // Children are collected before this check, but a disabled parent neither changes the list
      // nor notifies.
      if (item.isDisabled()) {
        return;
      }

      MenuParent parent = (MenuParent) item;

      if (parent.isExpandable()) {
        // Expands only when the view is not marked expanded and the slot after the parent holds a
        // parent or is past the end. Every other case collapses.
        if (!((MenuItemView) view).isExpanded() && checkIsNextParent(calculatePosition(item))) {
          expand(parent, listChild);
          ((MenuItemView) view).setExpanded(true);
        } else {
          collapse(parent, listChild);
          ((MenuItemView) view).setExpanded(false);
        }
        isSomeItemExpanded = ((MenuItemView) view).isExpanded();
        // The listener is notified after the list has changed, so a listener looking up child
        // positions sees the new rows.
        view.notifyOnMenuItemClick();
      } else {
        view.notifyOnMenuItemClick();
      }
    }

    private void whenItemIsChild(MenuItem item, List<MenuItem> listChild) {
      view.notifyOnMenuItemClick();
    }

    /**
     * Refreshes header data on every bind; item rows need nothing more here.
     */
    public void callForUpdate() {
      if (item.getType() == MenuType.HEADER) {
        ((MenuHeaderView) view).updateData();
      }
    }
  }

  /**
   * Rebinds only the Upgrades row so its badge reflects the new count.
   */
  public void setUpdatesCount(int updatesCount) {
    this.updatesCount = updatesCount;
    notifyItemChanged(listMenu.indexOf(MenuParent.Upgrades));
  }
}
