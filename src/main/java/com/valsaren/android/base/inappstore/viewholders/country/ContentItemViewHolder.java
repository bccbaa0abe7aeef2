/*
 * Fills one content row of the country list from an Item: its name, a teaser that is hidden when
 * empty, and an icon loaded with Picasso. For the icon it tries the country content image URL
 * first, then the main image URL, and passes Uri.EMPTY when neither is usable. A product action
 * button is shown only when the item is a Product and an InstallationInfoProvider is given.
 */
package com.valsaren.android.base.inappstore.viewholders.country;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.inappstore.InstallationInfoProvider;
import com.valsaren.android.base.inappstore.ProductActionButton;
import com.valsaren.android.base.inappstore.ProductActionListener;
import com.valsaren.android.base.inappstore.adapters.CountryContentsAdapter;
import com.valsaren.android.base.search.BaseClickableViewHolder;
import com.squareup.picasso.Picasso;

import mivono.android.navigationsystem.inappstore.Item;
import mivono.android.navigationsystem.inappstore.Product;

public class ContentItemViewHolder extends CountryContentsAdapter.ViewHolder {

    private final ImageView mIconImageView;
    private final TextView mTitleTextView;
    private final TextView mTeaserTextView;
    private final ProductActionButton actionButton;

    public ContentItemViewHolder(
        View itemView,
        BaseClickableViewHolder.ClickListener clickListener,
        ProductActionListener productActionListener
    ) {
        super(itemView, clickListener);

        mTitleTextView = (TextView) itemView.findViewById(R.id.title_text_view);
        mIconImageView = (ImageView) itemView.findViewById(R.id.icon_image_view);
        mTeaserTextView = (TextView) itemView.findViewById(R.id.teaser_text_view);
        actionButton = (ProductActionButton) itemView.findViewById(R.id.action_button);

        // The action listener is fixed at construction, so every item later bound to this recycled
        // holder reports through the same listener.
        actionButton.setListener(productActionListener);
    }

    @Override
    public void onBindView(Item item, InstallationInfoProvider installationInfoProvider) {
        setTitle(item.getName());
        setTeaser(item.getTeaser());

        String imageUrl = item.getCountryContentImageUrl();

        if (imageUrl == null || imageUrl.isEmpty()) {
            imageUrl = item.getMainImageUrl();
        }

        if (imageUrl != null && !imageUrl.isEmpty()) {
            Uri uri = Uri.parse(imageUrl);

            setIcon(uri);
        } else {
            // setIcon is still called with Uri.EMPTY, so each bind issues a load with the
            // placeholder instead of leaving the image view untouched.
            setIcon(Uri.EMPTY);
        }

        // Both conditions are needed: a non-Product item, or a null provider, hides the button
        // with GONE so it takes no space.
        if (item instanceof Product && installationInfoProvider != null) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.update(installationInfoProvider);
        } else {
            actionButton.setVisibility(View.GONE);
        }
    }

    private void setIcon(Uri imageUri) {
        Picasso.with(mIconImageView.getContext())
            .load(imageUri)
            .placeholder(R.drawable.inappstore_icon_placeholder)
            .into(mIconImageView);
    }

    private void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    private void setTeaser(String teaser) {
        // The teaser must be non-null; an empty one removes the text view with GONE instead of
        // leaving a blank line.
        if (!teaser.isEmpty()) {
            mTeaserTextView.setVisibility(View.VISIBLE);
            mTeaserTextView.setText(teaser);
        } else {
            mTeaserTextView.setVisibility(View.GONE);
        }
    }
}
