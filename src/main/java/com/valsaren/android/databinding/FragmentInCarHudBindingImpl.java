/*
 * Keeps the views of an in-car HUD layout in step with three observable models (a mode and
 * info-type model, country data and HUD data) by turning their changes into bits of one long dirty
 * mask. Setters and property-change callbacks only set bits under the object's lock and ask for a
 * rebind. executeBindings later takes and clears the mask, reads just the model properties whose
 * bits or the full-refresh bit are set, derives values such as visibilities and the switcher's
 * item, and pushes them into the views. Bits 0–3 stand for whole variables, 4–26 for single
 * properties and 27 for a full refresh. Bits 28–39 record which branch a conditional expression
 * took, so the reads that depend on it run only when needed.
 */
package com.valsaren.android.databinding;

import android.databinding.ViewDataBinding;
import android.util.Pair;
import android.util.SparseIntArray;
import android.view.View;

import com.valsaren.android.R;
import com.valsaren.android.base.hud.controllers.HudData;
import com.valsaren.android.base.hud.controllers.HudInfoType;
import com.valsaren.android.base.hud.controllers.HudMode;
import com.valsaren.android.base.hud.controllers.HudModeInfo;
import com.valsaren.android.base.map.country.CountryData;
import com.valsaren.android.regular.hud.SlideUpData;

import evtavo.ValsarenControl;

/**
 * Binds one inflated HUD layout: the base class holds the id'd and bound views and the four
 * variable fields, while this class owns the dirty mask and the logic that maps model changes onto
 * view setters.
 */
public class FragmentInCarHudBindingImpl extends FragmentInCarHudBinding  {

    /**
     * Null because this layout has no included sub-layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to slots 13–28 of the bindings array; these views carry an id but no
     * expression, while slots 0–12 are filled from the layout's binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main, 13);
        sViewsWithIds.put(R.id.left_buttons_container, 14);
        sViewsWithIds.put(R.id.share_my_ride_button, 15);
        sViewsWithIds.put(R.id.map_report_button, 16);
        sViewsWithIds.put(R.id.test_button, 17);
        sViewsWithIds.put(R.id.top_info_container, 18);
        sViewsWithIds.put(R.id.linearLayout2, 19);
        sViewsWithIds.put(R.id.zoom_in, 20);
        sViewsWithIds.put(R.id.zoom_out, 21);
        sViewsWithIds.put(R.id.menu_button, 22);
        sViewsWithIds.put(R.id.address_info_container, 23);
        sViewsWithIds.put(R.id.ok_panel, 24);
        sViewsWithIds.put(R.id.bottom_container, 25);
        sViewsWithIds.put(R.id.speed_buttons, 26);
        sViewsWithIds.put(R.id.warning_leaving_lane, 27);
        sViewsWithIds.put(R.id.warning_collision, 28);
    }
    // views
    private final com.valsaren.android.in_car.hud.common.TopInfoPanel mboundView2;
    /**
     * Views with expressions but no id, so the base class has no field for them and they are kept
     * here from slots 2 and 4.
     */
    private final com.valsaren.android.base.hud.HudSwitcher mboundView4;

