/*
 * Binds one dependency row on the product screen: an icon loaded with Picasso, a title, a
 * description, and the shared action button. onBindView takes the row's static data from a
 * DependencyItem and the live installation state from the InstallationInfoProvider, and passes
 * that state to the action button.
 */
package com.valsaren.android.base.inappstore.viewholders.product;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.inappstore.InstallationInfoProvider;
import com.valsaren.android.base.inappstore.ProductActionButton;
import com.valsaren.android.base.inappstore.ProductActionListener;
import com.valsaren.android.base.inappstore.adapters.ProductAdapter;
import com.valsaren.android.base.inappstore.controllers.DependencyItem;
import com.valsaren.android.base.inappstore.controllers.Util;
import com.valsaren.android.base.search.BaseClickableViewHolder;
import com.squareup.picasso.Picasso;

public class ContentItemViewHolder extends ProductAdapter.ViewHolder {

    private final ImageView iconImageView;
    private final TextView titleTextView;
    private final TextView descriptionTextView;
    private final ProductActionButton actionButton;

    public ContentItemViewHolder(View itemView, BaseClickableViewHolder.ClickListener clickListener, ProductActionListener actionListener) {
        // Unlike the other product holders, this one forwards a click listener, so the whole row
        // is clickable.
        super(itemView, clickListener);

        iconImageView = itemView.findViewById(R.id.icon_image_view);
        titleTextView = itemView.findViewById(R.id.title_text_view);
        descriptionTextView = itemView.findViewById(R.id.description_text_view);
        actionButton = itemView.findViewById(R.id.install_button);
        actionButton.setListener(actionListener);
    }

    public void onBindView(DependencyItem dependencyItem, InstallationInfoProvider infoProvider) {
        // The image URL is parsed straight into a Uri, so the DependencyItem must supply a
        // non-null URL string.
        setIcon(Uri.parse(dependencyItem.getImageUrl()));
        setTitle(dependencyItem.getTitle());
        updateDescription(dependencyItem, infoProvider);
        actionButton.update(infoProvider);
    }

    private void updateDescription(DependencyItem dependencyItem, InstallationInfoProvider infoProvider) {
        // The status text is computed for this dependency's own product. When it is null or empty,
        // the static description is shown instead. Text is set on every bind, which replaces
        // whatever a recycled row showed before.
        String productInfo = Util.getStatusString(
                descriptionTextView.getContext(),
                dependencyItem.getProduct(),
                infoProvider);

        descriptionTextView.setText(TextUtils.isEmpty(productInfo)
                ? dependencyItem.getDescription() : productInfo);
    }

    private void setIcon(Uri mainImageUri) {
        // The placeholder drawable stays in the icon until Picasso finishes loading the image.
        Picasso.with(itemView.getContext())
               .load(mainImageUri)
               .placeholder(R.drawable.inappstore_icon_placeholder)
               .into(iconImageView);
    }

    private void setTitle(String title) {
        titleTextView.setText(title);
    }

}
