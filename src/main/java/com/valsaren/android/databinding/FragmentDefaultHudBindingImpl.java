/*
 * Binds four observable models (slide-up panel state, HUD data, HUD mode info and country data) to
 * the views of the default HUD fragment and to six tutorial view stubs. The setters and the change
 * callbacks only OR bits into the shared mDirtyFlags long under a lock and then ask for a rebind.
 * executeBindings later takes and clears those bits, reads only the model properties whose bits
 * are set, and pushes the derived values into the views. Bits 0x1–0x8 mean a whole model was
 * replaced, bits 0x10–0x800000000 mean one property changed, and 0x1000000000 means everything
 * must be redone. The constructor must finish the view lookup and call invalidateAll so that the
 * first pass gives every view a value.
 */
package com.valsaren.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.valsaren.android.R;

/**
 * Every read and write of mDirtyFlags happens inside synchronized(this), while views are touched
 * only in executeBindings, so callbacks on other threads only ever mark work and never change
 * views themselves.
 */
public class FragmentDefaultHudBindingImpl extends FragmentDefaultHudBinding  {

    /**
     * Null means no included layouts are mapped into the bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view resource ids to slots 15–38 of the 39-slot bindings array. Slots 0–14 are not
        // listed here and hold the views that executeBindings writes to.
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
    /**
     * The speed limit control in slot 9 is kept in this class's own field, because none of the
     * super constructor arguments takes it; it receives country label, speed limit and show state.
     */
    private final com.rentanex.android.navmiiviews.views.speed_limit_control.SpeedLimitControl mboundView9;

