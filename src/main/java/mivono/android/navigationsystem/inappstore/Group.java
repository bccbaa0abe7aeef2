package mivono.android.navigationsystem.inappstore;

/** Group item */
public interface Group extends Item {
  /** Returns group items */
  Item[] getItems();

  /** Returns the number of items in group */
  int getItemCount();

  /** Returns the number of new items in group */
  int getNewItemCount();

  /** Returns the number of available updates of items in group */
  int getUpdateCount();
}
