/*
 * Immutable value holder for search parameters: a query, a map coordinate, a country, bounds and a
 * list of category ids. Instances come from the nested Builder, whose build call rejects a missing
 * category list while the other four values may be null. equals, hashCode and toString cover all
 * five values, and equals accepts any SearchParams, comparing through its getters.
 */
package com.valsaren.android.regular.search.v2;

import android.support.annotation.Nullable;

import com.valsaren.android.regular.common.Bounds;

import java.util.List;

import evtavo.ValsarenControl;

final class AutoValue_SearchParams extends SearchParams
{

  private final String query;
  private final ValsarenControl.MapCoord location;
  private final String country;
  private final Bounds bounds;
  /**
   * Never null, because setCategoryIds and build both reject null; that is why equals and hashCode
   * use it without a null check.
   */
  private final List<String> categoryIds;

  private AutoValue_SearchParams(
      String query,
      ValsarenControl.MapCoord location,
      String country,
      Bounds bounds,
      List<String> categoryIds)
  {
    this.query = query;
    this.location = location;
    this.country = country;
    this.bounds = bounds;
    this.categoryIds = categoryIds;
  }

  @Override
  public String getQuery()
  {
    return query;
  }

  @Override
  public ValsarenControl.MapCoord getLocation()
  {
    return location;
  }

  @Override
  public String getCountry()
  {
    return country;
  }

  @Override
  public Bounds getBounds()
  {
    return bounds;
  }

  @Override
  public List<String> getCategoryIds()
  {
    return categoryIds;
  }

  @Override
  public String toString()
  {
    return "SearchParams{"
        + "query=" + query + ", "
        + "location=" + location + ", "
        + "country=" + country + ", "
        + "bounds=" + bounds + ", "
        + "categoryIds=" + categoryIds
        + "}";
  }

  @Override
  public boolean equals(Object o)
  {
    if (o == this)
    {
      return true;
    }
    // Any SearchParams, not only this class, can be equal to this one when all five values match.
    if (o instanceof SearchParams)
    {
      SearchParams that = (SearchParams) o;
      // A null value matches only null; a non-null value uses its own equals.
      return (this.query == null ? that.getQuery() == null : this.query.equals(that.getQuery()))
          && (this.location == null ? that.getLocation() == null : this.location.equals(that.getLocation()))
          && (this.country == null ? that.getCountry() == null : this.country.equals(that.getCountry()))
          && (this.bounds == null ? that.getBounds() == null : this.bounds.equals(that.getBounds()))
          && (this.categoryIds.equals(that.getCategoryIds()));
    }
    return false;
  }

  @Override
  public int hashCode()
  {
    // For each value in turn, XORs in its hash (0 for null) and then multiplies by the same
    // constant, so the order of the values matters. Example: with all four optional values null
    // and an empty list, h is 1000003 raised to the fifth power, wrapped to int, then XORed with
    // the empty list's hash of 1.
    int h = 1000003;
    h ^= (query == null) ? 0 : query.hashCode();
    h *= 1000003;
    h ^= (location == null) ? 0 : location.hashCode();
    h *= 1000003;
    h ^= (country == null) ? 0 : country.hashCode();
    h *= 1000003;
    h ^= (bounds == null) ? 0 : bounds.hashCode();
    h *= 1000003;
    h ^= categoryIds.hashCode();
    return h;
  }

  static final class Builder extends SearchParams.Builder
  {
    private String query;
    private ValsarenControl.MapCoord location;
    private String country;
    private Bounds bounds;
    private List<String> categoryIds;

    @Override
    public SearchParams.Builder setQuery(@Nullable String query)
    {
      this.query = query;
      return this;
    }

    @Override
    public SearchParams.Builder setLocation(@Nullable ValsarenControl.MapCoord location)
    {
      this.location = location;
      return this;
    }

    @Override
    public SearchParams.Builder setCountry(@Nullable String country)
    {
      this.country = country;
      return this;
    }

    @Override
    public SearchParams.Builder setBounds(@Nullable Bounds bounds)
    {
      this.bounds = bounds;
      return this;
    }

    @Override
    public SearchParams.Builder setCategoryIds(List<String> categoryIds)
    {
      // Rejects null here so the failure points at the caller instead of surfacing later in build.
      if (categoryIds == null)
      {
        throw new NullPointerException("Null categoryIds");
      }
      this.categoryIds = categoryIds;
      return this;
    }

    @Override
    public SearchParams build()
    {
      // Collects the names of required values still unset; only categoryIds is checked, so the
      // message is always "Missing required properties: categoryIds".
      String missing = "";
      if (this.categoryIds == null)
      {
        missing += " categoryIds";
      }
      if (!missing.isEmpty())
      {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_SearchParams(
          this.query,
          this.location,
          this.country,
          this.bounds,
          this.categoryIds);
    }
  }

}
