/*
 * Defines each in-car settings page as an enum constant whose builder() lays out that page's
 * preferences, each bound to a SettingsKeys key and a string resource title. Pages link to one
 * another through screen entries that name another constant, so navigation flows from Main down to
 * the other pages. Screen entries can also open an activity class, an Intent, or a factory lambda.
 * The one shared screenFactory() hands the current constant to PreferenceScreen, which pairs each
 * page with its builder. Every call to builder() starts a new PreferenceBuilder, so a page is
 * rebuilt from scratch each time and holds no state between calls.
 */
package com.valsaren.android.in_car.preferences;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.rentanex.android.navmiiviews.fragments.in_car.InCarBaseMenuFragment;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.controller.PreferenceBuilder;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.controller.ScreenFactory;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.page.PreferencePage;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.CheckBoxPreference;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.EntriesAutoFillIntListPreference;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.ListPreference;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.Preference;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.PreferenceGroup;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.PreferenceScreen;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.SeekBarPreference;
import com.rentanex.android.navmiiviews.fragments.in_car.settings.preference.edit_text_preference.EditTextPreference;
import com.valsaren.android.R;
import com.valsaren.android.base.common.tts.TTSHelper;
import com.valsaren.android.base.common.units.UnitsHelper;
import com.valsaren.android.base.disclamer.DisclaimerActivity;
import com.valsaren.android.base.inappstore.controllers.InAppStoreOptions;
import com.valsaren.android.base.inappstore.controllers.InAppStorePageType;
import com.valsaren.android.base.preferences.manager.SettingsKeys;
import com.valsaren.android.in_car.preferences.dialogs.InCarAboutDialogFragment;
import com.valsaren.android.in_car.preferences.elements.CargoTypeListPreference;
import com.valsaren.android.in_car.preferences.elements.InAppStorePreference;
import com.valsaren.android.in_car.preferences.elements.InCarVehicleParametersPreferenceFragment;
import com.valsaren.android.in_car.preferences.elements.VoicesPackListPreference;
import com.valsaren.android.regular.preferences.DeveloperSettingsFragment;
import com.valsaren.components.units.UnitsFormatterProvider;
import com.valsaren.components.units.ValueWithUnits;

import java.util.ArrayList;
import java.util.List;

import evtavo.ValsarenControl;
import evtavo.ValsarenSettings;

/**
 * Each constant overrides builder() with its own layout, while screenFactory() below is inherited
 * by all of them. The order of add, checkBox, screen and createGroup calls in each builder is the
 * order in which the entries appear on the page.
 */
