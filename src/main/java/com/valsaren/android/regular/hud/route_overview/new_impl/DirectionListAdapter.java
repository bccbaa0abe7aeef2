/*
 * RecyclerView adapter for the upcoming manoeuvres of a route, holding the latest DirectionList
 * and its own copied list of Direction entries. The constructor and recreateDirectionList rebuild
 * the copy, while updateDirectionList only trims passed entries from the head and refreshes the
 * first row. Binding fills each row's road name, icon, instruction and distance through
 * DirectionsHelper and DirectionListViewHolder.
 */
package com.valsaren.android.regular.hud.route_overview.new_impl;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.utils.DirectionsHelper;

import java.util.ArrayList;
import java.util.List;

import evtavo.ValsarenControl;

public class DirectionListAdapter extends RecyclerView.Adapter<DirectionListViewHolder> {

  private ValsarenControl.DirectionList directionList;
  private List<ValsarenControl.Direction> list;
  private static final int NEAREST_DIRECTION = 0;

  /**
   * Copies the entries into a local list so later updates can compare the old and new sizes.
   */
  public DirectionListAdapter(ValsarenControl.DirectionList list) {
    directionList = list;
    this.list = new ArrayList<>();
    for (int i = 0; i < directionList.getSize(); i++) {
      this.list.add(directionList.get(i));
    }
  }

  @Override
  public DirectionListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    View view = layoutInflater.inflate(R.layout.view_route_overview_navigate, parent, false);
    return new DirectionListViewHolder(view);
  }

  @Override
  public void onBindViewHolder(DirectionListViewHolder holder, int position) {
    ValsarenControl.Direction direction = list.get(position);

    holder.setRoadName(direction.roadName);

    holder.setDirectionImage(DirectionsHelper.getDirectionAttrRes(direction.directionType, direction.roundaboutAngle));
    holder.setDirectionName(DirectionsHelper.getDirectionStringRes(direction.directionType, direction.roundaboutExitNumber));

    // The first row shows the live distance to the current direction from directionList, and later
    // rows show the distance from the previous direction; the int cast truncates both values.
    if (position == 0) {
      holder.setDistanceToDirection((int)directionList.getDistanceToCurrentDirection());
    } else {
      holder.setDistanceToDirection((int)direction.distanceFromPrevDirection);
    }
  }

  @Override
  public int getItemCount() {
    return list.size();
  }

  /**
   * Treats the new list as the old one with passed directions dropped from the front. For example,
   * 5 rows and a new size of 3 give diff 2, so rows 0 and 1 are removed and
   * notifyItemRangeRemoved(0, 2) fires, while a diff of 1 uses notifyItemRemoved(0). When the size
   * did not shrink, no rows are added or replaced and only row 0 is rebound, which refreshes its
   * distance.
   */
  public void updateDirectionList(ValsarenControl.DirectionList listData) {
    directionList = listData;
    if (list.size() > listData.getSize()) {
      int diff = list.size() - listData.getSize();
      // drop the passed directions from the head of the list
      for (int i = 0; i < diff; i++) {
        list.remove(0);
      }

      if (diff < 2) {
        notifyItemRemoved(0);
      } else {
        notifyItemRangeRemoved(0, diff);
      }
    } else if (!list.isEmpty()) {
      notifyItemChanged(0);
    }
  }

  /**
   * Full rebuild from listData followed by notifyDataSetChanged; it covers any change other than
   * dropping entries from the head.
   */
  public void recreateDirectionList(ValsarenControl.DirectionList listData) {
    directionList = listData;
    list.clear();
    for (int i = 0; i < listData.getSize(); i++) {
      this.list.add(listData.get(i));
    }
    notifyDataSetChanged();
  }
}
