/*
 * Shows the action control for one in-app store product and turns a tap into the matching
 * ProductActionListener call. update reads an InstallationInfoProvider and stores the state,
 * progress, pause and update flags in fields. onStateUpdated then picks which of the animator's
 * three children is shown (price, action icon or indicators) and sets the progress ring and queued
 * spinner. The click handler that update installs reads those same fields when tapped, so the
 * button reacts to clicks only after update has run. isPausable comes only from the XML attribute
 * read in the two-argument constructor.
 */
package com.valsaren.android.base.inappstore;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.valsaren.android.R;
import com.valsaren.android.regular.user_profile.ProgressRingView;

import mivono.android.navigationsystem.inappstore.Product;
import mivono.android.navigationsystem.inappstore.ProductType;

public class ProductActionButton extends ViewAnimator {

    /**
     * These are positions of the children that init inflates into this animator. onStateUpdated
     * passes them to setDisplayedChild, so they must follow the child order in that layout.
     */
    private static final int CHILD_INDEX_PRICE = 0;
    private static final int CHILD_INDEX_BUTTON = 1;
    private static final int CHILD_INDEX_INDICATORS = 2;

    ImageView buttonImageView;
    ImageView indicatorImageView;
    ProgressRingView progressIndicator;
    TextView priceTextView;
    ProgressBar queuedIndicator;

    /**
     * This is written only by update, so it is null until the first update call.
     */
    private State state;
    private ProductActionListener listener;

    /**
     * This is a fraction from 0 to 1 that is passed straight to the progress ring.
     */
    private float progress;
    /**
     * This comes from the XML attribute and defaults to false. It decides both the icon shown
     * while installing (pause or stop) and whether a tap pauses or cancels.
     */
    private boolean isPausable;
    private boolean isPaused;
    private boolean hasUpdate;
    private boolean includeDependenciesInAction;
    private boolean isBundle;

    public ProductActionButton(final Context context) {
        super(context);

        init(context);
    }

    public ProductActionButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        init(context);

