package com.valsaren.android.base.common.database;

import com.activeandroid.Configuration;
import com.activeandroid.content.ContentProvider;

/**
 * Content provider backed by a stub database configuration.
 */
public class DatabaseContentProvider extends ContentProvider {

    /**
     * Points the provider at the stub database, not the user POI database.
     */
    @Override
    protected Configuration getConfiguration() {
        return Database.buildStubDbConfiguration(getContext());
    }
}
