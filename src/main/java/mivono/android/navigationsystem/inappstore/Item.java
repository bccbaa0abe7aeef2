package mivono.android.navigationsystem.inappstore;

/** Base interface for implementation of in-app store items */
public interface Item {
  /** Returns item identifier */
  String getId();

  /** Returns item type */
  ItemType getType();

  /** Returns item name */
  String getName();

  /** Returns item teaser */
  String getTeaser();

  /** Returns item rating */
  float getRating();

  /** Returns item badge */
  ItemBadge getBadge();

  /** Returns item image URL to display in list of items */
  String getMainImageUrl();

  /** Returns item image URL to display on country page */
  String getCountryContentImageUrl();

  /** Returns item image URL to display on product page */
  String getProductContentImageUrl();

  /** Returns item image URL to display on selection page */
  String getSelectionImageUrl();

  /** Returns additional text for item */
  String getExtraInfo1();

  /** Returns additional text for item */
  String getExtraInfo2();

  /** Refreshes state of current "Item" */
  void refresh();
}
