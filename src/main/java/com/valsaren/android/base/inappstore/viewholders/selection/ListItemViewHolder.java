/*
 * Binds a selection-list row for a Group, a Product, or another Item, with an icon, a title, a
 * divider, and type-specific extras. A group shows a badge with the sum of its new and updated
 * counts. A product shows the action button and a status line only when an
 * InstallationInfoProvider is given; without a provider it may show a download icon instead. Rows
 * are recycled, so each branch sets the visibility of the views it uses.
 */
package com.valsaren.android.base.inappstore.viewholders.selection;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.inappstore.InstallationInfoProvider;
import com.valsaren.android.base.inappstore.ProductActionButton;
import com.valsaren.android.base.inappstore.ProductActionListener;
import com.valsaren.android.base.inappstore.adapters.ItemListAdapter;
import com.valsaren.android.base.inappstore.controllers.Util;
import com.valsaren.android.base.search.BaseClickableViewHolder;
import com.squareup.picasso.Picasso;

import mivono.android.navigationsystem.inappstore.Group;
import mivono.android.navigationsystem.inappstore.Item;
import mivono.android.navigationsystem.inappstore.Product;

public class ListItemViewHolder extends ItemListAdapter.ViewHolder {

    private final ImageView mIconImageView;
    private final TextView mTitleTextView;

    private final View mEventCountView;
    private final TextView mEventCountTextView;
    private final View mDividerView;
    private final TextView statusTextView;
    private final ImageView mDownloadButton;
    private final ProductActionButton actionButton;
    /**
     * Set at construction; the download icon is never shown when this flag is false.
     */
    private final boolean showDownloadIcon;

    public ListItemViewHolder(View itemView, BaseClickableViewHolder.ClickListener clickListener, ProductActionListener actionListener, boolean showDownloadIcon) {
        super(itemView, clickListener);
        this.showDownloadIcon = showDownloadIcon;

        mIconImageView = itemView.findViewById(R.id.icon_image_view);
        mTitleTextView = itemView.findViewById(R.id.title_text_view);
        mEventCountView = itemView.findViewById(R.id.event_count_view);
        mEventCountTextView = itemView.findViewById(R.id.event_count_text_view);
        mDividerView = itemView.findViewById(R.id.divider_view);
        statusTextView = itemView.findViewById(R.id.status_text);
        mDownloadButton = itemView.findViewById(R.id.download);
        actionButton = itemView.findViewById(R.id.action_button);
        actionButton.setListener(actionListener);
    }

    public void setIcon(Uri url) {
        Picasso.with(itemView.getContext())
               .load(url)
               .placeholder(R.drawable.inappstore_icon_placeholder)
               .into(mIconImageView);
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    @Override
    public void onBindView(Item model, boolean isLastItem, InstallationInfoProvider infoProvider) {
        // A null model gets an empty title and an empty icon, then returns before any other view
        // is touched.
        setTitle(model != null ? model.getName() : "");
        if (model == null) {
            setIcon(Uri.EMPTY);
            return; // We have nothing more to do when the model is null


        }
        // The selection image is preferred and the main image is the fallback. For example, an
        // empty selection URL and a null main URL lead to Uri.EMPTY.
        String imageUrl = model.getSelectionImageUrl();
        if (imageUrl == null || imageUrl.isEmpty()) {
            imageUrl = model.getMainImageUrl();
        }
        if (imageUrl != null && !imageUrl.isEmpty()) {
            setIcon(Uri.parse(imageUrl));
        } else {
            setIcon(Uri.EMPTY);
        }

        // This flag is set only in the Product branch: it is true when the product is purchased
        // but not installed.
        boolean isBuyable = false;

        if (model instanceof Group) {
            actionButton.setVisibility(View.GONE);
            statusTextView.setVisibility(View.GONE);
            loadGroupData((Group) model);
        } else {
            mEventCountView.setVisibility(View.GONE);
            if (model instanceof Product) {
                Product product = (Product) model;
                isBuyable = product.isPurchased() && !product.isInstalled();
                // Without an infoProvider there is no installation state, so the action button and
                // status line are hidden.
                if (infoProvider != null) {
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.update(infoProvider);

                    String productInfoText = Util.getStatusString(statusTextView.getContext(), product, infoProvider);

                    // The status line is shown only when there is non-empty text.
                    if (!TextUtils.isEmpty(productInfoText)) {
                        statusTextView.setVisibility(View.VISIBLE);
                        statusTextView.setText(productInfoText);
                    } else {
                        statusTextView.setVisibility(View.GONE);
                    }
                } else {
                    actionButton.setVisibility(View.GONE);
                    statusTextView.setVisibility(View.GONE);
                }
            }
        }

        // The last row hides its divider.
        if (isLastItem) {
            mDividerView.setVisibility(View.GONE);
        } else {
            mDividerView.setVisibility(View.VISIBLE);
        }

        // Show download button
        if (showDownloadIcon && isBuyable && infoProvider == null) {
            mDownloadButton.setVisibility(View.VISIBLE);
        } else {
            mDownloadButton.setVisibility(View.GONE);
        }
    }

    private void loadGroupData(Group group) {
        // New and updated counts are added, so 2 new and 1 update show a badge of "3"; a total of
        // 0 hides the badge.
        int updateCount = group.getNewItemCount() + group.getUpdateCount();
        if (updateCount > 0) {
            mEventCountView.setVisibility(View.VISIBLE);
            mEventCountTextView.setText(String.valueOf(updateCount));
        } else {
            mEventCountView.setVisibility(View.GONE);
        }
    }

}
