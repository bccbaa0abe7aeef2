/*
 * Category search action carrying a category id and a vendor category id, built through builder().
 * builder() starts both ids at -1, so build() never fails for a missing property and callers set
 * only the ids they know. EniroAnalytics picks its action name from getVendorCategoryId.
 */
package com.valsaren.android.base.common.analytics.actions;

public abstract class PoiCategorySearch implements Action {

    public abstract int getCategoryId();

    public abstract int getVendorCategoryId();

    public static Builder builder() {
        return new AutoValue_PoiCategorySearch.Builder()
            .setCategoryId(-1)
            .setVendorCategoryId(-1);
    }

    @Override
    public void accept(ActionVisitor visitor) {
        visitor.visit(this);
    }

    public abstract static class Builder {

        public abstract Builder setCategoryId(int categoryId);

        public abstract Builder setVendorCategoryId(int vendorCategoryId);

        public abstract PoiCategorySearch build();
    }
}
