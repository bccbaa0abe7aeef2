/*
 * Shows a menu item POI element that flips between an information layout and a loading layout
 * inside a ViewAnimator. The mode, loading text and icon can come from XML attributes or from
 * ItemViewPoiData through onDataChanged, and each is cached or guarded so it can be set before the
 * views exist. The loading layout is inflated only the first time loading mode is shown. When the
 * mode changes, or when a loading item is attached to or detached from a CategoryMenuPoiLayout,
 * that parent is told through onLoadingStateChanged.
 */
package com.valsaren.android.regular.hud.poi_info.content_elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.valsaren.android.R;
import com.valsaren.android.regular.hud.poi_info.content_elements.base.PoiLayout;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.ItemViewPoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.PoiData;
import com.squareup.picasso.Picasso;

import java.io.File;

public class ItemMenuInfoPoiView extends ActionInfoPoiView {
    /**
     * These are the values accepted by setMode and the itemMode attribute; any other value is
     * stored in mMode but selects no child.
     */
    public static final int INFORMATION_MODE = 0;
    public static final int LOADING_MODE = 1;
    private ViewAnimator mViewSwitcher;
    private int mIndexInformationMode;
    private int mIndexLoadingMode;
    private int mMode = INFORMATION_MODE;
    private TextView mLoadingTextView;
    private ImageView mIconImageView;
    /**
     * Holds the last requested loading text, so initProgress can apply it once the lazily created
     * loading text view exists.
     */
    private String loadingText;

    public ItemMenuInfoPoiView(Context context) {
        super(context);
    }