        if (attrs != null) {
            // Index 0 of the styleable is read with a default of false when the attribute is
            // absent. The recycle call sits in finally so the TypedArray is returned even if
            // reading fails.
            final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ProductActionButton, 0, 0);
            try {
                isPausable = styledAttributes.getBoolean(0, false);
            } finally {
                styledAttributes.recycle();
            }
        }
    }

    private enum State {
        PURCHASE_REQUIRED,
        AVAILABLE,
        INSTALLED,
        QUEUED,
        IN_PROGRESS,
        FAILED
    }

    public void setListener(final ProductActionListener listener) {
        this.listener = listener;
    }

    public void setIncludeDependenciesInAction(final boolean includeDependenciesInAction) {
        this.includeDependenciesInAction = includeDependenciesInAction;
    }

    public void update(final InstallationInfoProvider installationInfoProvider) {
        final Product product = installationInfoProvider.getMainProduct();

        // A bundle always includes its dependencies in actions; other products follow the flag
        // set by the caller.
        isBundle = product.getProductType() == ProductType.BUNDLE;

        setHasUpdate(installationInfoProvider.hasUpdates());

        // The order of checks matters: an installation that has started but not finished wins over
        // errors, installed and purchase states. So a running install shows progress even if
        // hasErrors is true.
        if (installationInfoProvider.wasInstallationStarted() && !installationInfoProvider.isInstallationFinished()) {
            setPaused(installationInfoProvider.isInstallationPaused());
            if (installationInfoProvider.isQueued()) {
                setState(State.QUEUED);
            } else {
                setState(State.IN_PROGRESS);
                // The percentage is scaled to a fraction; for example 45 becomes 0.45f.
                setProgress((float) (installationInfoProvider.getInstallationProgress().getPercentage() / 100.0));
            }
        } else if (installationInfoProvider.hasErrors()) {
            setState(State.FAILED);
        } else if (installationInfoProvider.isInstalled()) {
            setState(State.INSTALLED);
        } else if (product.isFree() || product.isPurchased()) {
            setState(State.AVAILABLE);
        } else {
            setState(State.PURCHASE_REQUIRED);
        }

        onStateUpdated(product);

        // The handler captures this product's id and replaces any earlier one, so a reused view
        // always acts on the product from its latest update.
        setOnClickListener(view -> handleClick(product.getId()));
    }

    private void init(final Context context) {
        // With this false, the animator's size follows the shown child rather than the largest
        // child.
        setMeasureAllChildren(false);
        // Inflating with this view as root attaches the layout's children to the animator; these
        // become the children addressed by the CHILD_INDEX constants.
        final View view = inflate(context, R.layout.inappstore_product_action_button, this);

        final TypedValue outValue = new TypedValue();
        // This resolves the theme's borderless selectable background. If the theme lacks the
        // attribute, the background is left unchanged.
        if (context.getTheme().resolveAttribute(R.attr.selectableItemBackgroundBorderless, outValue, true)) {
            setBackgroundResource(outValue.resourceId);
        }

        buttonImageView = view.findViewById(R.id.install_or_update);
        indicatorImageView = view.findViewById(R.id.cancel_or_resume);
        progressIndicator = view.findViewById(R.id.progress_indicator);
        priceTextView = view.findViewById(R.id.status_text_view);
        queuedIndicator = view.findViewById(R.id.queued_indicator);
        // SRC_IN recolours the spinner's indeterminate drawable with the queued colour while
        // keeping its shape.
        queuedIndicator.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.inappstore_queued_indicator), PorterDuff.Mode.SRC_IN);
    }

    private void setState(final State state) {
        this.state = state;
    }

    private void setProgress(final float progress) {
        this.progress = progress;
    }

    private void setPaused(final boolean paused) {
        isPaused = paused;
    }

    private void setHasUpdate(final boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    /**
     * This maps the stored state to the shown child and its icon, then sets the two indicators
     * separately. For example, INSTALLED with hasUpdate shows the button child with the update
     * icon and hides both indicators when not paused.
     */
    private void onStateUpdated(final Product product) {
        int childIndex;
        switch (state) {
            case PURCHASE_REQUIRED:
                priceTextView.setText(product.getPrice());
                childIndex = CHILD_INDEX_PRICE;
                break;
            case INSTALLED:
                childIndex = CHILD_INDEX_BUTTON;
                buttonImageView.setImageResource(hasUpdate ? R.drawable.update : R.drawable.installed);
                break;
            case AVAILABLE:
                childIndex = CHILD_INDEX_BUTTON;
                buttonImageView.setImageResource(hasUpdate ? R.drawable.update : R.drawable.download);
                break;
            case FAILED:
                childIndex = CHILD_INDEX_BUTTON;
                buttonImageView.setImageResource(R.drawable.inappstore_retry_button);
                break;
            // QUEUED, and IN_PROGRESS through default, share the indicator child. The icon is
            // cleared when queued or paused; otherwise it is pause when pausable and stop when
            // not.
            case QUEUED:
            default:
                childIndex = CHILD_INDEX_INDICATORS;
                if (state == State.QUEUED) {
                    indicatorImageView.setImageDrawable(null);
                } else if (isPaused) {
                    indicatorImageView.setImageDrawable(null);
                } else {
                    indicatorImageView.setImageResource(isPausable ? R.drawable.pause_icon : R.drawable.stop_icon);
                }
                break;
        }

        // The ring shows only for a running install that is not paused; a paused install gets the
        // spinner below instead.
        if (state == State.IN_PROGRESS && !isPaused) {
            progressIndicator.setVisibility(VISIBLE);
            progressIndicator.setProgress(progress);
        } else {
            progressIndicator.setVisibility(GONE);
        }

        // The spinner is shown whenever the install is paused or queued, whatever the state.
        queuedIndicator.setVisibility(isPaused || state == State.QUEUED ? VISIBLE : GONE);

        setDisplayedChild(childIndex);
    }

    /**
     * With no listener set, taps are ignored. Each state maps to exactly one listener call.
     */
    private void handleClick(final String productId) {
        if (listener == null) {
            return;
        }
        final boolean includeDependenciesInAction = this.includeDependenciesInAction || isBundle;

        switch (state) {
            case QUEUED:
            case IN_PROGRESS:
                // A tap cancels when the install is paused or cannot be paused, and pauses it
                // otherwise, so a tap never resumes here.
                if (isPaused || !isPausable) {
                    listener.cancelInstallation(productId, includeDependenciesInAction);
                } else {
                    listener.pauseInstallation(productId);
                }
                break;
            case FAILED:
                listener.retryInstallation(productId, includeDependenciesInAction);
                break;
            case PURCHASE_REQUIRED:
                listener.purchase(productId);
                break;
            // For an installed product, a tap updates it when an update exists and uninstalls it
            // otherwise.
            case INSTALLED:
                if (hasUpdate) {
                    listener.update(productId, includeDependenciesInAction);
                } else {
                    listener.uninstall(productId, includeDependenciesInAction);
                }
                break;
            // For an available product, a tap calls update when one is flagged and installOrUpdate
            // otherwise.
            case AVAILABLE:
                if (hasUpdate) {
                    listener.update(productId, includeDependenciesInAction);
                } else {
                    listener.installOrUpdate(productId, includeDependenciesInAction);
                }
                break;
        }
    }
}
