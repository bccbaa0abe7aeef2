/*
 * Immutable pair of ints behind PoiCategorySearch. Because the constructor is private, the only
 * way to create one is through the nested Builder. equals and hashCode use both fields directly,
 * so no null handling is needed.
 */
package com.valsaren.android.base.common.analytics.actions;

final class AutoValue_PoiCategorySearch extends PoiCategorySearch {

  private final int categoryId;
  private final int vendorCategoryId;

  private AutoValue_PoiCategorySearch(
      int categoryId,
      int vendorCategoryId) {
    this.categoryId = categoryId;
    this.vendorCategoryId = vendorCategoryId;
  }

  @Override
  public int getCategoryId() {
    return categoryId;
  }

  @Override
  public int getVendorCategoryId() {
    return vendorCategoryId;
  }

  @Override
  public String toString() {
    return "PoiCategorySearch{"
        + "categoryId=" + categoryId + ", "
        + "vendorCategoryId=" + vendorCategoryId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PoiCategorySearch) {
      PoiCategorySearch that = (PoiCategorySearch) o;
      return (this.categoryId == that.getCategoryId())
          && (this.vendorCategoryId == that.getVendorCategoryId());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.categoryId;
    h *= 1000003;
    h ^= this.vendorCategoryId;
    return h;
  }

  /**
   * Holds boxed Integers so that an unset property is null and can be told apart from every int
   * value, including the -1 defaults applied by PoiCategorySearch.builder.
   */
  static final class Builder extends PoiCategorySearch.Builder {
    private Integer categoryId;
    private Integer vendorCategoryId;
    Builder() {
    }
    @Override
    public PoiCategorySearch.Builder setCategoryId(int categoryId) {
      this.categoryId = categoryId;
      return this;
    }
    @Override
    public PoiCategorySearch.Builder setVendorCategoryId(int vendorCategoryId) {
      this.vendorCategoryId = vendorCategoryId;
      return this;
    }
    @Override
    public PoiCategorySearch build() {
      // Collects every missing property before failing, so the message names all of them: with
      // neither set it reads "Missing required properties: categoryId vendorCategoryId".
      // PoiCategorySearch.builder presets both, so this only fails for a Builder constructed
      // directly.
      String missing = "";
      if (this.categoryId == null) {
        missing += " categoryId";
      }
      if (this.vendorCategoryId == null) {
        missing += " vendorCategoryId";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PoiCategorySearch(
          this.categoryId,
          this.vendorCategoryId);
    }
  }

}
