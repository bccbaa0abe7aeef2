/*
 * Binds the in-car motorway layout to a HudData. Twelve HudData properties feed eleven views:
 * background and divider colours, direction image, distance text, exit number and its drawable,
 * the battery charge and level, traffic bitmap and progress of the route view, and road number and
 * scheme. setHudData observes the object in slot 0. onChangeHudData maps each property's field id
 * to its own dirty bit. executeBindings reads and writes only the properties whose bit, the
 * whole-object bit 0x1 or the full-refresh bit 0x2000 is set. All bits share one synchronized
 * long.
 */
package com.valsaren.android.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;

import evtavo.ValsarenControl;

public class ViewInCarMotorwayBindingImpl extends ViewInCarMotorwayBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id lookups: every view is found through its binding tag.
        sViewsWithIds = null;
    }
    // views
    private final android.widget.FrameLayout mboundView0;
    /**
     * The number in each view field's name is its index in the bindings array.
     */
    private final android.widget.FrameLayout mboundView1;
    private final com.valsaren.android.in_car.hud.common.RouteProgressInCarView mboundView10;
    private final android.widget.FrameLayout mboundView3;
    private final android.widget.ImageView mboundView4;
    private final android.widget.TextView mboundView5;
    private final android.widget.FrameLayout mboundView6;
    private final android.widget.LinearLayout mboundView7;
    private final android.widget.TextView mboundView8;
    private final com.valsaren.android.in_car.common.views.InCarBatteryProgressView mboundView9;

    public ViewInCarMotorwayBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Eleven slots, indexes 0 through 10; roadNumberCurrent sits at index 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ViewInCarMotorwayBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.valsaren.android.base.hud.road_number.RoadNumberView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (com.valsaren.android.in_car.hud.common.RouteProgressInCarView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.FrameLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.valsaren.android.in_car.common.views.InCarBatteryProgressView) bindings[9];
        this.mboundView9.setTag(null);
        // The road-number view's tag is cleared like the others, once the base class has stored
        // it.
        this.roadNumberCurrent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2000 is part of every mask in executeBindings, so a full refresh reads and
                // writes all eleven values.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 73: id of the hudData variable
        if (73 == variableId) {
            setHudData((com.valsaren.android.base.hud.controllers.HudData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHudData(com.valsaren.android.base.hud.controllers.HudData HudData) {
        // Replaces the observed object in slot 0 so that property callbacks come from the new
        // HudData only.
        updateRegistration(0, HudData);
        this.mHudData = HudData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHudData((com.valsaren.android.base.hud.controllers.HudData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHudData(com.valsaren.android.base.hud.controllers.HudData HudData, int fieldId) {
        // Field id 0 is a whole-object change; each later branch maps one property's field id to
        // one bit, in the order of the mapping below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 66) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 102) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 44) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 101) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 128) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 68) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 99) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 112) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 55) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // Field ids not listed here are ignored and reported as unhandled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what a pass writes when hudData is null: 0 for numbers and resource
        // ids, false for charging and null for strings, bitmap and scheme.
        float hudDataProgressLevel = 0f;
        com.valsaren.android.base.hud.controllers.HudData hudData = mHudData;
        java.lang.String hudDataDistanceToDirection = null;
        boolean hudDataIsCharging = false;
        int hudDataIdMotorWayBackgroundColor = 0;
        int hudDataBatteryLevel = 0;
        Bitmap hudDataTrafficBitmap = null;
        int hudDataIdDirectionWhiteImage = 0;
        java.lang.String hudDataRoadNumber = null;
        int hudDataIdMotorwayBackgroundExitDrawable = 0;
        int hudDataIdMotorwayBackgroundDividerColor = 0;
        ValsarenControl.RouteNumberScheme hudDataRouteNumberSchemeNextRoad = null;
        java.lang.String hudDataExitNumber = null;

        // 0x3fff covers all fourteen bits.
        if ((dirtyFlags & 0x3fffL) != 0) {
                // Each getter runs only when its own bit, 0x1 or 0x2000 is set; 0x2041 is 0x2000,
                // 0x40 and 0x1 for distanceToDirection. For example, field id 66 sets 0x2: 0x2 &
                // 0x2041 is 0, so the distance is skipped, but 0x2 & 0x2003 is non-zero, so only
                // the background colour is read.
                if ((dirtyFlags & 0x2041L) != 0 && hudData != null) {
                    // read hudData.distanceToDirection
                    hudDataDistanceToDirection = hudData.getDistanceToDirection();
                }
                if ((dirtyFlags & 0x2201L) != 0 && hudData != null) {
                    // read hudData.isCharging
                    hudDataIsCharging = hudData.getIsCharging();
                }
                if ((dirtyFlags & 0x2003L) != 0 && hudData != null) {
                    // read hudData.idMotorWayBackgroundColor
                    hudDataIdMotorWayBackgroundColor = hudData.getIdMotorWayBackgroundColor();
                }
                if ((dirtyFlags & 0x2401L) != 0 && hudData != null) {
                    // read hudData.batteryLevel
                    hudDataBatteryLevel = hudData.getBatteryLevel();
                }
                if ((dirtyFlags & 0x2801L) != 0 && hudData != null) {
                    // read hudData.trafficBitmap
                    hudDataTrafficBitmap = hudData.getTrafficBitmap();
                }
                if ((dirtyFlags & 0x2021L) != 0 && hudData != null) {
                    // read hudData.idDirectionWhiteImage
                    hudDataIdDirectionWhiteImage = hudData.getIdDirectionWhiteImage();
                }
                if ((dirtyFlags & 0x2005L) != 0 && hudData != null) {
                    // read hudData.roadNumber
                    hudDataRoadNumber = hudData.getRoadNumber();
                }
                if ((dirtyFlags & 0x2101L) != 0 && hudData != null) {
                    // read hudData.idMotorwayBackgroundExitDrawable
                    hudDataIdMotorwayBackgroundExitDrawable = hudData.getIdMotorwayBackgroundExitDrawable();
                }
                if ((dirtyFlags & 0x2011L) != 0 && hudData != null) {
                    // read hudData.idMotorwayBackgroundDividerColor
                    hudDataIdMotorwayBackgroundDividerColor = hudData.getIdMotorwayBackgroundDividerColor();
                }
                // The progress mask uses 0x1000 from the second nibble, which is why it reads
                // 0x3001 rather than 0x20xx.
                if ((dirtyFlags & 0x3001L) != 0 && hudData != null) {
                    // read hudData.progressLevel
                    hudDataProgressLevel = hudData.getProgressLevel();
                }
                if ((dirtyFlags & 0x2009L) != 0 && hudData != null) {
                    // read hudData.routeNumberSchemeNextRoad
                    hudDataRouteNumberSchemeNextRoad = hudData.getRouteNumberSchemeNextRoad();
                }
                if ((dirtyFlags & 0x2081L) != 0 && hudData != null) {
                    // read hudData.exitNumber
                    hudDataExitNumber = hudData.getExitNumber();
                }
        }
        // The same mask gates reading and writing, so a view is written only when its value was
        // read in this pass.
        if ((dirtyFlags & 0x2003L) != 0) {
            com.valsaren.android.base.common.BindingAdapters.setBackgroundColor(this.mboundView1, hudDataIdMotorWayBackgroundColor);
        }
        // The traffic bitmap becomes the background line of the route progress view.
        if ((dirtyFlags & 0x2801L) != 0) {
            ((com.valsaren.android.in_car.hud.common.RouteProgressInCarView) this.mboundView10).setBackgroundLine(hudDataTrafficBitmap);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            ((com.valsaren.android.in_car.hud.common.RouteProgressInCarView) this.mboundView10).setProgressLevel(hudDataProgressLevel);
        }
        if ((dirtyFlags & 0x2011L) != 0) {
            // Both divider frames share one colour resource id, so a single bit refreshes the
            // pair.
            com.valsaren.android.base.common.BindingAdapters.loadImageBackgroundColor(this.mboundView3, hudDataIdMotorwayBackgroundDividerColor);
            com.valsaren.android.base.common.BindingAdapters.loadImageBackgroundColor(this.mboundView6, hudDataIdMotorwayBackgroundDividerColor);
        }
        if ((dirtyFlags & 0x2021L) != 0) {
            com.valsaren.android.base.common.BindingAdapters.loadImage(this.mboundView4, hudDataIdDirectionWhiteImage);
        }
        if ((dirtyFlags & 0x2041L) != 0) {
            com.valsaren.android.base.common.BindingAdapters.setTextWithSmallChar(this.mboundView5, hudDataDistanceToDirection);
        }
        // The exit number drives both the visibility of the exit container and the text shown
        // inside it.
        if ((dirtyFlags & 0x2081L) != 0) {
            com.valsaren.android.base.common.BindingAdapters.setMotorwayExitVisibility(this.mboundView7, hudDataExitNumber);
            TextViewBindingAdapter.setText(this.mboundView8, hudDataExitNumber);
        }
        // The exit text view's background drawable has its own bit, 0x100, so it can change
        // without rewriting the exit text.
        if ((dirtyFlags & 0x2101L) != 0) {
            com.valsaren.android.base.common.BindingAdapters.loadImageBackground(this.mboundView8, hudDataIdMotorwayBackgroundExitDrawable);
        }
        if ((dirtyFlags & 0x2201L) != 0) {
            // The battery view receives the charging state and the level under separate bits,
            // 0x200 and 0x400.
            this.mboundView9.setBatteryCharge(hudDataIsCharging);
        }
        if ((dirtyFlags & 0x2401L) != 0) {
            this.mboundView9.setProgress(hudDataBatteryLevel);
        }
        // Road number and its scheme use separate bits, 0x4 and 0x8, so either can update alone on
        // the road-number view.
        if ((dirtyFlags & 0x2005L) != 0) {
            this.roadNumberCurrent.setRoadNumberHud(hudDataRoadNumber);
        }
        if ((dirtyFlags & 0x2009L) != 0) {
            this.roadNumberCurrent.setRoadNumberScheme(hudDataRouteNumberSchemeNextRoad);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hudData
        flag 1 (0x2L): hudData.idMotorWayBackgroundColor
        flag 2 (0x4L): hudData.roadNumber
        flag 3 (0x8L): hudData.routeNumberSchemeNextRoad
        flag 4 (0x10L): hudData.idMotorwayBackgroundDividerColor
        flag 5 (0x20L): hudData.idDirectionWhiteImage
        flag 6 (0x40L): hudData.distanceToDirection
        flag 7 (0x80L): hudData.exitNumber
        flag 8 (0x100L): hudData.idMotorwayBackgroundExitDrawable
        flag 9 (0x200L): hudData.isCharging
        flag 10 (0x400L): hudData.batteryLevel
        flag 11 (0x800L): hudData.trafficBitmap
        flag 12 (0x1000L): hudData.progressLevel
        flag 13 (0x2000L): null
    flag mapping end*/
}
