package com.rentanex.android.navmiiviews.controllers.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.rentanex.android.navmiiviews.R;
import com.rentanex.android.navmiiviews.controllers.settings.settings_converter.SettingsConverter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import mivono.android.navigationsystem.NavigationSystem;

import evtavo.POICategory;
import evtavo.ValsarenControl;
import evtavo.ValsarenSettings;

/**
 * The app's preferences as the UI sees them. Most keys are plain stored values; the keys of the
 * engine's own settings (walking mode, volume, routing and safety camera options, the categories
 * shown on the map as the set of their ids, ...) are also the engine's: once the engine's
 * ValsarenControl is attached, and as long as that engine runs, they are read from the engine's
 * settings, and every write goes to the engine as well as to the store, turned into the engine's
 * type by the SettingsConverter. Change listeners registered here
 * hear the changes made through any MainSharedPreferences (see
 * ValsarenSharedPreferencesMementoProvider).
 */
public class MainSharedPreferences implements SharedPreferences {

    private static ValsarenControl sValsarenControl;
    private static Map<String, EngineSetting> sEngineSettings;

    private final SharedPreferences mPreferences;
    private final SettingsConverter mConverter;

    public MainSharedPreferences(SharedPreferences preferences, SettingsConverter converter) {
        mPreferences = preferences;
        mConverter = converter;
    }

    /**
     * From now on, while this engine runs, its settings are read and written through the control.
     */
    public static void attachValsarenControl(ValsarenControl valsarenControl) {
        sValsarenControl = valsarenControl;
    }

    /**
     * The map screen has stopped. The engine runs on and keeps its settings, so a settings screen
     * opened over the map still reads and writes them: nothing changes here.
     */
    public static void detachValsarenControl() {
    }

    /**
     * Whether the attached control is the engine that runs now.
     */
    private static boolean isEngineAttached() {
        return sValsarenControl != null && sValsarenControl == NavigationSystem.getInstance();
    }

    /**
     * Whether these preferences were made for the given context (or its application).
     */
    public boolean equalsContext(Context context) {
        Context own = mConverter.getContext();
        return context != null && (own == context || own == context.getApplicationContext());
    }

    @Override
    public Map<String, ?> getAll() {
        Map<String, Object> all = new HashMap<>(mPreferences.getAll());
        for (String key : engineSettings().keySet()) {
            Object value = readEngine(key);
            if (value != null) {
                all.put(key, value);
            }
        }
        return all;
    }

