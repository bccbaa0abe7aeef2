/*
 * A reusable POI info row that binds a title, a secondary text, right-side text, an icon and a
 * ViewAnimator switching between child views. Its constructors read XML attributes through
 * initPoiAttrs, which a subclass can override and extend after calling up. The setters write to
 * the child views bound in onCreateView. The title methods return early when mTitle is unbound,
 * but setIcon and setMode need their views bound.
 */
package com.valsaren.android.in_car.hud.poi_info.full_info;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;

public class MenuInfoItemView extends BaseView {

    /**
     * Child indices passed to mModeSwitcher.setDisplayedChild.
     */
    public static final int INFORMATION_MODE = 0,
            LOADING_MODE = 1;

    /**
     * Presets pairing a color resource id with a Typeface style constant, applied together by
     * setTitleMode.
     */
    public static final TitleMode
            DEFAULT_TITLE_MODE = new TitleMode(R.color.white, Typeface.BOLD),
            NOT_FOUND_TITLE_MODE = new TitleMode(R.color.blue_bali_hai, Typeface.ITALIC);

    private TextView mTitle, mTint, mRightText;
    protected ImageView mIcon;

    private ViewAnimator mModeSwitcher;

    public MenuInfoItemView(Context context) {
        super(context);
        initPoiAttrs(null);
    }

    public MenuInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPoiAttrs(attrs);
    }

    public MenuInfoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPoiAttrs(attrs);
    }

    public MenuInfoItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPoiAttrs(attrs);
    }


    /**
     * Entries are read by index: 4 title, 3 tint, 2 right text, 0 icon and 1 mode. The icon
     * defaults to -1, which hides it, and the mode defaults to INFORMATION_MODE.
     */
    protected void initPoiAttrs(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MenuInfoItemView);
        setTitle(a.getString(4));
        setTint(a.getString(3));
        setRightText(a.getString(2));
        setIcon(a.getResourceId(0, -1));
        setMode(a.getInteger(1, INFORMATION_MODE));
        a.recycle();
    }

    @Override
    public void onCreateView(View view) {
        mTitle = (TextView) view.findViewById(R.id.title);
        mTint = (TextView) view.findViewById(R.id.tint);
        mRightText = (TextView) view.findViewById(R.id.right_text);
        mIcon = (ImageView) view.findViewById(R.id.icon);
        mModeSwitcher = (ViewAnimator) view.findViewById(R.id.mode_switcher);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_view);
        // MULTIPLY tints the spinner's indeterminate drawable with the sky-blue color.
        progressBar.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(getContext(), R.color.blue_sky),
                PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Clears the texts and hides the icon. The displayed mode and the title color and typeface
     * stay as they were.
     */
    public void reset() {
        setTitle(null);
        setTint(null);
        setRightText(null);
        setIcon(-1);
    }

    public void setTitleMode(TitleMode titleMode) {
        setTitleColor(titleMode.color);
        setTitleTypeface(titleMode.typeface);
    }

    public void setTitleTypeface(int typefaceStyle) {
        if (mTitle == null) {
            return;
        }
        // Keeps the current typeface family and changes only its style, e.g. Typeface.ITALIC.
        mTitle.setTypeface(mTitle.getTypeface(), typefaceStyle);
    }

    public void setTitleColor(int color) {
        if (mTitle == null) {
            return;
        }
        // color is a color resource id and is resolved to an actual color here.
        mTitle.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void setTitle(String title) {
        ViewUtils.setViewText(mTitle, title);
    }

    public String getTitle() {
        // Returns an empty string while the title view is not bound.
        return mTitle == null ? "" : mTitle.getText().toString();
    }

    public void setTint(String tint) {
        ViewUtils.setViewText(mTint, tint);
    }

    public void setRightText(String text) {
        ViewUtils.setViewText(mRightText, text);
    }

    public void setIcon(int drawableRes) {
        // -1 is the no-icon sentinel used by reset and by the attribute default. Any other value
        // is shown.
        if (drawableRes != -1) {
            mIcon.setImageResource(drawableRes);
            mIcon.setVisibility(View.VISIBLE);
        } else {
            mIcon.setVisibility(View.GONE);
        }
    }

    public void setMode(int mode) {
        mModeSwitcher.setDisplayedChild(mode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_in_car_poi_info_item;
    }

    public static class TitleMode {

        /**
         * Read directly by setTitleMode. color is a resource id and typeface a style constant.
         */
        int color, typeface;

        public TitleMode(int color, int typeface) {
            this.color = color;
            this.typeface = typeface;
        }
    }
}
