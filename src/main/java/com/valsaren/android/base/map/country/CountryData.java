/*
 * Holds the HUD's country state as an observable for Android data binding. CountryController
 * writes the map mode, loading state, error message and found codes. Each setter calls
 * notifyPropertyChanged with its property's generated binding id, so bound views refresh. Map
 * mode, loading state and the three code fields notify only on an actual change; the error message
 * and the code pair notify on every call.
 */
package com.valsaren.android.base.map.country;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;
import android.util.Pair;

import com.valsaren.android.R;

public class CountryData extends BaseObservable {
    private int mapMode;
    private int globalCountryLoadingState;
    /**
     * Starts as the install-maps message. mapMode and the loading state start at 0, which
     * CountryController defines as global mode and the loading state.
     */
    private int globalCountryErrorMessage = R.string.Hud_NoMapsNotificationPane_TapToInstallMaps;

    private String globalStateIso3Code;
    private String globalCountryIso3Code;
    private String globalIso3Code;

    private Pair<String, String> globalCountryAndStateIso3Code;

    @Bindable
    public int getMapMode() {
        return mapMode;
    }

    public void setMapMode(int mapMode) {
        if (mapMode == this.mapMode) {
            return;
        }
        this.mapMode = mapMode;
        notifyPropertyChanged(93);
    }

    @Bindable
    public int getGlobalCountryLoadingState() {
        return globalCountryLoadingState;
    }

    public void setGlobalCountryLoadingState(int globalCountryLoadingState) {
        if (globalCountryLoadingState == this.globalCountryLoadingState) {
            return;
        }
        this.globalCountryLoadingState = globalCountryLoadingState;
        notifyPropertyChanged(53);
    }

    @Bindable
    public int getGlobalCountryErrorMessage() {
        return globalCountryErrorMessage;
    }

    public void setGlobalCountryErrorMessage(int globalCountryErrorMessage) {
        this.globalCountryErrorMessage = globalCountryErrorMessage;
        notifyPropertyChanged(36);
    }

    @Bindable
    public String getGlobalCountryIso3Code() {
        return globalCountryIso3Code;
    }

    @Bindable
    public String getGlobalStateIso3Code() {
        return globalStateIso3Code;
    }

    @Bindable
    public String getGlobalIso3Code() {
        return globalIso3Code;
    }

    /**
     * Updates the state and country codes separately, then the combined code, which prefers the
     * state when it is non-empty. Example: country "AAA" with state "BBB" gives "BBB"; country
     * "AAA" with an empty or null state gives "AAA". TextUtils.equals treats two nulls as equal,
     * so a repeated null does not notify.
     */
    public void setGlobalIso3Code(String globalCountryIso3Code, String globalStateIso3Code) {
        if (!TextUtils.equals(this.globalStateIso3Code, globalStateIso3Code)) {
            this.globalStateIso3Code = globalStateIso3Code;
            notifyPropertyChanged(3);
        }

        if (!TextUtils.equals(this.globalCountryIso3Code, globalCountryIso3Code)) {
            this.globalCountryIso3Code = globalCountryIso3Code;
            notifyPropertyChanged(2);
        }

        final String stateOrCountryCode = !TextUtils.isEmpty(globalStateIso3Code) ? globalStateIso3Code : globalCountryIso3Code;
        if (!TextUtils.equals(this.globalIso3Code, stateOrCountryCode)) {
            this.globalIso3Code = stateOrCountryCode;
            notifyPropertyChanged(108);
        }
    }


    @Bindable
    public Pair<String, String> getGlobalCountryAndStateIso3Code() {
        return globalCountryAndStateIso3Code;
    }

    /**
     * Notifies even when the same pair is set again, unlike the code setters above.
     */
    public void setGlobalCountryAndStateIso3Code(Pair<String, String> globalCountryAndStateIso3Code) {
        this.globalCountryAndStateIso3Code = globalCountryAndStateIso3Code;
        notifyPropertyChanged(56);
    }
}
