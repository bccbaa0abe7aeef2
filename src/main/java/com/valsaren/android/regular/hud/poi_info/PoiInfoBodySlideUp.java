/*
 * Displays a point of interest's details as a scrolling panel of category sections, between a head
 * and a foot ad container, and reports user actions to a single PoiInfoBodyListener. Callers send
 * PoiTransaction batches to commit, commitNear or commitBaseInfo. Static-info entries update the
 * header text and favourite box. All other entries become PoiObject pairs of data and pooled view,
 * which are queued per CategoryPoiObject, then sorted and attached to that category's layout.
 * Click and long-click handlers find the element by the PoiElementType stored as each view's tag
 * and forward the element's data with the current page index.
 */
package com.valsaren.android.regular.hud.poi_info;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.rentanex.android.navmiiviews.controllers.w3w.W3wPosition;
import com.rentanex.android.navmiiviews.controllers.w3w.W3wSearchHelperProvider;
import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;
import com.valsaren.android.base.common.ads.AdvertManager;
import com.valsaren.android.regular.common.day_night.DayPeriod;
import com.valsaren.android.regular.hud.poi_info.content_elements.CategoryMenuPoiLayout;
import com.valsaren.android.regular.hud.poi_info.content_elements.ImagesPoiView;
import com.valsaren.android.regular.hud.poi_info.content_elements.ItemMenuInfoPoiDescriptionView;
import com.valsaren.android.regular.hud.poi_info.content_elements.SwitchCategoryPoiView;
import com.valsaren.android.regular.hud.poi_info.content_elements.ElneViaPoiView;
import com.valsaren.android.regular.hud.poi_info.content_elements.base.PoiLayout;
import com.valsaren.android.regular.hud.poi_info.content_elements.base.PoiView;
import com.valsaren.android.regular.hud.poi_info.controllers.PoiTransaction;
import com.valsaren.android.regular.hud.poi_info.controllers.PoiViewStorage;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.InfoPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.PoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.ViewPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.info_poi_data.BaseInfoPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.DescriptionPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.LocationInfoMenuPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.SwitchCategoryPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.view_poi_data.ElneViaPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiCategoryType;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiElementType;
import com.elnevia.javawrapper.Coordinates;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import evtavo.ValsarenControl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PoiInfoBodySlideUp extends BaseView implements View.OnClickListener, View.OnLongClickListener {

    private TextView mAddressTextView;
    private CheckBox mFavCheckBox;

    /**
     * One PoiObject per element type; a later addPoiObject for the same type replaces the mapping.
     */
    private HashMap<PoiElementType, PoiObject> mPoiObjects;
    private HashMap<PoiCategoryType, CategoryPoiObject> mCategories;
    /**
     * Merged static-info data per element type, kept across non-recreating commits so partial
     * updates can be merged into it.
     */
    private HashMap<PoiElementType, InfoPoiData> mInfoData;
    private PoiInfoBodyListener mPoiElementClickListener;
    private PoiViewStorage mPoolViews;
    private boolean mAnimatingDataChanges;
    private LayoutTransition mContentLayoutTransition;
    private ViewGroup mContentLayout;
    /**
     * Page number passed back with element clicks and long clicks so the listener can tell which
     * page the event came from.
     */
    private int mPageIndex;

    /**
     * Text sizes captured on the first location-text swap and reused afterwards, so every later
     * swap uses the same ratio.
     */
    private float sizeTitle;
    private float sizeContent;
    private ViewGroup headAdContainer;
    private ViewGroup footAdContainer;
    private boolean shouldShowAdvert = true;
    private ElneViaPoiView mElneVia;
    /**
     * Set once a three-word address has been shown; refreshW3W skips the lookup while it is true,
     * and nothing in this class sets it back to false.
     */
    private boolean readyW3W = false;
    /**
     * Child index of the head ad container in the content layout; category layouts are inserted
     * after it.
     */
    private int lastIndex;

    public PoiInfoBodySlideUp(Context context) {
        super(context);
    }

    public PoiInfoBodySlideUp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PoiInfoBodySlideUp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPoiElementClickListener(PoiInfoBodyListener poiElementClickListener) {
        mPoiElementClickListener = poiElementClickListener;
    }

    public void notifyOnPoiElementClick(PoiElementType type, PoiData data) {
        if (mPoiElementClickListener != null) {
            mPoiElementClickListener.onPoiElementClick(type, data, mPageIndex);
        }
    }

    public void notifyOnFavouriteCheckChanged(boolean new_state) {
        if (mPoiElementClickListener != null) {
            mPoiElementClickListener.onFavouriteCheckChanged(new_state);
        }
    }

    public void notifyOnCategoryShowCheckChanged(int category_id, boolean new_state) {
        if (mPoiElementClickListener != null) {
            mPoiElementClickListener.onCategoryShowCheckChanged(category_id, new_state);
        }
    }

    public void notifyOnDescriptionExpanded() {
        if (mPoiElementClickListener != null) {
            mPoiElementClickListener.onDescriptionExpanded();
        }
    }

    public void notifyOnImageClick(int index) {
        if (mPoiElementClickListener != null) {
            mPoiElementClickListener.onImageClick(index);
        }
    }

    public void setPageIndex(int index) {
        mPageIndex = index;
    }

    public void setFavouriteCheck(boolean isFav) {
        mFavCheckBox.setChecked(isFav);
    }

    /**
     * Returns 0 when the content layout's background is not a plain ColorDrawable, for example a
     * shape or image drawable.
     */
    public int getBackgroundColor(){
        Drawable backgroundDrawable = mContentLayout.getBackground();
        if (backgroundDrawable instanceof ColorDrawable) {
            return ((ColorDrawable) backgroundDrawable).getColor();
        }else {
            return 0;
        }
    }

    @Override
    public void onCreateView(View v) {
        // Views must be bound before any commit or setter runs, because those methods use these
        // fields without null checks.
        mAddressTextView = (TextView) v.findViewById(R.id.primary_text);
        mFavCheckBox = (CheckBox) v.findViewById(R.id.fav_checkbox);
        v.findViewById(R.id.fav_layout).setOnClickListener(this);

        mPoiObjects = new HashMap<>();
        mCategories = new HashMap<>();
        mInfoData = new HashMap<>();
        mContentLayout = (ViewGroup) v.findViewById(R.id.main_content);
        headAdContainer = (ViewGroup) v.findViewById(R.id.adContainerTop);
        footAdContainer = (ViewGroup) v.findViewById(R.id.adContainerBot);
        // Captured once here, so categories inserted later do not shift the base index used by
        // getIndex.
        lastIndex = mContentLayout.indexOfChild(headAdContainer);

        mElneVia = (ElneViaPoiView)v.findViewById(R.id.elnevia);
        mElneVia.setOnLongClickListener(this);
        mElneVia.setOnClickListener(this);

        // Hides the ElneVia row straight away when the three-word service is unavailable; the
        // return value is not needed here.
        isEnabledW3W();

        // The transition is created once and only attached while animations are on; CHANGING is
        // opt-in and needs API 16 or later.
        mContentLayoutTransition = new LayoutTransition();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mContentLayoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        }
        mPoolViews = new PoiViewStorage(getContext());
    }

    public void setVisibilityOfUnderHeader(final int visibilityOfUnderHeader) {
        mContentLayout.findViewById(R.id.under_header).setVisibility(visibilityOfUnderHeader);
    }

    public void setHeadAd(NativeExpressAdView head) {
        AdvertManager.getInstance().addAdToContainer(head, headAdContainer);
    }

    public void setFootAd(NativeExpressAdView foot) {
        AdvertManager.getInstance().addAdToContainer(foot, footAdContainer);
    }

    /**
     * Reports whether the three-word lookup can be used, hiding the ElneVia view in both failure
     * cases. The helper must be initialized, and getInstance must not throw
     * IllegalArgumentException.
     */
    private boolean isEnabledW3W() {

        if (!W3wSearchHelperProvider.isInitialized()) {
            mElneVia.setVisibility(GONE);
            return false;
        }

        try {
            W3wSearchHelperProvider.getInstance();
        } catch (IllegalArgumentException e) {
            mElneVia.setVisibility(GONE);
            return false;
        }
        return true;
    }

    /**
     * With ads on, the foot ad is always visible. The head ad is made INVISIBLE, so it still keeps
     * its space, only when both containers are on screen at once. With ads off, both collapse to
     * GONE.
     */
    public void setVisibilityOfAds() {
        if (shouldShowAdvert) {
            int headAdVisibility = isBottomAdVisible() && isHeadAdVisible() ?  View.INVISIBLE : VISIBLE;
            int footAdVisibility = VISIBLE;
            footAdContainer.setVisibility(footAdVisibility);
            headAdContainer.setVisibility(headAdVisibility);
        } else {
            footAdContainer.setVisibility(GONE);
            headAdContainer.setVisibility(GONE);
        }
    }

    /**
     * Treats the foot ad as visible when its top edge is above the bottom of the display. For
     * example, y = 1700 on a 1920-pixel-high screen counts as visible.
     */
    public boolean isBottomAdVisible() {
        int[] location = new int[2];
        footAdContainer.getLocationOnScreen(location);
        final int screen_height = getContext().getResources().getDisplayMetrics().heightPixels;
        return location[1] < screen_height;
    }

    /**
     * Treats the head ad as visible when its top edge lies below the route overview bar, whose
     * height comes from a dimension resource.
     */
    public boolean isHeadAdVisible() {
        int[] location = new int[2];
        headAdContainer.getLocationOnScreen(location);
        final int panel_height = getContext().getResources().getDimensionPixelSize(R.dimen.route_overview_bar_height);
        return location[1] > panel_height;
    }

    /**
     * Queues the object on its category, creating the category layout the first time that category
     * is seen. Nothing is attached to the screen until placingAllPoiObjects runs.
     */
    void prePlacingPoiObjectOnCategory(PoiObject poiObject) {
        PoiCategoryType type = poiObject.data.getType().getCategory();
        CategoryPoiObject categoryPoiObject = mCategories.get(type);
        if (categoryPoiObject == null) {
            categoryPoiObject = createCategoryObject(type);
            mCategories.put(type, categoryPoiObject);
        }
        categoryPoiObject.addPoiObject(poiObject);
    }

    /**
     * Builds the category's section layout, with divider, title and header settings taken from the
     * type. It inserts the layout into the content at a position based on priority.
     */
    private CategoryPoiObject createCategoryObject(PoiCategoryType type) {
        CategoryMenuPoiLayout layout = new CategoryMenuPoiLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        if (type.getDivider() > 0) {
            layout.setDividerDrawable(DayPeriod.getDrawable(getContext(), type.getDivider()));
        } else {
            layout.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        }

        if (type.getCategoryTitle() > 0) {
            layout.setTitle(getResources().getString(type.getCategoryTitle()));
        }

        layout.setShowHeader(type.shouldShowHeader());

        // getIndex runs before the caller puts this type into mCategories, so the new category
        // does not count itself.
        mContentLayout.addView(layout, getIndex(type.getPriority()), layoutParams);
        return new CategoryPoiObject(layout);
    }

    /**
     * Counts the known categories with a strictly lower priority and puts the new one after them.
     * For example, with the head ad at index 2 and existing priorities 1, 5 and 7, a new
     * priority-6 category goes to 2 + 1 + 2 = 5. Equal priorities are not counted, so the new
     * layout goes before existing ones that share its priority.
     */
    private int getIndex(int priority) {
        int index = lastIndex +1;
        for(PoiCategoryType type: mCategories.keySet()) {
            if (type.getPriority() < priority) {
                index++;
            }
        }
        return index;
    }

    void placingAllPoiObjects() {
        for(CategoryPoiObject categoryPoiObject: mCategories.values()) {
            categoryPoiObject.placingAllPoiObjects();
        }
    }

    /**
     * Empties only each category's queue; the views stay attached until they are placed again or
     * removed as free.
     */
    private void resetCategories() {
        for(CategoryPoiObject categoryPoiObject: mCategories.values()) {
            categoryPoiObject.reset();
        }
    }

    /**
     * Releases every view and drops all data, then fills the ElneVia and BaseInfo slots back in
     * with their defaults, so the header never keeps a previous POI's text.
     */
    public void clear() {
        resetCategories();
        mPoolViews.releaseAll();
        mPoiObjects.clear();
        mPoolViews.removeFreeElementsFromDisplay();
        mInfoData.clear();
        processStaticInfo(PoiElementType.ElneVia, new ElneViaPoiData().fillInDefault(getContext()));
        processStaticInfo(PoiElementType.BaseInfo, new BaseInfoPoiData().fillInDefault(getContext()));
    }

    /**
     * Applies a batch of element updates. An empty batch does nothing unless it carries the
     * recreating flag, in which case the whole panel is cleared. The batch is cloned because
     * matched entries are removed while processing. What is left in the clone after the first loop
     * is the set of element types not yet on screen.
     */
    public void commit(PoiTransaction transaction) {
        if (transaction.size() == 0) {
            if (!transaction.isRecreatingFlag()) {
                return;
            } else {
                clear();
                return;
            }
        }
        PoiTransaction currentTransaction = transaction.cloneTransaction();
        // Queues are rebuilt from scratch below, so an object that is not re-queued is left out of
        // placement.
        resetCategories();

        if (currentTransaction.isRecreatingFlag()) {
            // When recreating, every view goes back to the pool and merged static info is dropped.
            // Surviving objects then claim their views again with takePoiView.
            mPoolViews.releaseAll();
            mInfoData.clear();
        }

        Iterator<HashMap.Entry<PoiElementType, PoiObject>> iterator = mPoiObjects.entrySet().iterator();
        while (iterator.hasNext()) {
            HashMap.Entry<PoiElementType, PoiObject> entry = iterator.next();
            PoiObject poiObject = entry.getValue();
            PoiTransaction.ElementPoiTransaction elementTransaction = currentTransaction.get(entry.getKey());
            // An existing element named in the batch either gets its data replaced (recreating) or
            // merged (incremental). It keeps its current view.
            if (elementTransaction != null) {
                currentTransaction.remove(entry.getKey());
                if (currentTransaction.isRecreatingFlag()) {
                    poiObject.setData((ViewPoiData)elementTransaction.getData());
                } else {
                    poiObject.mergeData((ViewPoiData)elementTransaction.getData());
                }
                mPoolViews.takePoiView(poiObject.view);
                prePlacingPoiObjectOnCategory(poiObject);
            } else {
                // An element missing from the batch is kept as it is in an incremental commit, but
                // dropped and its view released in a recreating one.
                if (!currentTransaction.isRecreatingFlag()) {
                    prePlacingPoiObjectOnCategory(poiObject);
                } else {
                    mPoolViews.releasePoiView(poiObject.view);
                    iterator.remove();
                }
            }
        }

        for (PoiTransaction.ElementPoiTransaction elementTransaction : currentTransaction.values()) {
            // StaticInfo entries have no PoiObject. They are merged into mInfoData and rendered
            // into the header or ElneVia row.
            if (elementTransaction.getType().getCategory() == PoiCategoryType.StaticInfo) {
                if (mInfoData.containsKey(elementTransaction.getType())) {
                    mInfoData.get(elementTransaction.getType()).mergeWith(elementTransaction.getData());
                } else {
                    mInfoData.put(elementTransaction.getType(), (InfoPoiData)elementTransaction.getData());
                }
                processStaticInfo(elementTransaction.getType(), elementTransaction.getData());
            } else {
                addPoiObject(elementTransaction);
            }
        }
        // Runs only after every surviving and new object has claimed its view, then the sorted
        // queues are attached.
        mPoolViews.removeFreeElementsFromDisplay();
        placingAllPoiObjects();
    }


    /**
     * Same flow as commit, limited to the fuel, cafe and parking near-by elements and the WhatNear
     * category. Transaction entries of other types are ignored, and other categories keep their
     * queues and placement.
     */
    public void commitNear(PoiTransaction transaction) {
        if (transaction.size() == 0) {
            if (!transaction.isRecreatingFlag()) {
                return;
            } else {
                clear();
                return;
            }
        }
        PoiTransaction currentTransaction = transaction.cloneTransaction();
        CategoryPoiObject categoryPoiObject = mCategories.get(PoiCategoryType.WhatNear);
        if (categoryPoiObject != null) {
            categoryPoiObject.reset();
        }

        if (currentTransaction.isRecreatingFlag()) {
            // When recreating, the three near views are released before the loop. Matched ones are
            // claimed again with takePoiView there.
            for (PoiElementType nearType : new PoiElementType[]{PoiElementType.FuelNearPoi,
                    PoiElementType.CafeNearPoi, PoiElementType.ParkingNearPoi}) {
                PoiObject nearObject = mPoiObjects.get(nearType);
                if (nearObject != null) {
                    mPoolViews.releasePoiView(nearObject.view);
                }
            }
        }

        // The submap holds null for near types never created. The loop skips those, and their
        // transaction entries are added as new objects below.
        HashMap<PoiElementType, PoiObject> sub_map = new HashMap<>();
        sub_map.put(PoiElementType.FuelNearPoi, mPoiObjects.get(PoiElementType.FuelNearPoi));
        sub_map.put(PoiElementType.CafeNearPoi, mPoiObjects.get(PoiElementType.CafeNearPoi));
        sub_map.put(PoiElementType.ParkingNearPoi, mPoiObjects.get(PoiElementType.ParkingNearPoi));

        Iterator<HashMap.Entry<PoiElementType, PoiObject>> iterator = sub_map.entrySet().iterator();
        while (iterator.hasNext()) {
            HashMap.Entry<PoiElementType, PoiObject> entry = iterator.next();
            PoiObject poiObject = entry.getValue();
            if (poiObject == null) {
                continue;
            }
            PoiTransaction.ElementPoiTransaction elementTransaction = currentTransaction.get(entry.getKey());
            if (elementTransaction != null) {
                currentTransaction.remove(entry.getKey());
                // Near types that were never created are skipped above and their transaction
                // entries are handled after this loop.
                if (poiObject != null) {
                    if (currentTransaction.isRecreatingFlag()) {
                        poiObject.setData((ViewPoiData) elementTransaction.getData());
                    } else {
                        poiObject.mergeData((ViewPoiData) elementTransaction.getData());
                    }
                    mPoolViews.takePoiView(poiObject.view);
                    prePlacingPoiObjectOnCategory(poiObject);
                }
            } else {
                if (!currentTransaction.isRecreatingFlag()) {
                    prePlacingPoiObjectOnCategory(poiObject);
                } else {
                    mPoolViews.releasePoiView(poiObject.view);
                    iterator.remove();
                    // The removal must also hit mPoiObjects, because the iterator only walks the
                    // submap.
                    mPoiObjects.remove(entry.getKey());
                }
            }
        }

        for (PoiTransaction.ElementPoiTransaction elementTransaction : currentTransaction.values()) {
            if (sub_map.containsKey(elementTransaction.getType())) {
                addPoiObject(elementTransaction);
            }
        }
        mPoolViews.removeFreeElementsFromDisplay();
        // Only the WhatNear category is re-placed; other categories are not touched by this
        // method.
        categoryPoiObject = mCategories.get(PoiCategoryType.WhatNear);
        if (categoryPoiObject != null) {
            categoryPoiObject.placingAllPoiObjects();
        }
    }

    /**
     * Gives the transaction's element an object with a pooled view and places it on its category.
     */
    private void addPoiObject(PoiTransaction.ElementPoiTransaction elementTransaction) {
        // The type tag lets onClick and onLongClick map the view back to its element. setView
        // pushes the data into the view at once.
        PoiObject poiObject = new PoiObject((ViewPoiData)elementTransaction.getData());
        PoiView view = mPoolViews.getPoiView(elementTransaction.getType());
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        view.setTag(elementTransaction.getType());
        view.setAnimatingDataChanges(mAnimatingDataChanges);
        poiObject.setView(view);
        mPoiObjects.put(elementTransaction.getType(), poiObject);
        prePlacingPoiObjectOnCategory(poiObject);
    }

    /**
     * Handles only the BaseInfo entry of the batch, merging it into mInfoData and refreshing the
     * header. Empty batches follow the same rule as commit.
     */
    public void commitBaseInfo(PoiTransaction transaction) {
        if (transaction.size() == 0) {
            if (!transaction.isRecreatingFlag()) {
                return;
            } else {
                clear();
                return;
            }
        }

        PoiTransaction.ElementPoiTransaction elementTransaction = transaction.get(PoiElementType.BaseInfo);

        if (mCategories.get(PoiCategoryType.StaticInfo) != null) {
            mCategories.get(PoiCategoryType.StaticInfo).reset();
        }

        if (transaction.isRecreatingFlag()) {
            mPoolViews.releaseAll();
        }

        if (elementTransaction.getType().getCategory() == PoiCategoryType.StaticInfo) {
            if (mInfoData.containsKey(elementTransaction.getType())) {
                mInfoData.get(elementTransaction.getType()).mergeWith(elementTransaction.getData());
            } else {
                mInfoData.put(elementTransaction.getType(), (InfoPoiData) elementTransaction.getData());
            }
            processStaticInfo(elementTransaction.getType(), elementTransaction.getData());
        }
    }

    /**
     * Looks up the three-word address for the coordinate only until one has been shown. When the
     * lookup returns null, the row becomes INVISIBLE and readyW3W stays false, so a later call
     * tries again.
     */
    public void refreshW3W(ValsarenControl.MapCoord coord) {

        if(!isEnabledW3W()) {
            return;
        }

        if (!readyW3W && coord != null) {
            W3wPosition wordAddress = W3wSearchHelperProvider.getInstance()
                    .get3WordsFromSdk(new Coordinates(coord.lat,
                            coord.lon));
            if (wordAddress != null) {
                mElneVia.setTitle(wordAddress.threeWordAddr());
                mElneVia.setVisibility(VISIBLE);
                readyW3W = true;
            } else {
                mElneVia.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Renders static info. For BaseInfo, the header shows the name when there is no POI item
     * category, or the address when there is one. With neither, it falls back to the coordinates,
     * e.g. lat 51.5 and lon -0.12 give "51.5, -0.12". The location is also merged into the
     * LocationInfoMenu element, if present.
     */
    private void processStaticInfo(PoiElementType type, PoiData data) {

        switch (type) {
            case BaseInfo:
                BaseInfoPoiData baseInfoData = (BaseInfoPoiData)data;
                ValsarenControl.MapCoord targetCoord = baseInfoData.getLocation();
                Boolean isFav = baseInfoData.getFavourite();

                if (baseInfoData.getPoiItemCategory() == null) {
                    if (baseInfoData.getName() != null && !baseInfoData.getName().isEmpty()) {
                        mAddressTextView.setText(baseInfoData.getName());
                    }

                } else{
                    if (baseInfoData.getAddress() != null && !baseInfoData.getAddress().isEmpty()) {
                        mAddressTextView.setText(baseInfoData.getAddress());
                    }
                }

                // Fall back to raw coordinates when there is no name or address
                if (mAddressTextView.getText().toString().isEmpty() && targetCoord != null) {
                    mAddressTextView.setText(String.valueOf(targetCoord.lat) +", "+String.valueOf(targetCoord.lon));
                }

                PoiObject poiObject = mPoiObjects.get(PoiElementType.LocationInfoMenu);
                if (poiObject != null && targetCoord != null) {

                    poiObject.mergeData(new LocationInfoMenuPoiData()
                            .setLocation(targetCoord.lat, targetCoord.lon));
                }

                // A null favourite flag means the data carries no favourite state, so the checkbox
                // keeps its current value.
                if (isFav != null) {
                    mFavCheckBox.setChecked(isFav);
                }

                if(baseInfoData.getPoiItemCategory() != null &&
                        baseInfoData.getPoiItemCategory().id != 11173 &&
                        baseInfoData.getPoiItemCategory().id != 11174){
                    switch (baseInfoData.getPoiItemCategory().id){

                        default:
                            break;

                    }
                }

                break;
            case ElneVia:
                // ElneVia data goes straight to the dedicated ElneVia view, including the default
                // data set by clear().
                mElneVia.setData(data);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fav_layout:
                notifyOnFavouriteCheckChanged(mFavCheckBox.isChecked());
                break;
            case R.id.elnevia:
                notifyOnW3WClick(mElneVia.getTitle());
                break;
            default:
                PoiElementType type = (PoiElementType)v.getTag();
                if (type != null) {
                    PoiObject poiElement = mPoiObjects.get(type);
                    onPoiElementClick(v, type, poiElement);
                }
                break;
        }
    }

    /**
     * Carries out the element's own action first, then always reports the generic element click
     * with its data. For Description, that data has already been toggled.
     */
    private void onPoiElementClick(View v, PoiElementType type, PoiObject poiObject) {
        ViewPoiData data = poiObject.data;
        switch (type) {
            case Images:
                ImagesPoiView imagesView = (ImagesPoiView)poiObject.view;
                int indexOfImage = imagesView.getSelectedImageIndex();
                notifyOnImageClick(indexOfImage);
                break;
            case Description:
                DescriptionPoiData descriptionPoiData = (DescriptionPoiData) data;
                ItemMenuInfoPoiDescriptionView descriptionInfoView = (ItemMenuInfoPoiDescriptionView)poiObject.view;
                // The expanded flag is toggled on the shared data object. The listener hears about
                // it only when the view can expand and the new state is expanded.
                descriptionPoiData.setExpanded(!descriptionPoiData.isExpanded());
                if (descriptionInfoView.isExpandable() && descriptionPoiData.isExpanded()) {
                    notifyOnDescriptionExpanded();
                }
                data = descriptionPoiData;
                descriptionInfoView.setData(data);
                break;
            case SwitchCategoryInfo:
                SwitchCategoryPoiData switchCategoryPoiData = (SwitchCategoryPoiData)data;
                if (switchCategoryPoiData != null && switchCategoryPoiData.getPoiItemCategory() != null) {
                    SwitchCategoryPoiView switchCategoryPoiView = (SwitchCategoryPoiView) v;
                    SwitchCompat switchCategoryView = switchCategoryPoiView.getShowCategorySwitchCompat();
                    // The switch is flipped by hand because the click lands on the whole row. The
                    // new state is reported together with the category id.
                    switchCategoryView.setChecked(!switchCategoryView.isChecked());
                    notifyOnCategoryShowCheckChanged(switchCategoryPoiData.getPoiItemCategory().id, switchCategoryView.isChecked());
                }
                break;
            case LocationInfoMenu:
                makeAnimationLocationText(v);
                break;
            default:
                break;
        }
        notifyOnPoiElementClick(type, data);
    }

    /**
     * Blocks a second location-text swap until the timer below has finished the current one.
     */
    boolean isAnimating = false;

    /**
     * Swaps the title and content text views of the location row, exchanging their position, scale
     * and colour in one animation. Afterwards it swaps their ids, so the next call again finds the
     * view now in the title slot under R.id.title.
     */
    public void makeAnimationLocationText(View v) {

        if (isAnimating) {
            return;
        }

        isAnimating = true;

        final TextView textViewTitle = (TextView) v.findViewById(R.id.title);
        final TextView textViewContent= (TextView) v.findViewById(R.id.content_text);


        // Positions are summed up to the root so the two views can be compared even if they sit in
        // different parents.
        final float parentFromXTitle = getRelativeX(textViewTitle);
        final float gtToYTitle = getRelativeY(textViewTitle);

        final float parentFromXText = getRelativeX(textViewContent);
        final float gtToYText = getRelativeY(textViewContent);

        final float changeCoordinateX = parentFromXText - parentFromXTitle;
        final float changeCoordinateY = gtToYText - gtToYTitle;

        // Sizes are read only once. After the id swap, the view found as title is the former
        // content view. Re-reading would invert the ratio instead of undoing the first swap. With
        // title 20px and content 14px, the first swap scales by -0.3 and +0.3, and the next swap
        // reverses exactly those steps.
        if(Float.compare(sizeTitle, 0 ) == 0 && Float.compare(sizeContent, 0 ) == 0){
            sizeTitle = textViewTitle.getTextSize();
            sizeContent = textViewContent.getTextSize();
        }

        final int colorTitle = textViewTitle.getTextColors().getDefaultColor();
        final int colorContent = textViewContent.getTextColors().getDefaultColor();

        // Pivots at the top-left corner so scaling keeps each view's top-left corner at the point
        // the x/y deltas move it to.
        textViewTitle.setPivotX(0);
        textViewTitle.setPivotY(0);

        textViewContent.setPivotY(0);
        textViewContent.setPivotX(0);

        // Swap positions and sizes of the title and content texts
        textViewTitle.animate()
                .xBy(changeCoordinateX )
                .yBy(changeCoordinateY)
                .scaleYBy(sizeContent/sizeTitle-1)
                .scaleXBy(sizeContent/sizeTitle-1);

        textViewContent.animate()
                .xBy(-changeCoordinateX)
                .yBy(-changeCoordinateY)
                .scaleYBy((1-sizeContent/sizeTitle))
                .scaleXBy((1-sizeContent/sizeTitle));


        // The colour animation and the timer take the view animator's duration plus 10 ms, so the
        // ids are swapped only after the movement has finished.
        long durationAnimation = textViewTitle.animate().getDuration();
        AnimatorSet as = new AnimatorSet();
        as.playTogether(
                ObjectAnimator.ofObject(textViewTitle, "textColor", new ArgbEvaluator(),
                       colorTitle,
                        colorContent),
                ObjectAnimator.ofObject(textViewContent, "textColor", new ArgbEvaluator(),
                        colorContent,
                        colorTitle));

        as.setDuration(durationAnimation+10);
        as.start();

        // The timer result is delivered on the main thread because it changes view ids and the
        // shared isAnimating flag.
        Observable.timer(durationAnimation + 10, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        isAnimating = false;
                        textViewTitle.setId(R.id.content_text);
                        textViewContent.setId(R.id.title);
                    }
                });
    }

    /**
     * Adds each ancestor's x, translation included, until reaching a direct child of the root
     * view. For example, a view at x = 10 inside a parent at x = 30 under the root gives 40.
     */
    private float getRelativeX(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getX();
        else
            return myView.getX() + getRelativeX((View) myView.getParent());
    }

    private float getRelativeY(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getY();
        else
            return myView.getY() + getRelativeY((View) myView.getParent());
    }

    public boolean shouldShowAdvert() {
        return shouldShowAdvert;
    }

    /**
     * Applies the new setting to the ad containers immediately.
     */
    public void setShouldShowAdvert(boolean shouldShowAdvert) {
        this.shouldShowAdvert = shouldShowAdvert;
        setVisibilityOfAds();
    }

    /**
     * Does nothing if the state is unchanged. Otherwise it turns the content layout's transition
     * on or off and passes the flag to every current element view. addPoiObject hands the flag to
     * views created later.
     */
    public void setAnimatingLayoutChanges(boolean animating) {
        if (animating == mAnimatingDataChanges) {
            return;
        }
        if (animating) {
            mContentLayout.setLayoutTransition(mContentLayoutTransition);
        } else {
            mContentLayout.setLayoutTransition(null);
        }
        mAnimatingDataChanges = animating;
        for (PoiObject poiObject : mPoiObjects.values()) {
            PoiView view = poiObject.view;
            if (view != null) {
                view.setAnimatingDataChanges(mAnimatingDataChanges);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // A switch matches by label regardless of the order of its cases, so the elnevia case
        // is still taken even though default is written first.
        switch (v.getId()) {
            default:
                PoiElementType type = (PoiElementType)v.getTag();
                if (type != null) {
                    notifyOnPoiElementLongClick(type, mPoiObjects.get(type).data);
                    return true;
                }
                break;
            case R.id.elnevia:
                notifyOnW3WClick(mElneVia.getTitle());
                return true;
        }
        return false;
    }

    public void notifyOnPoiElementLongClick(PoiElementType type, PoiData data) {
        if (mPoiElementClickListener != null) {
            mPoiElementClickListener.onPoiElementLongClick(type, data, mPageIndex);
        }
    }

    public void notifyOnW3WClick(String elneVia) {
        if (mPoiElementClickListener != null) {
            mPoiElementClickListener.onW3WClick(elneVia);
        }
    }

    /**
     * Callback for user actions on the panel; element clicks and long clicks also carry the page
     * index set by setPageIndex.
     */
    public interface PoiInfoBodyListener {
        void onPoiElementClick(PoiElementType type, PoiData data, int page);
        void onPoiElementLongClick(PoiElementType type, PoiData data, int page);
        void onFavouriteCheckChanged(boolean new_state);
        void onCategoryShowCheckChanged(int category_id, boolean shown);
        void onDescriptionExpanded();
        void onImageClick(int index);
        void onW3WClick(String elneVia);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_poi_info_content_slide_up;
    }

    /**
     * Couples an element's data with its pooled view. Each data change is pushed to the view with
     * syncData, so setView must come before setData or mergeData.
     */
    private class PoiObject {
        ViewPoiData data;
        PoiView view;

        public PoiObject(ViewPoiData data) {
            this.data = data;
        }

        /**
         * The first merge into an object with no data adopts the incoming data as is.
         */
        public void mergeData(ViewPoiData data) {
            if (this.data == null) {
                this.data = data;
            } else {
                this.data.mergeWith(data);
            }
            syncData();
        }

        public void setView(PoiView view) {
            this.view = view;
            syncData();
        }

        public void syncData() {
            view.setData(this.data);
        }

        public void setData(ViewPoiData data) {
            this.data = data;
            syncData();
        }
    }

    /**
     * Holds the elements queued for one category layout during a commit; the queue is sorted and
     * placed in one pass.
     */
    private class CategoryPoiObject {

        List<PoiObject> listPoiObjects = new ArrayList<>();
        PoiLayout layout;

        public CategoryPoiObject(PoiLayout layout) {
            this.layout = layout;
        }

        public void reset() {
            listPoiObjects.clear();
        }

        public void addPoiObject(PoiObject poiObject) {
            listPoiObjects.add(poiObject);
        }

        public void sort() {
            Collections.sort(listPoiObjects, COMPARATOR);
        }

        public void placingAllPoiObjects() {
            sort();
            for(PoiObject poiObject: listPoiObjects) {
                placingPoiObject(poiObject);
            }
        }

        /**
         * A view already in this layout is left where it is. Otherwise it is detached from its old
         * layout and inserted at its index in the sorted queue.
         */
        public void placingPoiObject(PoiObject poiObject) {
            PoiView poiView = poiObject.view;
            PoiLayout parentInfoLayout = poiView.getParentLayout();
            if (parentInfoLayout == layout) return;
            if (parentInfoLayout != null) {
                poiView.removeSelfFromLayout();
            }
            layout.addPoiView(poiView, listPoiObjects.indexOf(poiObject));
        }

        /**
         * Orders elements by their type's sort number in ascending order; equal numbers keep their
         * queue order because Collections.sort is stable.
         */
        final Comparator<PoiObject> COMPARATOR = new Comparator<PoiObject>() {
            @Override
            public int compare(PoiObject lhs, PoiObject rhs) {
                return (lhs.data.getType().getSortNumber() - rhs.data.getType().getSortNumber());
            }
        };
    }

}