    /**
     * mapBindings walks the root's view tree into an array of 29 slots, one per tagged view or
     * id'd view listed above, which the private constructor then casts into the base-class fields.
     */
    public FragmentInCarHudBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FragmentInCarHudBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable local field ids (0 hudModeInfo, 1 countryData, 2
        // slideUpData, 3 hudData) that updateRegistration and onFieldChange use; each cast must
        // match the view type at that slot, or construction throws ClassCastException.
        super(bindingComponent, root, 4
            , (com.valsaren.android.in_car.hud.common.BottomCurrentStreetView) bindings[5]
            , (android.widget.FrameLayout) bindings[23]
            , (com.rentanex.android.navmiiviews.views.containers.PriorityViewBottomContainer) bindings[25]
            , (com.valsaren.android.regular.hud.buttons.CompassHudButton) bindings[11]
            , (com.valsaren.android.in_car.hud.common.CountryInfoPanel) bindings[6]
            , (android.widget.LinearLayout) bindings[14]
            , (com.valsaren.android.in_car.hud.common.left_panel.HudInfoPanel) bindings[7]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.ImageButton) bindings[22]
            , (com.valsaren.android.in_car.hud.common.OkPanel) bindings[24]
            , (com.valsaren.android.in_car.hud.common.RegularTopNextRoadView) bindings[1]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.LinearLayout) bindings[26]
            , (com.rentanex.android.navmiiviews.views.speed_limit_control.SpeedLimitControl) bindings[9]
            , (com.valsaren.android.regular.hud.buttons.Speedometer) bindings[10]
            , (com.valsaren.android.base.hud.HudSwitcher) bindings[8]
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.FrameLayout) bindings[18]
            , (com.rentanex.android.navmiiviews.views.warnings.ui.WarningCollisionBaseView) bindings[28]
            , (com.rentanex.android.navmiiviews.views.warnings.ui.WarningLeavingLaneBaseView) bindings[27]
            , (android.widget.ImageButton) bindings[20]
            , (com.valsaren.android.base.hud.ZoomLevelView) bindings[12]
            , (android.widget.ImageButton) bindings[21]
            );
        // Clears the binding tags that mapBindings used to find these views, so the tags don't
        // stay on them.
        this.addressInfo.setTag(null);
        this.compassButton.setTag(null);
        this.countryInfoPanel.setTag(null);
        this.leftPanel.setTag(null);
        this.mainLayout.setTag(null);
        this.mboundView2 = (com.valsaren.android.in_car.hud.common.TopInfoPanel) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (com.valsaren.android.base.hud.HudSwitcher) bindings[4];
        this.mboundView4.setTag(null);
        this.regularTopNextRoad.setTag(null);
        this.snappedToGpsButton.setTag(null);
        this.speedLimitButton.setTag(null);
        this.speedometerButton.setTag(null);
        this.switchProxyBottomButtons.setTag(null);
        this.zoomLevel.setTag(null);
        // Links the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // Replaces the all-ones initial mask with bit 27 alone and schedules the first pass, which
        // then evaluates every binding because each read mask includes bit 27.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8000000L;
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
        if (9 == variableId) {
            setHudModeInfo((HudModeInfo) variable);
        }
        else if (76 == variableId) {
            setCountryData((CountryData) variable);
        }
        else if (14 == variableId) {
            setSlideUpData((SlideUpData) variable);
        }
        else if (73 == variableId) {
            setHudData((HudData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Order matters: the listener is moved to the new object before the field and flag change,
     * then observers of the binding are told about variable id 9 and a pass is scheduled.
     */
    public void setHudModeInfo(HudModeInfo HudModeInfo) {
        // Drops the change listener on the previously held object and registers one on the new
        // value under local id 0, so its later property changes reach onFieldChange with
        // localFieldId 0.
        updateRegistration(0, HudModeInfo);
        this.mHudModeInfo = HudModeInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The binding itself is observable, so listeners on it learn that this variable was
        // replaced.
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setCountryData(CountryData CountryData) {
        updateRegistration(1, CountryData);
        this.mCountryData = CountryData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }
    /**
     * Only stores the value: it sets no dirty bit, registers no listener and schedules no pass, so
     * this setter by itself causes no view update.
     */
    public void setSlideUpData(SlideUpData SlideUpData) {
        this.mSlideUpData = SlideUpData;
    }
    public void setHudData(HudData HudData) {
        // Same sequence as setHudModeInfo, under local id 3 and dirty bit 0x8; bit 3 appears in
        // every hudData read mask, so replacing the object refreshes all HUD-data views.
        updateRegistration(3, HudData);
        this.mHudData = HudData;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHudModeInfo((HudModeInfo) object, fieldId);
            case 1 :
                return onChangeCountryData((CountryData) object, fieldId);
            case 2 :
                return onChangeSlideUpData((SlideUpData) object, fieldId);
            case 3 :
                return onChangeHudData((HudData) object, fieldId);
        }
        // An unknown local id marks nothing, so no rebind follows.
        return false;
    }
    /**
     * Maps a property id of the mode model onto its own bit, per the flag mapping: 72 mode (0x10),
     * 74 infoType (0x20), 51 leftBarTag (0x40), 35 caseBottomRegion (0x80), 125
     * zoomLevelViewVisibility (0x100).
     */
    private boolean onChangeHudModeInfo(HudModeInfo object, int fieldId) {
        // Id 0 is the whole-object notification, so it sets the same bit as replacing the variable
        // and every read of this model reruns.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 72) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 74) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 51) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 125) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // Property ids that no view reads set nothing and return false, so they cost no pass.
        return false;
    }
    /**
     * Country properties map as 93 mapMode (0x200), 56 country and state code pair (0x400), 53
     * loading state (0x800), 36 error message (0x1000); id 0 marks the whole object like
     * setCountryData.
     */
    private boolean onChangeCountryData(CountryData object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 93) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 56) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Reacts only to the whole-object id 0, setting bit 0x4.
     */
    private boolean onChangeSlideUpData(SlideUpData object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Fourteen HUD properties each get one bit from 0x2000 (nextAddress, id 85) up to 0x4000000
     * (zoom, id 111); id 0 sets 0x8, which every hudData read mask includes, so all of them are
     * refreshed.
     */
    private boolean onChangeHudData(HudData object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 85) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 102) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 44) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 69) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 114) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 54) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 117) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == 97) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == 60) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        else if (fieldId == 111) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask in one locked step means a change reported during this pass
        // lands in a fresh mask and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals so the whole pass works on one consistent set of
        // objects even if a setter runs meanwhile.
        HudModeInfo hudModeInfo = mHudModeInfo;
        CountryData countryData = mCountryData;
        HudData hudData = mHudData;
        // These defaults are what reach the views when a model is null; for example a null hudData
        // yields zoom 0, speed null and showSpeedLimit false.
        HudInfoType hudModeInfoInfoType = null;
        boolean hudModeInfoInfoTypePoi = false;
        boolean hudModeInfoInfoTypeRouteOverview = false;
        boolean hudModeInfoInfoTypePoiOrRouteOverview = false;
        int zoomLevelViewVisibility = 0;
        String leftBarTag = null;
        int hudModeInfoCaseBottomRegion = 0;
        HudMode hudModeInfoMode = null;
        boolean hudModeInfoModeNotBrowse = false;
        boolean hudModeInfoModeNavigation = false;
        boolean hudModeInfoModeBrowse = false;
        int hudModeInfoModeNavigationViewVisibleViewGone = 0;
        int hudModeInfoModeBrowseViewVisibleViewGone = 0;
        boolean topInfoPanelDisplayed = false;
        int countryDataMapMode = 0;
        boolean countryDataMapModeZero = false;
        int hudSwitcherDisplayedItem = 0;
        int countryDataGlobalCountryLoadingState = 0;
        int countryDataGlobalCountryErrorMessage = 0;
        Pair<String, String> countryDataGlobalCountryAndStateIso3Code = null;
        String hudDataCountryIso3Code = null;
        float hudDataZoom = 0;
        String hudDataRoadNumber = null;
        String hudDataStrMapCenterCoord = null;
        String hudDataCurrentAddress = null;
        String[] hudDataSpeedLimitValueWithUnits = null;
        String hudDataNextAddress = null;
        ValsarenControl.RouteNumberScheme hudDataRouteNumberSchemeNextRoad = null;
        float hudDataMapRotation = 0;
        ValsarenControl.RouteNumberScheme hudDataRouteNumberSchemeCurrentRoad = null;
        String hudDataStrGpsAndMapCenterDistance = null;
        String hudDataRoadNumberCurrent = null;
        String[] hudDataSpeed = null;
        boolean hudDataShowSpeedLimit = false;

        // 0x80003f3 is bit 27 plus bits 0, 1 and 4–9, the union of the masks of every mode-model
        // read below; countryData (bits 1 and 9) is included because the switcher item, computed
        // from infoType, also depends on mapMode.
        if ((dirtyFlags & 0x80003f3L) != 0) {
            // Mask 0x8000223 (full refresh, hudModeInfo, countryData, infoType, mapMode) is every
            // input of the switcher item; a null hudModeInfo leaves infoType null, so the Poi test
            // is false.
            if ((dirtyFlags & 0x8000223L) != 0) {
                if (hudModeInfo != null) {
                    // read hudModeInfo.infoType
                    hudModeInfoInfoType = hudModeInfo.getInfoType();
                }
                // read hudModeInfo.infoType == HudInfoType.Poi
                hudModeInfoInfoTypePoi = (hudModeInfoInfoType) == (HudInfoType.Poi);
                // Records which side of the Poi-or-RouteOverview condition was taken: bit 35 when
                // Poi, bit 34 otherwise, and only bit 34 makes the RouteOverview test below run.
                if ((dirtyFlags & 0x8000223L) != 0) {
                    if (hudModeInfoInfoTypePoi) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }
            }
            // Each of the following single-property reads has its own mask of full refresh, the
            // variable bit and that property's bit, e.g. 0x8000101 for zoomLevelViewVisibility.
            if ((dirtyFlags & 0x8000101L) != 0) {
                if (hudModeInfo != null) {
                    // read hudModeInfo.zoomLevelViewVisibility
                    zoomLevelViewVisibility = hudModeInfo.getZoomLevelViewVisibility();
                }
            }
            if ((dirtyFlags & 0x8000041L) != 0) {
                if (hudModeInfo != null) {
                    // read hudModeInfo.leftBarTag
                    leftBarTag = hudModeInfo.getLeftBarTag();
                }
            }
            if ((dirtyFlags & 0x8000081L) != 0) {
                if (hudModeInfo != null) {
                    // read hudModeInfo.caseBottomRegion
                    hudModeInfoCaseBottomRegion = hudModeInfo.getCaseBottomRegion();
                }
            }
            // Mask 0x8000031 covers mode and infoType because topInfoPanelDisplayed depends on
            // both; a null model gives a null mode, which counts as not BROWSE.
            if ((dirtyFlags & 0x8000031L) != 0) {
                if (hudModeInfo != null) {
                    // read hudModeInfo.mode
                    hudModeInfoMode = hudModeInfo.getMode();
                }
                // read hudModeInfo.mode != HudMode.BROWSE
                hudModeInfoModeNotBrowse = (hudModeInfoMode) != (HudMode.BROWSE);
                // Bit 29 when the mode is not BROWSE and bit 28 when it is; only bit 28 needs the
                // RouteOverview test, since the other branch already yields true.
                if ((dirtyFlags & 0x8000031L) != 0) {
                    if (hudModeInfoModeNotBrowse) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
                // Narrower mask 0x8000011 (mode only, no infoType) guards the two visibility
                // values, so an infoType change doesn't recompute them.
                if ((dirtyFlags & 0x8000011L) != 0) {
                    // read hudModeInfo.mode == HudMode.NAVIGATION
                    hudModeInfoModeNavigation = (hudModeInfoMode) == (HudMode.NAVIGATION);
                    // read hudModeInfo.mode == HudMode.BROWSE
                    hudModeInfoModeBrowse = (hudModeInfoMode) == (HudMode.BROWSE);
                    if ((dirtyFlags & 0x8000011L) != 0) {
                        if (hudModeInfoModeNavigation) {
                                dirtyFlags |= 0x2000000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000000L;
                        }
                    }
                    if ((dirtyFlags & 0x8000011L) != 0) {
                        if (hudModeInfoModeBrowse) {
                                dirtyFlags |= 0x200000000L;
                        }
                        else {
                                dirtyFlags |= 0x100000000L;
                        }
                    }
                    // read hudModeInfo.mode == HudMode.NAVIGATION ? View.VISIBLE : View.GONE
                    hudModeInfoModeNavigationViewVisibleViewGone = ((hudModeInfoModeNavigation) ? (View.VISIBLE) : (View.GONE));
                    // read hudModeInfo.mode == HudMode.BROWSE ? View.VISIBLE : View.GONE
                    hudModeInfoModeBrowseViewVisibleViewGone = ((hudModeInfoModeBrowse) ? (View.VISIBLE) : (View.GONE));
                }
            }
        }
        // 0x8001c02 is bit 27, countryData (bit 1) and bits 10–12; mapMode (bit 9) is left out
        // because it is read later, only on the branch that needs it.
        if ((dirtyFlags & 0x8001c02L) != 0) {
            if ((dirtyFlags & 0x8000802L) != 0) {
                if (countryData != null) {
                    // read countryData.globalCountryLoadingState
                    countryDataGlobalCountryLoadingState = countryData.getGlobalCountryLoadingState();
                }
            }
            if ((dirtyFlags & 0x8001002L) != 0) {
                if (countryData != null) {
                    // read countryData.globalCountryErrorMessage
                    countryDataGlobalCountryErrorMessage = countryData.getGlobalCountryErrorMessage();
                }
            }
            if ((dirtyFlags & 0x8000402L) != 0) {
                if (countryData != null) {
                    // read countryData.globalCountryAndStateIso3Code
                    countryDataGlobalCountryAndStateIso3Code = countryData.getGlobalCountryAndStateIso3Code();
                }
            }
        }
        // 0xfffe008 is bit 3 plus bits 13–27, the union of all fourteen HUD-data read masks below.
        if ((dirtyFlags & 0xfffe008L) != 0) {
            if ((dirtyFlags & 0x8200008L) != 0) {
                if (hudData != null) {
                    // read hudData.countryIso3Code
                    hudDataCountryIso3Code = hudData.getCountryIso3Code();
                }
            }
            // 0xc000008 = full refresh (0x8000000) | zoom (0x4000000) | hudData (0x8); the other
            // reads follow the same three-part pattern with their own property bit.
            if ((dirtyFlags & 0xc000008L) != 0) {
                if (hudData != null) {
                    // read hudData.zoom
                    hudDataZoom = hudData.getZoom();
                }
            }
            if ((dirtyFlags & 0x8004008L) != 0) {
                if (hudData != null) {
                    // read hudData.roadNumber
                    hudDataRoadNumber = hudData.getRoadNumber();
                }
            }
            if ((dirtyFlags & 0x8020008L) != 0) {
                if (hudData != null) {
                    // read hudData.strMapCenterCoord
                    hudDataStrMapCenterCoord = hudData.getStrMapCenterCoord();
                }
            }
            if ((dirtyFlags & 0x8040008L) != 0) {
                if (hudData != null) {
                    // read hudData.currentAddress
                    hudDataCurrentAddress = hudData.getCurrentAddress();
                }
            }
            if ((dirtyFlags & 0x8400008L) != 0) {
                if (hudData != null) {
                    // read hudData.speedLimitValueWithUnits
                    hudDataSpeedLimitValueWithUnits = hudData.getSpeedLimitValueWithUnits();
                }
            }
            if ((dirtyFlags & 0x8002008L) != 0) {
                if (hudData != null) {
                    // read hudData.nextAddress
                    hudDataNextAddress = hudData.getNextAddress();
                }
            }
            if ((dirtyFlags & 0x8008008L) != 0) {
                if (hudData != null) {
                    // read hudData.routeNumberSchemeNextRoad
                    hudDataRouteNumberSchemeNextRoad = hudData.getRouteNumberSchemeNextRoad();
                }
            }
            if ((dirtyFlags & 0xa000008L) != 0) {
                if (hudData != null) {
                    // read hudData.mapRotation
                    hudDataMapRotation = hudData.getMapRotation();
                }
            }
            if ((dirtyFlags & 0x8100008L) != 0) {
                if (hudData != null) {
                    // read hudData.routeNumberSchemeCurrentRoad
                    hudDataRouteNumberSchemeCurrentRoad = hudData.getRouteNumberSchemeCurrentRoad();
                }
            }
            if ((dirtyFlags & 0x8010008L) != 0) {
                if (hudData != null) {
                    // read hudData.strGpsAndMapCenterDistance
                    hudDataStrGpsAndMapCenterDistance = hudData.getStrGpsAndMapCenterDistance();
                }
            }
            if ((dirtyFlags & 0x8080008L) != 0) {
                if (hudData != null) {
                    // read hudData.roadNumberCurrent
                    hudDataRoadNumberCurrent = hudData.getRoadNumberCurrent();
                }
            }
            if ((dirtyFlags & 0x9000008L) != 0) {
                if (hudData != null) {
                    // read hudData.speed
                    hudDataSpeed = hudData.getSpeed();
                }
            }
            if ((dirtyFlags & 0x8800008L) != 0) {
                if (hudData != null) {
                    // read hudData.showSpeedLimit
                    hudDataShowSpeedLimit = hudData.getShowSpeedLimit();
                }
            }
        }
        // Runs on bit 34 (not Poi) or bit 28 (mode is BROWSE); infoType is read again because a
        // mode-only change sets bit 28 without running the earlier infoType read.
        if ((dirtyFlags & 0x410000000L) != 0) {
                if (hudModeInfo != null) {
                    // read hudModeInfo.infoType
                    hudModeInfoInfoType = hudModeInfo.getInfoType();
                }
                // read hudModeInfo.infoType == HudInfoType.RouteOverview
                hudModeInfoInfoTypeRouteOverview = (hudModeInfoInfoType) == (HudInfoType.RouteOverview);
        }
        // Example: mode BROWSE with infoType Poi gives !(false ? true : false) = true, so the
        // panel shows; mode NAVIGATION gives !(true) = false, and so does BROWSE with
        // RouteOverview.
        if ((dirtyFlags & 0x8000031L) != 0) {
                // read hudModeInfo.mode != HudMode.BROWSE ? true : hudModeInfo.infoType == HudInfoType.RouteOverview, negated
                topInfoPanelDisplayed = !((hudModeInfoModeNotBrowse) ? (true) : (hudModeInfoInfoTypeRouteOverview));
        }
        // When Poi is true the RouteOverview value may never have been computed, but this
        // expression does not need it then.
        if ((dirtyFlags & 0x8000223L) != 0) {
                // read hudModeInfo.infoType == HudInfoType.Poi ? true : hudModeInfo.infoType == HudInfoType.RouteOverview
                hudModeInfoInfoTypePoiOrRouteOverview = ((hudModeInfoInfoTypePoi) ? (true) : (hudModeInfoInfoTypeRouteOverview));
            // Bit 39 means the switcher shows item 2 regardless of country data; bit 38 sends the
            // pass on to read mapMode.
            if ((dirtyFlags & 0x8000223L) != 0) {
                if (hudModeInfoInfoTypePoiOrRouteOverview) {
                        dirtyFlags |= 0x8000000000L;
                }
                else {
                        dirtyFlags |= 0x4000000000L;
                }
            }
        }
        // countryData.mapMode is read only on the branch that uses it; a null countryData leaves
        // mapMode 0, so the test below is true.
        if ((dirtyFlags & 0x4000000000L) != 0) {
                if (countryData != null) {
                    // read countryData.mapMode
                    countryDataMapMode = countryData.getMapMode();
                }
                // read countryData.mapMode == 0
                countryDataMapModeZero = (countryDataMapMode) == (0);
            // Bits 31 and 30 record the outcome of the mapMode == 0 test, mapMode being 0 or not.
            if ((dirtyFlags & 0x4000000000L) != 0) {
                if (countryDataMapModeZero) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
        }
        // Example: infoType Poi gives 2; infoType neither Poi nor RouteOverview with mapMode 0
        // gives 1; mapMode 3 gives 0; both models null give 1.
        if ((dirtyFlags & 0x8000223L) != 0) {
                // Poi or route overview shows item 2, otherwise item 1 only while the map mode is 0
                hudSwitcherDisplayedItem = ((hudModeInfoInfoTypePoiOrRouteOverview) ? (2) : (((countryDataMapModeZero) ? (1) : (0))));
        }
        // batch finished
        if ((dirtyFlags & 0x8040008L) != 0) {
                // Set phase: each setter is guarded by the same mask as the read that fed it, so
                // only views whose inputs changed are touched, and all of them are touched on a
                // full refresh.
                this.addressInfo.setRouteCurrentStreet(hudDataCurrentAddress);
        }
        if ((dirtyFlags & 0x8080008L) != 0) {
                this.addressInfo.setRouteNumber(hudDataRoadNumberCurrent);
        }
        if ((dirtyFlags & 0x8100008L) != 0) {
                this.addressInfo.setRouteNumberScheme(hudDataRouteNumberSchemeCurrentRoad);
        }
        if ((dirtyFlags & 0xa000008L) != 0) {
                this.compassButton.setArrowRotation(hudDataMapRotation);
        }
        if ((dirtyFlags & 0x8000402L) != 0) {
                this.countryInfoPanel.setCountryAndStateIso3Code(countryDataGlobalCountryAndStateIso3Code);
        }
        if ((dirtyFlags & 0x8000802L) != 0) {
                this.countryInfoPanel.setCountryLoadingState(countryDataGlobalCountryLoadingState);
        }
        if ((dirtyFlags & 0x8001002L) != 0) {
                this.countryInfoPanel.setErrorMessage(countryDataGlobalCountryErrorMessage);
        }
        if ((dirtyFlags & 0x8000041L) != 0) {
                this.leftPanel.setAdapterFromPoolByTag(leftBarTag);
        }
        if ((dirtyFlags & 0x8000031L) != 0) {
                // Fed by mode and infoType through the chain above, so a change to either one
                // re-decides whether the top info panel is shown.
                this.mboundView2.setDisplayed(topInfoPanelDisplayed);
        }
        if ((dirtyFlags & 0x8010008L) != 0) {
                this.mboundView2.setDistance(hudDataStrGpsAndMapCenterDistance);
        }
        if ((dirtyFlags & 0x8020008L) != 0) {
                this.mboundView2.setLocation(hudDataStrMapCenterCoord);
        }
        if ((dirtyFlags & 0x8000223L) != 0) {
                // Uses the same mask as the Poi read, so a mode-model, country or mapMode change
                // all re-pick the displayed child.
                this.mboundView4.setDisplayedItem(hudSwitcherDisplayedItem);
        }
        if ((dirtyFlags & 0x8002008L) != 0) {
                this.regularTopNextRoad.setAddressVisibility(hudDataNextAddress);
        }
        if ((dirtyFlags & 0x8004008L) != 0) {
                this.regularTopNextRoad.setRouteNumber(hudDataRoadNumber);
        }
        if ((dirtyFlags & 0x8008008L) != 0) {
                this.regularTopNextRoad.setRouteNumberScheme(hudDataRouteNumberSchemeNextRoad);
        }
        // Both visibilities come from the same mode read, so they share one guard and are always
        // updated together.
        if ((dirtyFlags & 0x8000011L) != 0) {
                this.regularTopNextRoad.setViewVisibility(hudModeInfoModeNavigationViewVisibleViewGone);
            this.snappedToGpsButton.setVisibility(hudModeInfoModeBrowseViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x8200008L) != 0) {
                this.speedLimitButton.setCountryLabel(hudDataCountryIso3Code);
        }
        if ((dirtyFlags & 0x8400008L) != 0) {
                this.speedLimitButton.setSpeedLimit(hudDataSpeedLimitValueWithUnits);
        }
        if ((dirtyFlags & 0x8800008L) != 0) {
                this.speedLimitButton.setShouldShow(hudDataShowSpeedLimit);
        }
        if ((dirtyFlags & 0x9000008L) != 0) {
                this.speedometerButton.setSpeed(hudDataSpeed);
        }
        if ((dirtyFlags & 0x8000081L) != 0) {
                // Passes caseBottomRegion straight through as the child index, with 0 when the
                // mode model is null.
                this.switchProxyBottomButtons.setDisplayedItem(hudModeInfoCaseBottomRegion);
        }
        if ((dirtyFlags & 0xc000008L) != 0) {
                this.zoomLevel.setZoomLevel(hudDataZoom);
        }
        if ((dirtyFlags & 0x8000101L) != 0) {
                // Takes a plain view visibility value from the mode model; a null model leaves it
                // 0, which is View.VISIBLE.
                this.zoomLevel.setVisibility(zoomLevelViewVisibility);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hudModeInfo
        flag 1 (0x2L): countryData
        flag 2 (0x4L): slideUpData
        flag 3 (0x8L): hudData
        flag 4 (0x10L): hudModeInfo.mode
        flag 5 (0x20L): hudModeInfo.infoType
        flag 6 (0x40L): hudModeInfo.leftBarTag
        flag 7 (0x80L): hudModeInfo.caseBottomRegion
        flag 8 (0x100L): hudModeInfo.zoomLevelViewVisibility
        flag 9 (0x200L): countryData.mapMode
        flag 10 (0x400L): countryData.globalCountryAndStateIso3Code
        flag 11 (0x800L): countryData.globalCountryLoadingState
        flag 12 (0x1000L): countryData.globalCountryErrorMessage
        flag 13 (0x2000L): hudData.nextAddress
        flag 14 (0x4000L): hudData.roadNumber
        flag 15 (0x8000L): hudData.routeNumberSchemeNextRoad
        flag 16 (0x10000L): hudData.strGpsAndMapCenterDistance
        flag 17 (0x20000L): hudData.strMapCenterCoord
        flag 18 (0x40000L): hudData.currentAddress
        flag 19 (0x80000L): hudData.roadNumberCurrent
        flag 20 (0x100000L): hudData.routeNumberSchemeCurrentRoad
        flag 21 (0x200000L): hudData.countryIso3Code
        flag 22 (0x400000L): hudData.speedLimitValueWithUnits
        flag 23 (0x800000L): hudData.showSpeedLimit
        flag 24 (0x1000000L): hudData.speed
        flag 25 (0x2000000L): hudData.mapRotation
        flag 26 (0x4000000L): hudData.zoom
        flag 27 (0x8000000L): null
        flag 28 (0x10000000L): hudModeInfo.mode != HudMode.BROWSE ? true : hudModeInfo.infoType == HudInfoType.RouteOverview
        flag 29 (0x20000000L): hudModeInfo.mode != HudMode.BROWSE ? true : hudModeInfo.infoType == HudInfoType.RouteOverview
        flag 30 (0x40000000L): countryData.mapMode == 0 ? 1 : 0
        flag 31 (0x80000000L): countryData.mapMode == 0 ? 1 : 0
        flag 32 (0x100000000L): hudModeInfo.mode == HudMode.BROWSE ? View.VISIBLE : View.GONE
        flag 33 (0x200000000L): hudModeInfo.mode == HudMode.BROWSE ? View.VISIBLE : View.GONE
        flag 34 (0x400000000L): hudModeInfo.infoType == HudInfoType.Poi ? true : hudModeInfo.infoType == HudInfoType.RouteOverview
        flag 35 (0x800000000L): hudModeInfo.infoType == HudInfoType.Poi ? true : hudModeInfo.infoType == HudInfoType.RouteOverview
        flag 36 (0x1000000000L): hudModeInfo.mode == HudMode.NAVIGATION ? View.VISIBLE : View.GONE
        flag 37 (0x2000000000L): hudModeInfo.mode == HudMode.NAVIGATION ? View.VISIBLE : View.GONE
        flag 38 (0x4000000000L): Poi or RouteOverview ? 2 : countryData.mapMode == 0 ? 1 : 0
        flag 39 (0x8000000000L): Poi or RouteOverview ? 2 : countryData.mapMode == 0 ? 1 : 0
    flag mapping end*/
}
