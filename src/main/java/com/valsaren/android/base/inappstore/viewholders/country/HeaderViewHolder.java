/*
 * Fills the header of a product's country page: title, a rating bar that is hidden when the rating
 * is not positive, a screenshot, and a ViewAnimator panel chosen by install state.
 * getVersionViewType reduces free, purchased, update and dependency flags to one of three states.
 * The matching show method then picks the ViewAnimator child by that state's enum ordinal, sets
 * the install-button text, and shows or hides the version line. Taps on either button go through
 * the holder's own onClick with itemView.
 */
package com.valsaren.android.base.inappstore.viewholders.country;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.valsaren.android.R;
import com.valsaren.android.base.inappstore.InstallationInfoProvider;
import com.valsaren.android.base.inappstore.adapters.CountryContentsAdapter;
import com.valsaren.android.base.search.BaseClickableViewHolder;
import com.squareup.picasso.Picasso;

import mivono.android.navigationsystem.inappstore.Item;
import mivono.android.navigationsystem.inappstore.Product;
import mivono.android.navigationsystem.inappstore.ProductType;

public class HeaderViewHolder extends CountryContentsAdapter.ViewHolder {

    private final TextView versionTextView;
    private final Button installButton;

    private final ViewAnimator mViewAnimator;
    private final TextView mTitleTextView;
    private final ImageView mImageView;
    private final RatingBar ratingBar;

    public HeaderViewHolder(View itemView, BaseClickableViewHolder.ClickListener clickListener) {
        super(itemView, clickListener);

        mViewAnimator = (ViewAnimator) itemView.findViewById(R.id.version_view_animator);
        versionTextView = (TextView) itemView.findViewById(R.id.version);
        // The install button is looked up inside the animator, so it belongs to one of the
        // animator's children.
        installButton = (Button) mViewAnimator.findViewById(R.id.install_or_update);

        // Both buttons pass itemView to onClick.
        installButton.setOnClickListener(v -> onClick(itemView));

        ((Button) mViewAnimator.findViewById(R.id.action_button))
            .setOnClickListener(v -> onClick(itemView));

        mTitleTextView = (TextView) itemView.findViewById(R.id.title_text_view);
        mImageView = (ImageView) itemView.findViewById(R.id.screenshot_image_view);
        ratingBar = (RatingBar) itemView.findViewById(R.id.rating);
    }

    /**
     * Ordinals 0, 1 and 2 are used as ViewAnimator child indices, so the constant order must match
     * the order of the layout's children; reordering either shows the wrong panel.
     */
    private enum VersionViewType {
        NOT_INSTALLED,
        UP_TO_DATE,
        HAS_UPDATE
    }

    /**
     * Since && binds tighter than ||, the update test reads hasUpdate || ((installed || bundle) &&
     * dependenciesHaveUpdates). A purchased bundle with no update of its own but a dependency
     * update gives HAS_UPDATE. The same bundle without dependency updates gives NOT_INSTALLED,
     * because bundles never count as UP_TO_DATE. A product that is neither free nor purchased
     * gives NOT_INSTALLED whatever its update flags.
     */
    private static VersionViewType getVersionViewType(Product product) {
        if (product.isFree() || product.isPurchased()) {
            final boolean itemIsBundle = (product.getProductType() == ProductType.BUNDLE);

            final boolean versionHasUpdate = product.hasUpdate();
            final boolean dependenciesHaveUpdates = product.hasDependenciesWithUpdate();
            final boolean installedWithoutDependencies = product.isInstalledWithoutConsideringDependencies();

            if (versionHasUpdate || (installedWithoutDependencies || itemIsBundle) && dependenciesHaveUpdates) {
                return VersionViewType.HAS_UPDATE;
            } else if (installedWithoutDependencies && !itemIsBundle) {
                return VersionViewType.UP_TO_DATE;
            }
        }

        return VersionViewType.NOT_INSTALLED;
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    public void setRating(float rating) {
        // A zero or negative rating hides the bar with GONE rather than showing empty stars.
        if (rating > 0f) {
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(rating);
        } else {
            ratingBar.setVisibility(View.GONE);
        }
    }

    public void setImage(Uri imageUri) {
        Picasso.with(itemView.getContext())
            .load(imageUri)
            .placeholder(R.drawable.inappstore_icon_placeholder)
            .into(mImageView);
    }

    @Override
    public void onBindView(Item item, InstallationInfoProvider installationInfoProvider) {
        // Precondition: only Products may be bound here, since any other Item fails this cast.
        final Product product = ((Product) item);

        setTitle(product.getName());
        setRating(product.getRating());
        setImage(Uri.parse(product.getMainImageUrl()));

        showVersionView(product);
    }

    private void showVersionView(Product product) {
        switch (getVersionViewType(product)) {
            case NOT_INSTALLED:
                showNotInstalledView(product);
                break;
            case HAS_UPDATE:
                showHasUpdateView(product);
                break;
            case UP_TO_DATE:
                showUpToDateView(product);
                break;
        }
    }

    private void showNotInstalledView(Product product) {
        // The ordinal selects the animator child, and the version line is hidden because nothing
        // is installed.
        mViewAnimator.setDisplayedChild(VersionViewType.NOT_INSTALLED.ordinal());
        installButton.setText(getInstallButtonText(mViewAnimator.getContext(), product));
        versionTextView.setVisibility(View.GONE);
    }

    /**
     * Free gives the free-map text; purchased but not free gives the install text; otherwise the
     * buy text is formatted with the price, and a null price becomes "" so the literal "null"
     * never appears.
     */
    private static String getInstallButtonText(Context context, Product product) {
        if (product.isFree()) {
            return context.getString(R.string.InAppStore_CountryDialog_InstallFreeMap);
        } else {
            if (product.isPurchased()) {
                return context.getString(R.string.InAppStore_ProductDialog_Install);
            } else {
                String price = product.getPrice();
                if (price == null) {
                    price = "";
                }

                return context.getString(R.string.InAppStore_CountryDialog_BuyAndDownload, price);
            }
        }
    }

    private void showUpToDateView(Product product) {
        mViewAnimator.setDisplayedChild(VersionViewType.UP_TO_DATE.ordinal());
        versionTextView.setVisibility(View.VISIBLE);
        // The up-to-date panel shows the installed version with the post date.
        versionTextView.setText(versionTextView.getContext().getString(R.string.InAppStore_CountryDialog_VersionWithDate,
            product.getInstalledVersion(),
            product.getPostDate()
        ));
    }

    private void showHasUpdateView(Product product) {
        mViewAnimator.setDisplayedChild(VersionViewType.HAS_UPDATE.ordinal());
        versionTextView.setVisibility(View.VISIBLE);
        // The update panel shows getVersion, not the installed version, with the same post date.
        versionTextView.setText(versionTextView.getContext().getString(R.string.InAppStore_CountryDialog_VersionWithDate,
            product.getVersion(),
            product.getPostDate()
        ));
    }
}
