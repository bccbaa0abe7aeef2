/*
 * Owns the first-screen header: home and work buttons plus the category grid inside a collapsible
 * frame, bound through data binding to Data and Handlers. The expanded flag in Data is shared with
 * CategoryGridAdapter. When a grid cell flips it, GridListener notifies Listener with a private
 * payload, and the owning list rebinds the header with it. The frame then animates between one
 * cell's height and its measured full height. Home and work clicks only show a toast until
 * updateHomeAndWorkItems has loaded the favourites.
 */
package com.valsaren.android.regular.search.v2.eniro.first_screen;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Toast;

import com.rentanex.android.navmiiviews.views.adapterwithheaderandfooter.AdapterWithHeaderAndFooter;
import com.valsaren.android.R;
import com.valsaren.android.base.common.poi.FavouritesHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.databinding.ViewEniroFirstScreenHeaderBinding;

import java.util.List;

public final class HeaderViewController {

    /**
     * A marker object: the partial bind recognises it by reference among the payloads.
     */
    private static final Object PAYLOAD_HEADER_EXPAND_STATE_CHANGED = new Object();

    private final Data data = new Data();
    private final Handlers handlers = new Handlers();

    /**
     * Shared with the grid adapter; it stays 0 until the header view is created.
     */
    private final ObservableInt itemInRowCount = new ObservableInt();
    private final CategoryGridAdapter categoryGridAdapter =
            new CategoryGridAdapter(new GridListener(), data.expanded, itemInRowCount);

    private final HeaderViewHolderDelegate headerViewHolderDelegate =
            new HeaderViewHolderDelegate();

    private final Listener listener;

    private PoiItem home;
    private PoiItem work;

    HeaderViewController(Listener listener) {
        this.listener = listener;
    }

    HeaderViewHolderDelegate getHeaderViewHolderDelegate() {
        return headerViewHolderDelegate;
    }

    void updateHomeAndWorkItems() {
        // favourite ids of the home and work locations
        home = FavouritesHelper.getFavoriteById(11173);
        work = FavouritesHelper.getFavoriteById(11174);
        // Either favourite may be absent; the flags feed the bound layout, and the click handlers
        // fall back to a toast.
        data.hasHome.set(home != null);
        data.hasWork.set(work != null);
    }

    private void onCreatingHeaderView(Context context) {
        // Setting the observable makes the grid adapter re-notify, so the grid lays out rows with
        // the resource value.
        itemInRowCount.set(context.getResources().getInteger(R.integer.eniro_first_screen_item_in_row_count));
    }

    public interface Listener {

        void onHeaderChanged(Object payload);

        void onEniroCategorySelected(EniroCategory item);

        void onHomeOrWorkSelected(PoiItem item);
    }

    public static class Data {

        public final ObservableBoolean hasHome = new ObservableBoolean();
        public final ObservableBoolean hasWork = new ObservableBoolean();
        public final ObservableBoolean expanded = new ObservableBoolean();
    }

    public class Handlers {

        /**
         * Uses the value from the last updateHomeAndWorkItems call; before any call it is null, so
         * the toast shows.
         */
        public void onHomeClicked(View v) {
            if (home != null) {
                listener.onHomeOrWorkSelected(home);
            } else {
                Toast.makeText(v.getContext(), R.string.Global_Notifications_HomeLocationIsNotSet, Toast.LENGTH_LONG).show();
            }
        }

        public void onWorkClicked(View v) {
            if (work != null) {
                listener.onHomeOrWorkSelected(work);
            } else {
                Toast.makeText(v.getContext(), R.string.Global_Notifications_WorkLocationIsNotSet, Toast.LENGTH_LONG).show();
            }
        }
    }

    class HeaderViewHolderDelegate extends AdapterWithHeaderAndFooter.ViewHolderDelegate<HeaderViewHolderDelegate.HeaderViewHolder> {

        private HeaderViewHolderDelegate() {}

        @Override
        public HeaderViewHolder onCreateViewHolder(ViewGroup parent) {
            // Sets the row count before the binding is created, so the grid sees the resource
            // value from its first bind.
            onCreatingHeaderView(parent.getContext());
            ViewEniroFirstScreenHeaderBinding binding =
                    ViewEniroFirstScreenHeaderBinding.inflate(
                            LayoutInflater.from(parent.getContext()), parent, false);
            binding.setHandlers(handlers);
            binding.setData(data);
            return new HeaderViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(HeaderViewHolder holder) {
            // A full bind applies the height without animation: wrap content when expanded, or one
            // cell high when collapsed, so only the first row fits.
            holder.binding.grid.setAdapter(categoryGridAdapter);
            ViewGroup frame = holder.binding.frame;
            frame.getLayoutParams().height = data.expanded.get()
                    ? ViewGroup.LayoutParams.WRAP_CONTENT
                    : getCollapsedHeight(frame.getContext());
            frame.requestLayout();
        }

        @Override
        public void onBindViewHolder(HeaderViewHolder holder, List<Object> payloads) {
            // Without the expand marker the payloads go to the superclass. With it, only the frame
            // height is animated and the grid binding is left as is.
            if (!payloads.contains(PAYLOAD_HEADER_EXPAND_STATE_CHANGED)) {
                super.onBindViewHolder(holder, payloads);
            } else {
                ViewGroup frame = holder.binding.frame;
                if (data.expanded.get()) {
                    // By the time this runs, the grid has already been notified of the new
                    // expanded state, so measuring gives the height of the full cell list.
                    startHeightAnimation(frame, getExpandedHeight(frame));
                } else {
                    startHeightAnimation(frame, getCollapsedHeight(frame.getContext()));
                }
            }
        }

        private void startHeightAnimation(View view, int height) {
            // Animates from the current pixel height to the target over 250 ms. Each frame writes
            // the height into the layout params and requests layout, so the frame ends at a fixed
            // pixel height rather than wrap content.
            ValueAnimator animator = ObjectAnimator
                    .ofInt(view.getHeight(), height)
                    .setDuration(250);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(animation -> {
                view.getLayoutParams().height = (int) animation.getAnimatedValue();
                view.requestLayout();
            });
            animator.start();
        }

        private int getCollapsedHeight(Context context) {
            return context.getResources().getDimensionPixelSize(R.dimen.eniro_first_screen_category_cell_height);
        }

        private int getExpandedHeight(ViewGroup view) {
            // Measuring with UNSPECIFIED in both directions lets the frame report its full content
            // height regardless of its current clipped size.
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            return view.getMeasuredHeight();
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder {

            private final ViewEniroFirstScreenHeaderBinding binding;

            HeaderViewHolder(ViewEniroFirstScreenHeaderBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    private class GridListener implements CategoryGridAdapter.OnItemSelectedListener {

        @Override
        public void onItemSelected(EniroCategory item) {
            listener.onEniroCategorySelected(item);
        }

        @Override
        public void onExpandClicked() {
            // The flag is set first, so the grid re-lists its cells before the header is asked to
            // animate; collapsing follows the same order.
            data.expanded.set(true);
            listener.onHeaderChanged(PAYLOAD_HEADER_EXPAND_STATE_CHANGED);
        }

        @Override
        public void onCollapseClicked() {
            data.expanded.set(false);
            listener.onHeaderChanged(PAYLOAD_HEADER_EXPAND_STATE_CHANGED);
        }
    }
}
