/*
 * Holds the four views of one direction row and fills them, hiding the distance text and the icon
 * when there is nothing to show. The int overloads turn a distance in meters, or a string resource
 * id, into text before delegating to the String setters.
 */
package com.valsaren.android.regular.hud.route_overview.new_impl;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.valsaren.android.R;
import com.valsaren.android.base.common.BindingAdapters;
import com.valsaren.android.base.hud.controllers.HudDataConverter;
import com.valsaren.android.regular.common.day_night.DayPeriod;

public class DirectionListViewHolder extends RecyclerView.ViewHolder {

  private TextView roadName;
  private TextView directionName;
  private ImageView directionImage;
  private TextView distanceToDirection;

  /**
   * Views are looked up once per holder, so binding does not search the view tree again.
   */
  public DirectionListViewHolder(View itemView) {
    super(itemView);

    roadName = (TextView) itemView.findViewById(R.id.road_name);
    directionName = (TextView) itemView.findViewById(R.id.navigate_text);
    directionImage = (ImageView) itemView.findViewById(R.id.icon_navigate);
    distanceToDirection = (TextView) itemView.findViewById(R.id.distance_to);
  }

  public void setDistanceToDirection(int distanceMeters) {
    setDistanceToDirection(HudDataConverter.toStringDistance(distanceMeters, itemView.getContext()));
  }

  /**
   * An empty string hides the distance view. The string must not be null, because isEmpty is
   * called on it.
   */
  public void setDistanceToDirection(String distanceString) {
    if(distanceString.isEmpty()){
      distanceToDirection.setVisibility(View.GONE);
      return;
    }
    BindingAdapters.setTextWithSmallChar(distanceToDirection, distanceString);
    distanceToDirection.setVisibility(View.VISIBLE);
  }

  public void setRoadName(String text) {
    ViewUtils.setViewText(roadName, text);
  }

  public void setDirectionName(String directionName) {
    ViewUtils.setViewText(this.directionName, directionName);
  }

  /**
   * Resolves the resource id to a string, then goes through the same ViewUtils path as plain text.
   */
  public void setDirectionName(int resId) {
    setDirectionName(itemView.getResources().getString(resId));
  }

  /**
   * The drawable is fetched through DayPeriod by resource id. A null result hides the icon, so a
   * recycled row does not keep showing an earlier image.
   */
  public void setDirectionImage(int resId) {
    Drawable iconDrawable = DayPeriod.getDrawable(itemView.getContext(), resId);

    if (iconDrawable == null) {
      directionImage.setVisibility(View.GONE);
      return;
    }

    directionImage.setImageDrawable(iconDrawable);
    directionImage.setVisibility(View.VISIBLE);
  }
}
