/*
 * A mutable three-axis gravity reading with equality and an upload map that stores each axis in
 * millionths.
 */
package com.gallevo.sdk.data;

import java.util.Map;

public class RawGravity extends DataPoint {
  public double gravityX;
  public double gravityY;
  public double gravityZ;

  public RawGravity() {
  }

  /**
   * Copy constructor: the inherited DataPoint state goes through super, then the axes.
   */
  public RawGravity(RawGravity raw) {
    super(raw);
    this.gravityX = raw.gravityX;
    this.gravityY = raw.gravityY;
    this.gravityZ = raw.gravityZ;
  }

  /**
   * instanceof-based, so subclass instances can be equal; each axis is compared with ==.
   */
  @Override
  public boolean equals (Object o) {
    if (o instanceof RawGravity) {
      RawGravity raw = (RawGravity) o;
      if (super.equals(raw) &&
          gravityX == raw.gravityX &&
          gravityY == raw.gravityY &&
          gravityZ == raw.gravityZ) {
        return true;
      }
    }
    return false;
  }

  @Override
  public int hashCode() {
    return (super.hashCode() ^
        Double.valueOf(gravityX).hashCode() ^
        Double.valueOf(gravityY).hashCode() ^
        Double.valueOf(gravityZ).hashCode());
  }

  /**
   * The cast truncates toward zero after scaling by 1e6: 0.25 becomes 250000 and -1.5 becomes
   * -1500000.
   */
  @Override
  public Map<String, Object> asMapForUpload() {
    Map<String, Object> map = super.asMapForUpload();
    map.put("gravityX", (int) (gravityX * 1e6));
    map.put("gravityY", (int) (gravityY * 1e6));
    map.put("gravityZ", (int) (gravityZ * 1e6));
    return map;
  }

  @Override
  public int uploadSizeBytes() {
    return 20;
  }

  private static final String LOG_TAG = "RawGravity";
}
