/*
 * Lists every stored preference as a constant that holds a string resource id for its key, an
 * optional resource id for its default, and a PreferencesTypes group. Settings.init walks all
 * constants in declaration order and resolves these ids through a Context. key and the typed
 * default methods then read from that cache, so before init, key returns an empty string. Four
 * constructors chain into a single assigning one: leaving out the default id gives -1, and leaving
 * out the group gives Settings. Defaults are kept as strings and handed to SharedPreferencesHelper
 * to convert to the requested type.
 */
package com.valsaren.android.base.preferences.manager;

import com.rentanex.android.navmiiviews.controllers.utils.SharedPreferencesHelper;
import com.valsaren.android.R;

public enum SettingsKeys
{
    /**
     * The one-argument form gives the Settings group and no default resource, so the cached
     * default string is empty.
     */
    UnitDistance(R.string.setting_key_default_unit_distance),
    UnitSpeed(R.string.setting_key_default_unit_speed),
    WalkingMode(R.string.setting_key_valsaren_walking_mode),

    /**
     * The two-id form gives a key plus a default string that Settings.initKey resolves; the group
     * stays Settings.
     */
    VehicleType(R.string.setting_key_valsaren_vehicle_type, R.string.settings_default_values_vehicle_type),

    AvoidTollRoads(R.string.setting_key_valsaren_avoid_toll_roads),
    AvoidMotorways(R.string.setting_key_valsaren_avoid_motorways),
    UseTrafficInRouting(R.string.setting_key_valsaren_use_traffic_in_routing),

    /**
     * SettingsConverterFactory registers SpeedCameraAlertDistanceConverter under this same key
     * resource, so changing the resource affects both.
     */
    SpeedCameraAlertDistance(R.string.setting_key_valsaren_speed_camera_alert_distance),
    SpeedCameraBeepSound(R.string.setting_key_valsaren_speed_camera_beep_sound),
    SpeedCameraVoiceWarning(R.string.setting_key_valsaren_speed_camera_voice_warning),
    SpeedCameraAlertMode(R.string.setting_key_valsaren_speed_camera_alert_mode),

    SafetyCamerasShowOnMap(R.string.setting_key_valsaren_safety_cameras_show_on_map),

    AutoDayNight(R.string.setting_key_valsaren_auto_day_night),
    AutoZoom(R.string.setting_key_valsaren_autozoom),
    ElneViaEnabled(R.string.setting_key_valsaren_elnevia_enabled, R.string.settings_default_values_elnevia_enabled),
    MapTransliteration(R.string.setting_key_valsaren_map_transliteration),
    VoiceGuidanceInBackground(R.string.setting_key_valsaren_voice_guidance_in_background),
    TrafficOnMap(R.string.setting_key_valsaren_traffic_on_map),

    Horizon(R.string.setting_key_valsaren_horizon),

    TextToSpeechEnabled(R.string.setting_key_valsaren_text_to_speech_enabled, R.string.settings_default_values_tts_enabled),
    TextToSpeechLanguage(R.string.setting_key_valsaren_text_to_speech_language),
    TextToSpeechSettings(R.string.setting_key_valsaren_text_to_speech_settings),

    Volume(R.string.setting_key_valsaren_volume, R.string.settings_default_values_volume),
    VoicePack(R.string.setting_key_valsaren_voice_pack),

    MasterVolume(R.string.setting_key_valsaren_master_volume),
    Mute(R.string.setting_key_valsaren_mute),
    SpokenRouteUpdates(R.string.setting_key_valsaren_spoken_route_updates),

    DayCycleMode(R.string.setting_key_valsaren_day_cycle_mode),

    MapView(R.string.setting_key_valsaren_map_view, R.string.settings_default_values_map_view),
    TrafficEnabled(R.string.setting_key_valsaren_traffic_enabled),

    ProductPath(R.string.setting_key_downloaded_products_path),
    UselessTextToSpeech(R.string.setting_key_useless_text_to_speech),

    SoundAlert(R.string.setting_key_valsaren_sound_alert),
    RouteOptimization(R.string.setting_key_valsaren_route_optimization),
    RouteColor(R.string.setting_key_valsaren_route_color, R.string.settings_default_values_route_color),

    RememberTollRoadChoice(R.string.settings_key_valsaren_remember_choice_toll_road, R.string.settings_default_values_remember_toll_road_choice),
    ResetShareMyRideState(R.string.settings_key_valsaren_reset_share_my_ride, R.string.settings_default_values_reset_share_my_ride),
    ShowRouteOverviewAfterCalculating(R.string.settings_key_valsaren_show_route_overview_after_calculating, R.string.settings_default_values_show_route_overview_after_calculating),

    SpeedLimitAlertMode(R.string.setting_key_valsaren_speed_limit_alert_mode, R.string.settings_default_values_speed_limit_alert_mode),

    SoundBeeperMode(R.string.setting_key_valsaren_sound_beeper_mode, R.string.settings_default_values_sound_beeper_mode),

