/*
 * Renders a product's action panel in one of three states: buy, install or update actions, or up
 * to date. onBindView reads the main product and its installation state from the
 * InstallationInfoProvider and picks a child of viewAnimator by index. In the action state, a
 * nested ViewAnimator shows either the shared action button or a resume/cancel pair. The index
 * constants must match the child order in the layout, and the click listeners are rebuilt on each
 * bind so they capture the current product id.
 */
package com.valsaren.android.base.inappstore.viewholders.product;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.valsaren.android.R;
import com.valsaren.android.base.inappstore.InstallationInfoProvider;
import com.valsaren.android.base.inappstore.ProductActionButton;
import com.valsaren.android.base.inappstore.ProductActionListener;
import com.valsaren.android.base.inappstore.adapters.ProductAdapter;
import com.valsaren.android.base.inappstore.controllers.Util;

import mivono.android.navigationsystem.inappstore.Product;
import mivono.android.navigationsystem.inappstore.ProductType;

public class ActionPanelViewHolder extends ProductAdapter.ViewHolder {

    /**
     * Positions of the three panels inside viewAnimator; they rely on the layout declaring the
     * children in this order.
     */
    private static final int CHILD_INDEX_BUY = 0;
    private static final int CHILD_INDEX_ACTION = 1;
    private static final int CHILD_INDEX_UP_TO_DATE = 2;

    /**
     * Positions inside buttonsViewAnimator: the single action button, or the resume and cancel
     * pair.
     */
    private static final int BUTTON_INDEX_ACTION = 0;
    private static final int BUTTON_INDEX_RESUME_CANCEL = 1;

    private final ViewAnimator viewAnimator;
    private final Button buyButton;
    private final TextView titleTextView;
    private final TextView subtitleTextView;
    private final ViewAnimator buttonsViewAnimator;
    private final ProductActionButton actionButton;
    private final View resumeButton;
    private final View cancelButton;
    private final ProductActionListener actionListener;

    public ActionPanelViewHolder(View itemView, ProductActionListener actionListener) {
        // No click listener goes to the superclass, so taps are handled only by the individual
        // buttons.
        super(itemView, null);
        this.actionListener = actionListener;

        viewAnimator = itemView.findViewById(R.id.view_animator);

        buyButton = viewAnimator.findViewById(R.id.buy_and_download);
        titleTextView = viewAnimator.findViewById(R.id.title);
        subtitleTextView = viewAnimator.findViewById(R.id.subtitle);
        buttonsViewAnimator = viewAnimator.findViewById(R.id.buttons_view_animator);

        actionButton = buttonsViewAnimator.findViewById(R.id.action_button);
        // The action button is configured once here, so every later bind reuses the same listener
        // and dependency setting.
        actionButton.setIncludeDependenciesInAction(true);
        actionButton.setListener(actionListener);

        resumeButton = buttonsViewAnimator.findViewById(R.id.resume_button);
        cancelButton = buttonsViewAnimator.findViewById(R.id.cancel_button);
    }

    public void onBindView(InstallationInfoProvider infoProvider) {
        Product mainProduct = infoProvider.getMainProduct();

        String productId = mainProduct.getId();

        // These listeners are replaced on every bind so they act on this bind's productId; a null
        // or empty id turns the tap into a no-op.
        resumeButton.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(productId)) {
                actionListener.resumeInstallation(productId);
            }
        });

        cancelButton.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(productId)) {
                actionListener.cancelInstallation(productId, true);
            }
        });

        // Any dependency at all, for example a count of 1, switches the titles below to their
        // "all" variants.
        boolean displayDependencies = infoProvider.dependencyCount() > 0;

        Context context = viewAnimator.getContext();

        // The order of the checks matters: installed with no updates wins first. An installed
        // product that has updates falls through to the free/purchased check, so for
        // installed=true, hasUpdates=true, purchased=true it shows the action panel, not the
        // up-to-date one.
        if (infoProvider.isInstalled() && !infoProvider.hasUpdates()) {
            viewAnimator.setDisplayedChild(CHILD_INDEX_UP_TO_DATE);
        } else if (mainProduct.isFree() || mainProduct.isPurchased()) {
            viewAnimator.setDisplayedChild(CHILD_INDEX_ACTION);

            int buttonsIndex;
            // A paused installation shows resume/cancel, and in that case the action button is not
            // refreshed.
            if (infoProvider.isInstallationPaused()) {
                buttonsIndex = BUTTON_INDEX_RESUME_CANCEL;
            } else {
                actionButton.update(infoProvider);
                buttonsIndex = BUTTON_INDEX_ACTION;
            }

            // In the update case the subtitle is always shown; an updateCount of 3 is passed into
            // the format string as the text "3".
            if (infoProvider.hasUpdates()) {
                int titleTextResourceId = displayDependencies
                        ? R.string.InAppStore_ProductDialog_UpdateAll
                        : R.string.InAppStore_ProductDialog_Update;
                titleTextView.setText(titleTextResourceId);
                titleTextView.setTextAppearance(context, R.style.InAppStoreUpdateTitleText);

                subtitleTextView.setVisibility(View.VISIBLE);
                subtitleTextView.setText(context.getString(R.string.InAppStore_ProductDialog_AvailableUpdateCount, String.valueOf(infoProvider.updateCount())));
            } else {
                int titleTextResourceId;
                if (displayDependencies) {
                    // With dependencies, MAP products get the full-map title and every other type
                    // gets the generic download-all title.
                    titleTextResourceId = mainProduct.getProductType() == ProductType.MAP
                            ? R.string.InAppStore_ProductDialog_FullMapDownload
                            : R.string.InAppStore_ProductDialog_DownloadAll;
                } else {
                    titleTextResourceId = R.string.InAppStore_ProductDialog_Download;
                }
                titleTextView.setText(titleTextResourceId);
                titleTextView.setTextAppearance(context, R.style.InAppStoreDownloadTitleText);

                // The subtitle is hidden whenever the status text is null or empty, so no blank
                // line is left behind.
                String statusText = Util.getStatusString(context, null, infoProvider);
                if (TextUtils.isEmpty(statusText)) {
                    subtitleTextView.setVisibility(View.GONE);
                } else {
                    subtitleTextView.setVisibility(View.VISIBLE);
                    subtitleTextView.setText(statusText);
                }
            }
            // The buttons child is chosen only after both title branches have run, using the index
            // picked above.
            buttonsViewAnimator.setDisplayedChild(buttonsIndex);
        } else {
            viewAnimator.setDisplayedChild(CHILD_INDEX_BUY);
            // The product's price is formatted into the buy-and-download label.
            buyButton.setText(context.getString(R.string.InAppStore_ProductDialog_BuyAndDownload, mainProduct.getPrice()));
            buyButton.setOnClickListener(view -> actionListener.purchase(productId));
        }
    }

}
