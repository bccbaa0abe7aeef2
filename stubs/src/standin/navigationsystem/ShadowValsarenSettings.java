/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * evtavo.ValsarenSettings, a Robolectric shadow. Every value written is kept by the engine (for the
 * running application) and read back; until written, a setting has the engine's default. Categories
 * come from the place list; night is computed from the sun's height at the position.
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evtavo.POICategory;
import evtavo.ValsarenControl.MapCoord;
import evtavo.ValsarenSettings;
import evtavo.ValsarenSettings.VehicleParameters;
import evtavo.ValsarenSettings.VoicePack;

@Implements(ValsarenSettings.class)
public class ShadowValsarenSettings {
    /** The engine's values for settings never written. */
    private static final Map<String, Object> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put("Volume", 1f);
        DEFAULTS.put("AutozoomEnabled", true);
        DEFAULTS.put("VoiceGuidanceInBackgroundEnabled", true);
        DEFAULTS.put("DrawPoiOnMapEnabled", true);
        DEFAULTS.put("DrawEventsOnMapEnabled", true);
        DEFAULTS.put("DrawSpeedCameraEnabled", true);
        DEFAULTS.put("DrawPositionOnMapEnabled", true);
        DEFAULTS.put("SpeedCameraAlertDistance", 500f);
        DEFAULTS.put("SpeedCameraAlertMode", ValsarenSettings.SpeedCameraAlertMode.Always.ToInt());
        DEFAULTS.put("SpeedCameraVoiceWarningEnabled", true);
        DEFAULTS.put("Driving3DCursorRatio", 0.75f);
        DEFAULTS.put("Driving2DCursorRatio", 0.5f);
        DEFAULTS.put("WalkingCursorRatio", 0.5f);
        DEFAULTS.put("PoiCategoryZoomLevel", 16);
    }

    private static Object value(String key, Object fallback) {
        Map<String, Object> settings = Engine.get().settings;
        synchronized (settings) {
            if (settings.containsKey(key))
                return settings.get(key);
        }
        return DEFAULTS.containsKey(key) ? DEFAULTS.get(key) : fallback;
    }

    private static void put(String key, Object value) {
        Map<String, Object> settings = Engine.get().settings;
        synchronized (settings) {
            settings.put(key, value);
        }
    }

    /** How near a safety camera must be to alert, in metres. */
    static float alertDistance() {
        return (Float) value("SpeedCameraAlertDistance", 0f);
    }

    @Implementation
    protected void selectVoicePack(int index) {
        put("SelectedVoicePackIndex", index);
    }

    /** The guidance language: as set, else the language of the culture the engine was made with. */
    @Implementation
    protected String getLanguage() {
        String culture = Engine.get().cultureName;
        return (String) value("Language", culture == null ? null : culture.split("-")[0]);
    }

    @Implementation
    protected boolean isNativeLanguage() {
        return (Boolean) value("NativeLanguage", false);
    }

    @Implementation
    protected void useNativeLanguage(boolean value) {
        put("NativeLanguage", value);
    }

    @Implementation
    protected void SetVehicleParameters(float heightInMeters, float widthInMeters, float lengthInMeters, float weightInKg,
                                        float weightPerAxleInKg, int maximalSpeedInKmH, float turningRadiusInMeters, int numberOfAxles, int cargoType) {
        put("VehicleParameters", new Object[]{heightInMeters, widthInMeters, lengthInMeters, weightInKg, weightPerAxleInKg,
                maximalSpeedInKmH, turningRadiusInMeters, numberOfAxles, cargoType});
    }

    @Implementation
    protected VehicleParameters GetVehicleParameters() {
        Object[] p = (Object[]) value("VehicleParameters", null);
        if (p == null)
            return new VehicleParameters();
        return Jni.construct(VehicleParameters.class.getName(), new Class<?>[]{float.class, float.class, float.class, float.class,
                float.class, int.class, float.class, int.class, int.class}, p);
    }

    /** The installed voice packs (products of type VOICE_PACK). */
    @Implementation
    protected Object[] GetVoicePacks() {
        List<VoicePack> packs = new ArrayList<>();
        for (Store.Entry e : Engine.get().store().installedOfType("VOICE_PACK"))
            packs.add(new VoicePack(e.name, e.locale, e.name, true, false));
        return packs.toArray(new VoicePack[0]);
    }

    // POI categories

    @Implementation
    protected POICategory[] getPoiCategories() {
        return categories("poi");
    }

    @Implementation
    protected POICategory[] getRoadEventCategories() {
        return categories("roadEvent");
    }

    @Implementation
    protected POICategory[] getSpeedCameraCategories() {
        return categories("speedCamera");
    }

    private POICategory[] categories(String group) {
        List<POICategory> result = new ArrayList<>();
        for (Places.Category c : Places.get().categories(group)) {
            POICategory category = new POICategory();
            category.id = c.id;
            category.name = getPoiCategoryName(c.id);
            category.pluralName = c.pluralName;
            result.add(category);
        }
        return result.toArray(new POICategory[0]);
    }

    @Implementation
    protected boolean getPoiCategoryExist(int id) {
        for (Places.Category c : Places.get().categories)
            if (c.id == id)
                return true;
        return false;
    }

    @Implementation
    protected String getPoiCategoryName(int id) {
        for (Places.Category c : Places.get().categories)
            if (c.id == id)
                return (String) value("PoiCategoryName:" + id, c.name);
        return (String) value("PoiCategoryName:" + id, null);
    }

    @Implementation
    protected void setPoiCategoryName(int id, String name) {
        put("PoiCategoryName:" + id, name);
    }

    @Implementation
    protected boolean getPoiCategoryDisplayedOnMap(int id) {
        return (Boolean) value("PoiCategoryDisplayedOnMap:" + id, true);
    }

    @Implementation
    protected void setPoiCategoryDisplayedOnMap(int id, boolean visible) {
        put("PoiCategoryDisplayedOnMap:" + id, visible);
    }

    @Implementation
    protected void setPoiCategoriesDisplayedOnMap(int[] ids, boolean visible) {
        for (int id : ids)
            setPoiCategoryDisplayedOnMap(id, visible);
    }

    @Implementation
    protected int getPoiCategoryZoomLevel(int id) {
        return (Integer) value("PoiCategoryZoomLevel:" + id, value("PoiCategoryZoomLevel", 0));
    }

    @Implementation
    protected void setPoiCategoryZoomLevel(int id, int zoomLevel) {
        put("PoiCategoryZoomLevel:" + id, zoomLevel);
    }

    @Implementation
    protected void setDirectionArrowColor(int id, int arrowColour) {
        put("DirectionArrowColor:" + id, arrowColour);
    }

    /** Night while the sun is below the horizon at the position ((0, 0) before any). */
    @Implementation
    protected boolean isNight() {
        ShadowNavigationSystem navigation = Engine.get().navigation;
        MapCoord at = navigation == null ? new MapCoord() : navigation.position();
        return sunElevation(at.lon, at.lat, System.currentTimeMillis()) < 0;
    }

    /** The sun's height over the horizon in degrees (low-precision solar position). */
    static double sunElevation(double lon, double lat, long millis) {
        double d = millis / 86400000.0 + 2440587.5 - 2451545.0;
        double g = Math.toRadians(357.529 + 0.98560028 * d);
        double q = 280.459 + 0.98564736 * d;
        double l = Math.toRadians(q + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
        double e = Math.toRadians(23.439 - 0.00000036 * d);
        double declination = Math.asin(Math.sin(e) * Math.sin(l));
        double rightAscension = Math.atan2(Math.cos(e) * Math.sin(l), Math.cos(l));
        double siderealDegrees = (18.697374558 + 24.06570982441908 * d) * 15 + lon;
        double hourAngle = Math.toRadians(siderealDegrees) - rightAscension;
        double phi = Math.toRadians(lat);
        return Math.toDegrees(Math.asin(Math.sin(phi) * Math.sin(declination) + Math.cos(phi) * Math.cos(declination) * Math.cos(hourAngle)));
    }

    // plain values

    @Implementation
    protected int getSelectedVoicePackIndex() {
        return (Integer) value("SelectedVoicePackIndex", 0);
    }

    @Implementation
    protected void setVoiceGuidanceInBackgroundEnabled(boolean enabled) {
        put("VoiceGuidanceInBackgroundEnabled", enabled);
    }

    @Implementation
    protected boolean getVoiceGuidanceInBackgroundEnabled() {
        return (Boolean) value("VoiceGuidanceInBackgroundEnabled", false);
    }

    @Implementation
    protected void setWalkingMode(boolean enabled) {
        put("WalkingMode", enabled);
    }

    @Implementation
    protected boolean getWalkingMode() {
        return (Boolean) value("WalkingMode", false);
    }

    @Implementation
    protected void setMutedEnabled(boolean enabled) {
        put("MutedEnabled", enabled);
    }

    @Implementation
    protected boolean getMutedEnabled() {
        return (Boolean) value("MutedEnabled", false);
    }

    @Implementation
    protected void setUseTrafficInRouting(boolean value) {
        put("UseTrafficInRouting", value);
    }

    @Implementation
    protected boolean getUseTrafficInRouting() {
        return (Boolean) value("UseTrafficInRouting", false);
    }

    @Implementation
    protected void setTrafficEnabled(boolean value) {
        put("TrafficEnabled", value);
    }

    @Implementation
    protected boolean getTrafficEnabled() {
        return (Boolean) value("TrafficEnabled", false);
    }

    @Implementation
    protected void setVolume(float value) {
        put("Volume", value);
    }

    @Implementation
    protected float getVolume() {
        return (Float) value("Volume", 0f);
    }

    @Implementation
    protected void setAutozoomEnabled(boolean value) {
        put("AutozoomEnabled", value);
    }

    @Implementation
    protected boolean getAutozoomEnabled() {
        return (Boolean) value("AutozoomEnabled", false);
    }

    @Implementation
    protected void setAutozoomAtDirections(boolean value) {
        put("AutozoomAtDirections", value);
    }

    @Implementation
    protected boolean getAutozoomAtDirections() {
        return (Boolean) value("AutozoomAtDirections", false);
    }

    @Implementation
    protected void setAutozoomOnSpeed(boolean value) {
        put("AutozoomOnSpeed", value);
    }

    @Implementation
    protected boolean getAutozoomOnSpeed() {
        return (Boolean) value("AutozoomOnSpeed", false);
    }

    @Implementation
    protected void setAutozoomResumeInterval(float value) {
        put("AutozoomResumeInterval", value);
    }

    @Implementation
    protected float getAutozoomResumeInterval() {
        return (Float) value("AutozoomResumeInterval", 0f);
    }

    @Implementation
    protected void setDriving3DCursorRatio(float value) {
        put("Driving3DCursorRatio", value);
    }

    @Implementation
    protected float getDriving3DCursorRatio() {
        return (Float) value("Driving3DCursorRatio", 0f);
    }

    @Implementation
    protected void setDriving2DCursorRatio(float value) {
        put("Driving2DCursorRatio", value);
    }

    @Implementation
    protected float getDriving2DCursorRatio() {
        return (Float) value("Driving2DCursorRatio", 0f);
    }

    @Implementation
    protected void setWalkingCursorRatio(float value) {
        put("WalkingCursorRatio", value);
    }

    @Implementation
    protected float getWalkingCursorRatio() {
        return (Float) value("WalkingCursorRatio", 0f);
    }

    @Implementation
    protected void setRouteLineColour(int value) {
        put("RouteLineColour", value);
    }

    @Implementation
    protected int getRouteLineColour() {
        return (Integer) value("RouteLineColour", 0);
    }

    @Implementation
    protected int GetVehicleType() {
        return (Integer) value("VehicleType", 0);
    }

    @Implementation
    protected void SetVehicleType(int vehicleType) {
        put("VehicleType", vehicleType);
    }

    @Implementation
    protected int GetRouteOptimization() {
        return (Integer) value("RouteOptimization", 0);
    }

    @Implementation
    protected void SetRouteOptimization(int routeOptimization) {
        put("RouteOptimization", routeOptimization);
    }

    @Implementation
    protected void setAvoidMotorways(boolean enabled) {
        put("AvoidMotorways", enabled);
    }

    @Implementation
    protected boolean getAvoidMotorways() {
        return (Boolean) value("AvoidMotorways", false);
    }

    @Implementation
    protected void setAvoidTollRoads(boolean enabled) {
        put("AvoidTollRoads", enabled);
    }

    @Implementation
    protected boolean getAvoidTollRoads() {
        return (Boolean) value("AvoidTollRoads", false);
    }

    @Implementation
    protected void setLanguage(String value) {
        put("Language", value);
    }

    @Implementation
    protected void setDrawUsersOnMapEnabled(boolean enable) {
        put("DrawUsersOnMapEnabled", enable);
    }

    @Implementation
    protected boolean getDrawUsersOnMapEnabled() {
        return (Boolean) value("DrawUsersOnMapEnabled", false);
    }

    @Implementation
    protected int GetSpeedCameraAlertMode() {
        return (Integer) value("SpeedCameraAlertMode", 0);
    }

    @Implementation
    protected void SetSpeedCameraAlertMode(int value) {
        put("SpeedCameraAlertMode", value);
    }

    @Implementation
    protected void setSpeedCameraAlertDistance(float distanceInMeters) {
        put("SpeedCameraAlertDistance", distanceInMeters);
    }

    @Implementation
    protected float getSpeedCameraAlertDistance() {
        return (Float) value("SpeedCameraAlertDistance", 0f);
    }

    @Implementation
    protected void setSpeedCameraVoiceWarningEnabled(boolean enabled) {
        put("SpeedCameraVoiceWarningEnabled", enabled);
    }

    @Implementation
    protected boolean getSpeedCameraVoiceWarningEnabled() {
        return (Boolean) value("SpeedCameraVoiceWarningEnabled", false);
    }

    @Implementation
    protected void setSpeedCameraBeepSoundEnabled(boolean enabled) {
        put("SpeedCameraBeepSoundEnabled", enabled);
    }

    @Implementation
    protected boolean getSpeedCameraBeepSoundEnabled() {
        return (Boolean) value("SpeedCameraBeepSoundEnabled", false);
    }

    @Implementation
    protected void setDrawPoiOnMapEnabled(boolean enabled) {
        put("DrawPoiOnMapEnabled", enabled);
    }

    @Implementation
    protected boolean getDrawPoiOnMapEnabled() {
        return (Boolean) value("DrawPoiOnMapEnabled", false);
    }

    @Implementation
    protected void setDrawEventsOnMapEnabled(boolean enabled) {
        put("DrawEventsOnMapEnabled", enabled);
    }

    @Implementation
    protected boolean getDrawEventsOnMapEnabled() {
        return (Boolean) value("DrawEventsOnMapEnabled", false);
    }

    @Implementation
    protected void setAlertOnSpeedingEnabled(boolean enabled) {
        put("AlertOnSpeedingEnabled", enabled);
    }

    @Implementation
    protected boolean getAlertOnSpeedingEnabled() {
        return (Boolean) value("AlertOnSpeedingEnabled", false);
    }

    @Implementation
    protected int GetMapHorizonPosition() {
        return (Integer) value("MapHorizonPosition", 0);
    }

    @Implementation
    protected void SetMapHorizonPosition(int value) {
        put("MapHorizonPosition", value);
    }

    @Implementation
    protected void setDrawTrafficOnMap(boolean enabled) {
        put("DrawTrafficOnMap", enabled);
    }

    @Implementation
    protected boolean getDrawTrafficOnMap() {
        return (Boolean) value("DrawTrafficOnMap", false);
    }

    @Implementation
    protected void setDrawOverlaysEnabled(boolean enabled) {
        put("DrawOverlaysEnabled", enabled);
    }

    @Implementation
    protected boolean getDrawOverlaysEnabled() {
        return (Boolean) value("DrawOverlaysEnabled", false);
    }

    @Implementation
    protected void setDrawSpeedCameraEnabled(boolean enabled) {
        put("DrawSpeedCameraEnabled", enabled);
    }

    @Implementation
    protected boolean getDrawSpeedCameraEnabled() {
        return (Boolean) value("DrawSpeedCameraEnabled", false);
    }

    @Implementation
    protected void setDrawPositionOnMapEnabled(boolean enabled) {
        put("DrawPositionOnMapEnabled", enabled);
    }

    @Implementation
    protected boolean getDrawPositionOnMapEnabled() {
        return (Boolean) value("DrawPositionOnMapEnabled", false);
    }

    @Implementation
    protected int GetDistanceUnits() {
        return (Integer) value("DistanceUnits", 0);
    }

    @Implementation
    protected void SetDistanceUnits(int value) {
        put("DistanceUnits", value);
    }
}
