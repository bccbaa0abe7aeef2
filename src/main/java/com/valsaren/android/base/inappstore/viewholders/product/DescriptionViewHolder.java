/*
 * Renders the description section for the single product given at construction. It shows the
 * description text, an optional voice-sample button, a screenshot pager, and a version line with
 * size and date. The sample button is disabled while a sample plays and is enabled again by the
 * callback handed to playSample, or by the next bind.
 */
package com.valsaren.android.base.inappstore.viewholders.product;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.inappstore.ProductActionListener;
import com.valsaren.android.base.inappstore.adapters.ProductAdapter;
import com.valsaren.android.base.inappstore.adapters.ScreenshotsPagerAdapter;
import com.valsaren.android.base.inappstore.controllers.Util;

import mivono.android.navigationsystem.inappstore.Product;

public class DescriptionViewHolder extends ProductAdapter.ViewHolder {

    /**
     * This product is fixed at construction, so onBindView takes no arguments and always renders
     * it.
     */
    private final Product product;
    private final FragmentManager fragmentManager;
    private final Button playSampleButton;
    private final View screenshotsContainer;
    private final View screenshotsPageIndicator;
    private final ViewPager screenshotsPager;
    private final TextView descriptionTextView;
    private final TextView productDetailsTextView;

    public DescriptionViewHolder(View itemView, FragmentManager fragmentManager, Product product, ProductActionListener actionListener) {
        super(itemView, null);
        this.fragmentManager = fragmentManager;
        this.product = product;

        playSampleButton = itemView.findViewById(R.id.play_sample_button);
        // The button is disabled before playback is requested so further taps are ignored. The
        // completion callback passed to playSample enables it again.
        playSampleButton.setOnClickListener(view -> {
            setIsPlayingSample(true);
            actionListener.playSample(product.getId(), () -> setIsPlayingSample(false));
        });

        screenshotsContainer = itemView.findViewById(R.id.screenshots_container);
        screenshotsPageIndicator = screenshotsContainer.findViewById(R.id.screenshots_page_indicator);
        screenshotsPager = screenshotsContainer.findViewById(R.id.screenshots_view_pager);

        descriptionTextView = itemView.findViewById(R.id.description_text_view);
        productDetailsTextView = itemView.findViewById(R.id.contents_status_text_view);
    }

    public void onBindView() {
        setDescription(product.getDescription());

        // The sample button appears only when the sample URL is non-empty. Binding resets the
        // button to enabled, so a rebind during playback enables it again.
        if (!TextUtils.isEmpty(product.getVoiceSampleUrl())) {
            playSampleButton.setVisibility(View.VISIBLE);
            setIsPlayingSample(false);
        } else {
            playSampleButton.setVisibility(View.GONE);
        }

        int screenshotCount = product.getScreenshotCount();
        // Screenshots are hidden for installed products or when there are none. With a count of 1
        // the pager shows but the page indicator is hidden, and a count of 2 or more shows both.
        if (product.isInstalled() || screenshotCount == 0) {
            screenshotsContainer.setVisibility(View.GONE);
        } else {
            screenshotsContainer.setVisibility(View.VISIBLE);
            // A new pager adapter is created on every bind for the current product.
            screenshotsPager.setAdapter(new ScreenshotsPagerAdapter(fragmentManager, product));
            screenshotsPageIndicator.setVisibility(screenshotCount > 1 ? View.VISIBLE : View.GONE);
        }

        Context context = productDetailsTextView.getContext();
        double size = product.getSizeWithDependencies();
        String versionAndDate;
        // A size above zero selects the format that includes the formatted size; a size of 0 or
        // less falls back to version and date only.
        if (size > 0) {
            versionAndDate = context.getString(R.string.InAppStore_ProductDialog_VersionWithSizeAndDate, product.getVersion(), Util.getProductSize(context, size), product.getPostDate());
        } else {
            versionAndDate = context.getString(R.string.InAppStore_ProductDialog_VersionWithDate, product.getVersion(), product.getPostDate());
        }

        productDetailsTextView.setText(versionAndDate);
    }

    private void setDescription(String description) {
        if (!TextUtils.isEmpty(description)) {
            descriptionTextView.setVisibility(View.VISIBLE);
            descriptionTextView.setText(description);
        } else {
            descriptionTextView.setVisibility(View.GONE);
        }
    }

    private void setIsPlayingSample(boolean isPlayingSample) {
        if (isPlayingSample) {
            playSampleButton.setEnabled(false);
        } else {
            playSampleButton.setEnabled(true);
        }
    }

}