    SafetyCamerasDownload(R.string.setting_key_valsaren_safety_cameras_download),
    PoiOnMap(R.string.setting_key_valsaren_poi_on_map),
    RoadEvents(R.string.setting_key_valsaren_road_events),

    TTSLocale(R.string.setting_key_valsaren_tts_locale),

    /**
     * The key-plus-group form puts the entry in Others and keeps the -1 no-default marker.
     */
    StorageLastMapState(R.string.preferences_key_storage_last_map_state, PreferencesTypes.Others),
    StorageDataWaypointKey(R.string.preferences_key_storage_waypoint_data, PreferencesTypes.Others),
    ShareMyRideAlertsCount(R.string.preferences_key_storage_share_my_ride_alerts_count, PreferencesTypes.Others),

    /**
     * The three-argument form sets the key, the default and the Others group at once.
     */
    ControlCenterTimer(R.string.setting_key_valsaren_control_center_timer, R.string.settings_default_values_control_center_timer, PreferencesTypes.Others),

    ZoomLevelVisibility(R.string.setting_key_valsaren_zoom_level_visibility, PreferencesTypes.Others),
    UseExternalAssets(R.string.setting_key_valsaren_use_external_assets, PreferencesTypes.Others),

    NotFirstStart(R.string.preferences_key_not_first_start, PreferencesTypes.Others),

    /**
     * The group comes only from the constructor chosen, not from the resource name prefix, so
     * these one-argument entries fall in Settings.
     */
    OfflineTracking(R.string.preferences_key_offline_tracking),
    UseNmea(R.string.preferences_key_use_nmea),
    GpsFilter(R.string.preferences_key_gps_filter),
    SnappingDebug(R.string.preferences_key_snapping_debug),

    ShowAdvert(R.string.setting_key_valsaren_show_advert, R.string.settings_default_values_show_advert, PreferencesTypes.Others),

    InitElneVia(R.string.setting_key_valsaren_init_w3w, R.string.settings_default_values_initElneVia, PreferencesTypes.Others),

    Promotions(R.string.setting_key_valsaren_show_promo_at_start, R.string.settings_default_values_show_promo_at_start, PreferencesTypes.Others),
    /**
     * PromotionsTime has no default and stays in Settings, even though Promotions beside it is in
     * Others.
     */
    PromotionsTime(R.string.setting_key_valsaren_show_promo_time_at_start),

    CpuLoad(R.string.setting_key_valsaren_show_cpu_load, R.string.settings_default_values_show_cpu_load, PreferencesTypes.Others),
    ShowScreenshotButton(R.string.setting_key_valsaren_show_screenshot_button, R.string.settings_default_values_show_screenshot_button, PreferencesTypes.Others),

    VehicleHeight(R.string.setting_key_valsaren_vehicle_params_height),
    VehicleLength(R.string.setting_key_valsaren_vehicle_params_length),
    VehicleWeight(R.string.setting_key_valsaren_vehicle_params_weight),
    VehicleMaxSpeed(R.string.setting_key_valsaren_vehicle_params_max_speed),
    VehicleNumberOfAxles(R.string.setting_key_valsaren_vehicle_params_number_of_axles),
    VehicleTurningRadius(R.string.setting_key_valsaren_vehicle_params_turning_radius),
    VehicleWeightPerAxle(R.string.setting_key_valsaren_vehicle_params_weight_per_axle),
    VehicleWidth(R.string.setting_key_valsaren_vehicle_params_width),
    VehicleCargoType(R.string.setting_key_valsaren_vehicle_params_cargo_type),
    VehicleHeightUnit(R.string.setting_key_valsaren_vehicle_params_height_unit),
    VehicleLengthUnit(R.string.setting_key_valsaren_vehicle_params_length_unit),
    VehicleWeightUnit(R.string.setting_key_valsaren_vehicle_params_weight_unit),
    VehicleMaxSpeedUnit(R.string.setting_key_valsaren_vehicle_params_max_speed_unit),
    VehicleTurningRadiusUnit(R.string.setting_key_valsaren_vehicle_params_turning_radius_unit),
    VehicleWeightPerAxleUnit(R.string.setting_key_valsaren_vehicle_params_weight_per_axle_unit),
    VehicleWidthUnit(R.string.setting_key_valsaren_vehicle_params_width_unit),

    DrawDebugInfo(R.string.preferences_key_draw_debug_info),

    FavouritesSortType(R.string.setting_key_valsaren_favourite_sorting, R.string.settings_default_values_favourite_sorting),

    TripAdvisorSortType(R.string.setting_key_valsaren_trip_advisor_sorting, R.string.settings_default_values_trip_advisor_sorting),

    RecordTripsBackground(R.string.setting_key_trip_should_record_in_background, R.string.settings_default_values_record_trip_background),
    TripRecordEnabled(R.string.setting_key_trip_record, R.string.settings_default_values_record_trip),

