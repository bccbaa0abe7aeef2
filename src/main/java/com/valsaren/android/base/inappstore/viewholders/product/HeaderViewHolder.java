/*
 * Shows the product type's display name as a section header; the item view itself must be a
 * TextView, because the constructor casts it and would throw ClassCastException otherwise.
 */
package com.valsaren.android.base.inappstore.viewholders.product;

import android.view.View;
import android.widget.TextView;

import com.valsaren.android.base.inappstore.adapters.ProductAdapter;
import com.valsaren.android.base.inappstore.controllers.Util;

import mivono.android.navigationsystem.inappstore.Product;

public class HeaderViewHolder extends ProductAdapter.ViewHolder {

    private final Product product;
    private final TextView titleTextView;

    public HeaderViewHolder(View itemView, Product product) {
        super(itemView, null);
        this.product = product;
        titleTextView = (TextView) itemView;
    }

    public void onBindView() {
        titleTextView.setText(Util.getProductTypeName(product.getProductType()));
    }

}
