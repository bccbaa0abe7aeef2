/*
 * Keeps a reusable stock of info-panel row views grouped by pool type, creating one through
 * PoiViewFactory only when no free view exists. Each view is wrapped in a PoiElement whose isFree
 * flag marks it as available, and mAllPoolElements maps each stored view back to its element so
 * callers can release or take by view. Releasing only flips the flag;
 * removeFreeElementsFromDisplay is what detaches free views from their parents. getPoiView marks
 * its result taken and refreshes it through the factory before returning it.
 */
package com.valsaren.android.regular.hud.poi_info.controllers;

import android.content.Context;
import android.view.ViewGroup;

import com.valsaren.android.regular.hud.poi_info.content_elements.base.PoiView;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiElementType;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiPoolType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PoiViewStorage {
    //Factory to produce view of requested type
    private PoiViewFactory mViewFactory;

    //Pool of available in pool views
    PoiPool mItemMenuPool;
    /**
     * Each pool from here on is a SinglePoiPool and holds at most one element at a time; only
     * mItemMenuPool can hold several.
     */
    PoiPool mDescriptionPool;
    PoiPool mOpeningHoursPool;
    PoiPool mSpecialOfferPool;
    PoiPool mParkingSpacesPool;
    PoiPool mFoursquareRatingPool;
    PoiPool mElneViaPool;
    PoiPool mTripAdvisorRatingPool;
    PoiPool mTripAdvisorPoweredPool;
    PoiPool mCategorySwitcher;
    PoiPool mImagesPool;
    //Data structures to release, take and put new elements
    Map<PoiPoolType, PoiPool> mPools;
    /**
     * Keyed by view so release, take and display removal work from the view alone; it keeps every
     * element ever put, including one a single pool later replaced.
     */
    Map<PoiView, PoiElement> mAllPoolElements;


    public PoiViewStorage(Context context) {
        mViewFactory = new PoiViewFactory(context);

        mItemMenuPool = new SetPoiPool();
        mDescriptionPool = new SinglePoiPool();
        mOpeningHoursPool = new SinglePoiPool();
        mSpecialOfferPool = new SinglePoiPool();
        mParkingSpacesPool = new SinglePoiPool();
        mFoursquareRatingPool = new SinglePoiPool();
        mElneViaPool = new SinglePoiPool();
        mTripAdvisorRatingPool = new SinglePoiPool();
        mTripAdvisorPoweredPool = new SinglePoiPool();
        mCategorySwitcher = new SinglePoiPool();
        mImagesPool = new SinglePoiPool();


        mPools = new HashMap<>();
        mAllPoolElements = new HashMap<>();

        mPools.put(PoiPoolType.ItemMenu, mItemMenuPool);
        mPools.put(PoiPoolType.Description, mDescriptionPool);
        mPools.put(PoiPoolType.OpeningHours, mOpeningHoursPool);
        mPools.put(PoiPoolType.SpecialOffer, mSpecialOfferPool);
        mPools.put(PoiPoolType.ParkingSpaces, mParkingSpacesPool);
        mPools.put(PoiPoolType.FoursquareRating, mFoursquareRatingPool);
        mPools.put(PoiPoolType.ElneVia, mElneViaPool);
        mPools.put(PoiPoolType.TripAdvisorRating, mTripAdvisorRatingPool);
        mPools.put(PoiPoolType.TripAdvisorPowered, mTripAdvisorPoweredPool);
        mPools.put(PoiPoolType.SwitchCategory, mCategorySwitcher);
        mPools.put(PoiPoolType.Images, mImagesPool);

    }

    /**
     * A view never created or added through this storage has no entry and is ignored.
     */
    public void releasePoiView(PoiView poiView) {
        PoiElement poiElement = mAllPoolElements.get(poiView);
        if (poiElement != null){
            poiElement.isFree = true;
        }
    }

    /**
     * Only the flags change; the views stay in their layouts until removeFreeElementsFromDisplay
     * runs.
     */
    public void releaseAll() {
        for (PoiElement poiElement : mAllPoolElements.values()) {
            poiElement.isFree = true;
        }
    }

    public void takePoiView(PoiView poiView){
        PoiElement poiElement = mAllPoolElements.get(poiView);
        if (poiElement != null){
            poiElement.isFree = false;
        }
    }

    /**
     * Free views stay in their pools after being detached, so getPoiView can hand them out again.
     */
    public void removeFreeElementsFromDisplay() {
        for (PoiElement element : mAllPoolElements.values()) {
            if (element.isFree) {
                PoiView poiView = element.view;
                // The cast assumes any parent is a ViewGroup.
                ViewGroup parent = (ViewGroup) poiView.getParent();
                if (parent != null) {
                    poiView.removeSelfFromLayout();
                }
            }
        }
    }

    /**
     * The new element starts free, so the next getPoiView for this pool type may return view;
     * poolType must have an entry in mPools, or putElementInPool receives a null pool.
     */
    public void addPoiView(PoiElementType viewType, PoiView view) {
        PoiPoolType poolType = viewType.getPoolType();
        PoiPool poiPool = mPools.get(poolType);
        PoiElement poiElement = new PoiElement(view);
        putElementInPool(poiElement, poiPool);
    }

    public PoiView getPoiView(PoiElementType viewType) {
        PoiPoolType poolType = viewType.getPoolType();
        PoiPool poiPool = mPools.get(poolType);
        if (poiPool == null) {
            throw new RuntimeException("Pool " + viewType.name() + " not found. Please create pool in the PoiViewStorage");
        }
        // A SinglePoiPool whose element is taken returns null, so a second view is created and
        // replaces the first in that pool.
        PoiElement poiElement = poiPool.getFreeElement();
        if (poiElement == null) {
            poiElement = createPoolElement(viewType);
            if (poiElement != null) {
                putElementInPool(poiElement, poiPool);
            } else {
                throw new RuntimeException("Factory failed to create the " + viewType.name());
            }
        }
        // Marking it taken stops a later call for the same pool type from handing out this view
        // again before it is released.
        poiElement.isFree = false;
        PoiView poiView = poiElement.view;
        mViewFactory.update(poiView, viewType);
        return poiView;
    }

    private PoiElement createPoolElement(PoiElementType viewType) {
        PoiView poiView = mViewFactory.create(viewType);
        return new PoiElement(poiView);
    }


    /**
     * The pool and the map are updated together; a view missing from the map could be handed out
     * but never released or removed by view.
     */
    private void putElementInPool(PoiElement poiElement, PoiPool poiPool) {
        poiPool.put(poiElement);
        mAllPoolElements.put(poiElement.view, poiElement);
    }


    private interface PoiPool {
        void put(PoiElement poiElement);

        PoiElement getFreeElement();
    }

    private class SetPoiPool implements PoiPool {

        private Set<PoiElement> elements;

        public SetPoiPool() {
            elements = new HashSet<>();
        }

        @Override
        public void put(PoiElement element) {
            elements.add(element);
        }

        @Override
        public PoiElement getFreeElement() {
            // HashSet order is unspecified, so which free element is returned is not fixed;
            // PoiElement does not override equals, so the set compares elements by identity.
            for (PoiElement element : elements) {
                if (element.isFree) {
                    return element;
                }
            }
            return null;
        }
    }

    private class SinglePoiPool implements PoiPool{
        private PoiElement element;

        @Override
        public void put(PoiElement poiElement) {
            // Overwrites any earlier element, which stays reachable through mAllPoolElements.
            element = poiElement;
        }

        @Override
        public PoiElement getFreeElement() {
            if (element != null && element.isFree){
                return element;
            }
            return null;
        }
    }

    private class PoiElement {
        /**
         * Starts true so an element added through addPoiView is available at once; getPoiView sets
         * it false right after creating one.
         */
        private boolean isFree = true;
        private PoiView view;

        public PoiElement(PoiView view) {
            this.view = view;
        }
    }

}
