/*
 * A single menu tile made of an image button and a title text, inflated from its own layout, that
 * reports clicks to one listener. setAttributes stores a title, an icon and an id from a Buttons
 * entry, and applyNewInfo copies them onto the widgets only once both widgets exist. Because
 * onCreateView also calls applyNewInfo, attributes can be set before or after the view is created.
 * The id stored this way replaces the button's view id, and that id is the value passed to the
 * listener.
 */
package com.valsaren.android.in_car.menu.pages;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;

public class ButtonView extends BaseView {
    private OnMenuButtonClickedListener mOnMenuButtonClickedListener;
    private ImageButton mButton;
    private TextView mTitle;

    /**
     * These defaults apply until setAttributes is called; applyNewInfo skips the update when any
     * of the three is zero.
     */
    private int mTitleResId = R.string.Search_Common_Foursquare;
    private int mIconResId = R.drawable.in_car_menu_item_recents;
    private int mId = R.id.button_recents;

    public ButtonView(Context context) {
        super(context);
    }

    public ButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_menu_page_element;
    }

    @Override
    public void onCreateView(View view) {
        mTitle = (TextView)view.findViewById(R.id.button_text);
        mButton = (ImageButton)view.findViewById(R.id.button_icon);
        // v.getId() is the id that setButtonId placed on the button, so a click reports the
        // Buttons id rather than the layout's own id.
        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                notifyOnButtonClicked(v.getId());
            }
        });
        // Applies attributes stored by a setAttributes call made before the widgets were found.
        applyNewInfo();
    }

    public void setAttributes(@NonNull Buttons button) {
        mTitleResId = button.getTitleId();
        mIconResId = button.getIconId();
        mId = button.getId();
        applyNewInfo();
    }

    public void applyNewInfo() {
        // The null checks let setAttributes run before onCreateView without touching missing
        // widgets; a zero resource id also skips the whole update.
        if (mId != 0 && mTitleResId != 0 && mIconResId != 0 && mTitle != null && mButton != null) {
            setButtonId(mId);
            setTitle(mTitleResId);
            setButtonIcon(mIconResId);
        }
    }

    public void setButtonIcon(int iconId) {
        mButton.setImageResource(iconId);
    }

    public void setTitle(int titleId) {
        mTitle.setText(getResources().getString(titleId));
    }

    public void setButtonId(int id) {
        // This overwrites the ImageButton's layout id, so a later findViewById(R.id.button_icon)
        // on this view no longer finds it.
        mButton.setId(id);
    }

    public static interface OnMenuButtonClickedListener {
        public void onMenuButtonClicked(int id);
    }

    public void setOnMenuButtonClickedListener(OnMenuButtonClickedListener onMenuButtonClickedListener) {
        mOnMenuButtonClickedListener = onMenuButtonClickedListener;
    }

    /**
     * Does nothing when no listener has been set.
     */
    public void notifyOnButtonClicked(int id) {
        if (mOnMenuButtonClickedListener != null)
            mOnMenuButtonClickedListener.onMenuButtonClicked(id);
    }
}
