/*
 * Base view for one POI content element, kept in step with a logical PoiLayout parent as well as
 * its real ViewGroup parent. Each constructor reads attributes first (default height and the
 * useDefaultSize flag), then loads a fade-in and fade-out animator aimed at the view. Visibility
 * changes and parent switches are reported to the PoiLayout, with NULL_VISIBILITY standing for
 * "not in a layout". New data goes through setData, which either applies it at once or wraps it in
 * fade-out, apply, fade-in. On attach, the default height replaces the assigned height unless
 * useDefaultSize was turned off before layout params existed.
 */
package com.valsaren.android.regular.hud.poi_info.content_elements.base;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.utils.AnimationHelper;
import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.PoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.ViewPoiData;

public abstract class PoiView extends BaseView {

    protected PoiLayout mLayout;

    /**
     * Pseudo-visibility sent as the old value when the view joins a layout and as the new value
     * when it leaves; -1 cannot equal VISIBLE (0), INVISIBLE (4) or GONE (8).
     */
    public static final int NULL_VISIBILITY = -1;

    private boolean mUseDefaultSize = true;

    private int mDefaultHeight;
    private Animator mFadeIn;
    private Animator mFadeOut;
    /**
     * When true, setData runs the fade-out/fade-in pair around the data change instead of applying
     * it directly.
     */
    private boolean mAnimatingDataChanges;

    public PoiView(Context context) {
        super(context);
        initAttrs(null);
        init(context);
    }

    public PoiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        init(context);
    }

    public PoiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        init(context);
    }

    public PoiView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(attrs);
        init(context);
    }

    /**
     * Both animators target this view, and AnimationHelper.modifyDuration adjusts their durations;
     * the same two instances are reused for every animated setData call.
     */
    private void init(Context context) {
        mFadeIn = AnimatorInflater.loadAnimator(context, R.animator.poi_fade_in);
        AnimationHelper.modifyDuration(mFadeIn);
        mFadeIn.setTarget(this);

        mFadeOut = AnimatorInflater.loadAnimator(context, R.animator.poi_fade_out);
        AnimationHelper.modifyDuration(mFadeOut);
        mFadeOut.setTarget(this);
    }

    /**
     * Detaches from the logical PoiLayout first, then from the real view parent; either may be
     * absent. The cast assumes any parent is a ViewGroup.
     */
    public void removeSelfFromLayout() {
        if (mLayout != null)
            mLayout.removePoiView(this);
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null)
            parent.removeView(this);
    }

    /**
     * Reporting NULL_VISIBILITY lets a layout track membership: the old layout sees the view go
     * from its current visibility to none, and the new one sees it appear with its current
     * visibility. Passing the same layout again returns early, so nothing is reported twice.
     */
    public void setParentLayout(PoiLayout parentLayout) {
        if (mLayout == parentLayout)
            return;
        if (mLayout != null) {
            mLayout.onViewVisibilityChanged(this, getVisibility(), NULL_VISIBILITY);
        }
        mLayout = parentLayout;
        if (parentLayout != null) {
            mLayout.onViewVisibilityChanged(this, NULL_VISIBILITY, getVisibility());
        }
    }

    public PoiLayout getParentLayout() {
        return mLayout;
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        onPreInitAttrs();
        // Read here so onAttachedToWindow has a height to apply later.
        mDefaultHeight = getContext().getResources().getDimensionPixelSize(R.dimen.default_item_poi_height);
        // When the attribute is unset, the current mUseDefaultSize (true) is kept.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PoiView);
        // setUseDefaultSize throws once layout params exist; a view under construction normally
        // has none yet, so this call passes.
        setUseDefaultSize(a.getBoolean(R.styleable.PoiView_useDefaultSize, mUseDefaultSize));
        a.recycle();
        onPostInitAttrs();
    }

    /**
     * Null or empty text hides the TextView with GONE, so it takes no space instead of showing a
     * blank line; a null TextView is ignored.
     */
    protected void setText(String newText, TextView textView) {
        if (textView == null)
            return;
        if (newText == null || newText.isEmpty()) {
            textView.setVisibility(GONE);
        } else {
            textView.setText(newText);
            textView.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Replaces whatever height the parent assigned, for example from XML, with the dimension
        // read in initAttrs. Assumes layout params are present once attached.
        if (mUseDefaultSize) {
            layoutParams.height = mDefaultHeight;
            invalidate();
        }
    }

    /**
     * Only valid before the view has layout params, because onAttachedToWindow reads the flag once
     * to size the view; a later call throws a RuntimeException.
     */
    public void setUseDefaultSize(boolean useDefaultSize) {
        mUseDefaultSize = useDefaultSize;
        if (getLayoutParams() != null) {
            throw new RuntimeException("You can not change the value of the UseDefaultSize after attachedToWindow");
        }
    }

    /**
     * Final so that subclasses react through onDataChanged. With animation on, a one-shot listener
     * is attached to mFadeOut: when the fade-out ends or is cancelled, it applies the data,
     * removes itself and starts mFadeIn. Example: setData(d) on a visible view fades out, calls
     * onDataChanged(d), then fades back in.
     */
    public final void setData(final PoiData data) {
        if (mAnimatingDataChanges) {
            mFadeOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    onDataChanged(data);
                    mFadeOut.removeListener(this);
                    mFadeIn.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    onDataChanged(data);
                    mFadeOut.removeListener(this);
                    mFadeIn.start();
                }
            });
            mFadeOut.start();
        } else {
            onDataChanged(data);
        }
    }

    /**
     * Hook that setData routes through. The base applies an explicit visibility from ViewPoiData,
     * and a null visibility leaves the current one untouched; overrides should call super to keep
     * that.
     */
    protected void onDataChanged(PoiData data) {
        if (data instanceof ViewPoiData) {
            ViewPoiData viewPoiData = (ViewPoiData) data;
            if (viewPoiData.getVisibility() != null) {
                setVisibility(viewPoiData.getVisibility());
            }
        }
    }

    /**
     * These run inside initAttrs during the constructor, before a subclass's own field
     * initialisers have run, so such fields are not yet set here.
     */
    public void onPreInitAttrs() {}

    public void onPostInitAttrs() {}

    public boolean isUseDefaultSize() {
        return mUseDefaultSize;
    }

    /**
     * Captures the old value before super.setVisibility changes it, and skips unchanged values so
     * the layout only hears about real transitions.
     */
    @Override
    public void setVisibility(int visibility) {
        int oldVisibility = getVisibility();
        if (oldVisibility == visibility)
            return;
        super.setVisibility(visibility);
        if (mLayout != null) {
            mLayout.onViewVisibilityChanged(this, oldVisibility, visibility);
        }
    }

    /**
     * Enables a fade-out/fade-in animation when new data is set on this view.
     */
    public void setAnimatingDataChanges(boolean animatingDataChanges) {
        mAnimatingDataChanges = animatingDataChanges;
    }
}
