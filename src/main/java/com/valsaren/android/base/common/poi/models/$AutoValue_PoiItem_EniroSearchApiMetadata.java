/*
 * Holds three nullable search strings as one immutable value, with equality, hashing and toString
 * that cover all three in declaration order. The nested builder collects the strings through
 * chained setters and then hands them to the concrete subclass
 * AutoValue_PoiItem_EniroSearchApiMetadata. No field is required or checked, either in the
 * constructor or in the builder.
 */
package com.valsaren.android.base.common.poi.models;

abstract class $AutoValue_PoiItem_EniroSearchApiMetadata extends PoiItem.EniroSearchApiMetadata {

  private final String searchWord;
  private final String searchWordFull;
  private final String geoSearchWord;

  /**
   * Any of the three strings may be null and is stored as given.
   */
  $AutoValue_PoiItem_EniroSearchApiMetadata(
      String searchWord,
      String searchWordFull,
      String geoSearchWord) {
    this.searchWord = searchWord;
    this.searchWordFull = searchWordFull;
    this.geoSearchWord = geoSearchWord;
  }

  @Override
  public String getSearchWord() {
    return searchWord;
  }

  @Override
  public String getSearchWordFull() {
    return searchWordFull;
  }

  @Override
  public String getGeoSearchWord() {
    return geoSearchWord;
  }

  @Override
  public String toString() {
    // Nulls appear literally, e.g. EniroSearchApiMetadata{searchWord=x, searchWordFull=null,
    // geoSearchWord=null}.
    return "EniroSearchApiMetadata{"
        + "searchWord=" + searchWord + ", "
        + "searchWordFull=" + searchWordFull + ", "
        + "geoSearchWord=" + geoSearchWord
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any PoiItem.EniroSearchApiMetadata, not just this class, by comparing through the
    // other side's getters; a null field equals only a null field.
    if (o instanceof PoiItem.EniroSearchApiMetadata) {
      PoiItem.EniroSearchApiMetadata that = (PoiItem.EniroSearchApiMetadata) o;
      return ((this.searchWord == null) ? (that.getSearchWord() == null) : this.searchWord.equals(that.getSearchWord()))
           && ((this.searchWordFull == null) ? (that.getSearchWordFull() == null) : this.searchWordFull.equals(that.getSearchWordFull()))
           && ((this.geoSearchWord == null) ? (that.getGeoSearchWord() == null) : this.geoSearchWord.equals(that.getGeoSearchWord()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiply-then-XOR over the three fields in order, with null contributing 0, keeps hashCode
    // consistent with equals.
    int h = 1;
    h *= 1000003;
    h ^= (searchWord == null) ? 0 : searchWord.hashCode();
    h *= 1000003;
    h ^= (searchWordFull == null) ? 0 : searchWordFull.hashCode();
    h *= 1000003;
    h ^= (geoSearchWord == null) ? 0 : geoSearchWord.hashCode();
    return h;
  }

  /**
   * Setters overwrite silently and return the builder. Because build validates nothing, unset
   * strings arrive as null, and one builder can be built repeatedly to produce separate instances.
   */
  static final class Builder extends PoiItem.EniroSearchApiMetadata.Builder {
    private String searchWord;
    private String searchWordFull;
    private String geoSearchWord;
    @Override
    public PoiItem.EniroSearchApiMetadata.Builder setSearchWord(String searchWord) {
      this.searchWord = searchWord;
      return this;
    }
    @Override
    public PoiItem.EniroSearchApiMetadata.Builder setSearchWordFull(String searchWordFull) {
      this.searchWordFull = searchWordFull;
      return this;
    }
    @Override
    public PoiItem.EniroSearchApiMetadata.Builder setGeoSearchWord(String geoSearchWord) {
      this.geoSearchWord = geoSearchWord;
      return this;
    }
    @Override
    public PoiItem.EniroSearchApiMetadata build() {
      return new AutoValue_PoiItem_EniroSearchApiMetadata(
          this.searchWord,
          this.searchWordFull,
          this.geoSearchWord);
    }
  }
}
