/*
 * A settings entry for the voice pack. Its value is the name of the pack at the selected index in
 * settings, and opening it shows InCarVoicePacksPreferenceFragment for the same settings.
 */
package com.valsaren.android.in_car.preferences.elements;

import android.content.Context;

import com.rentanex.android.navmiiviews.fragments.in_car.settings.InCarPreferenceFragment;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.ListPreference;

import evtavo.ValsarenSettings;

public class VoicesPackListPreference extends ListPreference {
    private ValsarenSettings mSettings;

    public VoicesPackListPreference(int title, ValsarenSettings settings) {
        super(null, title);
        mSettings = settings;
    }

    @Override
    public Object getValue(Context context) {
        final ValsarenSettings.VoicePack[] voicePacks = mSettings.getVoicePacks();
        final int selectedIndex = mSettings.getSelectedVoicePackIndex();
        // An index outside the array gives an empty value instead of an exception. For example, a
        // negative index, or index 3 when there are 3 packs, both return "".
        if (selectedIndex < 0 || selectedIndex >= voicePacks.length) {
            return "";
        }

        return voicePacks[selectedIndex].name;
    }

    @Override
    public InCarPreferenceFragment createScreen(Context context) {
        InCarPreferenceFragment screen = InCarVoicePacksPreferenceFragment.newInstance(
                mSettings, getSharedPreferences());
        screen.setTitle(getTitle(context));
        return screen;
    }
}
