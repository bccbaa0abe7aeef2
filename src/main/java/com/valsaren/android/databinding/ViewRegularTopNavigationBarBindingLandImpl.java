/*
 * Binds one HudData object to the views of the landscape top navigation bar and refreshes only the
 * views whose inputs changed. setHudData and the property listeners set bits in mDirtyFlags under
 * the instance lock and then ask for a rebind. executeBindings later takes and clears those bits,
 * calls only the HudData getters the bits ask for, and pushes the values into views through
 * BindingAdapters and the custom views' setters. The same HudData sits in three listener slots:
 * slot 0 for single properties, and slots 1 and 2 for whole-object changes that drive the
 * arrival-time texts and the animated time text. Bit 0x40000, set by invalidateAll, forces every
 * view to refresh.
 */
package com.valsaren.android.databinding;

import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.base.common.BindingAdapters;
import com.valsaren.android.base.hud.HudSwitcher;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.base.hud.road_number.RoadNumberView;
import com.valsaren.components.views.AutoResizeTextView;

import evtavo.ValsarenControl;

public class ViewRegularTopNavigationBarBindingLandImpl extends ViewRegularTopNavigationBarBinding  {

    /**
     * There are no included layouts, so mapBindings gets null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 24–36 of the bindings array, and mapBindings finds these views by id.
     * The lower slots hold the views that mapBindings locates by their binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_nav_bar_cancel_layout, 24);
        sViewsWithIds.put(R.id.top_nav_bar_background_image_view, 25);
        sViewsWithIds.put(R.id.regular_top_cancel_button, 26);
        sViewsWithIds.put(R.id.top_nav_bar_route_better_route_layout, 27);
        sViewsWithIds.put(R.id.top_nav_bar_route_worse_route_layout, 28);
        sViewsWithIds.put(R.id.top_nav_bar_labels_layout, 29);
        sViewsWithIds.put(R.id.top_bar_direction_layout, 30);
        sViewsWithIds.put(R.id.regular_top_bar_progress, 31);
        sViewsWithIds.put(R.id.top_nav_bar_arrival_layout, 32);
        sViewsWithIds.put(R.id.top_nav_bar_arrival_TW, 33);
        sViewsWithIds.put(R.id.top_nav_bar_left_layout, 34);
        sViewsWithIds.put(R.id.top_nav_bar_left_TW, 35);
        sViewsWithIds.put(R.id.spacing, 36);
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x40000. Bit
     * layout: 0x1 is a new HudData object, 0x2 and 0x4 are whole-object changes seen in slots 1
     * and 2, 0x8 to 0x20000 are one bit per watched HudData property, and 0x40000 means refresh
     * everything.
     */
    private long mDirtyFlags = -1L;
    // views
    private final FrameLayout mboundView0;
    /**
     * Views without an id. Each mboundViewN holds bindings[N] so that executeBindings can write to
     * it.
     */
    private final TextView mboundView10;
    private final TextView mboundView11;
    private final ImageView mboundView12;
    private final TextView mboundView13;
    private final TextView mboundView14;
    private final TextView mboundView15;
    private final HudSwitcher mboundView16;
    private final ImageView mboundView17;
    private final TextView mboundView18;
    private final RoadNumberView mboundView19;
    private final RoadNumberView mboundView4;
    private final AutoResizeTextView mboundView5;
    private final ImageView mboundView7;
    private final TextView mboundView8;
    private final AutoResizeTextView mboundView9;

