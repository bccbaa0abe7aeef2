/*
 * Custom BaseView button that shows an icon, a label and a bottom divider bound from its layout.
 * Styled attributes from XML are read once in initAttrs and applied through the same public
 * setters that callers use. Clicks are not wired inside the view: a caller passes a Type to
 * notifyDetailButtonClick, which relays it to the single registered DetailButtonClickListener.
 */
package com.valsaren.android.in_car.hud.route_overview.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;

public class RouteDetailsButton extends BaseView {
    private ViewGroup mWrapperLayout;
    private TextView mText;
    private ImageView mIcon;
    private View mDivider;

    private DetailButtonClickListener mListener;

    public RouteDetailsButton(Context context) {
        super(context);
    }

    public RouteDetailsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RouteDetailsButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RouteDetailsButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        super.initAttrs(attrs);

        // Attributes are read by index in the RouteDetailsButton styleable: 2 is the icon, 3 the
        // text, 4 the text color defaulting to white, and 0 the divider. A value of -1 marks a
        // missing resource and makes the setter do nothing. The TypedArray is recycled once read.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RouteDetailsButton);
        setButtonIcon(a.getResourceId(2, -1));
        setText(a.getString(3));
        setButtonTextColor(a.getColor(4, ContextCompat.getColor(getContext(), R.color.white)));
        setButtonDivider(a.getResourceId(0, -1));
        a.recycle();
    }

    public void setButtonIcon(int drawableId) {
        // Skips when the icon view is not bound or no drawable was given; the drawable is set as
        // the background, not the image source.
        if (mIcon == null || drawableId == -1) {
            return;
        }

        mIcon.setBackgroundResource(drawableId);
    }

    public void setText(String text) {
        mText.setText(text);
    }

    public void setText(int resId) {
        mText.setText(getResources().getString(resId));
    }

    public void setButtonTextColor(int color) {
        if (mText == null) {
            return;
        }

        mText.setTextColor(color);
    }

    public void setButtonDivider(int drawableId) {
        // A value of -1 leaves the divider's current background.
        if (drawableId == -1) {
            return;
        }
        mDivider.setBackgroundResource(drawableId);
    }

    public void setButtonDividerVisibility(boolean showDivider) {
        // GONE rather than INVISIBLE, so a hidden divider takes no space.
        mDivider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreateView(View viewLayout) {
        mWrapperLayout = viewLayout.findViewById(R.id.wrapper_layout);
        mText = viewLayout.findViewById(R.id.text);
        mIcon = viewLayout.findViewById(R.id.icon);
        mDivider = viewLayout.findViewById(R.id.bottom_divider);
    }

    /**
     * Holds one listener; a later call replaces it, and null stops notifications.
     */
    public void setDetailButtonClick(DetailButtonClickListener listener) {
        mListener = listener;
    }

    public void notifyDetailButtonClick(RouteDetailsButton.Type type) {
        if (mListener != null) {
            mListener.onDetailButtonClick(type);
        }
    }

    public interface DetailButtonClickListener {
        void onDetailButtonClick(RouteDetailsButton.Type type);
    }

    public enum Type {
        Alternative,
        ClearRoute
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_route_button;
    }
}