    /**
     * mapBindings walks root and fills an Object array of 39 slots (indices 0–38); the private
     * constructor then casts each slot to its view type.
     */
    public FragmentDefaultHudBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private FragmentDefaultHudBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 matches the four registration slots 0–3 that the setters pass to
        // updateRegistration. Stubs are wrapped in ViewStubProxy so they can be referenced before,
        // and after, they are inflated.
        super(bindingComponent, root, 4
            , (android.widget.FrameLayout) bindings[3]
            , (com.valsaren.android.regular.hud.bottom_bar.BottomBar) bindings[12]
            , (com.rentanex.android.navmiiviews.views.containers.PriorityViewBottomContainer) bindings[33]
            , (android.widget.FrameLayout) bindings[17]
            , (com.valsaren.android.regular.hud.buttons.CompassHudButton) bindings[11]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.valsaren.android.regular.hud.HudSearchBarView) bindings[4]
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
            , (com.valsaren.android.regular.hud.buttons.Speedometer) bindings[10]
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
            , (com.valsaren.android.regular.hud.poi_info.content_elements.base.ElneViaRedPoiView) bindings[13]
            , (com.valsaren.android.regular.hud.buttons.ZoomHudButtons) bindings[22]
            , (com.valsaren.android.base.hud.ZoomLevelView) bindings[14]
            );
        // Exactly the fifteen views in slots 0–14 get their tag cleared here, slot 9 included,
        // once the lookup that filled the array is done; views found through sViewsWithIds keep
        // their tags.
        this.adViewContainer.setTag(null);
        this.bottomBar.setTag(null);
        this.compassButton.setTag(null);
        this.elementsLayout.setTag(null);
        this.hudSearchBar.setTag(null);
        this.mainLayout.setTag(null);
        this.mboundView9 = (com.rentanex.android.navmiiviews.views.speed_limit_control.SpeedLimitControl) bindings[9];
        this.mboundView9.setTag(null);
        this.motorwayTopBar.setTag(null);
        this.multiButton.setTag(null);
        this.speedButtons.setTag(null);
        this.speedometerButton.setTag(null);
        // Linking each stub proxy to this binding lets the layout it inflates later get a binding
        // that executeBindings can reach through getBinding.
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
        // The root tag must be set before invalidateAll, so that the rebind it requests runs
        // against a fully wired binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: bit 0x1000000000 is part of every mask tested in
                // executeBindings, so this one bit makes every read and every view write run,
                // which makes any bits pending before it redundant.
                mDirtyFlags = 0x1000000000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags are checked, not the stub bindings. The result is true
            // from any setter or change callback until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSlideUpData(com.valsaren.android.regular.hud.SlideUpData SlideUpData) {
        // The order is: re-register the listener in slot 0 (this drops the one on the previous
        // object), store the reference, mark bit 0x1, notify, then schedule a pass. Bit 0x1 is in
        // every SlideUpData mask, so all three slide-up values are recomputed.
        updateRegistration(0, SlideUpData);
        this.mSlideUpData = SlideUpData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setHudData(com.valsaren.android.base.hud.controllers.HudData HudData) {
        // Uses slot 1 and bit 0x2. A null HudData is accepted; executeBindings then falls back to
        // null strings, false, 0 and 0f for every HudData value, and shareMyRideVisibility becomes
        // GONE.
        updateRegistration(1, HudData);
        this.mHudData = HudData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    @Override
    public void setHudModeInfo(com.valsaren.android.base.hud.controllers.HudModeInfo HudModeInfo) {
        // Uses slot 2 and bit 0x4. Bit 0x4 is in every HudModeInfo mask, so replacing the object
        // recomputes the top and bottom regions, visibilities, multi-button mode and zoom level
        // visibility.
        updateRegistration(2, HudModeInfo);
        this.mHudModeInfo = HudModeInfo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setCountryData(com.valsaren.android.base.map.country.CountryData CountryData) {
        // Uses slot 3 and bit 0x8, which makes all four country values feeding bottomBar be read
        // again on the next pass.
        updateRegistration(3, CountryData);
        this.mCountryData = CountryData;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. Returning true tells the
        // caller that a bit was set; an unknown slot returns false, and nothing is marked.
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
        return false;
    }
    private boolean onChangeSlideUpData(com.valsaren.android.regular.hud.SlideUpData SlideUpData, int fieldId) {
        // Field id 0 sets the same bit as setSlideUpData, so every slide-up value is recomputed,
        // just as if the object had been replaced.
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
        return false;
    }
    private boolean onChangeHudData(com.valsaren.android.base.hud.controllers.HudData HudData, int fieldId) {
        // Each recognised field id sets its own bit, and each of bits 0x100–0x800000 is tested by
        // exactly one read block in executeBindings. For example, field 111 sets 0x800000, which
        // reaches only the zoom read and zoomLevel.setZoomLevel. Field 33 sets 0x80, which feeds
        // only the top bar switcher calculation.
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
        else if (fieldId == 117) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 32) {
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
        else if (fieldId == 97) {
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
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 69) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 54) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 59) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 111) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHudModeInfo(com.valsaren.android.base.hud.controllers.HudModeInfo HudModeInfo, int fieldId) {
        // Bit mapping: 64 goes to 0x1000000 (top region), 109 to 0x2000000 (search bar), 72 to
        // 0x4000000 (mode), 124 to 0x8000000 (multi-button), 35 to 0x10000000 (bottom region), 107
        // to 0x20000000 (speedometer pair), 71 to 0x40000000 (snapped to GPS) and 125 to
        // 0x80000000 (zoom level visibility).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 64) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == 109) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        else if (fieldId == 72) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        else if (fieldId == 124) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        else if (fieldId == 107) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        else if (fieldId == 71) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        else if (fieldId == 125) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCountryData(com.valsaren.android.base.map.country.CountryData CountryData, int fieldId) {
        // Field 108 sets 0x100000000 (ISO3 code), 53 sets 0x200000000 (loading state), 36 sets
        // 0x400000000 (error message) and 93 sets 0x800000000 (map mode). Each bit reaches exactly
        // one bottomBar setter.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 108) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        else if (fieldId == 93) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside one lock means a change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each model reference is read once into a local, so the whole pass uses one consistent
        // object even if a setter swaps it meanwhile. The defaults below are what views receive
        // when that model is null.
        com.valsaren.android.regular.hud.SlideUpData slideUpData = mSlideUpData;
        int elneviaTranslationY = 0;
        int bottomButtonsTranslationY = 0;
        float elementsLayoutAlpha = 0f;
        float slideUpDataAnchoredPercent = 0f;
        com.valsaren.android.base.hud.controllers.HudData hudData = mHudData;
        java.lang.String[] hudDataSpeed = null;
        float hudDataZoom = 0f;
        java.lang.String hudDataStrGpsAndMapCenterDistance = null;
        float hudDataMapRotation = 0f;
        java.lang.String[] hudDataSpeedLimitValueWithUnits = null;
        boolean hudDataHasRoute = false;
        int shareMyRideVisibility = 0;
        java.lang.String hudDataCountryIso3Code = null;
        java.lang.String hudDataExitNumber = null;
        boolean hudDataShowSpeedLimit = false;
        java.lang.String hudDataStrMapCenterCoord = null;
        evtavo.ValsarenControl.RouteNumberScheme hudDataRouteNumberSchemeCurrentRoad = null;
        java.lang.String hudDataRoadNumber = null;
        boolean hudDataIsSearch = false;
        java.lang.String hudDataCurrentAddress = null;
        evtavo.ValsarenControl.RouteNumberScheme hudDataRouteNumberSchemeNextRoad = null;
        java.lang.String hudDataRoadNumberCurrent = null;
        int hudDataCaseTopBar = 0;
        int switchProxyTopBarDisplayedItem = 0;
        com.valsaren.android.base.hud.controllers.HudModeInfo hudModeInfo = mHudModeInfo;
        boolean hudModeInfoSnappedToGps = false;
        boolean NOT_hudModeInfoSnappedToGps = false;
        boolean hudModeInfoShowSpeedometerAndSpeedLimit = false;
        int hudModeInfoModeMultiButton = 0;
        int hudModeInfoZoomLevelViewVisibility = 0;
        int hudModeInfoCaseTopRegion = 0;
        boolean hudModeInfoCaseTopRegionNotOne = false;
        int hudModeInfoCaseBottomRegion = 0;
        boolean hudModeInfoCaseBottomRegionIsZero = false;
        int speedButtonsVisibility = 0;
        com.valsaren.android.base.hud.controllers.HudMode hudModeInfoMode = null;
        boolean hudModeInfoModeIsBrowse = false;
        int adViewContainerVisibility = 0;
        boolean hudModeInfoSearchBarVisible = false;
        int hudSearchBarVisibility = 0;
        com.valsaren.android.base.map.country.CountryData countryData = mCountryData;
        int countryDataErrorMessage = 0;
        int countryDataGlobalCountryLoadingState = 0;
        int countryDataMapMode = 0;
        java.lang.String countryDataGlobalIso3Code = null;

        // Each outer mask is the union of its inner masks: 0x1000000071 covers 0x41, 0x11 and
        // 0x21. It only skips whole groups, and each inner test still decides which value is
        // computed.
        if ((dirtyFlags & 0x1000000071L) != 0) {
                if ((dirtyFlags & 0x1000000041L) != 0) {
                    int slideUpDataPanelHeight = 0;
                    if (slideUpData != null) {
                        // read slideUpData.panelHeight
                        slideUpDataPanelHeight = slideUpData.getPanelHeight();
                    }
                    // A null SlideUpData gives a height of 0, so the translation is 0. A panel
                    // height of 240 gives -240, which moves elnevia up by the panel's height.
                    elneviaTranslationY = 0 - slideUpDataPanelHeight;
                }
                // With no SlideUpData, 0F is passed to convertAnchoredPercentToAlpha, so the alpha
                // is whatever that method returns for 0.
                if ((dirtyFlags & 0x1000000011L) != 0) {
                    if (slideUpData != null) {
                        // read slideUpData.anchoredPercent
                        slideUpDataAnchoredPercent = slideUpData.getAnchoredPercent();
                    }
                    // read SlideUpData.convertAnchoredPercentToAlpha(slideUpData != null ? slideUpData.getAnchoredPercent() : 0F)
                    elementsLayoutAlpha = com.valsaren.android.regular.hud.SlideUpData.convertAnchoredPercentToAlpha(slideUpDataAnchoredPercent);
                }
                if ((dirtyFlags & 0x1000000021L) != 0) {
                    int slideUpDataPanelAnchorHeight = 0;
                    if (slideUpData != null) {
                        // read slideUpData.panelAnchorHeight
                        slideUpDataPanelAnchorHeight = slideUpData.getPanelAnchorHeight();
                    }
                    // For example, an anchor height of 180 gives -180 for
                    // switchProxyBottomButtons, and a null SlideUpData leaves it at 0.
                    bottomButtonsTranslationY = 0 - slideUpDataPanelAnchorHeight;
                }
        }
        // Trace: a HudData change with field 111 sets 0x800000. Since 0x800000 & 0x1000ffff02 is
        // nonzero, this group is entered, but only the zoom sub-block matches, so only hudDataZoom
        // is read and only zoomLevel.setZoomLevel runs.
        if ((dirtyFlags & 0x1000ffff02L) != 0) {

                if (((dirtyFlags & 0x1000800002L) != 0)) {
                        if (hudData != null) {
                            // read hudData.zoom
                            hudDataZoom = hudData.getZoom();
                        }
                }
                if (((dirtyFlags & 0x1000000202L) != 0)) {
                        if (hudData != null) {
                            // read hudData.roadNumber
                            hudDataRoadNumber = hudData.getRoadNumber();
                        }
                }
                if (((dirtyFlags & 0x1000400002L) != 0)) {
                        if (hudData != null) {
                            // read hudData.hasRoute
                            hudDataHasRoute = hudData.getHasRoute();
                        }
                        // The branch bits go into the local copy only and never back to
                        // mDirtyFlags, so they last for this pass alone. The result is true to
                        // VISIBLE and false, including a null HudData, to GONE.
                        if((dirtyFlags & 0x1000400002L) != 0) {
                            if(hudDataHasRoute) {
                                    dirtyFlags |= 0x4000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x2000000000L;
                            }
                        }

                            // read hudData.hasRoute ? android.view.View.VISIBLE : android.view.View.GONE
                            shareMyRideVisibility = ((hudDataHasRoute) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if (((dirtyFlags & 0x1000040002L) != 0)) {
                        if (hudData != null) {
                            // read hudData.isSearch
                            hudDataIsSearch = hudData.getIsSearch();
                        }
                }
                if (((dirtyFlags & 0x1000001002L) != 0)) {
                        if (hudData != null) {
                            // read hudData.speedLimitValueWithUnits
                            hudDataSpeedLimitValueWithUnits = hudData.getSpeedLimitValueWithUnits();
                        }
                }
                if (((dirtyFlags & 0x1000000402L) != 0)) {
                        if (hudData != null) {
                            // read hudData.routeNumberSchemeNextRoad
                            hudDataRouteNumberSchemeNextRoad = hudData.getRouteNumberSchemeNextRoad();
                        }
                }
                if (((dirtyFlags & 0x1000200002L) != 0)) {
                        if (hudData != null) {
                            // read hudData.routeNumberSchemeCurrentRoad
                            hudDataRouteNumberSchemeCurrentRoad = hudData.getRouteNumberSchemeCurrentRoad();
                        }
                }
                if (((dirtyFlags & 0x1000020002L) != 0)) {
                        if (hudData != null) {
                            // read hudData.strGpsAndMapCenterDistance
                            hudDataStrGpsAndMapCenterDistance = hudData.getStrGpsAndMapCenterDistance();
                        }
                }
                if (((dirtyFlags & 0x1000004002L) != 0)) {
                        if (hudData != null) {
                            // read hudData.speed
                            hudDataSpeed = hudData.getSpeed();
                        }
                }
                if (((dirtyFlags & 0x1000002002L) != 0)) {
                        if (hudData != null) {
                            // read hudData.showSpeedLimit
                            hudDataShowSpeedLimit = hudData.getShowSpeedLimit();
                        }
                }
                if (((dirtyFlags & 0x1000000802L) != 0)) {
                        if (hudData != null) {
                            // read hudData.countryIso3Code
                            hudDataCountryIso3Code = hudData.getCountryIso3Code();
                        }
                }
                if (((dirtyFlags & 0x1000080002L) != 0)) {
                        if (hudData != null) {
                            // read hudData.strMapCenterCoord
                            hudDataStrMapCenterCoord = hudData.getStrMapCenterCoord();
                        }
                }
                if (((dirtyFlags & 0x1000010002L) != 0)) {
                        if (hudData != null) {
                            // read hudData.currentAddress
                            hudDataCurrentAddress = hudData.getCurrentAddress();
                        }
                }
                if (((dirtyFlags & 0x1000000102L) != 0)) {
                        if (hudData != null) {
                            // read hudData.exitNumber
                            hudDataExitNumber = hudData.getExitNumber();
                        }
                }
                if (((dirtyFlags & 0x1000008002L) != 0)) {
                        if (hudData != null) {
                            // read hudData.mapRotation
                            hudDataMapRotation = hudData.getMapRotation();
                        }
                }
                if (((dirtyFlags & 0x1000100002L) != 0)) {
                        if (hudData != null) {
                            // read hudData.roadNumberCurrent
                            hudDataRoadNumberCurrent = hudData.getRoadNumberCurrent();
                        }
                }

        }
        // This mask also holds the HudData bits 0x2 and 0x80, because the top region block inside
        // it must rerun whenever the HudData top bar value may have changed.
        if ((dirtyFlags & 0x10ff000086L) != 0) {

                // A null HudModeInfo reads as not snapped, so bottomBar.setInfoEnabled receives
                // true.
                if ((dirtyFlags & 0x1040000004L) != 0) {
                        if (hudModeInfo != null) {
                            // read hudModeInfo.snappedToGps
                            hudModeInfoSnappedToGps = hudModeInfo.getSnappedToGps();
                        }
                            // read !hudModeInfo.snappedToGps
                            NOT_hudModeInfoSnappedToGps = !hudModeInfoSnappedToGps;
                }
                if ((dirtyFlags & 0x1008000004L) != 0) {
                        if (hudModeInfo != null) {
                            // read hudModeInfo.modeMultiButton
                            hudModeInfoModeMultiButton = hudModeInfo.getModeMultiButton();
                        }
                }
                if ((dirtyFlags & 0x1080000004L) != 0) {
                        if (hudModeInfo != null) {
                            // read hudModeInfo.zoomLevelViewVisibility
                            hudModeInfoZoomLevelViewVisibility = hudModeInfo.getZoomLevelViewVisibility();
                        }
                }
                // Reached by a new HudModeInfo (0x4), field 64 (0x1000000), a new HudData (0x2) or
                // HudData field 33 (0x80). The branch bit set here decides whether caseTopBar is
                // read further down.
                if ((dirtyFlags & 0x1001000086L) != 0) {

                        if (hudModeInfo != null) {
                            // read hudModeInfo.caseTopRegion
                            hudModeInfoCaseTopRegion = hudModeInfo.getCaseTopRegion();
                        }


                        // read (hudModeInfo.caseTopRegion) != (1)
                        hudModeInfoCaseTopRegionNotOne = (hudModeInfoCaseTopRegion) != (1);
                        // When the region equals 1, bit 0x200000000000 is added, and the block
                        // further down reads hudData.caseTopBar. For any other region the
                        // caseTopBar value is never read in this pass.
                        if((dirtyFlags & 0x1001000086L) != 0) {
                            if(hudModeInfoCaseTopRegionNotOne) {
                                    dirtyFlags |= 0x400000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x200000000000L;
                            }
                        }
                }
                if ((dirtyFlags & 0x1030000004L) != 0) {
                        if (hudModeInfo != null) {
                            // read hudModeInfo.caseBottomRegion
                            hudModeInfoCaseBottomRegion = hudModeInfo.getCaseBottomRegion();
                        }


                        // read (hudModeInfo.caseBottomRegion) == (0)
                        hudModeInfoCaseBottomRegionIsZero = (hudModeInfoCaseBottomRegion) == (0);
                        // A bottom region of 0 adds 0x100000000000, which is what lets
                        // showSpeedometerAndSpeedLimit be read below. A null HudModeInfo also
                        // gives region 0.
                        if((dirtyFlags & 0x1030000004L) != 0) {
                            if(hudModeInfoCaseBottomRegionIsZero) {
                                    dirtyFlags |= 0x100000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x80000000000L;
                            }
                        }
                }
                if ((dirtyFlags & 0x1004000004L) != 0) {
                        if (hudModeInfo != null) {
                            // read hudModeInfo.mode
                            hudModeInfoMode = hudModeInfo.getMode();
                        }


                        // read (hudModeInfo.mode) == (com.valsaren.android.base.hud.controllers.HudMode.BROWSE)
                        hudModeInfoModeIsBrowse = ((hudModeInfoMode) == (com.valsaren.android.base.hud.controllers.HudMode.BROWSE));
                        // A null HudModeInfo gives a null mode, which is not BROWSE, so the ad
                        // container is GONE.
                        if((dirtyFlags & 0x1004000004L) != 0) {
                            if(hudModeInfoModeIsBrowse) {
                                    dirtyFlags |= 0x10000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x8000000000L;
                            }
                        }

                            // read (hudModeInfo.mode) == (com.valsaren.android.base.hud.controllers.HudMode.BROWSE) ? android.view.View.VISIBLE : android.view.View.GONE
                            adViewContainerVisibility = ((hudModeInfoModeIsBrowse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x1002000004L) != 0) {
                        if (hudModeInfo != null) {
                            // read hudModeInfo.searchBarVisible
                            hudModeInfoSearchBarVisible = hudModeInfo.getSearchBarVisible();
                        }
                        // The raw boolean is kept as well as the derived visibility, because
                        // switchProxyTopBar.setPriorityItemVisibility takes it directly.
                        if((dirtyFlags & 0x1002000004L) != 0) {
                            if(hudModeInfoSearchBarVisible) {
                                    dirtyFlags |= 0x1000000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x800000000000L;
                            }
                        }

                            // read hudModeInfo.searchBarVisible ? android.view.View.VISIBLE : android.view.View.GONE
                            hudSearchBarVisibility = ((hudModeInfoSearchBarVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }

        }
        // With a null CountryData, bottomBar receives 0 for the loading state, map mode and error
        // message, and null for the ISO3 code.
        if ((dirtyFlags & 0x1f00000008L) != 0) {

                if ((dirtyFlags & 0x1200000008L) != 0) {
                        if (countryData != null) {
                            // read countryData.globalCountryLoadingState
                            countryDataGlobalCountryLoadingState = countryData.getGlobalCountryLoadingState();
                        }
                }
                if ((dirtyFlags & 0x1800000008L) != 0) {
                        if (countryData != null) {
                            // read countryData.mapMode
                            countryDataMapMode = countryData.getMapMode();
                        }
                }
                if ((dirtyFlags & 0x1400000008L) != 0) {
                        if (countryData != null) {
                            // read countryData.globalCountryErrorMessage
                            countryDataErrorMessage = countryData.getGlobalCountryErrorMessage();
                        }
                }
                if ((dirtyFlags & 0x1100000008L) != 0) {
                        if (countryData != null) {
                            // read countryData.globalIso3Code
                            countryDataGlobalIso3Code = countryData.getGlobalIso3Code();
                        }
                }
        }
        // This depends on the branch bit added earlier in this same pass, so the top region block
        // must keep running before this line and before the displayed item calculation.
        if ((dirtyFlags & 0x200000000000L) != 0) {
                if (hudData != null) {
                    // read hudData.caseTopBar
                    hudDataCaseTopBar = hudData.getCaseTopBar();
                }
        }
        // Only reachable when the bottom region is 0, since that is the only case that adds this
        // bit.
        if ((dirtyFlags & 0x100000000000L) != 0) {
                if (hudModeInfo != null) {
                    // read hudModeInfo.showSpeedometerAndSpeedLimit
                    hudModeInfoShowSpeedometerAndSpeedLimit = hudModeInfo.getShowSpeedometerAndSpeedLimit();
                }
        }
        // Example: region 0 with the flag true gives VISIBLE. Region 2 forces false and gives
        // GONE, even if the model says to show the speedometer.
        if ((dirtyFlags & 0x1030000004L) != 0) {
                // speed buttons are shown only when the bottom region is 0 and the speedometer is enabled
                if (!hudModeInfoCaseBottomRegionIsZero) {
                    hudModeInfoShowSpeedometerAndSpeedLimit = false;
                }
                if((dirtyFlags & 0x1030000004L) != 0) {
                    if(hudModeInfoShowSpeedometerAndSpeedLimit) {
                            dirtyFlags |= 0x40000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000000L;
                    }
                }
                speedButtonsVisibility = ((hudModeInfoShowSpeedometerAndSpeedLimit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: top region 1 with caseTopBar 2 shows item 2. Top region 3 shows item 0. A null
        // HudData with region 1 shows item 0.
        if ((dirtyFlags & 0x1001000086L) != 0) {
                // the top bar case is used only when the top region is 1
                switchProxyTopBarDisplayedItem = ((hudModeInfoCaseTopRegionNotOne) ? (0) : (hudDataCaseTopBar));
        }
        // From here on, views are written. Each setter is guarded by the same mask as the read
        // that produced its value, so a view is touched only when one of its inputs may have
        // changed.
        if ((dirtyFlags & 0x1004000004L) != 0) {

            this.adViewContainer.setVisibility(adViewContainerVisibility);
        }
        if ((dirtyFlags & 0x1000010002L) != 0) {

            this.bottomBar.setAddress(hudDataCurrentAddress);
        }
        if ((dirtyFlags & 0x1100000008L) != 0) {

            this.bottomBar.setCountryIso3Code(countryDataGlobalIso3Code);
        }
        if ((dirtyFlags & 0x1200000008L) != 0) {

            this.bottomBar.setCountryLoadingState(countryDataGlobalCountryLoadingState);
        }
        if ((dirtyFlags & 0x1000020002L) != 0) {

            this.bottomBar.setDistance(hudDataStrGpsAndMapCenterDistance);
        }
        if ((dirtyFlags & 0x1400000008L) != 0) {

            this.bottomBar.setErrorMessage(countryDataErrorMessage);
        }
        if ((dirtyFlags & 0x1040000004L) != 0) {

            this.bottomBar.setInfoEnabled(NOT_hudModeInfoSnappedToGps);
        }
        if ((dirtyFlags & 0x1000040002L) != 0) {

            this.bottomBar.setIsSearch(hudDataIsSearch);
        }
        if ((dirtyFlags & 0x1000080002L) != 0) {

            this.bottomBar.setLocation(hudDataStrMapCenterCoord);
        }
        if ((dirtyFlags & 0x1800000008L) != 0) {

            this.bottomBar.setMapMode(countryDataMapMode);
        }
        if ((dirtyFlags & 0x1000100002L) != 0) {

            this.bottomBar.setRoadNumber(hudDataRoadNumberCurrent);
        }
        if ((dirtyFlags & 0x1000200002L) != 0) {

            this.bottomBar.setRoadNumberScheme(hudDataRouteNumberSchemeCurrentRoad);
        }
        if ((dirtyFlags & 0x1000400002L) != 0) {

            this.bottomBar.setShareMyRideVisibility(shareMyRideVisibility);
        }
        if ((dirtyFlags & 0x1000008002L) != 0) {

            this.compassButton.setArrowRotation(hudDataMapRotation);
        }
        if ((dirtyFlags & 0x1000000011L) != 0) {

            // setAlpha and setTranslationY exist only from API level 11, so on older platforms
            // these values are computed but not applied.
            if (getBuildSdkInt() >= 11) {
                this.elementsLayout.setAlpha(elementsLayoutAlpha);
            }
        }
        if ((dirtyFlags & 0x1002000004L) != 0) {

            this.hudSearchBar.setVisibility(hudSearchBarVisibility);
            // One search bar flag drives two views: the search bar itself, and the priority item
            // of the top bar switcher.
            this.switchProxyTopBar.setPriorityItemVisibility(hudModeInfoSearchBarVisible);
        }
        if ((dirtyFlags & 0x1000000802L) != 0) {

            this.mboundView9.setCountryLabel(hudDataCountryIso3Code);
        }
        if ((dirtyFlags & 0x1000001002L) != 0) {

            this.mboundView9.setSpeedLimit(hudDataSpeedLimitValueWithUnits);
        }
        if ((dirtyFlags & 0x1000002002L) != 0) {

            this.mboundView9.setShouldShow(hudDataShowSpeedLimit);
        }
        if ((dirtyFlags & 0x1000000102L) != 0) {

            this.motorwayTopBar.setExitNumber(hudDataExitNumber);
        }
        if ((dirtyFlags & 0x1000000202L) != 0) {

            this.motorwayTopBar.setRouteNumber(hudDataRoadNumber);
        }
        if ((dirtyFlags & 0x1000000402L) != 0) {

            this.motorwayTopBar.setRouteNumberScheme(hudDataRouteNumberSchemeNextRoad);
        }
        if ((dirtyFlags & 0x1008000004L) != 0) {

            this.multiButton.setButtonMode(hudModeInfoModeMultiButton);
        }
        if ((dirtyFlags & 0x1030000004L) != 0) {

            this.speedButtons.setVisibility(speedButtonsVisibility);
        }
        if ((dirtyFlags & 0x1000004002L) != 0) {

            this.speedometerButton.setSpeed(hudDataSpeed);
        }
        if ((dirtyFlags & 0x1000000021L) != 0) {

            if (getBuildSdkInt() >= 11) {
                this.switchProxyBottomButtons.setTranslationY(bottomButtonsTranslationY);
            }
        }
        // The bottom switcher shows the raw caseBottomRegion as its item index. Its mask leaves
        // out 0x20000000, so a change to field 107 alone leaves it untouched.
        if ((dirtyFlags & 0x1010000004L) != 0) {

            this.switchProxyBottomButtons.setDisplayedItem(hudModeInfoCaseBottomRegion);
        }
        if ((dirtyFlags & 0x1001000086L) != 0) {

            this.switchProxyTopBar.setDisplayedItem(switchProxyTopBarDisplayedItem);
        }
        // Only the full invalidation bit reaches this line, so the low priority item is reset to 0
        // on the first pass and after each invalidateAll, not on model changes.
        if ((dirtyFlags & 0x1000000000L) != 0) {

            this.switchProxyTopBar.setLowPriorityItem(0);
        }
        if ((dirtyFlags & 0x1000000041L) != 0) {

            if (getBuildSdkInt() >= 11) {
                this.elnevia.setTranslationY(elneviaTranslationY);
            }
        }
        if ((dirtyFlags & 0x1080000004L) != 0) {

            this.zoomLevel.setVisibility(hudModeInfoZoomLevelViewVisibility);
        }
        if ((dirtyFlags & 0x1000800002L) != 0) {

            this.zoomLevel.setZoomLevel(hudDataZoom);
        }
        // A stub has no binding until it is inflated. Once it has one, it is executed on every
        // pass of this binding, after this binding's own views, whatever the dirty bits were.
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
    /**
     * All bits start set, so a pass that ran before the constructor body would treat everything as
     * dirty; the constructor then replaces this value through invalidateAll.
     */
    private  long mDirtyFlags = -1L;
}
