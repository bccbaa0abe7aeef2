/*
 * A list row that adds a two-state icon and an optional trailing action button to the POI info
 * item. The check state picks which of two drawable resources fills the inherited icon. Every
 * setter that changes the state or those resources reruns updateIconDrawable. Clicks on the action
 * button go to a PoiInfoCheckableActionListener with this view as argument, while clicks on the
 * row itself are left to any listener the owner attaches.
 */
package com.valsaren.android.in_car.hud.poi_info.full_info;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.valsaren.android.R;

public class MenuInfoCheckableActionView extends MenuInfoItemView implements OnClickListener {

    private int mCheckOnDrawableRes, mCheckOffDrawableRes, mActionButtonDrawableRes;

    private ImageView mActionButton;

    /**
     * Boxed so that null means no state has been set yet. While it is null, updateIconDrawable
     * leaves the icon untouched and setCheckState treats any value as a change.
     */
    private Boolean mCheckState;

    private PoiInfoCheckableActionListener mListener;

    public MenuInfoCheckableActionView(Context context) {
        super(context);
    }

    public MenuInfoCheckableActionView(Context context,
                                       AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuInfoCheckableActionView(Context context,
                                       AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MenuInfoCheckableActionView(Context context,
                                       AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setCheckOnDrawableRes(int checkOnDrawableRes) {
        mCheckOnDrawableRes = checkOnDrawableRes;
        updateIconDrawable();
    }

    public void setCheckOffDrawableRes(int checkOffDrawableRes) {
        mCheckOffDrawableRes = checkOffDrawableRes;
        updateIconDrawable();
    }

    public void setActionButtonDisplayed(boolean displayed) {
        if (mActionButton != null) {
            mActionButton.setVisibility(displayed ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The resource is stored even when the button is not bound yet, but it is only applied here.
     */
    public void setActionButtonDrawableRes(int actionButtonDrawableRes) {
        mActionButtonDrawableRes = actionButtonDrawableRes;
        if (mActionButton == null) {
            return;
        }
        mActionButton.setImageResource(mActionButtonDrawableRes);
    }

    /**
     * A resource id of 0 hides the icon for that state. For example, checked with
     * mCheckOnDrawableRes 0 gives GONE, while unchecked with a nonzero off resource shows that
     * image. Once a state exists, this replaces the icon the base class set.
     */
    private void updateIconDrawable() {
        if (mCheckState == null || mIcon == null) {
            return;
        }

        if (mCheckState) {
            if (mCheckOnDrawableRes == 0) {
                mIcon.setVisibility(View.GONE);
            } else {
                mIcon.setVisibility(View.VISIBLE);
                mIcon.setImageResource(mCheckOnDrawableRes);
            }
        } else {
            if (mCheckOffDrawableRes == 0) {
                mIcon.setVisibility(View.GONE);
            } else {
                mIcon.setVisibility(View.VISIBLE);
                mIcon.setImageResource(mCheckOffDrawableRes);
            }
        }
    }


    /**
     * Runs from the MenuInfoItemView constructor before this class's constructor body, so a field
     * initializer added here would run later and overwrite these values.
     */
    @Override
    protected void initPoiAttrs(AttributeSet attrs) {
        super.initPoiAttrs(attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MenuInfoCheckableActionView);

        // The state is set first so the drawable setters below find it non-null and refresh the
        // icon. Entries are read by index: 4 state, 2 off drawable, 3 on drawable, 1 button
        // drawable, 0 button visibility.
        setCheckState(a.getBoolean(4, false));
        setCheckOffDrawableRes(a.getResourceId(2, 0));
        setCheckOnDrawableRes(a.getResourceId(3, 0));
        setActionButtonDrawableRes(a.getResourceId(1, 0));
        setActionButtonDisplayed(a.getBoolean(0, false));

        a.recycle();
    }

    @Override
    public void onCreateView(View view) {
        super.onCreateView(view);
        mActionButton = (ImageView) view.findViewById(R.id.action_button);
        mActionButton.setOnClickListener(this);
    }

    public void setPoiInfoCheckableActionListener(PoiInfoCheckableActionListener listener) {
        mListener = listener;
    }

    public void toggleCheckState() {
        setCheckState(!mCheckState);
    }

    public void setCheckState(boolean checkState) {
        // The first call always proceeds because the field starts null. After that, an equal value
        // skips the icon update.
        if (mCheckState != null && mCheckState == checkState) {
            return;
        }
        mCheckState = checkState;
        updateIconDrawable();
    }

    public boolean getCheckState() {
        return mCheckState;
    }

    private void notifyOnActionButtonClick() {
        if (mListener != null) {
            mListener.onActionButtonClick(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_button:
                notifyOnActionButtonClick();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_poi_info_checkable_action;
    }

    public interface PoiInfoCheckableActionListener {
        void onActionButtonClick(View view);
    }
}
