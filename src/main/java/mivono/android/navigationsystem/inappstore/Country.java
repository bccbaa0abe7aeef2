package mivono.android.navigationsystem.inappstore;

/** Country item */
public interface Country extends Group {
  /** Returns the ISO 3 code of country */
  String getIso3Code();

  /** Returns the number of times the country was downloaded */
  int getDownloadsCount();

  /** Returns the bundleId of country's main product */
  String getMainProductBundleId();

  /** Returns the maps of country */
  Product[] getMaps();

  /** Returns the number of maps of country */
  int getMapCount();
}
