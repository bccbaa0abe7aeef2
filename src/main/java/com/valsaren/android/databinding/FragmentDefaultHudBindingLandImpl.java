/*
 * Binds four observable model objects (slide-up state, HUD data, HUD mode info and country data)
 * to the landscape HUD layout's views. Setters and field-change callbacks only set bits in a
 * shared 64-bit dirty mask under the object's lock. executeBindings then takes and clears that
 * mask, reads from the models only the values whose bits are set, and pushes them into the views.
 * Some values depend on others read in the same pass, so extra bits are set during the pass and
 * read later in it. After its own views, it runs the bindings of any tutorial stubs that have been
 * inflated.
 */
package com.valsaren.android.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.base.hud.controllers.HudMode;
import com.valsaren.android.base.hud.controllers.HudModeInfo;
import com.valsaren.android.base.map.country.CountryData;
import com.valsaren.android.regular.hud.SlideUpData;

import evtavo.ValsarenControl;

/**
 * Landscape binding for the default HUD fragment; all view references except the speed-limit
 * control are held by the superclass, and this class fills them from the inflated root and keeps
 * them in step with the four models.
 */
public class FragmentDefaultHudBindingLandImpl extends FragmentDefaultHudBinding  {

    /**
     * Stays null because this layout has no included sub-layouts to bind.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps resource ids of views that need no data but must still be reachable from the binding to
     * their slot in the bindings array; mapBindings uses it to place those views at indexes 15 to
     * 38.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 14 are not listed here; those are the views that carry bound values, and
        // mapBindings finds them by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.share_my_ride_panel, 15);
        sViewsWithIds.put(R.id.regular_top_navigation_bar, 16);
        sViewsWithIds.put(R.id.buttons_layout, 17);
        sViewsWithIds.put(R.id.left_buttons_container, 18);
        sViewsWithIds.put(R.id.map_report_button, 19);
        sViewsWithIds.put(R.id.mode_change, 20);
        sViewsWithIds.put(R.id.share_my_ride_button, 21);
        sViewsWithIds.put(R.id.zoom_buttons, 22);
        sViewsWithIds.put(R.id.slide_up_tutorial_container, 23);
        sViewsWithIds.put(R.id.stub_tutorial_slide_up, 24);
        sViewsWithIds.put(R.id.stub_tutorial_slide_across, 25);
        sViewsWithIds.put(R.id.slide_up_container, 26);
        sViewsWithIds.put(R.id.toolbar, 27);
        sViewsWithIds.put(R.id.toolbar_arrow, 28);
        sViewsWithIds.put(R.id.toolbar_text, 29);
        sViewsWithIds.put(R.id.toolbar_action_container, 30);
        sViewsWithIds.put(R.id.toolbar_action_search, 31);
        sViewsWithIds.put(R.id.slide_up, 32);
        sViewsWithIds.put(R.id.bottom_container, 33);
        sViewsWithIds.put(R.id.tutorial_container, 34);
        sViewsWithIds.put(R.id.stub_tutorial_hud, 35);
        sViewsWithIds.put(R.id.stub_tutorial_menu, 36);
        sViewsWithIds.put(R.id.stub_tutorial_control, 37);
        sViewsWithIds.put(R.id.stub_tutorial_speedo, 38);
    }
    // views
    private final com.rentanex.android.navmiiviews.views.speed_limit_control.SpeedLimitControl mboundView10;

    /**
     * Starts with every bit set; the constructor's invalidateAll call replaces this with the
     * single full-refresh bit before any binding pass runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * Public entry point: builds the 39-slot view array from the root, then hands it to the
     * private constructor, which casts and stores each slot.
     */
    public FragmentDefaultHudBindingLandImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the actual view class at that slot, or construction fails with
     * ClassCastException.
     */
    private FragmentDefaultHudBindingLandImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local observable fields: slide-up data, HUD data, mode info and
        // country data, which use local ids 0 to 3 in updateRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.FrameLayout) bindings[4]
            , (com.valsaren.android.regular.hud.bottom_bar.BottomBar) bindings[13]
            , (com.rentanex.android.navmiiviews.views.containers.PriorityViewBottomContainer) bindings[33]
            , (android.widget.FrameLayout) bindings[17]
            , (com.valsaren.android.regular.hud.buttons.CompassHudButton) bindings[11]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.valsaren.android.regular.hud.HudSearchBarView) bindings[3]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[0]
            , (com.valsaren.android.regular.hud.buttons.SimpleHudButton) bindings[19]
            , (com.valsaren.android.regular.hud.buttons.SimpleHudButton) bindings[20]
            , (com.valsaren.android.regular.hud.navigation_info.motorway.MotorwayTopNavigationBarView) bindings[5]
            , (com.valsaren.android.regular.hud.buttons.MultiHudButton) bindings[6]
            , (com.valsaren.android.regular.hud.navigation_info.regular.RegularTopNavigationBarView) bindings[16]
            , (com.valsaren.android.regular.hud.buttons.SimpleHudButton) bindings[21]
            , (com.valsaren.android.regular.share_my_ride.ShareMyRidePanel) bindings[15]
            , (com.valsaren.components.slideup.SlideUp) bindings[32]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[8]
            , (com.valsaren.android.regular.hud.buttons.Speedometer) bindings[9]
            , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[37])
            , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[35])
            , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[36])
            , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[25])
            , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[24])
            , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[38])
            , (com.valsaren.android.base.hud.HudSwitcher) bindings[7]
            , (com.valsaren.android.base.hud.HudSwitcher) bindings[2]
            , (android.widget.FrameLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.ImageButton) bindings[31]
            , (android.widget.ImageButton) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.FrameLayout) bindings[34]
            , (com.valsaren.android.regular.hud.poi_info.content_elements.base.ElneViaRedPoiView) bindings[12]
            , (com.valsaren.android.regular.hud.buttons.ZoomHudButtons) bindings[22]
            , (com.valsaren.android.base.hud.ZoomLevelView) bindings[14]
            );
        // Clears the binding tags that mapBindings used to find each bound view, so the tags do
        // not stay on the live views.
        this.adViewContainer.setTag(null);
        this.bottomBar.setTag(null);
        this.compassButton.setTag(null);
        this.elementsLayout.setTag(null);
        this.hudSearchBar.setTag(null);
        this.mainLayout.setTag(null);
        // The speed-limit control has no id in the layout, so this class is its only reference;
        // slot 10 is cast and kept here.
        this.mboundView10 = (com.rentanex.android.navmiiviews.views.speed_limit_control.SpeedLimitControl) bindings[10];
        this.mboundView10.setTag(null);
        this.motorwayTopBar.setTag(null);
        this.multiButton.setTag(null);
        this.speedButtons.setTag(null);
        this.speedometerButton.setTag(null);
        // Links each tutorial stub proxy to this binding so that an inflated stub's own binding
        // can be reached later by processBindings.
        this.stubTutorialControl.setContainingBinding(this);
        this.stubTutorialHud.setContainingBinding(this);
        this.stubTutorialMenu.setContainingBinding(this);
        this.stubTutorialSlideAcross.setContainingBinding(this);
        this.stubTutorialSlideUp.setContainingBinding(this);
        this.stubTutorialSpeedo.setContainingBinding(this);
        this.switchProxyBottomButtons.setTag(null);
        this.switchProxyTopBar.setTag(null);
        this.elnevia.setTag(null);
        this.zoomLevel.setTag(null);
        // Records this binding on the root view so the binding can later be found from that view.
        setRootTag(root);
        // Forces the first pass to compute every value, since no setter has run yet and no dirty
        // bits would otherwise be set.
        invalidateAll();
    }

    /**
     * Bit 0x4000000000 is part of every mask tested in executeBindings, so setting only that bit
     * makes the next pass recompute and apply all values, whichever models are set.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000000000L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, meaning a pass is still owed; the read is locked because
     * setters and change callbacks write the mask from other calls.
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
     * Generic setter that matches a variable id and forwards to the typed setter; the variable
     * must be of the matching type or the cast throws.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setSlideUpData((com.valsaren.android.regular.hud.SlideUpData) variable);
        }
        else if (73 == variableId) {
            setHudData((com.valsaren.android.base.hud.controllers.HudData) variable);
        }
        else if (9 == variableId) {
            setHudModeInfo((com.valsaren.android.base.hud.controllers.HudModeInfo) variable);
        }
        else if (76 == variableId) {
            setCountryData((com.valsaren.android.base.map.country.CountryData) variable);
        }
        else {
            // Unknown ids are reported as not set, so the caller can try another binding instead
            // of failing.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each of the four setters follows the same order: re-register the change listener for the new
     * object, store it, mark its whole-object bit, notify observers of this binding, then schedule
     * a pass.
     */
    @Override
    public void setSlideUpData(com.valsaren.android.regular.hud.SlideUpData SlideUpData) {
        // Local id 0 ties later change callbacks from this object to onChangeSlideUpData; passing
        // a new object drops the listener on the old one, and passing null leaves nothing
        // registered.
        updateRegistration(0, SlideUpData);
        this.mSlideUpData = SlideUpData;
        synchronized(this) {
            // Bit 0x1 belongs to slide-up data; every slide-up-derived mask in executeBindings
            // contains it, so all three slide-up values are recomputed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        // Only schedules the pass; views do not change until executeBindings runs.
        super.requestRebind();
    }
    /**
     * Bit 0x2 is in every HUD-data mask, so replacing the object refreshes all twenty HUD-derived
     * values plus the top bar selection.
     */
    @Override
    public void setHudData(com.valsaren.android.base.hud.controllers.HudData HudData) {
        updateRegistration(1, HudData);
        this.mHudData = HudData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    /**
     * Bit 0x4 is in every mode-info mask, so search bar, ad container, multi button, bottom
     * region, speed buttons, zoom-level visibility and the info flag are all recomputed.
     */
    @Override
    public void setHudModeInfo(com.valsaren.android.base.hud.controllers.HudModeInfo HudModeInfo) {
        updateRegistration(2, HudModeInfo);
        this.mHudModeInfo = HudModeInfo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * Bit 0x8 is in every country mask, so the bottom bar's country code, loading state, error
     * message and map mode are all refreshed.
     */
    @Override
    public void setCountryData(com.valsaren.android.base.map.country.CountryData CountryData) {
        updateRegistration(3, CountryData);
        this.mCountryData = CountryData;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }

    /**
     * Called by the data-binding base when a registered model reports a property change; the local
     * id chosen at updateRegistration routes it to the right handler, and returning true asks for
     * a new pass.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSlideUpData((com.valsaren.android.regular.hud.SlideUpData) object, fieldId);
            case 1 :
                return onChangeHudData((com.valsaren.android.base.hud.controllers.HudData) object, fieldId);
            case 2 :
                return onChangeHudModeInfo((com.valsaren.android.base.hud.controllers.HudModeInfo) object, fieldId);
            case 3 :
                return onChangeCountryData((com.valsaren.android.base.map.country.CountryData) object, fieldId);
        }
        // An unregistered local id means the change is ignored and no pass is scheduled.
        return false;
    }
    /**
     * Turns a slide-up property id into its own dirty bit, so only the view that depends on it is
     * touched in the next pass.
     */
    private boolean onChangeSlideUpData(com.valsaren.android.regular.hud.SlideUpData slideUpData, int fieldId) {
        // Field id 0 is the data-binding library's id for a change of the whole object, so it sets
        // the same bit as the setter.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 39) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 83) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 75) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Other property ids of this object affect no bound view here, so they return false and
        // cause no pass.
        return false;
    }
    /**
     * Gives each watched HUD-data property its own bit from 0x80 up to 0x2000000, so one property
     * change updates one setter; for example id 111 sets 0x2000000, which passes only mask
     * 0x4002000002 and so calls only zoomLevel.setZoomLevel.
     */
    private boolean onChangeHudData(com.valsaren.android.base.hud.controllers.HudData hudData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 68) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 102) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 44) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 97) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 117) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 60) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 114) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 112) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 55) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 69) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 54) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == 59) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == 111) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        // Unwatched HUD-data properties are ignored without scheduling a pass.
        return false;
    }
    /**
     * Maps mode-info property ids to bits 0x4000000 to 0x200000000; for example id 35 sets
     * 0x40000000, which reaches both the bottom switcher item and the speed-button visibility,
     * while id 107 sets 0x80000000 and reaches only the speed buttons.
     */
    private boolean onChangeHudModeInfo(com.valsaren.android.base.hud.controllers.HudModeInfo hudModeInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 64) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        else if (fieldId == 109) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        else if (fieldId == 72) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        else if (fieldId == 124) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        else if (fieldId == 107) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        else if (fieldId == 71) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        else if (fieldId == 125) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        // Other mode-info properties leave the mask untouched.
        return false;
    }
    /**
     * Maps country properties to bits 0x400000000 to 0x2000000000, each feeding exactly one
     * bottom-bar setter, for example id 93 sets 0x2000000000 and reaches only setMapMode.
     */
    private boolean onChangeCountryData(com.valsaren.android.base.map.country.CountryData countryData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 108) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000000L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000000L;
            }
            return true;
        }
        else if (fieldId == 93) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one binding pass: compute values whose bits are set, derive dependent values, then
     * apply only the changed ones to views, and finally run inflated stub bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask under the lock means a change that arrives during this pass
        // sets fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Models are read into locals once so the whole pass works on one consistent set of
        // references even if a setter swaps one in the meantime.
        SlideUpData slideUpData = mSlideUpData;
        HudData hudData = mHudData;
        HudModeInfo hudModeInfo = mHudModeInfo;
        CountryData countryData = mCountryData;
        // Defaults are what the views receive when a model is null: zeros, false, null strings and
        // arrays.
        int elneviaTranslationY = 0;
        float slideUpDataAlphaFactor = 0f;
        int bottomButtonsTranslationY = 0;
        float hudDataZoom = 0f;
        java.lang.String hudDataRoadNumber = null;
        int shareMyRideVisibility = 0;
        boolean hudDataIsSearch = false;
        java.lang.String[] hudDataSpeedLimitValueWithUnits = null;
        ValsarenControl.RouteNumberScheme hudDataRouteNumberSchemeNextRoad = null;
        boolean hudDataIsCharging = false;
        int hudDataBatteryLevel = 0;
        ValsarenControl.RouteNumberScheme hudDataRouteNumberSchemeCurrentRoad = null;
        java.lang.String hudDataStrGpsAndMapCenterDistance = null;
        java.lang.String[] hudDataSpeed = null;
        boolean hudDataShowSpeedLimit = false;
        java.lang.String hudDataCountryIso3Code = null;
        java.lang.String hudDataStrMapCenterCoord = null;
        java.lang.String hudDataCurrentAddress = null;
        java.lang.String hudDataExitNumber = null;
        float hudDataMapRotation = 0f;
        java.lang.String hudDataRoadNumberCurrent = null;
        boolean infoEnabled = false;
        int hudModeInfoModeMultiButton = 0;
        int hudModeInfoZoomLevelViewVisibility = 0;
        boolean caseTopRegionNotOne = false;
        int hudModeInfoCaseBottomRegion = 0;
        boolean caseBottomRegionIsZero = false;
        int adViewContainerVisibility = 0;
        int hudSearchBarVisibility = 0;
        int countryDataGlobalCountryLoadingState = 0;
        int countryDataMapMode = 0;
        int countryDataGlobalCountryErrorMessage = 0;
        java.lang.String countryDataGlobalIso3Code = null;

        // Slide-up block; the outer mask is the union of the three inner masks, so the block is
        // skipped when no slide-up bit and no full-refresh bit is set.
        if ((dirtyFlags & 0x4000000071L) != 0) {
            if ((dirtyFlags & 0x4000000041L) != 0) {
                // Negated so the view moves upward by the panel height; a panel height of 120
                // gives translationY -120, and a null model gives 0.
                elneviaTranslationY = 0 - (slideUpData != null ? slideUpData.getPanelHeight() : 0);
            }
            if ((dirtyFlags & 0x4000000011L) != 0) {
                // With a null model the alpha still comes from convertAnchoredPercentToAlpha,
                // applied to 0.0.
                slideUpDataAlphaFactor = SlideUpData.convertAnchoredPercentToAlpha(slideUpData != null
                        ? slideUpData.getAnchoredPercent() : 0.0f);
            }
            if ((dirtyFlags & 0x4000000021L) != 0) {
                // Uses the anchor height rather than the full panel height; an anchor height of 80
                // lifts the bottom buttons switcher by 80, so translationY is -80.
                bottomButtonsTranslationY = 0 - (slideUpData != null ? slideUpData.getPanelAnchorHeight() : 0);
            }
        }

        // HUD-data block; the mask covers bit 0x2, bits 0x100 to 0x2000000 and the full-refresh
        // bit, and each getter inside is called only when its own bit or 0x2 is set.
        if ((dirtyFlags & 0x4003ffff02L) != 0) {
            if ((dirtyFlags & 0x4002000002L) != 0 && hudData != null) {
                hudDataZoom = hudData.getZoom();
            }
            if ((dirtyFlags & 0x4000000202L) != 0 && hudData != null) {
                hudDataRoadNumber = hudData.getRoadNumber();
            }
            // Share-my-ride visibility follows whether a route exists: VISIBLE with a route, GONE
            // otherwise, including when HUD data is null.
            if ((dirtyFlags & 0x4001000002L) != 0) {
                boolean hudDataHasRoute = false;
                if (hudData != null) {
                    hudDataHasRoute = hudData.getHasRoute();
                }
                // The bits set here mark which branch was taken and are added to the local copy
                // only, so they do not survive this pass.
                if (hudDataHasRoute) {
                        dirtyFlags |= 0x10000000000L;
                }
                else {
                        dirtyFlags |= 0x8000000000L;
                }
                shareMyRideVisibility = ((hudDataHasRoute) ? android.view.View.VISIBLE : android.view.View.GONE);
            }
            if ((dirtyFlags & 0x4000100002L) != 0 && hudData != null) {
                hudDataIsSearch = hudData.getIsSearch();
            }
            if ((dirtyFlags & 0x4000004002L) != 0 && hudData != null) {
                hudDataSpeedLimitValueWithUnits = hudData.getSpeedLimitValueWithUnits();
            }
            if ((dirtyFlags & 0x4000000402L) != 0 && hudData != null) {
                hudDataRouteNumberSchemeNextRoad = hudData.getRouteNumberSchemeNextRoad();
            }
            if ((dirtyFlags & 0x4000020002L) != 0 && hudData != null) {
                hudDataIsCharging = hudData.getIsCharging();
            }
            if ((dirtyFlags & 0x4000040002L) != 0 && hudData != null) {
                hudDataBatteryLevel = hudData.getBatteryLevel();
            }
            if ((dirtyFlags & 0x4000800002L) != 0 && hudData != null) {
                hudDataRouteNumberSchemeCurrentRoad = hudData.getRouteNumberSchemeCurrentRoad();
            }
            if ((dirtyFlags & 0x4000080002L) != 0 && hudData != null) {
                hudDataStrGpsAndMapCenterDistance = hudData.getStrGpsAndMapCenterDistance();
            }
            if ((dirtyFlags & 0x4000000802L) != 0 && hudData != null) {
                hudDataSpeed = hudData.getSpeed();
            }
            if ((dirtyFlags & 0x4000002002L) != 0 && hudData != null) {
                hudDataShowSpeedLimit = hudData.getShowSpeedLimit();
            }
            if ((dirtyFlags & 0x4000001002L) != 0 && hudData != null) {
                hudDataCountryIso3Code = hudData.getCountryIso3Code();
            }
            if ((dirtyFlags & 0x4000200002L) != 0 && hudData != null) {
                hudDataStrMapCenterCoord = hudData.getStrMapCenterCoord();
            }
            if ((dirtyFlags & 0x4000010002L) != 0 && hudData != null) {
                hudDataCurrentAddress = hudData.getCurrentAddress();
            }
            if ((dirtyFlags & 0x4000000102L) != 0 && hudData != null) {
                hudDataExitNumber = hudData.getExitNumber();
            }
            if ((dirtyFlags & 0x4000008002L) != 0 && hudData != null) {
                hudDataMapRotation = hudData.getMapRotation();
            }
            if ((dirtyFlags & 0x4000400002L) != 0 && hudData != null) {
                hudDataRoadNumberCurrent = hudData.getRoadNumberCurrent();
            }
        }

        // Mode-info block; bits 0x2 and 0x80 are in its mask too, because the top bar choice also
        // depends on HUD data.
        if ((dirtyFlags & 0x43fc000086L) != 0) {
            if ((dirtyFlags & 0x4100000004L) != 0) {
                // The info action is enabled while the map is not snapped to GPS; a null mode info
                // counts as not snapped, so info stays enabled.
                infoEnabled = !(hudModeInfo != null ? hudModeInfo.getSnappedToGps() : false);
            }
            if ((dirtyFlags & 0x4020000004L) != 0 && hudModeInfo != null) {
                hudModeInfoModeMultiButton = hudModeInfo.getModeMultiButton();
            }
            if ((dirtyFlags & 0x4200000004L) != 0 && hudModeInfo != null) {
                hudModeInfoZoomLevelViewVisibility = hudModeInfo.getZoomLevelViewVisibility();
            }
            // Top region 1 is the only case in which the top bar shows HUD data; any other region,
            // or null mode info (region 0), forces item 0.
            if ((dirtyFlags & 0x4004000086L) != 0) {
                int hudModeInfoCaseTopRegion = 0;
                if (hudModeInfo != null) {
                    hudModeInfoCaseTopRegion = hudModeInfo.getCaseTopRegion();
                }
                caseTopRegionNotOne = hudModeInfoCaseTopRegion != 1;
                // Bit 0x800000000000 set here is what lets the later step read the top bar case
                // from HUD data, so this step must run before it.
                if (caseTopRegionNotOne) {
                        dirtyFlags |= 0x1000000000000L;
                }
                else {
                        dirtyFlags |= 0x800000000000L;
                }
            }
            // The bottom region number is kept because it also drives the bottom switcher item
            // directly; null mode info gives region 0.
            if ((dirtyFlags & 0x40c0000004L) != 0) {
                if (hudModeInfo != null) {
                    hudModeInfoCaseBottomRegion = hudModeInfo.getCaseBottomRegion();
                }
                caseBottomRegionIsZero = hudModeInfoCaseBottomRegion == 0;
                // Bit 0x100000000000 is checked below to decide whether the speedometer flag is
                // read from mode info at all.
                if (caseBottomRegionIsZero) {
                        dirtyFlags |= 0x100000000000L;
                }
                else {
                        dirtyFlags |= 0x80000000000L;
                }
            }
            if ((dirtyFlags & 0x4010000004L) != 0) {
                HudMode hudModeInfoMode = null;
                if (hudModeInfo != null) {
                    hudModeInfoMode = hudModeInfo.getMode();
                }
                // Compared by reference with the enum constant, so a null mode counts as not
                // browse.
                boolean hudModeInfoModeBrowse = hudModeInfoMode == HudMode.BROWSE;
                if (hudModeInfoModeBrowse) {
                        dirtyFlags |= 0x400000000000L;
                }
                else {
                        dirtyFlags |= 0x200000000000L;
                }
                // INVISIBLE rather than GONE, so the ad container keeps its layout space outside
                // browse mode.
                adViewContainerVisibility = ((hudModeInfoModeBrowse) ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
            }
            if ((dirtyFlags & 0x4008000004L) != 0) {
                boolean hudModeInfoSearchBarVisible = false;
                if (hudModeInfo != null) {
                    hudModeInfoSearchBarVisible = hudModeInfo.getSearchBarVisible();
                }
                if (hudModeInfoSearchBarVisible) {
                        dirtyFlags |= 0x4000000000000L;
                }
                else {
                        dirtyFlags |= 0x2000000000000L;
                }
                // Unlike the ad container, a hidden search bar is GONE and frees its space.
                hudSearchBarVisibility = ((hudModeInfoSearchBarVisible) ? android.view.View.VISIBLE : android.view.View.GONE);
            }
        }

        // Country block; each getter runs only when its own bit, 0x8 or the full-refresh bit is
        // set, and a null model leaves 0 or null.
        if ((dirtyFlags & 0x7c00000008L) != 0) {
            if ((dirtyFlags & 0x4800000008L) != 0 && countryData != null) {
                countryDataGlobalCountryLoadingState = countryData.getGlobalCountryLoadingState();
            }
            if ((dirtyFlags & 0x6000000008L) != 0 && countryData != null) {
                countryDataMapMode = countryData.getMapMode();
            }
            if ((dirtyFlags & 0x5000000008L) != 0 && countryData != null) {
                countryDataGlobalCountryErrorMessage = countryData.getGlobalCountryErrorMessage();
            }
            if ((dirtyFlags & 0x4400000008L) != 0 && countryData != null) {
                countryDataGlobalIso3Code = countryData.getGlobalIso3Code();
            }
        }

        int hudDataCaseTopBar = 0;
        // Only read when the top region was found to be 1 earlier in this pass; otherwise the
        // value stays 0 and is never used.
        if ((dirtyFlags & 0x800000000000L) != 0 && hudData != null) {
            hudDataCaseTopBar = hudData.getCaseTopBar();
        }
        boolean showSpeedometerAndSpeedLimit = false;
        // Only read when the bottom region is 0, so a non-zero region never calls the getter.
        if ((dirtyFlags & 0x100000000000L) != 0 && hudModeInfo != null) {
            showSpeedometerAndSpeedLimit = hudModeInfo.getShowSpeedometerAndSpeedLimit();
        }
        int speedButtonsVisibility = 0;
        // Same mask as the bottom region step, so caseBottomRegionIsZero is always fresh whenever
        // this runs.
        if ((dirtyFlags & 0x40c0000004L) != 0) {
            // speed buttons are shown only while the first bottom region is displayed
            if (!caseBottomRegionIsZero) {
                // Example: region 2 with the flag true still yields GONE; region 0 with the flag
                // true yields VISIBLE.
                showSpeedometerAndSpeedLimit = false;
            }
            if (showSpeedometerAndSpeedLimit) {
                    dirtyFlags |= 0x40000000000L;
            }
            else {
                    dirtyFlags |= 0x20000000000L;
            }
            speedButtonsVisibility = ((showSpeedometerAndSpeedLimit) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        int topBarDisplayedItem = 0;
        if ((dirtyFlags & 0x4004000086L) != 0) {
            // Example: top region 1 and top bar case 2 select item 2; top region 3 selects item 0
            // whatever HUD data holds.
            topBarDisplayedItem = caseTopRegionNotOne ? 0 : hudDataCaseTopBar;
        }

        // Apply phase: each setter is guarded by the same mask that computed its value, so a view
        // is only touched when its input may have changed.
        if ((dirtyFlags & 0x4010000004L) != 0) {
            this.adViewContainer.setVisibility(adViewContainerVisibility);
        }
        // The bottom bar is fed from three models: address, battery, distance, location and road
        // data from HUD data, country state from country data, and the info flag from mode info.
        if ((dirtyFlags & 0x4000010002L) != 0) {
            this.bottomBar.setAddress(hudDataCurrentAddress);
        }
        if ((dirtyFlags & 0x4000020002L) != 0) {
            this.bottomBar.setBatteryCharged(hudDataIsCharging);
        }
        if ((dirtyFlags & 0x4000040002L) != 0) {
            this.bottomBar.setBatteryLevel(hudDataBatteryLevel);
        }
        if ((dirtyFlags & 0x4400000008L) != 0) {
            this.bottomBar.setCountryIso3Code(countryDataGlobalIso3Code);
        }
        if ((dirtyFlags & 0x4800000008L) != 0) {
            this.bottomBar.setCountryLoadingState(countryDataGlobalCountryLoadingState);
        }
        if ((dirtyFlags & 0x4000080002L) != 0) {
            this.bottomBar.setDistance(hudDataStrGpsAndMapCenterDistance);
        }
        if ((dirtyFlags & 0x5000000008L) != 0) {
            this.bottomBar.setErrorMessage(countryDataGlobalCountryErrorMessage);
        }
        if ((dirtyFlags & 0x4100000004L) != 0) {
            this.bottomBar.setInfoEnabled(infoEnabled);
        }
        if ((dirtyFlags & 0x4000100002L) != 0) {
            this.bottomBar.setIsSearch(hudDataIsSearch);
        }
        if ((dirtyFlags & 0x4000200002L) != 0) {
            this.bottomBar.setLocation(hudDataStrMapCenterCoord);
        }
        if ((dirtyFlags & 0x6000000008L) != 0) {
            this.bottomBar.setMapMode(countryDataMapMode);
        }
        if ((dirtyFlags & 0x4000400002L) != 0) {
            this.bottomBar.setRoadNumber(hudDataRoadNumberCurrent);
        }
        if ((dirtyFlags & 0x4000800002L) != 0) {
            this.bottomBar.setRoadNumberScheme(hudDataRouteNumberSchemeCurrentRoad);
        }
        if ((dirtyFlags & 0x4001000002L) != 0) {
            this.bottomBar.setShareMyRideVisibility(shareMyRideVisibility);
        }
        if ((dirtyFlags & 0x4000008002L) != 0) {
            this.compassButton.setArrowRotation(hudDataMapRotation);
        }
        // Alpha and translation setters exist only from API level 11, so on older builds these
        // values are not applied.
        if ((dirtyFlags & 0x4000000011L) != 0 && getBuildSdkInt() >= 11) {
            this.elementsLayout.setAlpha(slideUpDataAlphaFactor);
        }
        if ((dirtyFlags & 0x4008000004L) != 0) {
            this.hudSearchBar.setVisibility(hudSearchBarVisibility);
        }
        if ((dirtyFlags & 0x4000001002L) != 0) {
            // The unnamed speed-limit control gets its country label, show flag and limit text
            // from HUD data only.
            this.mboundView10.setCountryLabel(hudDataCountryIso3Code);
        }
        if ((dirtyFlags & 0x4000002002L) != 0) {
            this.mboundView10.setShouldShow(hudDataShowSpeedLimit);
        }
        if ((dirtyFlags & 0x4000004002L) != 0) {
            this.mboundView10.setSpeedLimit(hudDataSpeedLimitValueWithUnits);
        }
        if ((dirtyFlags & 0x4000000102L) != 0) {
            this.motorwayTopBar.setExitNumber(hudDataExitNumber);
        }
        if ((dirtyFlags & 0x4000000202L) != 0) {
            this.motorwayTopBar.setRouteNumber(hudDataRoadNumber);
        }
        if ((dirtyFlags & 0x4000000402L) != 0) {
            this.motorwayTopBar.setRouteNumberScheme(hudDataRouteNumberSchemeNextRoad);
        }
        if ((dirtyFlags & 0x4020000004L) != 0) {
            this.multiButton.setButtonMode(hudModeInfoModeMultiButton);
        }
        // Guarded by both the bottom-region and speedometer-flag bits, so a change to either
        // re-evaluates visibility.
        if ((dirtyFlags & 0x40c0000004L) != 0) {
            this.speedButtons.setVisibility(speedButtonsVisibility);
        }
        if ((dirtyFlags & 0x4000000802L) != 0) {
            this.speedometerButton.setSpeed(hudDataSpeed);
        }
        if ((dirtyFlags & 0x4000000021L) != 0 && getBuildSdkInt() >= 11) {
            this.switchProxyBottomButtons.setTranslationY(bottomButtonsTranslationY);
        }
        // Only the bottom-region bit reaches this setter, so a change of the speedometer flag
        // alone leaves the switcher item unchanged.
        if ((dirtyFlags & 0x4040000004L) != 0) {
            this.switchProxyBottomButtons.setDisplayedItem(hudModeInfoCaseBottomRegion);
        }
        // The top switcher is guarded by bits from both HUD data and mode info, matching the two
        // inputs of topBarDisplayedItem.
        if ((dirtyFlags & 0x4004000086L) != 0) {
            this.switchProxyTopBar.setDisplayedItem(topBarDisplayedItem);
        }
        // Moves the view up by the full panel height so it stays above the slide-up panel.
        if ((dirtyFlags & 0x4000000041L) != 0 && getBuildSdkInt() >= 11) {
            this.elnevia.setTranslationY(elneviaTranslationY);
        }
        if ((dirtyFlags & 0x4200000004L) != 0) {
            this.zoomLevel.setVisibility(hudModeInfoZoomLevelViewVisibility);
        }
        if ((dirtyFlags & 0x4002000002L) != 0) {
            this.zoomLevel.setZoomLevel(hudDataZoom);
        }
        // Runs after this binding's own views are set, so inflated tutorial stubs bind in the same
        // pass.
        processBindings();
    }
    /**
     * Stubs that have not been inflated have no binding and are skipped; each inflated one is
     * executed in a fixed order, control first and speedo last.
     */
    private void processBindings() {
        if (stubTutorialControl.getBinding() != null) {
            executeBindingsOn(stubTutorialControl.getBinding());
        }
        if (stubTutorialHud.getBinding() != null) {
            executeBindingsOn(stubTutorialHud.getBinding());
        }
        if (stubTutorialMenu.getBinding() != null) {
            executeBindingsOn(stubTutorialMenu.getBinding());
        }
        if (stubTutorialSlideAcross.getBinding() != null) {
            executeBindingsOn(stubTutorialSlideAcross.getBinding());
        }
        if (stubTutorialSlideUp.getBinding() != null) {
            executeBindingsOn(stubTutorialSlideUp.getBinding());
        }
        if (stubTutorialSpeedo.getBinding() != null) {
            executeBindingsOn(stubTutorialSpeedo.getBinding());
        }
    }
}
