/*
 * Wraps one tab's TextView and switches its text color and top icon between a default and a
 * selected look. The constructor applies the unselected look at once, and setSelected reapplies
 * the look on each change.
 */
package com.valsaren.android.regular.search.v2.eniro.page;

import android.view.View;
import android.widget.TextView;

import com.valsaren.android.R;
import com.valsaren.android.regular.common.day_night.DayPeriod;

public class EniroTabView {

    private TextView textView;
    private int defaultIcon;
    private int selectedIcon;

    private boolean isSelected;

    public EniroTabView(TextView tabView, int defaultIcon, int selectedIcon) {
        this.textView = tabView;
        this.defaultIcon = defaultIcon;
        this.selectedIcon = selectedIcon;
        updateState();
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
        updateState();
    }

    public View getView() {
        return textView;
    }

    private void updateState() {

        // The color comes from a theme attribute through DayPeriod.getColor, and each icon is a
        // drawable resource id placed in the top compound slot, with zeros clearing the other
        // sides.
        textView.setTextColor(DayPeriod.getColor(textView.getContext(), (isSelected ? R.attr
                .eniro_search_tab_color_selected : R.attr.eniro_search_tab_color)));

        textView.setCompoundDrawablesWithIntrinsicBounds(0, (isSelected ? selectedIcon : defaultIcon), 0, 0);
    }


}
