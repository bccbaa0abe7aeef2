/*
 * Contract for a container of DirectionView items: adding at the end or at a position, removing,
 * and receiving visibility changes reported by those views.
 */
package com.valsaren.android.regular.hud.route_overview.content_elements.base;

public interface DirectionLayout {

  void onViewVisibilityChanged(DirectionView view, int oldVisibility, int newVisibility);

  void addDirectionView(DirectionView v);

  void addDirectionView(DirectionView v, int position);

  void removeDirectionView(DirectionView v);
}
