/*
 * ActiveAndroid table "queries" that stores query texts with a last-update value. Because the
 * query column is unique with REPLACE on conflict, saving a text that is already stored replaces
 * its old row, leaving one row per text.
 */
package com.valsaren.android.regular.search.v2;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "queries")
public final class SearchQuery extends Model {

	public static final String COLUMN_NAME_QUERY = "query";
	public static final String COLUMN_DATE_UPDATED = "dateUpdated";

	@Column(name = COLUMN_NAME_QUERY,
			unique = true,
			onUniqueConflict = Column.ConflictAction.REPLACE)
	public String query;

	@Column(name = COLUMN_DATE_UPDATED)
	public long dateUpdated;
}
