/*
 * Resolves a stored voice pack name against the packs listed in ValsarenControl's settings, and
 * stores a pack back as its name.
 */
package com.valsaren.android.base.preferences.converters;

import com.rentanex.android.navmiiviews.controllers.settings.settings_converter.SettingsConverter.ValueConverter;

import evtavo.ValsarenControl;
import evtavo.ValsarenSettings.VoicePack;

public class VoiceConverter extends ValueConverter<VoicePack, String>
{
    @Override
    public VoicePack convertToSetting(String preferenceValue)
    {
        // This is a linear scan in list order, so with duplicate names the first pack wins; the
        // list is fetched again on every call.
        for (VoicePack voicePack : ValsarenControl.getSettings().getVoicePacks())
        {
            if (voicePack.name.equals(preferenceValue))
            {
                return voicePack;
            }
        }

        // Reached when no pack's name equals the stored string.
        return null;
    }

    @Override
    public String convertToPreference(VoicePack setting)
    {
        return setting.name;
    }
}
