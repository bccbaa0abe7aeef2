/*
 * Shows a speed-limit sign whose background, height ratio and value text styling come from a
 * per-country label picked by ISO-3 code, with the Europe label as the fallback. Construction
 * fills the label map and applies the fallback; setSpeedLimit stores the value and unit,
 * recomputes visibility, then updates the unit view and the value's bottom margin. The view is
 * shown only while shouldShow is set and the value is neither empty nor "0". Whether the unit
 * shows depends on both the current label and the caller's units flag.
 */
package com.rentanex.android.navmiiviews.views.speed_limit_control;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.R;
import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.rentanex.android.navmiiviews.views.speed_limit_control.labels.AustraliaSpeedLimitLabel;
import com.rentanex.android.navmiiviews.views.speed_limit_control.labels.EuropeSpeedLimitLabel;
import com.rentanex.android.navmiiviews.views.speed_limit_control.labels.SpeedLimitLabel;
import com.rentanex.android.navmiiviews.views.speed_limit_control.labels.USASpeedLimitLabel;

import java.util.HashMap;

public class SpeedLimitControl extends BaseView {

    private String mValue;
    private String mUnit;
    private SpeedLimitLabel mLabel;
    private SpeedLimitLabel mDefaultSpeedLimitLabel;
    private boolean mUnitsVisibleFlag;

    private TextView mSpeedLimitUnit;
    protected TextView mSpeedLimitValue;
    private boolean shouldShow;

    /**
     * Keyed by each label's lowercased ISO-3 code, so a later label with the same code replaces an
     * earlier one.
     */
    private HashMap<String, SpeedLimitLabel> mCountriesLabels =
            new HashMap<String, SpeedLimitLabel>();


    public SpeedLimitControl(Context context) {
        super(context);
        init();
    }

    public SpeedLimitControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpeedLimitControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SpeedLimitControl(Context context, AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The Europe label is registered first and kept as the fallback; setCountryLabel(null) then
     * applies it, which touches the text views, so they must already be bound when this runs.
     */
    private void init() {
        mDefaultSpeedLimitLabel = new EuropeSpeedLimitLabel();
        addCountryLimitLabel(mDefaultSpeedLimitLabel);
        addCountryLimitLabel(new AustraliaSpeedLimitLabel());
        addCountryLimitLabel(new USASpeedLimitLabel());

        setCountryLabel(null);
    }

    private void addCountryLimitLabel(SpeedLimitLabel label) {
        mCountriesLabels.put(label.getIso3Code().toLowerCase(), label);
    }

    @Override
    public void onCreateView(View mainView) {
        mSpeedLimitValue = (TextView) mainView.findViewById(R.id.speed_limit_value);
        mSpeedLimitUnit  = (TextView) mainView.findViewById(R.id.speed_limit_unit);
        mUnitsVisibleFlag = true;
        shouldShow = true;
        updateVisibility();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_speed_limit_control;
    }

    //String of ISO_3
    public void setCountryLabel(String countryCode) {
        if(countryCode == null) {
            countryCode = "";
        }
        // The lookup is lowercased, so "AUS" and "aus" find the same label; a null, empty or
        // unknown code gets the default label.
        mLabel = mCountriesLabels.get(countryCode.toLowerCase());
        if(mLabel == null)
            mLabel = mDefaultSpeedLimitLabel;

        int drawableId = mLabel.getIdDrawable();
        getView().setBackgroundResource(drawableId);
        setHeightFactor(mLabel.getHeightFactor());
        mLabel.changeValueView(mSpeedLimitValue);
        updateUnitsView();
    }

    /**
     * Update units view with calculation visible property
     */
    private void updateUnitsView() {
        // The unit shows only if the label has units and the caller's flag allows it; otherwise
        // the unit view is forced GONE but still gets the text, so it stays current for later.
        if(mLabel.hasUnits() && mUnitsVisibleFlag)
            ViewUtils.setViewText(mSpeedLimitUnit, mUnit);
        else {
            if(mSpeedLimitUnit.getVisibility() != View.GONE) {
                mSpeedLimitUnit.setVisibility(View.GONE);
            }
            ViewUtils.setViewTextWithoutChangeVisibility(mSpeedLimitUnit, mUnit);
        }
        int length = 0;
        if (mValue != null) {
            length = mValue.length();
        }
        // The value margin depends on the unit view's visibility, so it has to run after the unit
        // view is updated above.
        setValueStyleByStringLength(length);
    }

    public void setHeightFactor(float heightFactor){
        if(getLayoutParams() != null){
            // Height follows width, e.g. width 100 px with factor 1.2 gives 120 px; nothing
            // happens while the view has no layout params yet.
            getLayoutParams().height = (int)(getLayoutParams().width * heightFactor);
            invalidate();
        }
    }

    /**
     * Method sets only speed limit
     * @param speedLimit speed limit string
     */
    @Deprecated
    public void setSpeedLimit(String speedLimit) {
        // The unit becomes an empty string.
        setSpeedLimit(new String[]{speedLimit, ""});
    }

    public void setUnitsVisibleFlag(boolean visibleFlag) {
        mUnitsVisibleFlag = visibleFlag;
        updateUnitsView();
    }

    public void setShouldShow(boolean should) {
        if (shouldShow != should) {
            shouldShow = should;
            updateVisibility();
        }
    }

    /**
     * Method sets {@link #mValue} and {@link #mUnit}
     * @param data {string[0] = speed limit, string[1] = speed limit unit}
     */
    public void setSpeedLimit(String[] data) {
        String speedLimit = data[0];
        String speedLimitUnits = data[1];
        // A repeat of the same value and unit is skipped only while the view is visible; a hidden
        // view goes on to recompute its visibility.
        if(TextUtils.equals(mValue, speedLimit)
                && TextUtils.equals(mUnit, speedLimitUnits)
                && getVisibility() == View.VISIBLE)
            return;
        mValue = speedLimit;
        mUnit = speedLimitUnits;
        mSpeedLimitValue.setText(speedLimit);
        updateVisibility();
        updateUnitsView();

        int length = 0;
        if (mValue != null) {
            length = mValue.length();
        }
        setValueStyleByStringLength(length);
    }

    private void updateVisibility() {
        setVisibility(calculateActualVisibility());
    }

    private int calculateActualVisibility() {
        // A value of "0" hides the sign even when shouldShow is true.
        return shouldShow && !TextUtils.isEmpty(mValue) && !mValue.equals("0")
                ? View.VISIBLE : View.GONE;
    }

    private void setValueStyleByStringLength(int length) {
        int bottomMargin = 0;

        // With the unit hidden the margin stays 0; with it visible, values of one or two
        // characters such as "50" use the 1char dimension, and three or more such as "110" use the
        // 3char one.
        if (mSpeedLimitUnit.getVisibility() == View.VISIBLE) {
            if (length < 3) {
                bottomMargin = getResources().getDimensionPixelOffset(
                        R.dimen.speed_limit_value_bottom_margin_for_1char_units);
            } else {
                bottomMargin = getResources().getDimensionPixelOffset(
                        R.dimen.speed_limit_value_bottom_margin_for_3char_units);
            }
        }

        final ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) mSpeedLimitValue.getLayoutParams();
        params.setMargins(
                params.leftMargin,
                params.topMargin,
                params.rightMargin,
                bottomMargin);

        mSpeedLimitValue.setLayoutParams(params);
    }

    /**
     * Changes only the displayed text; mValue, the visibility and the margins stay as they were.
     */
    public void setSpeedLimitText(String speedLimitText) {
        mSpeedLimitValue.setText(speedLimitText);
    }
}
