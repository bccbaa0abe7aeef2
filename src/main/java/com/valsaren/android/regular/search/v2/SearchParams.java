/*
 * Immutable search request built with an AutoValue builder: a required query text plus an optional
 * location, country and bounds, and a list of category ids.
 */
package com.valsaren.android.regular.search.v2;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.valsaren.android.regular.common.Bounds;

import java.util.Collections;
import java.util.List;

import evtavo.ValsarenControl;

@AutoValue
public abstract class SearchParams {

	public abstract String getQuery();

	@Nullable
	public abstract ValsarenControl.MapCoord getLocation();

	@Nullable
	public abstract String getCountry();

	public abstract List<String> getCategoryIds();

	@Nullable
	public abstract Bounds getBounds();

	/**
	 * Returns a builder with the query already set and the category ids set to an empty list, so
	 * build() succeeds even when callers add no categories. The nullable properties may stay
	 * unset.
	 */
	public static Builder builder(String query) {
		return new AutoValue_SearchParams.Builder()
				.setQuery(query)
				.setCategoryIds(Collections.emptyList());
	}

	@AutoValue.Builder
	public abstract static class Builder {

		public abstract Builder setQuery(String query);

		public abstract Builder setLocation(ValsarenControl.MapCoord value);

		public abstract Builder setCountry(String value);

		public abstract Builder setCategoryIds(List<String> value);

		public abstract Builder setBounds(Bounds value);

		public abstract SearchParams build();
	}
}
