/*
 * A vertical page container whose first child is a title view created in code. Dividers are drawn
 * between children and after the last one. Content goes below the title, and resetPage removes the
 * child right after it so a new page body can take its place. The title's style, text and
 * visibility are changed separately from the content.
 */
package com.valsaren.android.in_car.hud.poi_info.full_info;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valsaren.android.R;
import com.valsaren.components.views.AutoResizeTextView;

public class PoiInfoPageContainer extends LinearLayout {

    private static final String TAG = PoiInfoPageContainer.class.getSimpleName();

    private AutoResizeTextView mTitle;

    public PoiInfoPageContainer(Context context) {
        super(context);
        init();
    }

    public PoiInfoPageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PoiInfoPageContainer(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PoiInfoPageContainer(Context context, AttributeSet attrs,
                                int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.in_car_list_item_divider));
        // SHOW_DIVIDER_END also draws a divider under the last content row, and the bottom padding
        // leaves space after it.
        setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END);

        mTitle = new AutoResizeTextView(getContext());
        mTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_light_slate));
        mTitle.setTextSize(getResources().getDimension(R.dimen.font_xxlarge));
        mTitle.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.poi_item_info_bar_height));
        // Added in the constructor, so when inflated from XML the title takes index 0 before any
        // XML children are attached.
        addView(mTitle, lp);
        setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.spacing_normal));

    }

    public void resetPage() {
        // Index 1 is the first view after the title. Only that one child is removed, and any later
        // children stay.
        removeViewAt(1);
    }

    public void setTitleTextAndStyle(String text, int fontStyle) {
        mTitle.setTypeface(mTitle.getTypeface(), fontStyle);
        mTitle.setText(text);
    }

    public void setTitleVisibility(int visibility) {
        mTitle.setVisibility(visibility);
    }


}