    public ItemMenuInfoPoiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public ItemMenuInfoPoiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    public ItemMenuInfoPoiView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(attrs);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        super.initAttrs(attrs);
        // Attribute defaults work as follows. A missing loadingText gives null, which later shows
        // the searching string. A missing itemIcon gives 0, which hides the icon if the icon view
        // exists. A missing itemMode passes the current mMode, so setMode returns without a
        // change.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ItemMenuInfoPoiView);
        setLoadingText(typedArray.getString(R.styleable.ItemMenuInfoPoiView_loadingText));
        setIconImage(typedArray.getResourceId(R.styleable.ItemMenuInfoPoiView_itemIcon, 0));
        setMode(typedArray.getInteger(R.styleable.ItemMenuInfoPoiView_itemMode, mMode));
        typedArray.recycle();
    }

    private void initProgress() {
        // Inflates the progress layout into the switcher and finds its text view. Then it
        // reapplies the cached loadingText, which may have been set while no text view existed.
        final View progressView = View.inflate(getContext(), R.layout.view_poi_progress, mViewSwitcher);
        mLoadingTextView = (TextView) progressView.findViewById(R.id.loading_text);
        mIndexLoadingMode = mViewSwitcher.indexOfChild(progressView);
        setLoadingText(loadingText);
    }

    @Override
    public void onPreInitAttrs() {
        super.onPreInitAttrs();
        // mShowAction is cleared before the attributes are read.
        mShowAction = false;
    }

    public int getMode() {
        return mMode;
    }

    /**
     * Modes: INFORMATION_MODE | LOADING_MODE
     */
    public void setMode(int mode) {
        // Passing the same mode returns at once, so onLoadingStateChanged is reported only on a
        // real change.
        if (mMode == mode) {
            return;
        }

        mMode = mode;
        // Before onCreateView has found the switcher, only the value is stored and no parent is
        // notified.
        if (mViewSwitcher == null) {
            return;
        }

        final CategoryMenuPoiLayout categoryLayout = getCategoryLayout();
        switch (mode) {
            case LOADING_MODE:
                // The first entry into loading mode inflates the progress layout. Later entries
                // reuse it, because mLoadingTextView is then non-null.
                if (mLoadingTextView == null) {
                    initProgress();
                }
                mViewSwitcher.setDisplayedChild(mIndexLoadingMode);
                if (categoryLayout != null) {
                    categoryLayout.onLoadingStateChanged(this, true);
                }
                break;

            case INFORMATION_MODE:
                mViewSwitcher.setDisplayedChild(mIndexInformationMode);
                if (categoryLayout != null) {
                    categoryLayout.onLoadingStateChanged(this, false);
                }
                break;
        }
    }

    protected CategoryMenuPoiLayout getCategoryLayout() {
        // Returns null when there is no parent or the parent is another PoiLayout type, so callers
        // notify only category menus.
        return getParentLayout() instanceof CategoryMenuPoiLayout ? (CategoryMenuPoiLayout) getParentLayout() : null;
    }

    public void setLoadingText(String text) {
        loadingText = text;
        if (mLoadingTextView != null) {
            // Null or empty text falls back to the searching string resource.
            if (TextUtils.isEmpty(text)) {
                mLoadingTextView.setText(R.string.GeoItemsOnMap_Searching);
            } else {
                mLoadingTextView.setText(text);
            }
        }
    }

    public void setIconImage(int resId) {
        if (mIconImageView == null) {
            return;
        }

        // A resource id of 0 hides the icon instead of loading an image.
        if (resId == 0) {
            mIconImageView.setVisibility(View.GONE);
        } else {
            mIconImageView.setImageResource(resId);
            mIconImageView.setVisibility(View.VISIBLE);
        }
    }

    public void setIconImage(String path) {
        if (mIconImageView == null) {
            return;
        }

        // The path must be non-null; onDataChanged calls this only with a non-empty path.
        if (path.isEmpty()) {
            return;
        }

        File file = new File(path);
        // A missing file loads nothing, but the icon is still made visible and keeps whatever
        // image it held before.
        if (file.exists()) {
            Picasso.with(getContext()).load(file).into(mIconImageView);
        }
        mIconImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreateView(View view) {
        super.onCreateView(view);
        mViewSwitcher = (ViewAnimator) view.findViewById(R.id.view_switcher);
        mIconImageView = (ImageView) view.findViewById(R.id.icon_image);
        if (mViewSwitcher != null) {
            // The information child's index is looked up by id, so setMode can switch back to it
            // by position.
            mIndexInformationMode = mViewSwitcher.indexOfChild(findViewById(R.id.information_layout));
        }
    }

    @Override
    protected void onDataChanged(PoiData poiViewData) {
        super.onDataChanged(poiViewData);
        if (poiViewData instanceof ItemViewPoiData) {
            ItemViewPoiData miscellaneousData = (ItemViewPoiData) poiViewData;
            // Each field is applied only when it is set. The icon path is handled after the icon
            // id, so when both are given and the file exists, Picasso replaces the resource image.
            if (miscellaneousData.getMode() != null) {
                setMode(miscellaneousData.getMode());
            }
            if (miscellaneousData.getLoadingText() != null) {
                setLoadingText(miscellaneousData.getLoadingText());
            }
            if (miscellaneousData.getIconId() != 0) {
                setIconImage(miscellaneousData.getIconId());
            }
            if (miscellaneousData.getIconPath() != null && !miscellaneousData.getIconPath().isEmpty()) {
                setIconImage(miscellaneousData.getIconPath());
            }
        }
    }

    @Override
    public void setParentLayout(PoiLayout layout) {
        // The order depends on the direction. On attach, the new parent is set first, so
        // getCategoryLayout finds it and it receives true. On detach, the still-current parent is
        // looked up and told false before it is cleared. For example, a loading item removed from
        // a category menu reports false to that menu and then drops the reference.
        if (layout != null) {
            super.setParentLayout(layout);
        }

        final CategoryMenuPoiLayout categoryLayout = getCategoryLayout();
        if (categoryLayout != null && mMode == LOADING_MODE) {
            categoryLayout.onLoadingStateChanged(this, layout != null);
        }
        if (layout == null) {
            super.setParentLayout(layout);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_poi_menu_item;
    }
}
