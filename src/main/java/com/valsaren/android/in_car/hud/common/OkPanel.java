/*
 * A tappable in-car button panel with an optional icon, a title, and a background that defaults to
 * a blue drawable. Each constructor applies that default background right after the base
 * constructor returns. Callers can then swap the icon, title text, typeface and background
 * resource.
 */
package com.valsaren.android.in_car.hud.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;

public class OkPanel extends BaseView {

    private ImageView mIconView;
    private TextView mTitleView;
    private LinearLayout mBackground;

    /**
     * setBackground(-1) needs mBackground to be bound by the time super returns, or it throws a
     * NullPointerException.
     */
    public OkPanel(Context context) {
        super(context);
        setBackground(-1);
    }

    public OkPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(-1);
    }

    public OkPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackground(-1);
    }

    public OkPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setBackground(-1);
    }

    @Override
    public void onCreateView(View view) {
        mIconView = view.findViewById(R.id.icon);
        mTitleView = view.findViewById(R.id.title);
        mBackground = view.findViewById(R.id.background);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_ok_panel;
    }

    /**
     * Zero or a negative id hides the icon instead of loading a resource, so 0 can be passed to
     * mean no icon.
     */
    public void setIcon(int drawable) {
        if (drawable <= 0) {
            mIconView.setVisibility(View.GONE);
            return;
        }

        mIconView.setImageResource(drawable);
        mIconView.setVisibility(View.VISIBLE);
    }

    /**
     * The type is an android Typeface style constant such as Typeface.BOLD, applied to the title's
     * default family because the family argument is null.
     */
    public void setTitleStyle(int type) {
        mTitleView.setTypeface(null, type);
    }

    public void setTitle(String title) {
        ViewUtils.setViewText(mTitleView, title);
    }

    /**
     * This int overload is separate from View.setBackground(Drawable). -1 selects the default blue
     * button drawable, and any other value is used as a drawable resource id.
     */
    public void setBackground(int background){
        if(background == -1){
            mBackground.setBackgroundResource(R.drawable.in_car_hud_ok_button_background_blue);
        }else {
            mBackground.setBackgroundResource(background);
        }
    }

    /**
     * Unlike setTitleStyle, this replaces the whole typeface with the platform default or default
     * bold.
     */
    public void setBold(boolean isBold) {
        if (isBold) {
            mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            mTitleView.setTypeface(Typeface.DEFAULT);
        }
    }
}
