/*
 * Binds a HudData object to the views of the regular top navigation bar through a bitmask of dirty
 * flags. setHudData and the observer callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later snapshots and clears those bits, reads from HudData just the properties
 * whose bits are set, and passes them to views and BindingAdapters helpers. The same HudData is
 * observed in three registration slots: slot 0 maps each named property change to its own bit,
 * while slots 1 and 2 feed the somethingChanged and showTime paths, which hand the whole object to
 * RegularTopTextView and an adapter. mDirtyFlags is guarded by synchronizing on this.
 */
package com.valsaren.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.common.BindingAdapters;
import com.valsaren.android.base.hud.HudSwitcher;
import com.valsaren.android.base.hud.ProgressLine;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.base.hud.road_number.RoadNumberView;
import com.valsaren.android.regular.hud.navigation_info.regular.RegularTopTextView;
import com.valsaren.components.views.AutoResizeTextView;

import evtavo.ValsarenControl;

public class ViewRegularTopNavigationBarBindingImpl extends ViewRegularTopNavigationBarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The layout has no included layouts, so mapBindings gets null for the include table.
    sIncludes = null;
    // Views that carry an id here are placed in slots 18 to 26 of the 27-slot array built by
    // mapBindings. Slots 0 to 17 hold the views found through their binding tags, which are the
    // views that receive values in executeBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.main_layout, 18);
    sViewsWithIds.put(R.id.top_bar_direction_layout, 19);
    sViewsWithIds.put(R.id.regular_top_bar_progress, 20);
    sViewsWithIds.put(R.id.top_nav_bar_cancel_layout, 21);
    sViewsWithIds.put(R.id.space, 22);
    sViewsWithIds.put(R.id.regular_top_cancel_button, 23);
    sViewsWithIds.put(R.id.top_nav_bar_route_better_route_layout, 24);
    sViewsWithIds.put(R.id.top_nav_bar_route_worse_route_layout, 25);
    sViewsWithIds.put(R.id.top_nav_bar_labels_layout, 26);
  }

  /**
   * Shows HudData.actionBetterRoute, written through BindingAdapters.setNextStreet.
   */
  @NonNull
  private final AutoResizeTextView actionBetterRouteTw;

  /**
   * Paired with newArrivalTimeView; both receive the same newArrivalTime string through
   * setArrivalTime.
   */
  @NonNull
  private final TextView newArrivalTimeLabel;

  /**
   * Switcher whose displayed child index comes from topBarProgressSwitchItemIndex.
   */
  @Nullable
  private final HudSwitcher mboundView01;

  /**
   * Switcher whose displayed child index comes from topBarLabelsSwitchItemIndex.
   */
  @Nullable
  private final HudSwitcher mboundView4;

  /**
   * Mirrors roadNumberView2: both get the same road number and route number scheme in each bind.
   */
  @NonNull
  private final RoadNumberView mboundView5;

  /**
   * Receives nextAddress together with regularTopNavigationStreetTw.
   */
  @NonNull
  private final AutoResizeTextView mboundView6;

  /**
   * Paired with timeChangedView; both get timeChanged through setNewArrivalTime.
   */
  @NonNull
  private final TextView timeChangedLabel;

  @Nullable
  private final TextView newArrivalTimeView;
    @Nullable
    private final TextView timeChangedView;
    @Nullable
    private final RoadNumberView roadNumberView2;

  /**
   * Bit set of pending work. 0x1 marks a new HudData object, and 0x2 and 0x4 mark whole-object
   * changes seen through slots 1 and 2. 0x8 through 0x40000 each mark one property, and 0x80000
   * requests a full refresh. The -1 start value is replaced by invalidateAll before the
   * constructor returns.
   */
  private long mDirtyFlags = -1L;

  public ViewRegularTopNavigationBarBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Builds the 27-slot view array from the root first, so that the private constructor can cast
    // each slot by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }

  private ViewRegularTopNavigationBarBindingImpl(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 reserves three observer slots, which setHudData and executeBindings fill with the same
    // HudData under ids 0, 1 and 2.
    super(bindingComponent, root, 3
        , (TextView) bindings[7]
        , (CardView) bindings[0]
        , (View) bindings[18]
        , (LinearLayout) bindings[20]
        , (ImageButton) bindings[23]
        , (TextView) bindings[16]
        , (ImageView) bindings[2]
        , (TextView) bindings[3]
        , (ProgressLine) bindings[17]
        , (AutoResizeTextView) bindings[14]
        , (RegularTopTextView) bindings[15]
        , (TextView) bindings[22]
        , (Space) null
        , (LinearLayout)bindings[19]
        , (LinearLayout) null
        , (TextView) null
        , (ImageView) null
        , (View)bindings[21]
        , (View)bindings[26]
        , (LinearLayout) null
        , (TextView) null
        , (View)bindings[24]
        , (View)bindings[25]
        );
    // Clearing the tag drops the layout's binding marker once the view has been mapped. The same
    // is done below for every view that receives a value.
    this.arrivalTime.setTag(null);
    this.cardView.setTag(null);
    this.mboundView01 = (HudSwitcher) bindings[1];
    this.mboundView01.setTag(null);
    this.newArrivalTimeView = (TextView) bindings[10];
    this.newArrivalTimeView.setTag(null);
    this.timeChangedView = (TextView) bindings[11];
    this.timeChangedView.setTag(null);
    this.newArrivalTimeLabel = (TextView) bindings[12];
    this.newArrivalTimeLabel.setTag(null);
    this.roadNumberView2 = (RoadNumberView) bindings[13];
    this.roadNumberView2.setTag(null);
    this.mboundView4 = (HudSwitcher) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (RoadNumberView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (AutoResizeTextView) bindings[6];
    this.mboundView6.setTag(null);
    this.actionBetterRouteTw = (AutoResizeTextView) bindings[8];
    this.actionBetterRouteTw.setTag(null);
    this.timeChangedLabel = (TextView) bindings[9];
    this.timeChangedLabel.setTag(null);
    this.regularTopNavigationArriveTw.setTag(null);
    this.regularTopNavigationDirectionImage.setTag(null);
    this.regularTopNavigationDistanceToDirection.setTag(null);
    this.regularTopNavigationProgressBar.setTag(null);
    this.regularTopNavigationStreetTw.setTag(null);
    this.regularTopNavigationTimeToArriveTw.setTag(null);
    // Links the root view to this binding so that the base class can find the binding again from
    // the view.
    setRootTag(root);
    // Schedules a first full bind so every view gets a value even before setHudData is called.
    // With no HudData, the defaults (null, 0, false, 0.0f) are written.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs. 0x80000 is part of every mask in executeBindings, so this
        // one bit already refreshes every view and makes any other pending bit redundant.
        mDirtyFlags = 0x80000L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, including the full-refresh bit, counts as pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 73 is the variable id this binding routes to setHudData, and the same id is announced by
    // notifyPropertyChanged. Any other id is reported as not handled.
    if (73 == variableId) {
      setHudData((HudData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHudData(@Nullable HudData HudData) {
    // Moves the slot-0 observer onto the new object, so property notifications from a replaced
    // HudData no longer set bits here.
    updateRegistration(0, HudData);
    this.mHudData = HudData;
    synchronized(this) {
      // 0x1 appears in every mask in executeBindings, so a new HudData causes every property to be
      // re-read and every view to be rewritten.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(73);
    // Only schedules the work; the views change when executeBindings runs.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId names the slot that fired: 0 for per-property tracking, and 1 or 2 for the
    // registrations made in executeBindings. Returning false for any other slot leaves the flags
    // untouched, so no rebind follows.
    switch (localFieldId) {
        case 0 :
            return onChangeHudData((HudData) object, fieldId);
        case 1 :
            return onChangeHudDataSomethingChangedHudDataHudData((HudData) object, fieldId);
        case 2 :
            return onChangeHudDataShowTimeHudDataHudData((HudData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeHudData(HudData HudData, int fieldId) {
    // fieldId 0 is the library's id for a change of all properties. It sets 0x1, which refreshes
    // everything, just as a new object does.
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    else if (fieldId == 7) {
        // topBarProgressSwitchItemIndex
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    else if (fieldId == 123) {
        // idDirectionBlackImage
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }
    else if (fieldId == 128) {
        // distanceToDirection
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }
    else if (fieldId == 24) {
        // topBarLabelsSwitchItemIndex
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
    }
    else if (fieldId == 102) {
        // roadNumber
        synchronized(this) {
            // For example, a roadNumber notification sets only 0x80. That bit matches just the
            // 0x80081 mask, so executeBindings re-reads getRoadNumber and updates only the two
            // road number views.
            mDirtyFlags |= 0x80L;
        }
        return true;
    }
    else if (fieldId == 44) {
        // routeNumberSchemeNextRoad
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        return true;
    }
    else if (fieldId == 85) {
        // nextAddress
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        return true;
    }
    else if (fieldId == 77) {
        // arrivalTime
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        return true;
    }
    else if (fieldId == 67) {
        // actionBetterRoute
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        return true;
    }
    else if (fieldId == 106) {
        // timeChanged
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        return true;
    }
    else if (fieldId == 40) {
        // newArrivalTime
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        return true;
    }
    else if (fieldId == 89) {
        // showRecalculating
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        return true;
    }
    else if (fieldId == 84) {
        // showTime
        synchronized(this) {
            // 0x8000 shares the 0x88005 mask with slot 2's 0x4, and 0x10000 below shares 0x90003
            // with slot 1's 0x2. Either route therefore drives the same showTime or
            // somethingChanged updates.
            mDirtyFlags |= 0x8000L;
        }
        return true;
    }
    else if (fieldId == 43) {
        // somethingChanged
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        return true;
    }
    else if (fieldId == 25) {
        // progressLevel
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        return true;
    }
    else if (fieldId == 22) {
        // trafficBitmap
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        return true;
    }
    // Property ids not listed here are ignored, so a change to a HudData property this layout does
    // not show schedules no rebind.
    return false;
  }
  private boolean onChangeHudDataSomethingChangedHudDataHudData(HudData HudData, int fieldId) {
    // Slot 1 reacts only to a change of all properties. Single property ids arriving here are
    // ignored, because slot 0 handles them on the same object.
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeHudDataShowTimeHudDataHudData(HudData HudData, int fieldId) {
    // Follows the same rule as slot 1, but sets 0x4, the bit that drives the showTime path.
    if (fieldId == 0) {
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Snapshot and reset happen under the lock, so bits set by observers while views are being
        // updated stay in mDirtyFlags and trigger another pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    boolean hudDataSomethingChanged = false;
    java.lang.String hudDataDistanceToDirection = null;
    // Read once into a local so every step of this pass sees the same object.
    com.valsaren.android.base.hud.controllers.HudData hudData = mHudData;
    java.lang.String hudDataNewArrivalTime = null;
    boolean hudDataShowRecalculating = false;
    boolean hudDataShowTime = false;
      java.lang.String hudDataNextAddress = null;
      java.lang.String roadNumberHudRoadNumber = null;
      java.lang.String hudDataTimeChanged = null;
      int hudDataIdDirectionBlackImage = 0;
      java.lang.String hudDataActionBetterRoute = null;
      int hudDataTopBarLabelsSwitchItemIndex = 0;
      int hudDataTopBarProgressSwitchItemIndex = 0;
      ValsarenControl.RouteNumberScheme roadNumberSchemeNextRoadRoadNumber = null;
      Bitmap hudDataTrafficBitmap = null;
      float hudDataProgressLevel = 0.0f;
      java.lang.String hudDataArrivalTime = null;

      // 0xfffff covers bits 0 to 19, which are all the bits that setHudData, invalidateAll and the
      // callbacks can set. When none is set, no getter runs.
      if ((dirtyFlags & 0xfffffL) != 0) {



                // Each read runs only when its own bit, 0x1 or 0x80000 is set. When hudData is
                // null, the default value is passed on to the matching view instead.
                if ((dirtyFlags & 0x80401L) != 0) {

                        if (hudData != null) {
                            // read hudData.arrivalTime
                            hudDataArrivalTime = hudData.getArrivalTime();
                        }
                }
                if ((dirtyFlags & 0x80009L) != 0) {

                        if (hudData != null) {
                            // read hudData.topBarProgressSwitchItemIndex
                            hudDataTopBarProgressSwitchItemIndex = hudData.getTopBarProgressSwitchItemIndex();
                        }
                }
                if ((dirtyFlags & 0x82001L) != 0) {

                        if (hudData != null) {
                            // read hudData.newArrivalTime
                            hudDataNewArrivalTime = hudData.getNewArrivalTime();
                        }
                }
                if ((dirtyFlags & 0x81001L) != 0) {

                        if (hudData != null) {
                            // read hudData.timeChanged
                            hudDataTimeChanged = hudData.getTimeChanged();
                        }
                }
                if ((dirtyFlags & 0x80081L) != 0) {

                        if (hudData != null) {
                            // read hudData.roadNumber
                            roadNumberHudRoadNumber = hudData.getRoadNumber();
                        }
                }
                if ((dirtyFlags & 0x80101L) != 0) {

                        if (hudData != null) {
                            // read hudData.routeNumberSchemeNextRoad
                            roadNumberSchemeNextRoadRoadNumber = hudData.getRouteNumberSchemeNextRoad();
                        }
                }
                if ((dirtyFlags & 0x80041L) != 0) {

                        if (hudData != null) {
                            // read hudData.topBarLabelsSwitchItemIndex
                            hudDataTopBarLabelsSwitchItemIndex = hudData.getTopBarLabelsSwitchItemIndex();
                        }
                }
                // nextAddress has bit 0x200, and its value feeds two text views further down.
                if ((dirtyFlags & 0x80201L) != 0) {

                        if (hudData != null) {
                            // read hudData.nextAddress
                            hudDataNextAddress = hudData.getNextAddress();
                        }
                }
                if ((dirtyFlags & 0x80801L) != 0) {

                        if (hudData != null) {
                            // read hudData.actionBetterRoute
                            hudDataActionBetterRoute = hudData.getActionBetterRoute();
                        }
                }
                if ((dirtyFlags & 0x84001L) != 0) {

                        if (hudData != null) {
                            // read hudData.showRecalculating
                            hudDataShowRecalculating = hudData.getShowRecalculating();
                        }
                }
                if ((dirtyFlags & 0x80011L) != 0) {

                        if (hudData != null) {
                            // read hudData.idDirectionBlackImage
                            hudDataIdDirectionBlackImage = hudData.getIdDirectionBlackImage();
                        }
                }
            if ((dirtyFlags & 0x80021L) != 0) {

                    if (hudData != null) {
                        // read hudData.distanceToDirection
                        hudDataDistanceToDirection = hudData.getDistanceToDirection();
                    }
            }
            // trafficBitmap alone sets 0x40000, which only the 0xc0001 mask contains.
            if ((dirtyFlags & 0xc0001L) != 0) {

                    if (hudData != null) {
                        // read hudData.trafficBitmap
                        hudDataTrafficBitmap = hudData.getTrafficBitmap();
                    }
            }
            // For example, a progressLevel change sets 0x20000. 0x20000 & 0xa0001 is non-zero
            // while every other mask gives zero, so only this getter runs and only
            // setProgressValue is called.
            if ((dirtyFlags & 0xa0001L) != 0) {

                    if (hudData != null) {
                        // read hudData.progressLevel
                        hudDataProgressLevel = hudData.getProgressLevel();
                    }
            }
            // The somethingChanged path becomes dirty through 0x10000 from slot 0, 0x2 from slot
            // 1, a new object (0x1) or a full refresh (0x80000).
            if ((dirtyFlags & 0x90003L) != 0) {

                        if (hudData != null) {
                            // read hudData.somethingChanged
                            hudDataSomethingChanged = hudData.isSomethingChanged();
                        }
                if((dirtyFlags & 0x90003L) != 0) {
                    if(hudDataSomethingChanged) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
            }
            // The showTime path becomes dirty through 0x8000 from slot 0, 0x4 from slot 2, 0x1 or
            // 0x80000.
            if ((dirtyFlags & 0x88005L) != 0) {

                        if (hudData != null) {
                            // read hudData.showTime
                            hudDataShowTime = hudData.getShowTime();
                        }
                if((dirtyFlags & 0x88005L) != 0) {
                    if(hudDataShowTime) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
            }
    }
        if ((dirtyFlags & 0x90003L) != 0) {
            // Re-registers the current hudData in slot 1 each time this path runs. After
            // setHudData swaps objects, whole-object notifications from the new one then also
            // reach slot 1.
            updateRegistration(1, hudData);
        }
        if ((dirtyFlags & 0x88005L) != 0) {
            // Does the same for slot 2 and the showTime path.
            updateRegistration(2, hudData);
        }

        if ((dirtyFlags & 0x80401L) != 0) {
            // Each write below uses the same mask as the matching read above, so a view is touched
            // only when the value it shows may have changed.
            com.valsaren.android.base.common.BindingAdapters.setArrivalTime(this.arrivalTime, hudDataArrivalTime);
        }
        if ((dirtyFlags & 0x80009L) != 0) {
            this.mboundView01.setDisplayedItem(hudDataTopBarProgressSwitchItemIndex);
        }
        if ((dirtyFlags & 0x82001L) != 0) {
            // The same string goes to both the view and its label.
            com.valsaren.android.base.common.BindingAdapters.setArrivalTime(this.newArrivalTimeView, hudDataNewArrivalTime);
            com.valsaren.android.base.common.BindingAdapters.setArrivalTime(this.newArrivalTimeLabel, hudDataNewArrivalTime);
        }
        if ((dirtyFlags & 0x81001L) != 0) {
            com.valsaren.android.base.common.BindingAdapters.setNewArrivalTime(this.timeChangedView, hudDataTimeChanged);
            com.valsaren.android.base.common.BindingAdapters.setNewArrivalTime(this.timeChangedLabel, hudDataTimeChanged);
        }
        if ((dirtyFlags & 0x80081L) != 0) {
            // Number and scheme are set in separate blocks with separate bits, so a change to one
            // does not resend the other.
            this.roadNumberView2.setRoadNumberHud(roadNumberHudRoadNumber);
            this.mboundView5.setRoadNumberHud(roadNumberHudRoadNumber);
        }
        if ((dirtyFlags & 0x80101L) != 0) {
            this.roadNumberView2.setRoadNumberScheme(roadNumberSchemeNextRoadRoadNumber);
            this.mboundView5.setRoadNumberScheme(roadNumberSchemeNextRoadRoadNumber);
        }
        if ((dirtyFlags & 0x80041L) != 0) {
            // The second switcher follows topBarLabelsSwitchItemIndex, independently of the
            // progress switcher above.
            this.mboundView4.setDisplayedItem(hudDataTopBarLabelsSwitchItemIndex);
        }
        if ((dirtyFlags & 0x80201L) != 0) {
            com.valsaren.android.base.common.BindingAdapters.setNextStreet(this.mboundView6, hudDataNextAddress);
            com.valsaren.android.base.common.BindingAdapters.setNextStreet(this.regularTopNavigationStreetTw, hudDataNextAddress);
        }
        if ((dirtyFlags & 0x80801L) != 0) {
            com.valsaren.android.base.common.BindingAdapters.setNextStreet(this.actionBetterRouteTw, hudDataActionBetterRoute);
        }
        if ((dirtyFlags & 0x90003L) != 0) {
            // Both views take the whole hudData instead of a single property, so they are
            // refreshed on any somethingChanged notification, a new object or a full refresh
            // rather than per field.
            com.valsaren.android.base.common.BindingAdapters.setArrivalTime(this.regularTopNavigationArriveTw, hudData);
            this.regularTopNavigationTimeToArriveTw.updateText(hudData);
        }
        if ((dirtyFlags & 0x80011L) != 0) {
            // The direction image takes an int from HudData, passed through setBindAttrImage.
            com.valsaren.android.base.common.BindingAdapters.setBindAttrImage(this.regularTopNavigationDirectionImage, hudDataIdDirectionBlackImage);
        }
        if ((dirtyFlags & 0x80021L) != 0) {
            com.valsaren.android.base.common.BindingAdapters.setDistanceToDirectionTopBar(this.regularTopNavigationDistanceToDirection, hudDataDistanceToDirection);
        }
        if ((dirtyFlags & 0xa0001L) != 0) {
            this.regularTopNavigationProgressBar.setProgressValue(hudDataProgressLevel);
        }
        if ((dirtyFlags & 0xc0001L) != 0) {
            // Progress value and traffic bitmap are separate inputs of the same ProgressLine with
            // separate bits, so either can update without the other.
            this.regularTopNavigationProgressBar.setProgressLine(hudDataTrafficBitmap);
        }
        if ((dirtyFlags & 0x84001L) != 0) {
            // regularTopNavigationStreetTw is written twice in a pass: its text comes from
            // nextAddress above and its italic style from showRecalculating here, each on its own
            // bit.
            com.valsaren.android.base.common.BindingAdapters.setNextStreetTextItalic(this.regularTopNavigationStreetTw, hudDataShowRecalculating);
        }
        if ((dirtyFlags & 0x88005L) != 0) {
            // Runs on the showTime path with the whole hudData, after all the single-property
            // writes above.
            this.regularTopNavigationTimeToArriveTw.setAnimatedText(hudData);
        }
  }
}