    /**
     * mapBindings walks the inflated tree into a 37-slot array, indices 0–36, which fits the
     * highest index 36 in sViewsWithIds. The array then goes to the private constructor.
     */
    public ViewRegularTopNavigationBarBindingLandImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each array slot to its view type. The base class gets the named views, and gets null
     * for two of its view fields, so those fields stay null in this binding. This class keeps the
     * unnamed views.
     */
    private ViewRegularTopNavigationBarBindingLandImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of listener slots (0, 1 and 2) that updateRegistration and
        // onFieldChange use.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[6]
            , null
            , (View) bindings[1]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.ImageButton) bindings[26]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.valsaren.android.base.hud.ProgressLine) bindings[21]
            , (com.valsaren.components.views.AutoResizeTextView) bindings[20]
            , (com.valsaren.android.regular.hud.navigation_info.regular.RegularTopTextView) bindings[23]
            , null
            , (android.widget.Space) bindings[36]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.ImageView) bindings[25]
            , (View) bindings[24]
            , (View) bindings[29]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (View) bindings[27]
            , (View) bindings[28]
            );
        // Clears the binding tags that mapBindings used to find these views, and setRootTag then
        // ties the root view to this binding.
        this.arrivalTime.setTag(null);
        this.mainLayout.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (HudSwitcher) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (ImageView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (RoadNumberView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView4 = (RoadNumberView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (AutoResizeTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (AutoResizeTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.regularTopNavigationArriveTw.setTag(null);
        this.regularTopNavigationDirectionImage.setTag(null);
        this.regularTopNavigationDistanceToDirection.setTag(null);
        this.regularTopNavigationProgressBar.setTag(null);
        this.regularTopNavigationStreetTw.setTag(null);
        this.regularTopNavigationTimeToArriveTw.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so every view gets its starting values; these are the
        // defaults while no HudData is set.
        invalidateAll();
    }

    /**
     * Replaces the flags rather than OR-ing them. Pending bits can be dropped because 0x40000 is
     * part of every mask executeBindings tests, so every view refreshes anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40000L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is waiting for executeBindings, including straight after
     * construction.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 73 is accepted, and it goes to setHudData. Any other id returns false and
     * leaves the binding unchanged. An object of the wrong type for id 73 fails at the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (73 == variableId) {
            setHudData((com.valsaren.android.base.hud.controllers.HudData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers hudData in listener slot 0, replacing any earlier object there, and stores it.
     * Sets bit 0x1, which is in every mask, so all HudData-dependent views refresh. Then it
     * notifies observers of property 73 and requests a rebind. With null, the next bind writes the
     * defaults.
     */
    @Override
    public void setHudData(com.valsaren.android.base.hud.controllers.HudData hudData) {
        updateRegistration(0, hudData);
        this.mHudData = hudData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    /**
     * localFieldId is the listener slot that reported the change. A true result means a dirty bit
     * was set and a rebind is needed; an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHudData((com.valsaren.android.base.hud.controllers.HudData) object, fieldId);
            case 1 :
                return onChangeHudDataSomethingChangedHudDataHudData((com.valsaren.android.base.hud.controllers.HudData) object, fieldId);
            case 2 :
                return onChangeHudDataShowTimeHudDataHudData((com.valsaren.android.base.hud.controllers.HudData) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property change on the slot-0 HudData into one dirty bit. Example: fieldId 128 sets
     * 0x20, and executeBindings tests 0x40021 for it, so only the four distance-to-direction texts
     * refresh. fieldId 0 sets 0x1, which refreshes everything. Unlisted ids return false and cause
     * no rebind.
     */
    private boolean onChangeHudData(com.valsaren.android.base.hud.controllers.HudData hudData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 24) {
            // fieldId 24 sets 0x8, which is in mask 0x40009, so only the mainLayout switcher index
            // is read again.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 123) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 128) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 102) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 44) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 85) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 89) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 43) {
            // fieldId 43 sets 0x400, which is in mask 0x40403, so the three arrival-time views
            // that take the whole HudData are refreshed.
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 67) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 106) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 84) {
            // fieldId 84 sets 0x20000, which is in mask 0x60005, so showTime is read again and
            // setAnimatedText runs again.
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds the same HudData, registered in executeBindings. Only fieldId 0 counts here: it
     * sets 0x2, which is in mask 0x40403, so the arrival-time adapters and updateText run again.
     */
    private boolean onChangeHudDataSomethingChangedHudDataHudData(com.valsaren.android.base.hud.controllers.HudData hudData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 works like slot 1 for the animated time text: fieldId 0 sets 0x4, which is in mask
     * 0x60005.
     */
    private boolean onChangeHudDataShowTimeHudDataHudData(com.valsaren.android.base.hud.controllers.HudData hudData, int fieldId) {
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
        // Takes and clears the pending bits under the lock, so a change that arrives during this
        // bind sets fresh bits and leads to a later bind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local starts at a default: null, 0, 0f or false. A getter runs only when its bit is
        // set and hudData is not null, so a null HudData pushes these defaults into the views.
        HudData hudData = mHudData;
        String hudDataDistanceToDirection = null;
        Bitmap hudDataTrafficBitmap = null;
        String hudDataRoadNumber = null;
        int hudDataTopBarProgressSwitchItemIndex = 0;
        boolean hudDataShowRecalculating = false;
        float hudDataProgressLevel = 0f;
        String hudDataNewArrivalTime = null;
        String hudDataTimeChanged = null;
        int hudDataTopBarLabelsSwitchItemIndex = 0;
        String hudDataActionBetterRoute = null;
        int hudDataIdDirectionBlackImage = 0;
        String hudDataNextAddress = null;
        ValsarenControl.RouteNumberScheme routeNumberSchemeNextRoad = null;

        // 0x7ffff covers bits 0x1 through 0x40000, which are all the bits that setHudData, the
        // listeners and invalidateAll can set.
        if ((dirtyFlags & 0x7ffffL) != 0) {
            // Each mask is 0x40000 OR 0x1 OR the property's own bit. For example, 0x40021 fires on
            // invalidateAll, on a new HudData, or on a change with fieldId 128.
            if ((dirtyFlags & 0x40021L) != 0 && hudData != null) {
                // read hudData.distanceToDirection
                hudDataDistanceToDirection = hudData.getDistanceToDirection();
            }
            if ((dirtyFlags & 0x48001L) != 0 && hudData != null) {
                // read hudData.trafficBitmap
                hudDataTrafficBitmap = hudData.getTrafficBitmap();
            }
            if ((dirtyFlags & 0x40041L) != 0 && hudData != null) {
                // read hudData.roadNumber
                hudDataRoadNumber = hudData.getRoadNumber();
            }
            if ((dirtyFlags & 0x44001L) != 0 && hudData != null) {
                // read hudData.topBarProgressSwitchItemIndex
                hudDataTopBarProgressSwitchItemIndex = hudData.getTopBarProgressSwitchItemIndex();
            }
            if ((dirtyFlags & 0x40201L) != 0 && hudData != null) {
                // read hudData.showRecalculating
                hudDataShowRecalculating = hudData.getShowRecalculating();
            }
            // Unlike the other reads, this one runs even when hudData is null, giving false. The
            // result is recorded as bit 0x100000 or 0x80000 in the local copy of the flags.
            if ((dirtyFlags & 0x40403L) != 0) {
                // read hudData.somethingChanged
                boolean hudDataSomethingChanged = hudData != null ? hudData.isSomethingChanged() : false;
                dirtyFlags |= hudDataSomethingChanged ? 0x100000L : 0x80000L;
            }
            if ((dirtyFlags & 0x50001L) != 0 && hudData != null) {
                // read hudData.progressLevel
                hudDataProgressLevel = hudData.getProgressLevel();
            }
            // Same pattern for showTime, which picks bit 0x400000 or 0x200000 in the local copy.
            if ((dirtyFlags & 0x60005L) != 0) {
                // read hudData.showTime
                boolean hudDataShowTime = hudData != null ? hudData.getShowTime() : false;
                dirtyFlags |= hudDataShowTime ? 0x400000L : 0x200000L;
            }
            if ((dirtyFlags & 0x41001L) != 0 && hudData != null) {
                // read hudData.newArrivalTime
                hudDataNewArrivalTime = hudData.getNewArrivalTime();
            }
            if ((dirtyFlags & 0x42001L) != 0 && hudData != null) {
                // read hudData.timeChanged
                hudDataTimeChanged = hudData.getTimeChanged();
            }
            if ((dirtyFlags & 0x40009L) != 0 && hudData != null) {
                // read hudData.topBarLabelsSwitchItemIndex
                hudDataTopBarLabelsSwitchItemIndex = hudData.getTopBarLabelsSwitchItemIndex();
            }
            if ((dirtyFlags & 0x40801L) != 0 && hudData != null) {
                // read hudData.actionBetterRoute
                hudDataActionBetterRoute = hudData.getActionBetterRoute();
            }
            if ((dirtyFlags & 0x40011L) != 0 && hudData != null) {
                // read hudData.idDirectionBlackImage
                hudDataIdDirectionBlackImage = hudData.getIdDirectionBlackImage();
            }
            if ((dirtyFlags & 0x40101L) != 0 && hudData != null) {
                // read hudData.nextAddress
                hudDataNextAddress = hudData.getNextAddress();
            }
            if ((dirtyFlags & 0x40081L) != 0 && hudData != null) {
                // read hudData.routeNumberSchemeNextRoad
                routeNumberSchemeNextRoad = hudData.getRouteNumberSchemeNextRoad();
            }
        }
        // Registers the same HudData in slot 1 whenever mask 0x40403 is dirty, so whole-object
        // changes reach onChangeHudDataSomethingChangedHudDataHudData. With a null hudData, slot 1
        // is registered with null.
        HudData hudDataSomethingChangedHudData = null;
        if ((dirtyFlags & 0x40403L) != 0) {
            updateRegistration(1, hudData);
            hudDataSomethingChangedHudData = hudData;
        }
        // The same for slot 2 under mask 0x60005; its changes go to
        // onChangeHudDataShowTimeHudDataHudData.
        HudData hudDataShowTimeHudData = null;
        if ((dirtyFlags & 0x60005L) != 0) {
            updateRegistration(2, hudData);
            hudDataShowTimeHudData = hudData;
        }
        // These three views receive the whole HudData, or null, rather than a single value.
        if ((dirtyFlags & 0x40403L) != 0) {
            BindingAdapters.setArrivalTime(this.arrivalTime, hudDataSomethingChangedHudData);
            BindingAdapters.setArrivalTime(this.regularTopNavigationArriveTw, hudDataSomethingChangedHudData);
            this.regularTopNavigationTimeToArriveTw.updateText(hudDataSomethingChangedHudData);
        }
        // mainLayout is cast to HudSwitcher to show the item at
        // hudDataTopBarLabelsSwitchItemIndex, which is 0 when hudData is null.
        if ((dirtyFlags & 0x40009L) != 0) {
            ((HudSwitcher) this.mainLayout).setDisplayedItem(hudDataTopBarLabelsSwitchItemIndex);
        }
        if ((dirtyFlags & 0x41001L) != 0) {
            // Both new-arrival texts get the same string, which is null when hudData is null.
            BindingAdapters.setArrivalTime(this.mboundView10, hudDataNewArrivalTime);
            BindingAdapters.setArrivalTime(this.mboundView14, hudDataNewArrivalTime);
        }
        if ((dirtyFlags & 0x42001L) != 0) {
            BindingAdapters.setNewArrivalTime(this.mboundView11, hudDataTimeChanged);
            BindingAdapters.setNewArrivalTime(this.mboundView15, hudDataTimeChanged);
        }
        if ((dirtyFlags & 0x40011L) != 0) {
            // One direction image id feeds four image views, so one property change updates them
            // all.
            BindingAdapters.setBindAttrImage(this.mboundView12, hudDataIdDirectionBlackImage);
            BindingAdapters.setBindAttrImage(this.mboundView17, hudDataIdDirectionBlackImage);
            BindingAdapters.setBindAttrImage(this.mboundView7, hudDataIdDirectionBlackImage);
            BindingAdapters.setBindAttrImage(this.regularTopNavigationDirectionImage, hudDataIdDirectionBlackImage);
        }
        if ((dirtyFlags & 0x40021L) != 0) {
            // One distance string goes to four text views on bit 0x20.
            BindingAdapters.setDistanceToDirectionTopBar(this.mboundView13, hudDataDistanceToDirection);
            BindingAdapters.setDistanceToDirectionTopBar(this.mboundView18, hudDataDistanceToDirection);
            BindingAdapters.setDistanceToDirectionTopBar(this.mboundView8, hudDataDistanceToDirection);
            BindingAdapters.setDistanceToDirectionTopBar(this.regularTopNavigationDistanceToDirection, hudDataDistanceToDirection);
        }
        if ((dirtyFlags & 0x44001L) != 0) {
            this.mboundView16.setDisplayedItem(hudDataTopBarProgressSwitchItemIndex);
        }
        if ((dirtyFlags & 0x40041L) != 0) {
            // The road number (bit 0x40) and its scheme (bit 0x80) refresh separately, so either
            // one can change without the other being set again.
            this.mboundView19.setRoadNumberHud(hudDataRoadNumber);
            this.mboundView4.setRoadNumberHud(hudDataRoadNumber);
        }
        if ((dirtyFlags & 0x40081L) != 0) {
            this.mboundView19.setRoadNumberScheme(routeNumberSchemeNextRoad);
            this.mboundView4.setRoadNumberScheme(routeNumberSchemeNextRoad);
        }
        if ((dirtyFlags & 0x40101L) != 0) {
            BindingAdapters.setNextStreet(this.mboundView5, hudDataNextAddress);
            BindingAdapters.setNextStreet(this.regularTopNavigationStreetTw, hudDataNextAddress);
        }
        // The street text (bit 0x100) and its italic style (bit 0x200) update independently,
        // though both write to the same two views.
        if ((dirtyFlags & 0x40201L) != 0) {
            BindingAdapters.setNextStreetTextItalic(this.mboundView5, hudDataShowRecalculating);
            BindingAdapters.setNextStreetTextItalic(this.regularTopNavigationStreetTw, hudDataShowRecalculating);
        }
        if ((dirtyFlags & 0x40801L) != 0) {
            // The better-route text uses setNextStreet on the view in slot 9.
            BindingAdapters.setNextStreet(this.mboundView9, hudDataActionBetterRoute);
        }
        if ((dirtyFlags & 0x48001L) != 0) {
            // The traffic bitmap (bit 0x8000) and the progress level (bit 0x10000) of the same
            // progress bar refresh separately.
            this.regularTopNavigationProgressBar.setProgressLine(hudDataTrafficBitmap);
        }
        if ((dirtyFlags & 0x50001L) != 0) {
            this.regularTopNavigationProgressBar.setProgressValue(hudDataProgressLevel);
        }
        if ((dirtyFlags & 0x60005L) != 0) {
            // When both masks are dirty, for example after invalidateAll, this runs after
            // updateText on the same view.
            this.regularTopNavigationTimeToArriveTw.setAnimatedText(hudDataShowTimeHudData);
        }
    }
}