public enum PreferencePageImpl implements PreferencePage {
    Main {
        // The DeveloperSettings link is added first and only when testing mode is on, so it sits
        // at the top of the list only in that mode. The Route Options screen is built by hand
        // rather than with builder.screen() because it needs
        // setReverseDisplayedStateChanging(true) before it is added.
        @Override public PreferenceBuilder builder() {
            PreferenceBuilder builder = Preference.createBuilder();
            if (com.valsaren.android.DeveloperSettings.isTestingMode()) {
                PreferenceScreen screen = new PreferenceScreen(R.string.Options_DeveloperSettings);
                screen.setChildrenPage(PreferencePageImpl.DeveloperSettings);
                builder.add(screen);
            }
            PreferenceScreen screen = new PreferenceScreen(R.string.Options_RouteOptions);
            screen.setReverseDisplayedStateChanging(true);
            screen.setChildrenPage(PreferencePageImpl.RouteOptions);
            builder.add(screen);
            builder.screen(R.string.Options_TrafficSettings, PreferencePageImpl.TrafficSettings);
            builder.screen(R.string.Options_SafetyCameras, PreferencePageImpl.SafetyCameras);
            builder.checkBox(SettingsKeys.Mute.key(), R.string.Options_Sounds_EnableSounds);

            // The Disclaimer screen opens an activity class, Terms of Use opens a view Intent for
            // a web address, and About opens a dialog fragment. These are three different forms of
            // setStartingScreen.
            screen = new PreferenceScreen(R.string.Options_Disclaimer);
            screen.setStartingScreen(DisclaimerActivity.class);
            builder.add(screen);

            screen = new PreferenceScreen(R.string.Options_TermsOfUse);
            screen.setStartingScreen(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.navigation-terms.example/terms-and-conditions/")));
            builder.add(screen);

            screen = new PreferenceScreen(R.string.Options_About);
            // The lambda ignores its preferences argument and builds a new About dialog fragment
            // each time it is called.
            screen.setStartingScreen(preferences -> InCarAboutDialogFragment.newInstance());
            builder.add(screen);

            return builder;
        }
    },

    RouteOptions {
        @Override public PreferenceBuilder builder() {

            PreferenceBuilder builder = Preference.createBuilder();

            // The stored vehicle type is an int taken from vehicle_type_values. The labels come
            // from vehicle_type, and the default comes from the key itself.
            builder.intList(SettingsKeys.VehicleType.key(), R.string.Options_RouteOptions_VehicleType, R.array.vehicle_type,
                    R.array.vehicle_type_values, SettingsKeys.VehicleType.intDefault());

            // Vehicle parameters open through a fragment factory method reference, not through a
            // PreferencePageImpl constant.
            builder.screen(R.string.Options_RouteOptions_VehicleParameters, InCarVehicleParametersPreferenceFragment::newInstance);

            List<String> rrList = new ArrayList<String>();

            // The entry values are the route optimization enum names, in declaration order.
            for (ValsarenSettings.RouteOptimization rrMode : ValsarenSettings.RouteOptimization.values()) {
                rrList.add(rrMode.toString());
            }

            // Copies the list into an array of exactly its size, so toArray fills that array
            // instead of allocating a new one.
            String[] rrArray= new String[rrList.size()];
            rrList.toArray(rrArray);


            // The values come from the enum's declaration order, but the labels come from the
            // route_optimization resource array. The two must list the optimizations in the same
            // order and have the same length, or labels and stored values will not match.
            ListPreference prefRr = new ListPreference(SettingsKeys.RouteOptimization.key(), R.string.Options_RouteOptions_RouteOptimization);
            prefRr.setEntryValuesString(rrArray);
            prefRr.setEntries(R.array.route_optimization);
            builder.add(prefRr);

            builder.checkBox(SettingsKeys.AvoidTollRoads.key(), R.string.Options_RouteOptions_AvoidTollRoads);
            builder.checkBox(SettingsKeys.AvoidMotorways.key(), R.string.Options_RouteOptions_AvoidMotorways);
            builder.checkBox(SettingsKeys.RememberTollRoadChoice.key(), R.string.Options_RouteOptions_WarnIfRouteInvolvesTollRoads, SettingsKeys.RememberTollRoadChoice.booleanDefault());
            builder.checkBox(SettingsKeys.ShowRouteOverviewAfterCalculating.key(), R.string.Options_RouteOptions_ShowRouteOverviewAfterCalculating, SettingsKeys.ShowRouteOverviewAfterCalculating.booleanDefault());

            // This uses the same UseTrafficInRouting key as the check box on the TrafficSettings
            // page, so both entries edit one stored setting.
            builder.checkBox(SettingsKeys.UseTrafficInRouting.key(), R.string.Options_RouteOptions_UseTrafficInRouting);

            return builder;
        }
    },

    TrafficSettings {
        @Override public PreferenceBuilder builder() {
            PreferenceBuilder builder = Preference.createBuilder();
            // The two dependent check boxes are created first so they can be passed to the master
            // Traffic check box and then added as their own rows.
            CheckBoxPreference checkBoxDraw = new CheckBoxPreference(SettingsKeys.TrafficOnMap.key(), R.string.Options_DisplayPreferences_DrawTrafficOnMap);
            CheckBoxPreference checkBoxUseInRooting = new CheckBoxPreference(SettingsKeys.UseTrafficInRouting.key(), R.string.Options_RouteOptions_UseTrafficInRouting);
            // The trailing arguments link the two check boxes to the TrafficEnabled master box.
            // They still need their own builder.add calls below to appear on the page.
            builder.checkBox(SettingsKeys.TrafficEnabled.key(), R.string.Options_Traffic, checkBoxDraw, checkBoxUseInRooting);
            builder.add(checkBoxDraw);
            builder.add(checkBoxUseInRooting);
            return builder;
        }
    },

    SafetyCameras {
        @Override public PreferenceBuilder builder() {
            PreferenceBuilder builder = Preference.createBuilder();

            builder.checkBox(SettingsKeys.SafetyCamerasShowOnMap.key(), R.string.Options_SafetyCameras_ShowOnMap);

            builder.list(SettingsKeys.SpeedCameraAlertMode.key(), R.string.Options_SafetyCameras_SafetyCameraWarning, R.array.speed_camera_alert_mode,
                    R.array.speed_camera_alert_mode_values);

            // Each label is built from its stored value, so labels follow the current units while
            // the stored value stays the raw number from alert_distance_values.
            builder.add(new EntriesAutoFillIntListPreference(SettingsKeys.SpeedCameraAlertDistance.key(), R.string.Options_SafetyCameras_AlertDistance,
                    R.array.alert_distance_values, (entryValue, context) -> {
                // Integer.valueOf throws NumberFormatException if an entry in
                // alert_distance_values is not a whole number.
                int distance = Integer.valueOf(entryValue);
                ValueWithUnits valueWithUnits = new ValueWithUnits();
                // formatDistance fills valueWithUnits in place. UnitsHelper then turns that filled
                // value into the label shown for the entry.
                UnitsFormatterProvider.getUnitsFormatterInstance().formatDistance(distance, valueWithUnits);
                return UnitsHelper.getDistanceString(valueWithUnits, context);
            }));

            builder.checkBox(SettingsKeys.SpeedCameraBeepSound.key(), R.string.Options_SafetyCameras_BeepAlert);

            builder.checkBox(SettingsKeys.SpeedCameraVoiceWarning.key(), R.string.Options_SafetyCameras_VoiceAlert);


            // A group with a null key only gathers the entries under a heading. The remaining rows
            // of this page are added to the group instead of the top-level builder.
            PreferenceGroup group = builder.createGroup(null, R.string.MapError_Other);

            group.intList(SettingsKeys.SoundBeeperMode.key(), R.string.Options_SafetyCameras_Beeper_Mode, R.array.sound_beeper_mode,
                    R.array.sound_beeper_mode_values);

            // This entry opens the in-app store directly on its safety-camera page.
            group.add(new InAppStorePreference(R.string.Preferences_SafetyCameras_Download,
                            InAppStoreOptions.builder()
                                             .setPageType(InAppStorePageType.SAFETY_CAMERAS)
                                             .build()
                            )
            );
            return builder;
        }
    },

    Sounds {
        @Override public PreferenceBuilder builder() {
            PreferenceBuilder builder = Preference.createBuilder();
            // The group variable is reused: each createGroup call starts a new heading, and later
            // calls in this builder add rows under that latest heading.
            PreferenceGroup group;

            group = builder.createGroup(null, R.string.Options_Group_TTS);

            PreferenceScreen screen = new PreferenceScreen(R.string.Options_Sounds_SystemTTSSettings);
            Intent intent;
            // On SDK 14 and later, the system text-to-speech settings open through the
            // TTS_SETTINGS action. Older versions need an explicit component name in the settings
            // package.
            if (Build.VERSION.SDK_INT >= 14){
                intent = new Intent();
                intent.setAction("com.android.settings.TTS_SETTINGS");
            } else {
                intent = new Intent();
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setComponent(new ComponentName("com.android.settings","com.android.settings.TextToSpeechSettings"));
            }
            screen.setStartingScreen(intent);

            // The voice pack list reads its choices from the live settings object returned by
            // ValsarenControl.
            VoicesPackListPreference voicePackScreen = new VoicesPackListPreference(R.string.Options_Sounds_Voice,
                    ValsarenControl.getSettings());
            voicePackScreen.setReverseDisplayedStateChanging(true);

            // The language list takes its labels, values and default from TTSHelper when the page
            // is built. The default is the language code of the current TTS locale.
            ListPreference langPreference = new ListPreference(
                    SettingsKeys.TTSLocale.key(), R.string.Options_Language,
                    TTSHelper.getInstance().getSupportedLocaleNames(),
                    TTSHelper.getInstance().getSupportedLocaleLanguages(),
                    TTSHelper.getInstance().getCurrentLocale().getLanguage());

            // The text-to-speech check box is given the settings screen, voice list and language
            // list as dependents. As on the traffic page, each is still added to the group
            // separately.
            group.checkBox(SettingsKeys.TextToSpeechEnabled.key(),
                    R.string.Options_Sounds_TextToSpeechEnabled,
                    SettingsKeys.TextToSpeechEnabled.booleanDefault(),
                    screen, voicePackScreen, langPreference
            );

            // The rows are added in the order settings screen, language, voice. This differs from
            // the order in which they were passed to the check box.
            group.add(screen);
            group.add(langPreference);
            group.add(voicePackScreen);


            group = builder.createGroup(null, R.string.Options_Sounds_SystemVolumeLevel);
            // The system volume slider is built directly with a SeekBarPreference, while the app
            // volume slider below uses the group.seekBar helper.
            group.add(new SeekBarPreference(SettingsKeys.MasterVolume.key()));

            group = builder.createGroup(null, R.string.Options_Sounds_AppVolumeLevel);
            group.seekBar(SettingsKeys.Volume.key());
            group.checkBox(SettingsKeys.VoiceGuidanceInBackground.key(), R.string.Options_Sounds_VoiceInBackground);

            group = builder.createGroup(null, R.string.Options_Group_SpeedLimitAlerts);
            group.checkBox(SettingsKeys.SoundAlert.key(), R.string.Options_SpeedLimit_SoundAlert);

            group = builder.createGroup(null, R.string.Options_Group_SafetyCameraAlerts);
            // This links to the same SafetyCameras page that Main links to, so both paths show one
            // shared page.
            group.screen(R.string.Options_SafetyCameras, PreferencePageImpl.SafetyCameras);

            return builder;
        }
    },
    WarningAndAlerts {
        @Override public PreferenceBuilder builder() {
            PreferenceBuilder builder = Preference.createBuilder();
            PreferenceGroup group;

            group = builder.createGroup(null, R.string.Options_Group_SpeedLimitAlerts);
            // Speed limit alert mode is stored as an int from speed_limit_alert_mode_values. The
            // default passed here is read from the SpeedCameraAlertMode key.
            group.intList(SettingsKeys.SpeedLimitAlertMode.key(), R.string.Options_WarningsAlerts_SpeedLimitsDisplay, R.array.speed_limit_alert_mode,
                    R.array.speed_limit_alert_mode_values, SettingsKeys.SpeedCameraAlertMode.intDefault());

            group.checkBox(SettingsKeys.SoundAlert.key(), R.string.Options_SpeedLimit_SoundAlert);

            group = builder.createGroup(null, R.string.Options_Group_SafetyCameraAlerts);

            group.screen(R.string.Options_SafetyCameras, PreferencePageImpl.SafetyCameras);

            return builder;
        }
    },
    DeveloperSettings {
        @Override public PreferenceBuilder builder() {
            PreferenceBuilder builder = Preference.createBuilder();
            PreferenceGroup group;

            group = builder.createGroup(null, R.string.Options_Group_General);

            // Every developer check box passes an explicit false default instead of reading a
            // default from its key.
            group.checkBox(SettingsKeys.OfflineTracking.key(), R.string.Options_DeveloperSettings_OfflineTracking, false);
            group.checkBox(SettingsKeys.UseNmea.key(), R.string.Options_DeveloperSettings_UseRawGps, false);
            group.checkBox(SettingsKeys.DrawDebugInfo.key(), R.string.Options_DeveloperSettings_DrawDebugInfo, false);
            group.checkBox(SettingsKeys.SnappingDebug.key(), R.string.Options_DeveloperSettings_SnappingDebug, false);
            group.checkBox(SettingsKeys.ZoomLevelVisibility.key(), R.string.Options_DeveloperSettings_ZoomLevelVisibility, false);
            group.checkBox(SettingsKeys.UseExternalAssets.key(), R.string.Options_DeveloperSettings_UseExternalAssets, false);
            group.checkBox(SettingsKeys.GpsFilter.key(), R.string.Options_DeveloperSettings_GpsFilter, false);

            // This screen shares its title with the Main entry that leads here. It launches the
            // preferences view action and names DeveloperSettingsFragment in the "fragment" extra
            // for the receiving activity to show.
            PreferenceScreen screen = new PreferenceScreen(R.string.Options_DeveloperSettings);
            Intent intent = new Intent("com.valsaren.android.VIEW_PREFERENCES");
            intent.putExtra("fragment", DeveloperSettingsFragment.class.getName());
            screen.setStartingScreen(intent);
            builder.add(screen);

            return builder;
        }
    },
    VehicleParameters {
        @Override
        public PreferenceBuilder builder() {
            PreferenceBuilder builder = Preference.createBuilder();
            // All eight numeric vehicle fields are plain text entries keyed by their SettingsKeys
            // entry. Cargo type is the only list.
            EditTextPreference height = new EditTextPreference(SettingsKeys.VehicleHeight.key(),
                    R.string.Options_VehicleParameters_Height);
            EditTextPreference length = new EditTextPreference(SettingsKeys.VehicleLength.key(),
                    R.string.Options_VehicleParameters_Length);
            EditTextPreference weight = new EditTextPreference(SettingsKeys.VehicleWeight.key(),
                    R.string.Options_VehicleParameters_Weight);
            EditTextPreference maxSpeed = new EditTextPreference(SettingsKeys.VehicleMaxSpeed.key(),
                    R.string.Options_VehicleParameters_MaxSpeed);
            EditTextPreference numberOfAxels = new EditTextPreference(SettingsKeys.VehicleNumberOfAxles.key(),
                    R.string.Options_VehicleParameters_NumberOfAxles);
            EditTextPreference turningRadius = new EditTextPreference(SettingsKeys.VehicleTurningRadius.key(),
                    R.string.Options_VehicleParameters_TurningRadius);
            EditTextPreference weightPerAxle = new EditTextPreference(SettingsKeys.VehicleWeightPerAxle.key(),
                    R.string.Options_VehicleParameters_WeightPerAxle);
            EditTextPreference width = new EditTextPreference(SettingsKeys.VehicleWidth.key(),
                    R.string.Options_VehicleParameters_Width);
            CargoTypeListPreference cargoType = new CargoTypeListPreference(SettingsKeys.VehicleCargoType.key(), R.string.Options_VehicleParameters_CargoType);

            // The display order comes from these add calls, not from the order of construction
            // above. Width appears right after length, and max speed appears last before cargo
            // type.
            builder.add(height);
            builder.add(length);
            builder.add(width);
            builder.add(weight);
            builder.add(weightPerAxle);
            builder.add(numberOfAxels);
            builder.add(turningRadius);
            builder.add(maxSpeed);
            builder.add(cargoType);

            return builder;
        }
    };

    /**
     * Every page gets its screen factory the same way, by passing the current constant to
     * PreferenceScreen.createScreenFactory.
     */
    @Override
    public ScreenFactory<InCarBaseMenuFragment> screenFactory() {
        return PreferenceScreen.createScreenFactory(this);
    }
}
