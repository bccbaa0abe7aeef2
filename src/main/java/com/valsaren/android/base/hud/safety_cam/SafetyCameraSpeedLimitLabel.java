/*
 * Small label that shows a safety camera's speed limit over a background chosen from the camera's
 * country and type. The "InKm" setters show the number as given, while setSpeedLimit sends it
 * through the shared units formatter and shows only the formatted value. A limit of zero or below,
 * or an empty string, leaves the text unchanged and calls setEmptyMode(true). setCountry stores
 * the ISO3 code and redraws, and setCameraType redraws only once a country is known.
 * chooseBackgroundImage maps USA, AUS and every other code to a family of drawables, and each
 * getter picks the variant for the camera type within that family.
 */
package com.valsaren.android.base.hud.safety_cam;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Space;

import com.rentanex.android.navmiiviews.views.base.BaseView;
import com.valsaren.android.R;
import com.valsaren.components.units.UnitsFormatterProvider;
import com.valsaren.components.units.ValueWithUnits;
import com.valsaren.components.views.AutoResizeTextView;

import evtavo.ValsarenControl;

public class SafetyCameraSpeedLimitLabel extends BaseView {

    private AutoResizeTextView mSpeedLimit;
    private View mBackgroundLayout;
    private Space mSpace;
    /**
     * Null until setCountry is called; chooseBackgroundImage upper-cases it, so it must be set
     * first.
     */
    private String mIso3Code;
    /**
     * Starts as Unknown, which none of the type cases match, so the plain background of each
     * family is used until setCameraType is called.
     */
    private ValsarenControl.SafetyCameraType mCameraType = ValsarenControl.SafetyCameraType.Unknown;

    public SafetyCameraSpeedLimitLabel(Context context) {
        super(context);
    }

    public SafetyCameraSpeedLimitLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafetyCameraSpeedLimitLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SafetyCameraSpeedLimitLabel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(View view) {
        mBackgroundLayout = view.findViewById(R.id.safety_cam_label_background);
        mSpeedLimit = (AutoResizeTextView) view.findViewById(R.id.safety_camera_speed_limit);
        mSpace = (Space) view.findViewById(R.id.safety_cam_label_space);
    }

    @Override
    public int getLayoutId() {
        return R.layout.in_car_view_safety_camera_label;
    }

    public void setEmptyMode(boolean isEmpty) {

    }

    /**
     * iso3Code must not be null. Matching ignores case, so "usa" also selects the USA images.
     */
    public void setCountry(String iso3Code) {
        mIso3Code = iso3Code;
        chooseBackgroundImage();
    }

    /**
     * For example, 50 shows "50", while 0 or -1 keeps the previous text.
     */
    public void setSpeedLimitInKm(int speedLimit) {
        if (speedLimit > 0) {
            setEmptyMode(false);
            mSpeedLimit.setText(String.valueOf(speedLimit));
        } else {
            setEmptyMode(true);
        }
    }

    /**
     * The string is shown exactly as given; it is not checked to be a number.
     */
    public void setSpeedLimitInKm(String speedLimit) {
        if (!TextUtils.isEmpty(speedLimit)) {
            setEmptyMode(false);
            mSpeedLimit.setText(String.valueOf(speedLimit));
        } else {
            setEmptyMode(true);
        }
    }


    /**
     * Only the formatted value is shown; the units part of valueWithUnits is discarded.
     */
    public void setSpeedLimit(int speedLimit) {
        if (speedLimit > 0) {
            setEmptyMode(false);
            ValueWithUnits valueWithUnits = new ValueWithUnits();
            UnitsFormatterProvider.getUnitsFormatterInstance().formatSpeedRounded(speedLimit, valueWithUnits);
            mSpeedLimit.setText(valueWithUnits.getValue());
        } else {
            setEmptyMode(true);
        }
    }

    /**
     * The string must parse as an integer: a value such as "abc" makes Integer.valueOf throw
     * NumberFormatException.
     */
    public void setSpeedLimit(String speedLimit) {
        if (!TextUtils.isEmpty(speedLimit)) {
            setEmptyMode(false);
            ValueWithUnits valueWithUnits = new ValueWithUnits();
            UnitsFormatterProvider.getUnitsFormatterInstance().formatSpeedRounded(Integer.valueOf(speedLimit), valueWithUnits);
            mSpeedLimit.setText(valueWithUnits.getValue());
        } else {
            setEmptyMode(true);
        }
    }

    /**
     * Uses setBackground on API 16 and above and setBackgroundDrawable below that; both receive
     * the same drawable.
     */
    public void setBackgroundView(View view, int backgroundResource) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(ContextCompat.getDrawable(view.getContext(), backgroundResource));
        } else {
            view.setBackgroundDrawable(ContextCompat.getDrawable(view.getContext(), backgroundResource));
        }
    }

    public void setCameraType(ValsarenControl.SafetyCameraType cameraType) {
        mCameraType = cameraType;
        if (mIso3Code != null) {
            chooseBackgroundImage();
        }
    }


    /**
     * Selects and sets background image depending on the country and type of camera
     */
    public void chooseBackgroundImage() {
        // mIso3Code must be set before this runs; setCameraType calls it only once a country is
        // set, and setCountry applies the stored type afterwards.
        switch (mIso3Code.toUpperCase()) {
            // For USA the spacer stays INVISIBLE and keeps its space in the layout; for other
            // countries it is GONE and takes no space.
            case "USA":
                mSpace.setVisibility(INVISIBLE);
                setBackgroundView(mBackgroundLayout, getUsaBackgroundImage());
                break;
            case "AUS":
                mSpace.setVisibility(GONE);
                setBackgroundView(mBackgroundLayout, getAusBackgroundImage());
                break;
            default:
                mSpace.setVisibility(GONE);
                setBackgroundView(mBackgroundLayout, getEuBackgroundImage());
                break;
        }
    }

    /**
     * Selects image For EU depending on the type of camera
     */
    public int getEuBackgroundImage() {
        // Redlight and RedlightSpeed share one image; Unknown and any type not listed fall back to
        // the plain EU image.
        switch (mCameraType) {
            case Mobile:
                return R.drawable.in_car_safety_cam_eu_mobile;
            case Redlight:
            case RedlightSpeed:
                return R.drawable.in_car_safety_cam_eu_red_light;
            case Average:
                return R.drawable.in_car_safety_cam_eu_average;
            default:
                return R.drawable.in_car_safety_cam_eu;
        }
    }

    /**
     * Selects image For USA depending on the type of camera
     */
    public int getUsaBackgroundImage() {
        // The USA family has no Average variant, so an Average camera gets the plain USA image.
        switch (mCameraType) {
            case Mobile:
                return R.drawable.in_car_safety_cam_usa_mobile;
            case Redlight:
            case RedlightSpeed:
                return R.drawable.in_car_safety_cam_usa_red_light;
            default:
                return R.drawable.in_car_safety_cam_usa;
        }
    }

    /**
     * Selects image for Australia depending on the type of camera
     */
    public int getAusBackgroundImage() {
        // Same mapping as the EU family, but with the Australian drawables.
        switch (mCameraType) {
            case Mobile:
                return R.drawable.in_car_safety_cam_aus_mobile;
            case Redlight:
            case RedlightSpeed:
                return R.drawable.in_car_safety_cam_aus_red_light;
            case Average:
                return R.drawable.in_car_safety_cam_aus_average;
            default:
                return R.drawable.in_car_safety_cam_aus;
        }
    }
}