    ShowEniroOnboarding(R.string.setting_key_eniro_onboarding_show, R.string.settings_default_values_show_eniro_onboarding),
    /**
     * This entry reuses ShowEniroOnboarding's default resource, which is harmless; sharing a key
     * resource instead would make two constants read and write the same stored entry.
     */
    ShowEniroOnboardingProducts(R.string.setting_key_eniro_onboarding_products_show, R.string.settings_default_values_show_eniro_onboarding),

    TutorialHudShown(R.string.setting_key_tutorial_hud, R.string.settings_default_values_tutorial_hud),
    TutorialHudSpeedoShown(R.string.setting_key_tutorial_speedometer, R.string.settings_default_values_tutorial_speedometer),
    TutorialMenuShown(R.string.setting_key_tutorial_menu, R.string.settings_default_values_tutorial_menu),
    TutorialControlShown(R.string.setting_key_tutorial_control, R.string.settings_default_values_tutorial_control),
    TutorialSlideUpDragShown(R.string.setting_key_tutorial_slideup_drag, R.string.settings_default_values_tutorial_slideup_drag),
    TutorialSlideUpAcrossShown(R.string.setting_key_tutorial_slideup_across, R.string.settings_default_values_tutorial_slideup_across),

    ShowProfileChanges(R.string.setting_key_valsaren_show_profile_changes, R.string.settings_default_values_show_profile_changes),

    /**
     * A default id may name any string resource, here a setting value rather than a
     * settings_default_values entry; initKey reads it with getString like the rest.
     */
    DayNightMode(R.string.setting_key_valsaren_day_night_mode, R.string.setting_value_day_night_mode_auto),

    LastShownStartupNotificationVersion(R.string.last_shown_startup_notification_version, R.string.settings_default_values_last_shown_startup_notification_version),

    /**
     * Deprecation only raises compile-time warnings where the constant is used; Settings.init
     * still iterates it and resolves its key and default.
     */
    @Deprecated
    GdprPopupShown(R.string.gdpr_popup_shown, R.string.settings_default_values_gdpr_popup_shown),

    UserMadeGdprDecision(R.string.setting_key_user_made_gdpr_decision, R.string.settings_default_values_user_made_gdpr_decision),
    UserGaveGdprConsent(R.string.setting_key_user_gave_gdpr_consent, R.string.settings_default_values_user_gave_gdpr_consent),
    /**
     * New constants go before this semicolon and use one of the four constructors below.
     */
    UserInteractedWithTransferringPurchasesDuringOnboarding(R.string.setting_key_user_interacted_with_transferring_purchases_during_onboarding, R.string.settings_default_values_user_interacted_with_transferring_purchases_during_onboarding);

    /**
     * String resource id of the preference key, resolved by Settings.initKey.
     */
    private int mKeyId;
    /**
     * PreferencesTypes group: Settings unless a constructor passes Others.
     */
    private PreferencesTypes mType;
    /**
     * -1 marks no default; every constructor ends in the three-argument one, which always
     * overwrites this initializer.
     */
    private int mDefaultValueId = -1;

    SettingsKeys(int keyId)
    {
        this(keyId, PreferencesTypes.Settings);
    }

    SettingsKeys(int keyId, int defaultValueId)
    {
        this(keyId, defaultValueId, PreferencesTypes.Settings);
    }

    SettingsKeys(int keyId, PreferencesTypes type)
    {
        this(keyId, -1, type);
    }

    /**
     * This is the only constructor that assigns the fields; the other three delegate to it.
     */
    SettingsKeys(int keyId, int defaultValueId, PreferencesTypes type)
    {
        mKeyId = keyId;
        mType = type;
        mDefaultValueId = defaultValueId;
    }

    /**
     * Returns an empty string before Settings.init runs, and again after Settings.releaseKeys.
     */
    public String key()
    {
        return Settings.getKey(this);
    }

    /**
     * Each typed default reads the cached default string, which is empty for keys without a
     * default resource, and leaves the parsing to SharedPreferencesHelper.
     */
    public boolean booleanDefault()
    {
        return SharedPreferencesHelper.toBooleanDefault(Settings.getDefaultValue(this));
    }

    public int intDefault()
    {
        return SharedPreferencesHelper.toIntDefault(Settings.getDefaultValue(this));
    }

    public float floatDefault()
    {
        return SharedPreferencesHelper.toFloatDefault(Settings.getDefaultValue(this));
    }

    public String stringDefault()
    {
        return SharedPreferencesHelper.toStringDefault(Settings.getDefaultValue(this));
    }

    /**
     * Settings.initKey reads this to resolve the key string.
     */
    public int getKeyId()
    {
        return mKeyId;
    }

    public PreferencesTypes getType()
    {
        return mType;
    }

    /**
     * Settings.initKey treats values of 0 or below as having no default.
     */
    public int getDefaultValueId()
    {
        return mDefaultValueId;
    }
}
