/*
 * Binds the first-screen header to a HeaderViewController.Data and a
 * HeaderViewController.Handlers. The home button and the text view at index 2 get click listeners
 * that forward to the handlers, and their activated state follows the data's hasHome and hasWork
 * ObservableBoolean fields. Setters and observable changes OR bits into mDirtyFlags and request a
 * rebind. executeBindings takes and clears the bits, re-registers the two observables in slots 0
 * and 1, and updates only the affected views. The Data object itself is not observed, so assigning
 * a new ObservableBoolean to hasHome or hasWork is only picked up on the next setData or
 * invalidateAll.
 */
package com.valsaren.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.valsaren.android.R;

public class ViewEniroFirstScreenHeaderBindingImpl extends ViewEniroFirstScreenHeaderBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // frame and grid have ids but no expressions; mapBindings places them at indices 3 and 4.
        sViewsWithIds.put(R.id.frame, 3);
        sViewsWithIds.put(R.id.grid, 4);
    }
    /**
     * Bound views with no field in the base class: the root at index 0, and the text view at index
     * 2 that carries the work click and state.
     */
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView2;
    // click listeners, reused across rebinds
    private OnClickListenerImpl mHandlersOnHomeClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mHandlersOnWorkClickedAndroidViewViewOnClickListener;

    public ViewEniroFirstScreenHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewEniroFirstScreenHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 gives two observable slots: 0 for data.hasWork and 1 for data.hasHome.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (com.rentanex.android.navmiiviews.views.gridlayoutwithadapter.GridLayoutWithAdapter) bindings[4]
            );
        this.buttonHome.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Lowers the all-ones initial flags to 0x10, which every mask in executeBindings includes,
        // so the first bind sets everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // 62 and 70 are the same ids that setHandlers and setData pass to notifyPropertyChanged.
        if (62 == variableId) {
            setHandlers((com.valsaren.android.regular.search.v2.eniro.first_screen.HeaderViewController.Handlers) variable);
        }
        else if (70 == variableId) {
            setData((com.valsaren.android.regular.search.v2.eniro.first_screen.HeaderViewController.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandlers(com.valsaren.android.regular.search.v2.eniro.first_screen.HeaderViewController.Handlers Handlers) {
        // Handlers are not observed; only bit 0x4 is set and a rebind requested.
        this.mHandlers = Handlers;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Override
    public void setData(com.valsaren.android.regular.search.v2.eniro.first_screen.HeaderViewController.Data Data) {
        // Bit 0x8 makes the next bind read both ObservableBoolean fields again and move the slot
        // registrations to them.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings: 0 is hasWork and 1
        // is hasHome.
        switch (localFieldId) {
            case 0 :
                return onChangeDataHasWork((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeDataHasHome((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataHasWork(ObservableBoolean DataHasWork, int fieldId) {
        // Only field id 0 marks a bit, here 0x1. Any other id returns false and triggers no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataHasHome(ObservableBoolean DataHasHome, int fieldId) {
        // Same rule for hasHome, marking 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared together under the lock, so a change during this pass sets bits for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean dataHasWorkGet = false;
        com.valsaren.android.regular.search.v2.eniro.first_screen.HeaderViewController.Data data = mData;
        boolean dataHasHomeGet = false;
        ObservableBoolean dataHasWork = null;
        com.valsaren.android.regular.search.v2.eniro.first_screen.HeaderViewController.Handlers handlers = mHandlers;
        ObservableBoolean dataHasHome = null;
        OnClickListenerImpl handlersOnHomeClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 handlersOnWorkClickedAndroidViewViewOnClickListener = null;

        // 0x14 is 0x10 plus 0x4: a full rebind or new handlers. With handlers null, both listener
        // locals stay null and the click listeners below are set to null.
        if ((dirtyFlags & 0x14L) != 0) {

                if (handlers != null) {
                    // read handlers::onHomeClicked
                    if (mHandlersOnHomeClickedAndroidViewViewOnClickListener == null) {
                        mHandlersOnHomeClickedAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns the listener itself for non-null handlers, so the same
                    // instance is reused across rebinds.
                    handlersOnHomeClickedAndroidViewViewOnClickListener = mHandlersOnHomeClickedAndroidViewViewOnClickListener.setValue(handlers);
                    // read handlers::onWorkClicked
                    if (mHandlersOnWorkClickedAndroidViewViewOnClickListener == null) {
                        mHandlersOnWorkClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    handlersOnWorkClickedAndroidViewViewOnClickListener = mHandlersOnWorkClickedAndroidViewViewOnClickListener.setValue(handlers);
                }
        }
        // 0x1b covers the full-rebind bit, the data bit and both observable bits.
        if ((dirtyFlags & 0x1bL) != 0) {


            // 0x19 is 0x10, 0x8 and 0x1. Slot 0 is moved to whatever observable the current data
            // holds. A null data or null observable leaves the activated state false.
            if ((dirtyFlags & 0x19L) != 0) {

                        if (data != null) {
                            // read data.hasWork
                            dataHasWork = data.hasWork;
                        }
                        updateRegistration(0, dataHasWork);


                        if (dataHasWork != null) {
                            // read data.hasWork.get()
                            dataHasWorkGet = dataHasWork.get();
                        }
            }
            // 0x1a is 0x10, 0x8 and 0x2, with the same steps for hasHome in slot 1.
            if ((dirtyFlags & 0x1aL) != 0) {

                        if (data != null) {
                            // read data.hasHome
                            dataHasHome = data.hasHome;
                        }
                        updateRegistration(1, dataHasHome);


                        if (dataHasHome != null) {
                            // read data.hasHome.get()
                            dataHasHomeGet = dataHasHome.get();
                        }
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // Passing null removes the previous listener, so with no handlers neither view
            // forwards clicks through this binding.
            this.buttonHome.setOnClickListener(handlersOnHomeClickedAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(handlersOnWorkClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // setActivated exists only from API level 11, so older builds skip the state update.
            if (getBuildSdkInt() >= 11) {
                this.buttonHome.setActivated(dataHasHomeGet);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            if (getBuildSdkInt() >= 11) {
                this.mboundView2.setActivated(dataHasWorkGet);
            }
        }
    }
    /**
     * Forwards clicks to onHomeClicked on the stored Handlers. setValue returns null for null
     * handlers, so no listener is attached in that case.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.valsaren.android.regular.search.v2.eniro.first_screen.HeaderViewController.Handlers value;
        public OnClickListenerImpl setValue(com.valsaren.android.regular.search.v2.eniro.first_screen.HeaderViewController.Handlers value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onHomeClicked(view);
        }
    }
    /**
     * Same as OnClickListenerImpl but forwards to onWorkClicked, and is attached to the view at
     * index 2.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.valsaren.android.regular.search.v2.eniro.first_screen.HeaderViewController.Handlers value;
        public OnClickListenerImpl1 setValue(com.valsaren.android.regular.search.v2.eniro.first_screen.HeaderViewController.Handlers value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onWorkClicked(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.hasWork
        flag 1 (0x2L): data.hasHome
        flag 2 (0x4L): handlers
        flag 3 (0x8L): data
        flag 4 (0x10L): null
    flag mapping end*/
}