    @Override
    public String getString(String key, String defValue) {
        Object value = readEngine(key);
        return value instanceof String ? (String) value : mPreferences.getString(key, defValue);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(String key, Set<String> defValues) {
        Object value = readEngine(key);
        return value instanceof Set ? (Set<String>) value : mPreferences.getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        Object value = readEngine(key);
        return value instanceof Integer ? (Integer) value : mPreferences.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        Object value = readEngine(key);
        return value instanceof Float ? (Float) value : mPreferences.getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        Object value = readEngine(key);
        return value instanceof Boolean ? (Boolean) value : mPreferences.getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return mPreferences.contains(key) || readEngine(key) != null;
    }

    @Override
    public SharedPreferences.Editor edit() {
        return new Editor();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        ValsarenSharedPreferencesMementoProvider.getInstance().registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        ValsarenSharedPreferencesMementoProvider.getInstance().unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * The engine's value of the key in its preference type, or null when no running engine is
     * attached, the key is not an engine setting, or the value can't be turned into a preference
     * value.
     */
    private Object readEngine(String key) {
        EngineSetting setting = !isEngineAttached() || key == null ? null : engineSettings().get(key);
        if (setting == null) {
            return null;
        }
        try {
            return mConverter.toPreference(key, setting.get(ValsarenControl.getSettings()));
        } catch (ClassCastException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Gives the engine a value just stored under the key. A value the engine setting can't take
     * (another type, or a name no constant has) stays in the store only.
     */
    private void writeEngine(String key, Object preferenceValue) {
        EngineSetting setting = !isEngineAttached() || key == null ? null : engineSettings().get(key);
        if (setting == null || preferenceValue == null) {
            return;
        }
        try {
            Object value = mConverter.toSetting(key, preferenceValue);
            if (setting.type.isInstance(value)) {
                setting.set(ValsarenControl.getSettings(), value);
            }
        } catch (ClassCastException | IllegalArgumentException e) {
            // left to the store
        }
    }

    private Object currentValue(String key) {
        Object value = readEngine(key);
        return value != null ? value : mPreferences.getAll().get(key);
    }

    private Map<String, EngineSetting> engineSettings() {
        synchronized (MainSharedPreferences.class) {
            if (sEngineSettings == null) {
                sEngineSettings = createEngineSettings(mConverter.getContext());
            }
            return sEngineSettings;
        }
    }

    /**
     * One setting of the engine, in its engine type.
     */
    private abstract static class EngineSetting {
        final Class<?> type;

        EngineSetting(Class<?> type) {
            this.type = type;
        }

        abstract Object get(ValsarenSettings settings);

        abstract void set(ValsarenSettings settings, Object value);
    }

    private abstract static class BooleanSetting extends EngineSetting {
        BooleanSetting() {
            super(Boolean.class);
        }
    }

    /**
     * Which categories of a list the map shows, as the set of their ids (as strings).
     */
    private abstract static class CategoriesSetting extends EngineSetting {
        CategoriesSetting() {
            super(Set.class);
        }

        abstract POICategory[] categories(ValsarenSettings settings);

        Object get(ValsarenSettings s) {
            Set<String> shown = new HashSet<>();
            for (POICategory category : categories(s)) {
                if (s.getPoiCategoryDisplayedOnMap(category.id)) {
                    shown.add(String.valueOf(category.id));
                }
            }
            return shown;
        }

        void set(ValsarenSettings s, Object v) {
            for (POICategory category : categories(s)) {
                s.setPoiCategoryDisplayedOnMap(category.id, ((Set<?>) v).contains(String.valueOf(category.id)));
            }
        }
    }

    private static Map<String, EngineSetting> createEngineSettings(Context context) {
        Map<String, EngineSetting> settings = new HashMap<>();
        settings.put(context.getString(R.string.setting_key_valsaren_walking_mode), new BooleanSetting() {
            Object get(ValsarenSettings s) { return s.getWalkingMode(); }
            void set(ValsarenSettings s, Object v) { s.setWalkingMode((Boolean) v); }
        });
        settings.put(context.getString(R.string.setting_key_valsaren_mute), new BooleanSetting() {
            Object get(ValsarenSettings s) { return s.getMutedEnabled(); }
            void set(ValsarenSettings s, Object v) { s.setMutedEnabled((Boolean) v); }
        });
        settings.put(context.getString(R.string.setting_key_valsaren_avoid_toll_roads), new BooleanSetting() {
            Object get(ValsarenSettings s) { return s.getAvoidTollRoads(); }
            void set(ValsarenSettings s, Object v) { s.setAvoidTollRoads((Boolean) v); }
        });
        settings.put(context.getString(R.string.setting_key_valsaren_avoid_motorways), new BooleanSetting() {
            Object get(ValsarenSettings s) { return s.getAvoidMotorways(); }
            void set(ValsarenSettings s, Object v) { s.setAvoidMotorways((Boolean) v); }
        });
        settings.put(context.getString(R.string.setting_key_valsaren_use_traffic_in_routing), new BooleanSetting() {
            Object get(ValsarenSettings s) { return s.getUseTrafficInRouting(); }
            void set(ValsarenSettings s, Object v) { s.setUseTrafficInRouting((Boolean) v); }
        });
        settings.put(context.getString(R.string.setting_key_valsaren_traffic_enabled), new BooleanSetting() {
            Object get(ValsarenSettings s) { return s.getTrafficEnabled(); }
            void set(ValsarenSettings s, Object v) { s.setTrafficEnabled((Boolean) v); }
        });
        settings.put(context.getString(R.string.setting_key_valsaren_traffic_on_map), new BooleanSetting() {
            Object get(ValsarenSettings s) { return s.getDrawTrafficOnMap(); }
            void set(ValsarenSettings s, Object v) { s.setDrawTrafficOnMap((Boolean) v); }
        });
        settings.put(context.getString(R.string.setting_key_valsaren_autozoom), new BooleanSetting() {
            Object get(ValsarenSettings s) { return s.getAutozoomEnabled(); }
            void set(ValsarenSettings s, Object v) { s.setAutozoomEnabled((Boolean) v); }
        });
        settings.put(context.getString(R.string.setting_key_valsaren_voice_guidance_in_background), new BooleanSetting() {
            Object get(ValsarenSettings s) { return s.getVoiceGuidanceInBackgroundEnabled(); }
            void set(ValsarenSettings s, Object v) { s.setVoiceGuidanceInBackgroundEnabled((Boolean) v); }
        });
        settings.put(context.getString(R.string.setting_key_valsaren_speed_camera_beep_sound), new BooleanSetting() {
            Object get(ValsarenSettings s) { return s.getSpeedCameraBeepSoundEnabled(); }
            void set(ValsarenSettings s, Object v) { s.setSpeedCameraBeepSoundEnabled((Boolean) v); }
        });
        settings.put(context.getString(R.string.setting_key_valsaren_speed_camera_voice_warning), new BooleanSetting() {
            Object get(ValsarenSettings s) { return s.getSpeedCameraVoiceWarningEnabled(); }
            void set(ValsarenSettings s, Object v) { s.setSpeedCameraVoiceWarningEnabled((Boolean) v); }
        });
        settings.put(context.getString(R.string.setting_key_valsaren_safety_cameras_show_on_map), new BooleanSetting() {
            Object get(ValsarenSettings s) { return s.getDrawSpeedCameraEnabled(); }
            void set(ValsarenSettings s, Object v) { s.setDrawSpeedCameraEnabled((Boolean) v); }
        });
        settings.put(context.getString(R.string.setting_key_valsaren_sound_alert), new BooleanSetting() {
            Object get(ValsarenSettings s) { return s.getAlertOnSpeedingEnabled(); }
            void set(ValsarenSettings s, Object v) { s.setAlertOnSpeedingEnabled((Boolean) v); }
        });
        settings.put(context.getString(R.string.setting_key_valsaren_volume), new EngineSetting(Float.class) {
            Object get(ValsarenSettings s) { return s.getVolume(); }
            void set(ValsarenSettings s, Object v) { s.setVolume((Float) v); }
        });
        settings.put(context.getString(R.string.setting_key_valsaren_speed_camera_alert_distance), new EngineSetting(Float.class) {
            Object get(ValsarenSettings s) { return s.getSpeedCameraAlertDistance(); }
            void set(ValsarenSettings s, Object v) { s.setSpeedCameraAlertDistance((Float) v); }
        });
        settings.put(context.getString(R.string.setting_key_valsaren_vehicle_type), new EngineSetting(ValsarenSettings.VehicleType.class) {
            Object get(ValsarenSettings s) { return s.getVehicleType(); }
            void set(ValsarenSettings s, Object v) { s.setVehicleType((ValsarenSettings.VehicleType) v); }
        });
        settings.put(context.getString(R.string.setting_key_valsaren_route_optimization), new EngineSetting(ValsarenSettings.RouteOptimization.class) {
            Object get(ValsarenSettings s) { return s.getRouteOptimization(); }
            void set(ValsarenSettings s, Object v) { s.setRouteOptimization((ValsarenSettings.RouteOptimization) v); }
        });
        settings.put(context.getString(R.string.setting_key_valsaren_speed_camera_alert_mode), new EngineSetting(ValsarenSettings.SpeedCameraAlertMode.class) {
            Object get(ValsarenSettings s) { return s.getSpeedCameraAlertMode(); }
            void set(ValsarenSettings s, Object v) { s.setSpeedCameraAlertMode((ValsarenSettings.SpeedCameraAlertMode) v); }
        });
        settings.put(context.getString(R.string.setting_key_valsaren_horizon), new EngineSetting(ValsarenSettings.MapHorizonPosition.class) {
            Object get(ValsarenSettings s) { return s.getMapHorizonPosition(); }
            void set(ValsarenSettings s, Object v) { s.setMapHorizonPosition((ValsarenSettings.MapHorizonPosition) v); }
        });
        settings.put(context.getString(R.string.setting_key_valsaren_poi_on_map), new CategoriesSetting() {
            POICategory[] categories(ValsarenSettings s) { return s.getPoiCategories(); }
        });
        settings.put(context.getString(R.string.setting_key_valsaren_road_events), new CategoriesSetting() {
            POICategory[] categories(ValsarenSettings s) { return s.getRoadEventCategories(); }
        });
        return settings;
    }

    /**
     * Writes to the store; on commit or apply it also gives the engine the new values of its
     * settings and tells the listeners about every key whose value changed.
     */
    private class Editor implements SharedPreferences.Editor {
        private final SharedPreferences.Editor mEditor = mPreferences.edit();
        /**
         * New values by key, in the order they were put; null for a removed key.
         */
        private final Map<String, Object> mChanges = new LinkedHashMap<>();
        private boolean mClear;

        private Editor put(String key, Object value) {
            mChanges.put(key, value);
            return this;
        }

        @Override
        public SharedPreferences.Editor putString(String key, String value) {
            mEditor.putString(key, value);
            return put(key, value);
        }

        @Override
        public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
            mEditor.putStringSet(key, values);
            return put(key, values);
        }

        @Override
        public SharedPreferences.Editor putInt(String key, int value) {
            mEditor.putInt(key, value);
            return put(key, value);
        }

        @Override
        public SharedPreferences.Editor putLong(String key, long value) {
            mEditor.putLong(key, value);
            return put(key, value);
        }

        @Override
        public SharedPreferences.Editor putFloat(String key, float value) {
            mEditor.putFloat(key, value);
            return put(key, value);
        }

        @Override
        public SharedPreferences.Editor putBoolean(String key, boolean value) {
            mEditor.putBoolean(key, value);
            return put(key, value);
        }

        @Override
        public SharedPreferences.Editor remove(String key) {
            mEditor.remove(key);
            return put(key, null);
        }

        @Override
        public SharedPreferences.Editor clear() {
            mEditor.clear();
            mClear = true;
            return this;
        }

        @Override
        public boolean commit() {
            Map<String, Object> before = valuesBefore();
            boolean result = mEditor.commit();
            publish(before);
            return result;
        }

        @Override
        public void apply() {
            Map<String, Object> before = valuesBefore();
            mEditor.apply();
            publish(before);
        }

        private Map<String, Object> valuesBefore() {
            Map<String, Object> before = new HashMap<>();
            if (mClear) {
                before.putAll(mPreferences.getAll());
            }
            for (String key : mChanges.keySet()) {
                before.put(key, currentValue(key));
            }
            return before;
        }

        private void publish(Map<String, Object> before) {
            ValsarenSharedPreferencesMementoProvider provider = ValsarenSharedPreferencesMementoProvider.getInstance();
            for (Map.Entry<String, Object> change : mChanges.entrySet()) {
                writeEngine(change.getKey(), change.getValue());
            }
            for (Map.Entry<String, Object> old : before.entrySet()) {
                String key = old.getKey();
                Object now = mChanges.containsKey(key) ? mChanges.get(key) : null;
                if (!TextUtils.isEmpty(key) && !equal(old.getValue(), now)) {
                    provider.notifyOnSharedPreferenceChanged(MainSharedPreferences.this, key);
                }
            }
            mChanges.clear();
            mClear = false;
        }

        private boolean equal(Object a, Object b) {
            return a == null ? b == null : a.equals(b);
        }
    }
}
