/*
 * Binds the trips manager's loaded trips to RecyclerView rows and can append one extra loading row
 * after them. The item count is the loaded trip count, plus one while loadingItemPosition is
 * non-negative, and getItemViewType treats the last position as that loading row.
 * TripsLoadingHelper drives onLoadingStarted and onLoadingFinished, and the fragment drives
 * setLoadingEnabled; the row shows only when both are on. Clicks on trip rows are reported through
 * OnItemSelectedListener with the row's current adapter position.
 */
package com.valsaren.android.regular.user_profile.trips.trip_list;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.common.BindingAdapters;
import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.hud.controllers.HudDataConverter;
import com.valsaren.android.base.user_profile.UserProfileUtils;
import com.valsaren.android.regular.user_profile.ProfileProgressHelper;

import mivono.android.navigationsystem.userprofile.TripInfo;
import mivono.android.navigationsystem.userprofile.TripsManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import evtavo.ValsarenControl;

public class TripListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * View types; LOADING_TYPE is returned only for the last position while the loading row is
     * shown.
     */
    private static final int LOADING_TYPE = 0;
    private static final int ITEM_TYPE = 1;

    /**
     * Short date style of the default locale, one instance shared by all rows.
     */
    private static final DateFormat DATE_FORMATTER = SimpleDateFormat.getDateInstance(DateFormat.SHORT);
    private final TripsManager tripsManager;
    /**
     * Optional; clicks are dropped while it is null.
     */
    private OnItemSelectedListener listener;

    /**
     * isLoading follows the helper's loading phase and isLoadingEnabled follows the fragment's
     * setting; both must be true for the loading row to show.
     */
    private boolean isLoading;
    private boolean isLoadingEnabled;

    /**
     * -1 means no loading row; otherwise the row is shown, and it stays the last item as trips are
     * added or removed.
     */
    private int loadingItemPosition = -1;

    public TripListAdapter(TripsManager tripsManager) {
        this.tripsManager = tripsManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns the two types below, so one of the cases always matches.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ITEM_TYPE:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_trip_item, parent, false);
                holder = new ItemViewHolder(itemView);
                // The holder is stored as the view's tag so that the shared click listener can
                // find the row's position.
                itemView.setTag(holder);
                itemView.setOnClickListener(this);
                break;
            case LOADING_TYPE:
                holder = new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_trip_item, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With no manager the count is zero, so nothing gets bound.
        if(tripsManager == null) return;
        // Loading rows have nothing to bind. A trip row's position is also the manager's trip
        // index, because the loading row is always last.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).onBind(tripsManager.getTrip(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 15 trips with the row shown give a count of 16, so position 15 is the loading
        // row and positions 0 to 14 are trips.
        return isLoadingShowed() && position == getItemCount() - 1 ? LOADING_TYPE : ITEM_TYPE;
    }

    @Override
    public int getItemCount() {
        if(tripsManager == null) return 0;
        return tripsManager.getLoadedTripCount() + (isLoadingShowed() ? 1 : 0);
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void notifyOnItemSelected(int position) {
        if(listener != null) {
            listener.onItemSelected(position);
        }
    }

    public void onLoadingStarted() {
        isLoading = true;
        updateLoadingItemVisibility();
    }

    public void onLoadingFinished() {
        isLoading = false;
        updateLoadingItemVisibility();
    }

    private void updateLoadingItemVisibility() {
        if (isShouldShowLoadingItem()) {
            if (isLoadingShowed()) return;
            // The row's position is the count before the row is added; 15 trips give 15. Setting
            // it also makes getItemCount include the row.
            loadingItemPosition = getItemCount();
            // The insert notice is posted to the current thread's Looper queue. The check skips it
            // if the row was removed before the post ran.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (loadingItemPosition >= 0) {
                        notifyItemInserted(getItemCount() - 1);
                    }
                }
            });
        } else {
            if (!isLoadingShowed()) return;
            // The last index must be read before the field is cleared, because clearing drops the
            // count by one; with 15 trips the count is 16 and index 15 is removed.
            final int positionToRemove = getItemCount() - 1;
            loadingItemPosition = -1;
            notifyItemRemoved(positionToRemove);
        }
    }

    public void setLoadingEnabled(boolean loadingEnabled) {
        isLoadingEnabled = loadingEnabled;
        updateLoadingItemVisibility();
    }

    private boolean isShouldShowLoadingItem() {
        return isLoading && isLoadingEnabled;
    }

    private boolean isLoadingShowed() {
        return loadingItemPosition > -1;
    }

    @Override
    public void onClick(View v) {
        if(v.getTag() instanceof ItemViewHolder) {
            ItemViewHolder holder = (ItemViewHolder) v.getTag();
            // The position is read at click time, so it reflects inserts and removals made since
            // the holder was bound.
            notifyOnItemSelected(holder.getAdapterPosition());
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * One info object serves both endpoints, so each name and description is copied into its
         * views before the second fill overwrites it.
         */
        private final PoiItemHelper.DisplayedInfo INFO = new PoiItemHelper.DisplayedInfo();

        private TextView distanceView;
        private TextView durationView;
        private TextView dateView;
        private TextView locATitleView;
        private TextView locAAddressView;
        private TextView locBTitleView;
        private TextView locBAddressView;
        private TextView scoreValueView;
        private ImageView analyzingIcon;
        private ProfileProgressHelper progressHelper;

        public ItemViewHolder(View itemView) {
            super(itemView);
            durationView = itemView.findViewById(R.id.duration);
            distanceView = itemView.findViewById(R.id.distance);
            dateView = itemView.findViewById(R.id.date);
            locATitleView = itemView.findViewById(R.id.location_a_title);
            locAAddressView = itemView.findViewById(R.id.location_a_address);
            locBTitleView = itemView.findViewById(R.id.location_b_title);
            locBAddressView = itemView.findViewById(R.id.location_b_address);
            scoreValueView = itemView.findViewById(R.id.score_value);
            analyzingIcon = itemView.findViewById(R.id.analyzing);
            progressHelper = new ProfileProgressHelper(itemView);
        }

        public void onBind(TripInfo tripInfo) {
            final Context context = durationView.getContext();
            // The duration is divided by 1000 before formatting; the distance is passed as a
            // float.
            String duration = HudDataConverter.toStringTimeSpan(context, tripInfo.getDuration() / 1000, 2);
            String distance = HudDataConverter.toStringDistance((float) tripInfo.getDistance(), context);

            ValsarenControl.MapCoord locationA = tripInfo.getStartLocation();
            ValsarenControl.MapCoord locationB = tripInfo.getEndLocation();

            BindingAdapters.setTextWithSmallChar(durationView, duration);
            BindingAdapters.setTextWithSmallChar(distanceView, distance);
            dateView.setText(DATE_FORMATTER.format(tripInfo.getStartDate()));
            PoiItemHelper.fillDisplayedInfo(context,locationA, tripInfo.getStartAddress(), INFO);
            locATitleView.setText(INFO.name);
            locAAddressView.setText(INFO.description);
            // An empty description hides the address line so the title stands alone.
            locAAddressView.setVisibility(TextUtils.isEmpty(INFO.description) ? View.GONE : View.VISIBLE);
            PoiItemHelper.fillDisplayedInfo(context, locationB, tripInfo.getEndAddress(), INFO);
            locBTitleView.setText(INFO.name);
            locBAddressView.setText(INFO.description);
            locBAddressView.setVisibility(TextUtils.isEmpty(INFO.description) ? View.GONE : View.VISIBLE);
            setScore(UserProfileUtils.calculateScore(tripInfo.getScore()));
        }

        private void setScore(float score) {
            // Rounds to a whole number; 84.6 shows 85 with progress 0.846. A negative score hides
            // the number and shows the analyzing icon instead.
            scoreValueView.setText(String.valueOf(Math.round(score)));
            analyzingIcon.setVisibility(score < 0 ? View.VISIBLE : View.GONE);
            scoreValueView.setVisibility(score < 0 ? View.GONE : View.VISIBLE);
            progressHelper.setProgress(score / 100);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the adapter position of a tapped trip row.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
