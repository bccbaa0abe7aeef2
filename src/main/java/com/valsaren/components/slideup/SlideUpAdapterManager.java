/*
 * Manages a stack of adapters in which the last entry is the current one, the one handed to the
 * SlideUp. setAdapter asks the current adapter's behaviour, given the new adapter's priority,
 * whether to close the current one, refuse the new one, or keep the current one underneath.
 * setSlideUp swaps the view and passes it to every stacked adapter. close removes an adapter from
 * any position in the stack. Without a SlideUp the manager drives adapter states itself, and each
 * outcome is reported to an optional listener.
 */
package com.valsaren.components.slideup;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class SlideUpAdapterManager {

    private static final String TAG = SlideUpAdapterManager.class.getSimpleName();

    @MainThread
    public interface SlideUpAdapterManagerListener {
        void onCloseAdapter(SlideUpAdapter adapter);
        void onDisplayAdapter(SlideUpAdapter adapter);
    }

    @Nullable
    private SlideUp mSlideUp = null;

    // The end of the list is the top of the stack. setAdapter does not check for duplicates, and
    // close removes only the first match found by indexOf.
    private final ArrayList<SlideUpAdapter> mAdapters = new ArrayList<>();
    private SlideUpAdapterManagerListener mListener;

    @MainThread
    public final void setAdapter(@NonNull SlideUpAdapter adapter) {
        setAdapter(adapter, /*singlePageIndicatorVisible*/ false);
    }

    @MainThread
    public final void setAdapter(@NonNull SlideUpAdapter adapter, boolean singlePageIndicatorVisible) {
        final SlideUpAdapter currentAdapter = getCurrentAdapter();
        boolean add = true;
        boolean close = false;
        if (currentAdapter != null) {
            // A result other than CLOSE or STAY leaves the current adapter in the stack under the
            // new one.
            int cmp = currentAdapter.getAdapterBehaviour().onCloseRequested(
                    adapter.getAdapterBehaviour().getPriority()
            );

            if (cmp == AdapterBehaviour.ACTION_CLOSE) {
                // The current adapter gives way and is removed from the stack
                mAdapters.remove(mAdapters.size() - 1);
                close = true;
            } else if (cmp == AdapterBehaviour.ACTION_STAY) {
                // The current adapter refuses to give way to the new one
                add = false;
            }
        }

        if (add) {
            // The SlideUp and the manager are attached before the SlideUp switches adapters, so
            // the new adapter's isActivated and close already work.
            adapter.setSlideUp(mSlideUp);
            adapter.setAdapterManager(this);

            mAdapters.add(adapter);

            if (mSlideUp != null) {
                mSlideUp.setAdapter(adapter, singlePageIndicatorVisible);
            } else if (currentAdapter != null) {
                // With no SlideUp to drive the change, the displaced adapter is deactivated and,
                // if it was removed, then closed.
                currentAdapter.setState(SlideUpAdapter.STATE_DEACTIVATED);

                if (close) {
                    currentAdapter.setState(SlideUpAdapter.STATE_CLOSED);
                }
            }

            if (currentAdapter != null) {
                // The previous adapter is reported closed even when it stays in the stack
                // underneath.
                notifyOnCloseAdapter(currentAdapter);
            }
        } else {
            // A refused adapter is marked closed and reported closed, and then also reported
            // displayed by the call below.
            adapter.setState(SlideUpAdapter.STATE_CLOSED);
            notifyOnCloseAdapter(adapter);
        }
        notifyOnDisplayAdapter(adapter);
    }

    @MainThread
    public final void setSlideUp(SlideUp slideUp) {
        setSlideUp(slideUp, /*singlePageIndicatorVisible*/ false);
    }

    @MainThread
    public final void setSlideUp(SlideUp slideUp, boolean singlePageIndicatorVisible) {
        if (slideUp == mSlideUp)
            return;

        final SlideUpAdapter currentAdapter = getCurrentAdapter();

        if (currentAdapter != null) {
            // Deactivate the previous SlideUp
            if (currentAdapter.getState() == SlideUpAdapter.STATE_ACTIVATED) {
                currentAdapter.setState(SlideUpAdapter.STATE_DEACTIVATED);
            }
        }

        mSlideUp = slideUp;

        // Pass the new SlideUp to all adapters
        for (SlideUpAdapter adapter : mAdapters) {
            adapter.setSlideUp(mSlideUp);
        }

        // If the new SlideUp is not null, try to set this adapter to it
        if (mSlideUp != null) {
            // currentAdapter is null when the stack is empty, and it is passed on as null.
            mSlideUp.setAdapter(currentAdapter, singlePageIndicatorVisible);
        }
    }

    @MainThread
    public final @Nullable SlideUpAdapter getCurrentAdapter() {
        return (mAdapters.isEmpty()) ? null : mAdapters.get(mAdapters.size() - 1);
    }

    @MainThread
    public final @Nullable SlideUpAdapter getAdapterByTag(@NonNull String tag) {
        // The search runs from the top, so the most recently added adapter with a matching tag
        // wins.
        for (int i = mAdapters.size() - 1; i >= 0; i--) {
            SlideUpAdapter adapter = mAdapters.get(i);
            if (tag.equals(adapter.getTag())) {
                return adapter;
            }
        }
        return null;
    }

    @MainThread
    public final boolean onBackPressed() {
        final SlideUpAdapter currentAdapter = getCurrentAdapter();
        return currentAdapter != null && currentAdapter.onBackPressed();
    }

    @MainThread
    void close(SlideUpAdapter adapter) {
        int index = mAdapters.indexOf(adapter);
        // Example with three adapters: index 1 is removed and closed at once. Index 2 is the top,
        // so after removal the SlideUp gets the adapter that was at index 1. Index -1 removes
        // nothing, but the listener is still notified.
        if (index >= 0 && index < (mAdapters.size() - 1)) {

            // Remove adapter if it's in stack
            mAdapters.remove(index);
            adapter.setState(SlideUpAdapter.STATE_CLOSED);

        } else if (index >= 0 && index == mAdapters.size() - 1) {

            // Adapter is SlideUp's current adapter, remove it
            mAdapters.remove(index);

            if (mSlideUp != null) {
                // getCurrentAdapter is null if the removed adapter was the only one.
                mSlideUp.setAdapter(getCurrentAdapter());
            } else {
                // Without a SlideUp the state goes through deactivated before closed, as it does
                // in setAdapter.
                adapter.setState(SlideUpAdapter.STATE_DEACTIVATED);
                adapter.setState(SlideUpAdapter.STATE_CLOSED);
            }
        }
        notifyOnCloseAdapter(adapter);
    }

    public void setSlideUpInfoAdapterManagerListener(SlideUpAdapterManagerListener listener) {
        this.mListener = listener;
    }

    private void notifyOnCloseAdapter(SlideUpAdapter adapter) {
        if (mListener != null) {
            mListener.onCloseAdapter(adapter);
        }
    }

    private void notifyOnDisplayAdapter(SlideUpAdapter adapter) {
        if (mListener != null) {
            mListener.onDisplayAdapter(adapter);
        }
    }
}
