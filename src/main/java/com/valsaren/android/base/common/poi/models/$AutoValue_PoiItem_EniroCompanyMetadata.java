/*
 * Holds three nullable strings as one immutable value with field-by-field equality, hashing and a
 * readable toString. It also provides a builder that fills the fields one at a time. The
 * constructor and Builder.build both create the concrete subclass
 * AutoValue_PoiItem_EniroCompanyMetadata, which passes its arguments straight up to this class.
 */
package com.valsaren.android.base.common.poi.models;

abstract class $AutoValue_PoiItem_EniroCompanyMetadata extends PoiItem.EniroCompanyMetadata {

  private final String searchCategory;
  private final String searchType;
  private final String locationId;

  /**
   * All three arguments may be null; nothing is validated.
   */
  $AutoValue_PoiItem_EniroCompanyMetadata(
      String searchCategory,
      String searchType,
      String locationId) {
    this.searchCategory = searchCategory;
    this.searchType = searchType;
    this.locationId = locationId;
  }

  @Override
  public String getSearchCategory() {
    return searchCategory;
  }

  @Override
  public String getSearchType() {
    return searchType;
  }

  @Override
  public String getLocationId() {
    return locationId;
  }

  @Override
  public String toString() {
    // Null fields print as the word null, e.g. EniroCompanyMetadata{searchCategory=null,
    // searchType=a, locationId=b}.
    return "EniroCompanyMetadata{"
        + "searchCategory=" + searchCategory + ", "
        + "searchType=" + searchType + ", "
        + "locationId=" + locationId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The other object is read through its getters rather than its fields, so any implementation
    // of PoiItem.EniroCompanyMetadata can compare equal; two nulls in the same field count as a
    // match.
    if (o instanceof PoiItem.EniroCompanyMetadata) {
      PoiItem.EniroCompanyMetadata that = (PoiItem.EniroCompanyMetadata) o;
      return ((this.searchCategory == null) ? (that.getSearchCategory() == null) : this.searchCategory.equals(that.getSearchCategory()))
           && ((this.searchType == null) ? (that.getSearchType() == null) : this.searchType.equals(that.getSearchType()))
           && ((this.locationId == null) ? (that.getLocationId() == null) : this.locationId.equals(that.getLocationId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and XORs in one field's hash, with null adding 0, so equal
    // values hash equally and the result depends on field order.
    int h = 1;
    h *= 1000003;
    h ^= (searchCategory == null) ? 0 : searchCategory.hashCode();
    h *= 1000003;
    h ^= (searchType == null) ? 0 : searchType.hashCode();
    h *= 1000003;
    h ^= (locationId == null) ? 0 : locationId.hashCode();
    return h;
  }

  /**
   * Each setter returns this same builder for chaining. Fields never set stay null and build
   * checks nothing, so a fresh builder yields an instance whose three fields are all null.
   */
  static final class Builder extends PoiItem.EniroCompanyMetadata.Builder {
    private String searchCategory;
    private String searchType;
    private String locationId;
    @Override
    public PoiItem.EniroCompanyMetadata.Builder setSearchCategory(String searchCategory) {
      this.searchCategory = searchCategory;
      return this;
    }
    @Override
    public PoiItem.EniroCompanyMetadata.Builder setSearchType(String searchType) {
      this.searchType = searchType;
      return this;
    }
    @Override
    public PoiItem.EniroCompanyMetadata.Builder setLocationId(String locationId) {
      this.locationId = locationId;
      return this;
    }
    @Override
    public PoiItem.EniroCompanyMetadata build() {
      return new AutoValue_PoiItem_EniroCompanyMetadata(
          this.searchCategory,
          this.searchType,
          this.locationId);
    }
  }
}
