package com.valsaren.android.base.inappstore;

import android.os.Bundle;

/**
 * Options of an in-app store page fragment (its title and whether it has a search box), handed to
 * the fragment as arguments.
 */
public final class FragmentOptions {

    // These keys must match the ones the store fragments read.
    private static final String KEY_TITLE = "title";
    private static final String KEY_ENABLE_SEARCH = "enable_search";

    private final String title;
    private final boolean searchEnabled;

    private FragmentOptions(Builder builder) {
        title = builder.title;
        searchEnabled = builder.searchEnabled;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (title != null) {
            bundle.putString(KEY_TITLE, title);
        }
        bundle.putBoolean(KEY_ENABLE_SEARCH, searchEnabled);
        return bundle;
    }

    public static final class Builder {
        private String title;
        // Store pages search by default; a page without search says so.
        private boolean searchEnabled = true;

        private Builder() {
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSearchEnabled(boolean searchEnabled) {
            this.searchEnabled = searchEnabled;
            return this;
        }

        public FragmentOptions build() {
            return new FragmentOptions(this);
        }
    }
}
