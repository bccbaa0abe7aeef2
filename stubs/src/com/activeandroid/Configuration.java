/*
 * Stand-in for com.activeandroid.Configuration (ActiveAndroid ORM, not served by any registry):
 * the database file, its schema version, the Model classes and the type serializers that
 * ActiveAndroid.initialize sets up.
 */
package com.activeandroid;

import android.content.Context;

import com.activeandroid.serializer.TypeSerializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** What ActiveAndroid opens: built with {@link Builder}. */
public class Configuration {

    private static final String DEFAULT_DATABASE_NAME = "Application.db";

    private final Context context;
    private final String databaseName;
    private final int databaseVersion;
    private final List<Class<? extends Model>> modelClasses;
    private final List<Class<? extends TypeSerializer>> typeSerializers;

    private Configuration(Builder builder) {
        context = builder.context;
        databaseName = builder.databaseName != null ? builder.databaseName : DEFAULT_DATABASE_NAME;
        databaseVersion = builder.databaseVersion;
        modelClasses = Collections.unmodifiableList(new ArrayList<>(builder.modelClasses));
        typeSerializers = Collections.unmodifiableList(new ArrayList<>(builder.typeSerializers));
    }

    public Context getContext() {
        return context;
    }

    /** @return the database file's name, or its absolute path */
    public String getDatabaseName() {
        return databaseName;
    }

    public int getDatabaseVersion() {
        return databaseVersion;
    }

    public List<Class<? extends Model>> getModelClasses() {
        return modelClasses;
    }

    public List<Class<? extends TypeSerializer>> getTypeSerializers() {
        return typeSerializers;
    }

    /** Builds a {@link Configuration}. */
    public static class Builder {

        private final Context context;
        private String databaseName;
        private int databaseVersion = 1;
        private final List<Class<? extends Model>> modelClasses = new ArrayList<>();
        private final List<Class<? extends TypeSerializer>> typeSerializers = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setDatabaseName(String databaseName) {
            this.databaseName = databaseName;
            return this;
        }

        public Builder setDatabaseVersion(int databaseVersion) {
            this.databaseVersion = databaseVersion;
            return this;
        }

        @SafeVarargs
        public final Builder addModelClasses(Class<? extends Model>... classes) {
            modelClasses.addAll(Arrays.asList(classes));
            return this;
        }

        @SafeVarargs
        public final Builder setTypeSerializers(Class<? extends TypeSerializer>... serializers) {
            typeSerializers.clear();
            typeSerializers.addAll(Arrays.asList(serializers));
            return this;
        }

        public Configuration create() {
            return new Configuration(this);
        }
    }
}
