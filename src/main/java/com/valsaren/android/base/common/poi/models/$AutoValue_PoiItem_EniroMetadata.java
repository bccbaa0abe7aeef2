/*
 * Wraps a single int hit count as an immutable value that is compared and hashed by that number
 * alone. Its builder refuses to build until the count has been set.
 */
package com.valsaren.android.base.common.poi.models;

abstract class $AutoValue_PoiItem_EniroMetadata extends PoiItem.EniroMetadata {

  private final int totalHitCount;

  $AutoValue_PoiItem_EniroMetadata(
      int totalHitCount) {
    this.totalHitCount = totalHitCount;
  }

  @Override
  public int getTotalHitCount() {
    return totalHitCount;
  }

  @Override
  public String toString() {
    return "EniroMetadata{"
        + "totalHitCount=" + totalHitCount
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PoiItem.EniroMetadata) {
      PoiItem.EniroMetadata that = (PoiItem.EniroMetadata) o;
      return this.totalHitCount == that.getTotalHitCount();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // With one field the hash is 1000003 XOR the count, e.g. a count of 5 gives 1000006.
    h ^= totalHitCount;
    return h;
  }

  static final class Builder extends PoiItem.EniroMetadata.Builder {
    /**
     * Boxed so that null can mean the setter was never called; a primitive would default to 0 and
     * hide the omission.
     */
    private Integer totalHitCount;
    @Override
    public PoiItem.EniroMetadata.Builder setTotalHitCount(int totalHitCount) {
      this.totalHitCount = totalHitCount;
      return this;
    }
    @Override
    public PoiItem.EniroMetadata build() {
      // Each missing name is appended with a leading space, so skipping the setter gives the
      // message "Missing required properties: totalHitCount".
      String missing = "";
      if (this.totalHitCount == null) {
        missing += " totalHitCount";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PoiItem_EniroMetadata(
          this.totalHitCount);
    }
  }
}
