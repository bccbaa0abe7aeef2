/*
 * Wraps a Product together with display extras that the product does not supply: a required flag,
 * a description and an image URL. Title, size and update state are read from the wrapped product
 * on each call rather than copied. The setters return this so the extras can be chained right
 * after construction.
 */
package com.valsaren.android.base.inappstore.controllers;

import mivono.android.navigationsystem.inappstore.Product;

public class DependencyItem {

    private Product mProduct = null;
    private boolean mIsRequired = false;
    private String mDescription = null;
    private String mImageUrl = null;

    /**
     * The product is not checked for null; with a null product, getTitle, getSize and hasUpdate
     * throw NullPointerException.
     */
    public DependencyItem(Product product) {

        mProduct = product;
    }

    public Product getProduct() {

        return mProduct;
    }

    public boolean isRequired() {

        return mIsRequired;
    }

    public DependencyItem setIsRequired(boolean isRequired) {

        mIsRequired = isRequired;

        return this;
    }

    public String getTitle() {

        return mProduct.getName();
    }

    public String getDescription() {

        return mDescription;
    }

    public DependencyItem setDescription(String description) {

        mDescription = description;

        return this;
    }

    public String getImageUrl() {

        return mImageUrl;
    }

    public DependencyItem setImageUrl(String imageUrl) {

        mImageUrl = imageUrl;

        return this;
    }

    public double getSize() {

        return mProduct.getSize();
    }

    public boolean hasUpdate() {

        return mProduct.hasUpdate();
    }
}
