package mivono.android.navigationsystem.inappstore;

/** Product item */
public interface Product extends Item {
  /** Returns version of product */
  Version getVersion();

  /** Returns version of installed product */
  Version getInstalledVersion();

  /** Returns product description */
  String getDescription();

  /** Returns product content description */
  String getContentDescription();

  /** Returns product type */
  ProductType getProductType();

  /** Returns date of product publication */
  String getPostDate();

  /** Returns product's size */
  double getSize();

  /** Returns product's size with size of its dependencies */
  double getSizeWithDependencies();

  /** Returns true if product can be downloaded */
  boolean isDownloadable();

  /** Returns true if product was purchased */
  boolean isPurchased();

  /** Returns true if product was installed */
  boolean isInstalled();

  /** Returns true if product itself was installed, ignoring its dependencies */
  boolean isInstalledWithoutConsideringDependencies();

  /** Returns true if product is free */
  boolean isFree();

  /** Returns true if product has an update */
  boolean hasUpdate();

  /** Returns true if product has some of its dependencies with new version */
  boolean hasDependenciesWithUpdate();

  /** Returns true if product is newly added */
  boolean isNew();

  /** Returns true if product is obsolete */
  boolean isObsolete();

  /** Returns price of product */
  String getPrice();

  /** Returns product voice sample URL */
  String getVoiceSampleUrl();

  /** Returns array of product dependencies */
  ProductDependency[] getDependencies();

  /** Returns number of product dependencies */
  int getDependencyCount();

  /** Returns array of product screenshot urls */
  String[] getScreenshotUrls();

  /** Returns number of product screenshots */
  int getScreenshotCount();

  /** Returns territories covered by product */
  String[] getCoveredTerritories();

  /** Returns product external link */
  String getExternalLink();
}
