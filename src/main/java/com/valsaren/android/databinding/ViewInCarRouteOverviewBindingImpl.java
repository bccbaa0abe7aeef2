/*
 * Concrete binding for the route overview layout: it finds all views in one pass over the tree,
 * hands them to the parent constructor and keeps the dirty-flag cycle of ViewDataBinding even
 * though nothing is bound. Construction runs in a fixed order: views are mapped, the root is
 * tagged with this binding, then invalidateAll schedules the first pass. A rebind only clears the
 * flag word, since the layout has no variables or observed fields.
 */
package com.valsaren.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.valsaren.android.R;

public class ViewInCarRouteOverviewBindingImpl extends ViewInCarRouteOverviewBinding  {

    /**
     * Null because the layout has no include tags for mapBindings to resolve.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; ids fill slots 1 to 16 and slot 0
        // is the root, which is why mapBindings is asked for 17 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.full_information, 1);
        sViewsWithIds.put(R.id.linearLayout3, 2);
        sViewsWithIds.put(R.id.back_button, 3);
        sViewsWithIds.put(R.id.action_bar_icon_left, 4);
        sViewsWithIds.put(R.id.action_bar_text, 5);
        sViewsWithIds.put(R.id.close_button, 6);
        sViewsWithIds.put(R.id.route_list, 7);
        sViewsWithIds.put(R.id.faster_route_group, 8);
        sViewsWithIds.put(R.id.faster_route, 9);
        sViewsWithIds.put(R.id.bottom_divider, 10);
        sViewsWithIds.put(R.id.mid_route_group, 11);
        sViewsWithIds.put(R.id.mid_route, 12);
        sViewsWithIds.put(R.id.slower_route_group, 13);
        sViewsWithIds.put(R.id.slower_route, 14);
        sViewsWithIds.put(R.id.divider_slower, 15);
        sViewsWithIds.put(R.id.route_details, 16);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ViewInCarRouteOverviewBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root once and fills an Object[17] by these slot
        // numbers; for example R.id.back_button maps to 3, so bindings[3] is cast to LinearLayout
        // and becomes backButton.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ViewInCarRouteOverviewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[10]
            , (android.widget.FrameLayout) bindings[6]
            , (android.view.View) bindings[15]
            , (com.valsaren.android.in_car.hud.route_overview.factory.RouteViewItem) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.valsaren.android.in_car.hud.route_overview.factory.RouteViewItem) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (com.valsaren.android.in_car.hud.route_overview.RouteOverviewDetailsView) bindings[16]
            , (android.widget.LinearLayout) bindings[7]
            , (com.valsaren.android.in_car.hud.route_overview.factory.RouteViewItem) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root frame has no id and is found through its layout tag; once the reference is
        // held, the tag is cleared.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil can return it for that view later
        // instead of building another.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding defines, so setting it marks everything stale;
                // requestRebind then schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value that the
            // constructor replaces.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered here, so no field change can affect this binding and false
        // is always returned.
        switch (localFieldId) {
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock lets a change that arrives during a pass set a fresh
        // bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
