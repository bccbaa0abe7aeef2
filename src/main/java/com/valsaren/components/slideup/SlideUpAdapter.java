/*
 * Base adapter that supplies pages and their view holders, and tracks the adapter's state. It
 * remembers the current page and anchor so they can be restored when the adapter becomes active
 * again. While it is activated, which means it has a SlideUp and is in STATE_ACTIVATED, page and
 * anchor calls go straight to that SlideUp. Otherwise page requests are stored, anchor requests
 * are dropped, and getters return the stored page or -1. setState, setSlideUp, setAdapterManager
 * and the notify methods are package-only hooks, and onStateChanged performs the restore on
 * activation.
 */
package com.valsaren.components.slideup;

import android.support.annotation.IntDef;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class SlideUpAdapter<PageVH extends PageViewHolder> {

    private static final String TAG = SlideUpAdapter.class.getSimpleName();

    // Possible states of SlideUpAdapter
    public static final int STATE_DEACTIVATED = 0;
    public static final int STATE_ACTIVATED = 1;
    public static final int STATE_CLOSED = 2;

    @IntDef(value = {
            STATE_DEACTIVATED,
            STATE_ACTIVATED,
            STATE_CLOSED,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdapterState {
    }

    @NonNull
    private final AnchorAdapter mAnchorAdapter;
    @NonNull
    private final AdapterBehaviour mAdapterBehaviour;
    @AdapterState
    private int mState = STATE_DEACTIVATED;
    // -1 means no page is remembered. While the adapter is inactive this value serves as the
    // current page.
    private int mCurrentPageBeforeDeactivation = -1;
    // The last anchor reported through notifyCurrentAnchorChanged. onStateChanged replays it on
    // activation unless it is invalid or the closed anchor.
    private int mCurrentAnchorBeforeDeactivation = Anchor.TYPE_INVALID;
    @Nullable
    private SlideUp mSlideUp = null;
    @Nullable
    private SlideUpAdapterManager mAdapterManager = null;

    public SlideUpAdapter() {
        this(new AnchorAdapter(), new AdapterBehaviour());
    }

    public SlideUpAdapter(@NonNull AnchorAdapter anchorAdapter, @NonNull AdapterBehaviour adapterBehaviour) {
        mAnchorAdapter = anchorAdapter;
        mAdapterBehaviour = adapterBehaviour;
    }

    public final @NonNull AnchorAdapter getAnchorAdapter() {
        return mAnchorAdapter;
    }

    public final @NonNull AdapterBehaviour getAdapterBehaviour() {
        return mAdapterBehaviour;
    }

    // Returns all view holders of the page
    @Nullable
    public final List<PageVH> getArrayPageViewHolder(int pageIndex) {
        if (isActivated()) {
            // A raw List is returned as List<PageVH> without a type check.
            List pageViewHolder = mSlideUp.getPageViewHolder(pageIndex);
            if (pageViewHolder != null) {
                return pageViewHolder;
            }
        }
        return null;
    }

    // Returns the first view holder of the page
    @Deprecated
    public final @Nullable PageVH getPageViewHolder(int pageIndex) {
        if (isActivated()) {
            List<PageViewHolder> pageViewHolders = mSlideUp.getPageViewHolder(pageIndex);
            // Returns null if the page has no holders, instead of failing on get(0).
            if (pageViewHolders != null && pageViewHolders.size() > 0) {
                return (PageVH) pageViewHolders.get(0);
            }
        }
        return null;
    }

    final void setState(int state) {
        // The callback fires only on a real change, so setting ACTIVATED twice restores the page
        // and anchor only once.
        if (mState != state) {
            mState = state;
            onStateChanged(mState);
        }
    }

    public final int getState() {
        return mState;
    }

    // Used to re-initialize selected page after adapter activation
    public final int getPageBeforeDeactivation() {
        return mCurrentPageBeforeDeactivation;
    }

    public final int getAnchorBeforeDeactivation() {
        return mCurrentAnchorBeforeDeactivation;
    }

    // Runs while already activated, so the setCurrentPage and setCurrentAnchor calls inside it
    // reach the SlideUp. An override that skips super loses the restore.
    public void onStateChanged(@AdapterState int state) {
        if (state == STATE_ACTIVATED) {
            int currentPage = getPageBeforeDeactivation();
            int currentAnchor = getAnchorBeforeDeactivation();

            if (currentPage != -1) {
                setCurrentPage(currentPage);
            }

            // Only initialize with saved anchor if it's set and not the closed anchor (3)
            if (currentAnchor != Anchor.TYPE_INVALID && currentAnchor != Anchor.TYPE_CLOSED) {
                setCurrentAnchor(currentAnchor);
            } else {
                // Falls back to the anchor adapter's default when no usable anchor was saved.
                setCurrentAnchor(getAnchorAdapter().getDefaultAnchor());
            }
        }
    }

    final void setAdapterManager(@Nullable SlideUpAdapterManager adapterManager) {
        mAdapterManager = adapterManager;
    }

    // Closes the Adapter through its manager
    public final void close() {
        // Does nothing for an adapter that no manager has registered.
        if (mAdapterManager != null) {
            mAdapterManager.close(this);
        }
    }

    @MainThread
    final void setSlideUp(@Nullable SlideUp slideUp) {
        mSlideUp = slideUp;
    }

    private boolean isActivated() {
        return mSlideUp != null && mState == STATE_ACTIVATED;
    }

    @MainThread
    public final void setCurrentPage(int pageIndex) {
        if (isActivated()) {
            mSlideUp.setCurrentPage(pageIndex);
        } else {
            // Skip if the value is unchanged or if no page is stored and page 0 is requested
            if (mCurrentPageBeforeDeactivation != pageIndex
                    && (mCurrentPageBeforeDeactivation != -1 || pageIndex != 0)) {
                // Example: with the stored page at -1, a request for page 0 is skipped with no
                // callback. A request for page 2 stores 2 and calls onCurrentPageChanged(2).
                mCurrentPageBeforeDeactivation = pageIndex;
                onCurrentPageChanged(pageIndex);
            }
        }
    }

    @MainThread
    public final int getCurrentPage() {
        // When inactive this returns the stored page, or -1 if none was ever set.
        return isActivated() ? mSlideUp.getCurrentPage() : mCurrentPageBeforeDeactivation;
    }

    @MainThread
    final void notifyCurrentPageChanged(int pageIndex) {
        // Unlike setCurrentPage there is no skip rule here: the page is always recorded and the
        // callback always runs.
        mCurrentPageBeforeDeactivation = pageIndex;
        onCurrentPageChanged(pageIndex);
    }

    @MainThread
    public final void setCurrentAnchor(int anchorIndex) {
        // When inactive the request is dropped and not stored, which differs from how pages are
        // handled.
        if (isActivated()) {
            mSlideUp.setAnchor(anchorIndex);
        }
    }

    @MainThread
    public final int getCurrentAnchor() {
        // Returns -1 when inactive, not the saved anchor.
        return isActivated() ? mSlideUp.getAnchor() : -1;
    }

    @MainThread
    final void notifyCurrentAnchorChanged(int anchorIndex) {
        mCurrentAnchorBeforeDeactivation = anchorIndex;
        onCurrentAnchorChanged(anchorIndex);
    }

    public String getTag() {
        // The manager's getAdapterByTag matches this value with equals.
        return "";
    }

    public static String stateToString(@AdapterState int adapterState) {
        switch (adapterState) {
            case STATE_DEACTIVATED:
                return "STATE_DEACTIVATED";

            case STATE_ACTIVATED:
                return "STATE_ACTIVATED";

            case STATE_CLOSED:
                return "STATE_CLOSED";

            default:
                return "UNKNOWN STATE";
        }
    }

    public abstract int getPagesCount();

    // Every page has type 0 unless this is overridden.
    public int getPageType(int index) {
        return 0;
    }

    // false means the back press was not consumed. The manager's onBackPressed returns this result
    // for the top adapter.
    public boolean onBackPressed() {
        return false;
    }

    public abstract @NonNull PageVH onCreatePageViewHolder(
            @NonNull LayoutInflater inflater,
            @NonNull PageContentParents pageContentParents,
            int type
    );

    public abstract void onBindPageViewHolder(
            @NonNull PageVH pageViewHolder,
            int pageIndex
    );

    public void onCurrentPageChanged(int pageIndex) {
    }

    public void onHeaderClicked() {
    }

    public void onCurrentAnchorChanged(int anchor) {
    }

    public void onTouchDownOutside() {
    }

    // Whether or not to show shadow overlay
    public boolean showShadow() {
        return true;
    }
}
