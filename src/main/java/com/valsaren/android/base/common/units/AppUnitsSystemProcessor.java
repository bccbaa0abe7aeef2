/*
 * Holds the chosen distance and speed unit systems and tells one listener when they change. Speed
 * may be AUTO; the reported value is then worked out from the local country through
 * ValsarenControl. Distance AUTO is stored as METRIC. The control and listener are held weakly:
 * once the control is gone, AUTO speed is reported as AUTO itself, and once the listener is gone,
 * change notices are skipped.
 */
package com.valsaren.android.base.common.units;

import android.text.TextUtils;

import java.lang.ref.WeakReference;

import evtavo.ValsarenControl;

public class AppUnitsSystemProcessor {
    private WeakReference<ValsarenControl> mValsarenControl;
    private WeakReference<OnUnitSystemChangedListener> mListener;
    private String mLocalCountryIso3Code;
    /**
     * -10 matches none of METRIC, IMPERIAL or AUTO, so the first setter call always counts as a
     * change and sends a notice.
     */
    private int mDistanceUnit = -10;
    private int mSpeedUnit = -10;

    public static final int METRIC = 0;
    public static final int IMPERIAL = 1;
    public static final int AUTO = -2;

    public interface OnUnitSystemChangedListener {
        void onDistanceUnitSystemChanged(int newUnitSystem);
        void onSpeedUnitSystemChanged(int newUnitSystem);
    }

    public void setValsarenControl(ValsarenControl valsarenControl){
        mValsarenControl = new WeakReference<>(valsarenControl);
    }

    private ValsarenControl getValsarenControl(){
        return mValsarenControl == null ? null : mValsarenControl.get();
    }

    public void setLocalCountry(String iso3Code){
        // TextUtils.equals treats two nulls as equal, so a repeated code, or null after null,
        // sends nothing.
        if (TextUtils.equals(mLocalCountryIso3Code, iso3Code)){
            return;
        }

        mLocalCountryIso3Code = iso3Code;
        // The country only affects AUTO speed, yet a notice is sent whatever speed unit is stored.
        notifyOnSpeedUnitSystemChanged(getSpeedUnitSystem());
    }

    public void setOnUnitSystemChangedListener(OnUnitSystemChangedListener onUnitSystemChangedListener){
        mListener = new WeakReference<>(onUnitSystemChangedListener);
    }

    private OnUnitSystemChangedListener getOnUnitSystemChangedListener(){
        return mListener == null ? null : mListener.get();
    }

    private void notifyOnDistanceUnitSystemChanged(int newUnitSystem){
        if (getOnUnitSystemChangedListener() != null){
            getOnUnitSystemChangedListener().onDistanceUnitSystemChanged(newUnitSystem);
        }
    }

    private void notifyOnSpeedUnitSystemChanged(int newUnitSystem){
        if (getOnUnitSystemChangedListener() != null){
            getOnUnitSystemChangedListener().onSpeedUnitSystemChanged(newUnitSystem);
        }
    }

    public int getDistanceUnitSystem(){
        return mDistanceUnit;
    }

    public int getSpeedUnitSystem(){
        if (mSpeedUnit == AUTO && getValsarenControl() != null){
            boolean isMetricCountry = getValsarenControl().doesCountryUseMetricSystem(mLocalCountryIso3Code);
            // For example, AUTO with a country that does not use the metric system yields IMPERIAL
            // (1).
            return !isMetricCountry ? IMPERIAL : METRIC;
        }

        return mSpeedUnit;
    }

    public void setDistanceUnitSystem(int distanceUnit){
        // Distance never keeps AUTO: it becomes 0 (METRIC) before the comparison, so setting AUTO
        // after METRIC sends no notice.
        distanceUnit = distanceUnit == AUTO ? 0 : distanceUnit;

        if (mDistanceUnit == distanceUnit){
            return;
        }

        mDistanceUnit = distanceUnit;
        notifyOnDistanceUnitSystemChanged(getDistanceUnitSystem());
    }

    public void setSpeedUnitSystem(int speedUnit){
        if (mSpeedUnit == speedUnit){
            return;
        }

        mSpeedUnit = speedUnit;
        notifyOnSpeedUnitSystemChanged(getSpeedUnitSystem());
    }

    public boolean isAutoSpeedUnitSystem(){
        return mSpeedUnit == AUTO;
    }
}
