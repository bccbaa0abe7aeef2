/*
 * Backs a RecyclerView of upcoming directions, one row per entry of a
 * ValsarenControl.DirectionList. Entries are copied into a local list that drives the row count
 * and binding. The latest DirectionList is also kept so row 0 can show the live distance to the
 * current direction. updateDirectionList follows progress along the same route by trimming passed
 * entries from the head, and recreateDirectionList rebuilds all rows when the route changes.
 */
package com.valsaren.android.in_car.hud.route_overview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.valsaren.android.R;
import com.valsaren.android.base.hud.controllers.HudDataConverter;
import com.valsaren.android.base.hud.utils.DirectionsHelper;
import com.valsaren.components.helpers.PagedGridAdapter;

import java.util.ArrayList;
import java.util.List;

import evtavo.ValsarenControl;

public class DirectionsPageAdapter extends PagedGridAdapter<DirectionsPageAdapter.ViewHolder> {
    private static final int NEAREST_DIRECTION = 0;

    private ValsarenControl.DirectionList directionList;
    /**
     * Rows come from this copy, which is changed only alongside the matching adapter notification.
     */
    private List<ValsarenControl.Direction> list;


    public DirectionsPageAdapter(ValsarenControl.DirectionList directionList) {
        this.directionList = directionList;
        list = new ArrayList<>();
        for (int i = 0; i < directionList.getSize(); i++) {
            list.add(directionList.get(i));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_in_car_route_directions_item, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ValsarenControl.Direction direction = list.get(position);
        holder.setDirection(direction);

        // Row 0 shows the live distance to the current direction; later rows show the gap from the
        // previous direction.
        if (position == NEAREST_DIRECTION) {
            holder.setDistanceToDirection((float) directionList.getDistanceToCurrentDirection());
        } else {
            holder.setDistanceToDirection(direction.distanceFromPrevDirection);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIcon;
        private TextView mDistance;
        private TextView mTitle;

        public ViewHolder(View view) {
            super(view);

            mIcon = view.findViewById(R.id.icon);
            mDistance = view.findViewById(R.id.distance);
            mTitle = view.findViewById(R.id.title);
        }

        /**
         * The icon comes from the direction type and roundabout angle; the title is the localized
         * direction text, a space and the road name.
         */
        public void setDirection(ValsarenControl.Direction direction) {
            int resImageId = DirectionsHelper.getDirectionWhiteDrawableRes(direction.directionType, direction.roundaboutAngle);
            mIcon.setImageResource(resImageId);

            String directionText = DirectionsHelper.getDirectionString(itemView.getContext(), direction.directionType, direction.roundaboutExitNumber);
            String viewText = String.format("%s %s", directionText, direction.roadName);

            ViewUtils.setViewText(mTitle, viewText);
        }

        /**
         * Formatted through HudDataConverter with this row's context.
         */
        public void setDistanceToDirection(float distance) {
            String viewText = HudDataConverter.toStringDistance(distance, itemView.getContext());

            mDistance.setText(viewText);
        }
    }

    /**
     * Example: 5 stored rows and a new size of 3 remove rows 0 and 1 and report that range. With
     * an equal or larger size nothing is added or replaced, and only row 0 rebinds, picking up the
     * new live distance.
     */
    public void updateDirectionList(ValsarenControl.DirectionList directionList) {
        this.directionList = directionList;
        if (list.size() > directionList.getSize()) {

            int countOfRemovedItems = list.size() - directionList.getSize();

            // drop the passed directions from the head of the list
            for (int i = 0; i < countOfRemovedItems; i++) {
                list.remove(0);
            }
            notifyItemRangeRemoved(0, countOfRemovedItems);
        } else {
            notifyItemChanged(0);
        }
    }

    /**
     * Replaces every row with the new entries and refreshes the whole list.
     */
    public void recreateDirectionList(ValsarenControl.DirectionList directionList) {
        this.directionList = directionList;
        list.clear();

        for (int i = 0; i < directionList.getSize(); i++) {
            list.add(directionList.get(i));
        }

        notifyDataSetChanged();
    }
}
