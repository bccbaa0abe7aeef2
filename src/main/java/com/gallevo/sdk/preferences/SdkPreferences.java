/*
 * Stores SDK state as strings in a private SharedPreferences file and keeps an in-memory field for
 * each value. getInstance binds the one shared instance to that file on its first call, and on
 * first install it moves a fixed set of entries out of the app's default preferences. Every
 * instance method needs that binding first, because putValue and getValue use preferences
 * directly. Getters parse lazily while their field is null or -1, and setters write both the field
 * and storage; reset drops only the fields, while clear also wipes storage. Authentication
 * responses and configuration saves keep the SDK config, the config version and the auth timestamp
 * in step, and the effective drive detection mode is derived from the configuration plus the
 * stored insurance period.
 */
package com.gallevo.sdk.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gallevo.sdk.GallevoBroadcastReceiver;
import com.gallevo.sdk.GallevoConfiguration;
import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.GallevoNotificationProvider;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.data.SdkConfig;
import com.gallevo.sdk.data.SdkKey;
import com.gallevo.sdk.services.GallevoJobScheduler;
import com.gallevo.sdk.thrift.ZDRClientLogLevel;
import com.gallevo.sdk.thrift.ZDRInsurancePeriod;
import com.gallevo.sdk.utilities.AuthenticateResponse;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.Diagnostics;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.MetaDataReader;

import java.util.EnumSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton with a private constructor. Instance methods synchronize on INSTANCE, while the static
 * getInstance and reset lock on the class object, so those two do not exclude instance methods.
 */
public final class SdkPreferences {
  private static final SdkPreferences INSTANCE = new SdkPreferences();
  /**
   * Only these keys are copied during migration. INSURANCE_PERIOD, DRIVER_ID and the job
   * timestamps are not listed, so any such entries in the default preferences are neither copied
   * nor removed.
   */
  private static final EnumSet<PreferenceKey> migratedKeys = EnumSet
      .of(PreferenceKey.SESSION_ID,
          PreferenceKey.TRACKING_ID,
          PreferenceKey.GALLEVO_CONFIGURATION,
          PreferenceKey.LAST_AUTHENTICATION_SUCCESS_TIMESTAMP,
          PreferenceKey.GALLEVO_CONFIG_VERSION, PreferenceKey.APP_INTENT_SERVICE,
          PreferenceKey.GALLEVO_SDK_CONFIG,
          PreferenceKey.LAST_SAVED_DRIVER_KEY,
          PreferenceKey.DEBUG_TIMESTAMP,
          PreferenceKey.FEEDBACK_TIMESTAMP);
  private SharedPreferences preferences;
  private SdkConfig sdkConfig;
  /**
   * -1 marks "not loaded". Because getConfigVersion rereads storage while this is -1, a stored
   * version of -1 is parsed again on every call.
   */
  private int configVersion = -1;
  /**
   * Boxed cache fields such as this one use null for "not read from storage yet". reset restores
   * that state, and each getter then reloads from storage on demand.
   */
  private Long lastAuthenticationTimestamp;
  private Long debugTimestamp;
  private Class<? extends GallevoBroadcastReceiver> appIntentServiceClass;
  private String sessionId;
  private ZDRInsurancePeriod insurancePeriod;
  private String lastSavedDriverKey;
  private String trackingId;
  private Long feedbackTimestamp;
  /**
   * Uses -1 rather than null as the "not loaded" marker, so a stored value of -1 is re-parsed on
   * every call.
   */
  private long lastSdkMetricTimestamp = -1;
  private Long lastUploadJobTimestamp;
  private Class<? extends GallevoNotificationProvider> notificationProviderClass;
  private Boolean partialTripExists;
  private String driverId;
  private Boolean sdkSetupInternally;
  private Boolean sdkSetupExternally;
  private Integer locationModeState;
  private Boolean locationPermissionState;
  private Boolean sendLocationSettingBroadcast;
  private Boolean lastPowerSaverModeStatus;
  private Long lastResetConnectionsTimestamp;
  private Boolean intentServiceValid;
  private Boolean notificationSetupComplete;
  private Boolean settingsErrors;
  private Boolean settingsWarnings;

  private SdkPreferences() {}

  /**
   * Binds storage on the first call only; later calls ignore their context. Migration runs only
   * while the new file lacks a true MIGRATED flag, and every branch writes that flag, so it
   * happens once per store.
   */
  public static synchronized SdkPreferences getInstance(Context context) {
    if (INSTANCE.preferences == null) {
      SharedPreferences newPreferences;
      SharedPreferences oldPreferences;

      newPreferences = context.getSharedPreferences("com.gallevo.sdk._prefs", Context.MODE_PRIVATE);
      if (!newPreferences.getBoolean(PreferenceKey.MIGRATED.value, false)) {
        oldPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor newPreferencesEditor = newPreferences.edit();

        // check to see if we have gallevo preferences in old shared preferences
        if (oldPreferences.contains(PreferenceKey.GALLEVO_CONFIGURATION.value)) {
          // A GALLEVO_CONFIGURATION entry in the default store is the sign that old data exists.
          // Without it, the old store is left untouched and only the flag is written.
          SharedPreferences.Editor oldPreferencesEditor = oldPreferences.edit();

          // migrate shared preferences from old location to new shared preferences
          for (PreferenceKey preferenceKey : migratedKeys) {
            String key = preferenceKey.value;
            // getString throws ClassCastException when the stored value is not a String. remove is
            // skipped in that case, so such a key stays in the old store.
            try {
              String value = oldPreferences.getString(key, null);
              if (value != null) {
                newPreferencesEditor.putString(key, value);
              }
              // Removed even when the value was absent; removing a missing key has no effect.
              oldPreferencesEditor.remove(key);
            } catch (ClassCastException e) {
              // value is not a string; skip it
            }
          }

          // remove older preferences
          for (LegacyKey oldKey : LegacyKey.values()) {
            oldPreferencesEditor.remove(oldKey.value);
          }

          newPreferencesEditor.putBoolean(PreferenceKey.MIGRATED.value, true);
          // The new store is applied before the old one is pruned. apply updates the in-memory map
          // at once and writes to disk in the background.
          newPreferencesEditor.apply();
          oldPreferencesEditor.apply();
        } else {
          newPreferencesEditor.putBoolean(PreferenceKey.MIGRATED.value, true);
          newPreferencesEditor.apply();
        }
      }
      // Assigned only after migration, so a non-null preferences means the store is ready.
      // Instance methods called before the first getInstance would dereference null.
      INSTANCE.preferences = newPreferences;
    }
    return INSTANCE;
  }

  /**
   * Clears the in-memory caches only; storage is untouched, so the next getters reread stored
   * values. The two primitive-style fields go back to their -1 markers.
   */
  public static synchronized void reset() {
    INSTANCE.configVersion = -1;
    INSTANCE.lastSdkMetricTimestamp = -1;
    INSTANCE.driverId = null;
    INSTANCE.sdkConfig = null;
    INSTANCE.lastAuthenticationTimestamp = null;
    INSTANCE.debugTimestamp = null;
    INSTANCE.appIntentServiceClass = null;
    INSTANCE.sessionId = null;
    INSTANCE.insurancePeriod = null;
    INSTANCE.lastSavedDriverKey = null;
    INSTANCE.trackingId = null;
    INSTANCE.feedbackTimestamp = null;
    INSTANCE.notificationProviderClass = null;
    INSTANCE.sdkSetupInternally = null;
    INSTANCE.sdkSetupExternally = null;
    INSTANCE.intentServiceValid = null;
    INSTANCE.notificationSetupComplete = null;
    INSTANCE.lastUploadJobTimestamp = null;
    INSTANCE.partialTripExists = null;
    INSTANCE.lastPowerSaverModeStatus = null;
    INSTANCE.lastResetConnectionsTimestamp = null;
    INSTANCE.locationModeState = null;
    INSTANCE.locationPermissionState = null;
    INSTANCE.sendLocationSettingBroadcast = null;
    INSTANCE.settingsErrors = null;
    INSTANCE.settingsWarnings = null;
  }

  /**
   * Drops caches, then wipes storage with a synchronous commit, including the MIGRATED flag.
   * Within this process getInstance does not migrate again, because preferences stays set.
   */
  public synchronized void clear() {
    reset();
    SharedPreferences.Editor editor = preferences.edit();
    editor.clear();
    editor.commit();
  }

  /**
   * Parses and caches the stored JSON, and sets the logger level as a side effect of the first
   * load. When nothing is stored, it returns null without caching, so each call rereads storage.
   */
  public synchronized SdkConfig getSdkConfig() {
    if (sdkConfig == null) {
      String sdkConfigString = getValue(PreferenceKey.GALLEVO_SDK_CONFIG);
      if (null == sdkConfigString) {
        return null;
      }
      sdkConfig = SdkConfig.fromJson(sdkConfigString);
      applyLogLevel(sdkConfig);
      Logger.logDebug("GallevoSharedPreferences", "getSdkConfig",
          "Sdk Config from SharedPref: %s", sdkConfigString);
    }
    return sdkConfig;
  }

  /**
   * A null config removes the stored entry, because putValue treats null as a removal. The logger
   * level always follows the new value.
   */
  private synchronized void setSdkConfig(SdkConfig newSdkConfig) {
    sdkConfig = newSdkConfig;
    if (sdkConfig == null) {
      putValue(PreferenceKey.GALLEVO_SDK_CONFIG, null);
    } else {
      putValue(PreferenceKey.GALLEVO_SDK_CONFIG, sdkConfig.toJson());
    }
    applyLogLevel(sdkConfig);
  }

  /**
   * Derived from the SDK key held in the config. Returns null when there is no config or the key
   * is not set.
   */
  public synchronized String getApplicationId() {
    SdkConfig sdkConfig = getSdkConfig();
    if (sdkConfig != null && sdkConfig.isSetSdkKey()) {
      return SdkKey.parse(sdkConfig.sdkKey).applicationId;
    } else {
      return null;
    }
  }

  /**
   * Uses the log config's save level when it is set, and Info otherwise, including when no config
   * exists.
   */
  private static void applyLogLevel(SdkConfig sdkConfig) {
    if (sdkConfig != null) {
      Logger.setLogLevel((sdkConfig.getLogConfig().isSetSaveLevel())
          ? sdkConfig.getLogConfig().saveLevel
          : ZDRClientLogLevel.Info);
    } else {
      Logger.setLogLevel(ZDRClientLogLevel.Info);
    }
  }

  /**
   * null removes the stored entry and clears the cache. Otherwise the epoch value is stored as
   * decimal text.
   */
  private synchronized void setLastAuthenticationTimestamp(Long lastAuthenticationTimestamp) {
    if (lastAuthenticationTimestamp == null) {
      putValue(PreferenceKey.LAST_AUTHENTICATION_SUCCESS_TIMESTAMP, null);
    } else {
      putValue(PreferenceKey.LAST_AUTHENTICATION_SUCCESS_TIMESTAMP,
          lastAuthenticationTimestamp.toString());
    }
    this.lastAuthenticationTimestamp = lastAuthenticationTimestamp;
  }

  /**
   * Returns -1 when nothing is stored. parseLong throws NumberFormatException if the stored text
   * is not a number.
   */
  public synchronized Long getLastAuthenticationTimestamp() {
    if (lastAuthenticationTimestamp == null) {
      String timestamp = getValue(PreferenceKey.LAST_AUTHENTICATION_SUCCESS_TIMESTAMP);
      if (timestamp != null) {
        lastAuthenticationTimestamp = Long.parseLong(timestamp);
      }
    }
    return lastAuthenticationTimestamp == null ? -1 : lastAuthenticationTimestamp;
  }

  /**
   * Same storage pattern as the auth timestamp. The getter, however, returns null rather than -1
   * when nothing is stored.
   */
  public synchronized void setDebugTimestamp(Long timestamp) {
      if (timestamp == null) {
          putValue(PreferenceKey.DEBUG_TIMESTAMP, null);
      } else {
          putValue(PreferenceKey.DEBUG_TIMESTAMP, timestamp.toString());
      }
      this.debugTimestamp = timestamp;
  }

  public synchronized Long getDebugTimestamp() {
      if (debugTimestamp == null) {
          String timestampString = getValue(PreferenceKey.DEBUG_TIMESTAMP);
          if (timestampString == null) {
              return null;
          }
          debugTimestamp = Long.parseLong(timestampString);
      }
      return debugTimestamp;
  }

    public synchronized void setFeedbackTimestamp(Long timestamp) {
        if (timestamp == null) {
            putValue(PreferenceKey.FEEDBACK_TIMESTAMP, null);
        } else {
            putValue(PreferenceKey.FEEDBACK_TIMESTAMP, timestamp.toString());
        }
        this.feedbackTimestamp = timestamp;
    }

    /**
     * Like getDebugTimestamp: absent gives null and is not cached, so the next call reads storage
     * again.
     */
    public synchronized Long getFeedbackTimestamp() {
        if (feedbackTimestamp == null) {
            String timestampString = getValue(PreferenceKey.FEEDBACK_TIMESTAMP);
            if (timestampString == null) {
                return null;
            }
            feedbackTimestamp = Long.parseLong(timestampString);
        }
        return feedbackTimestamp;
    }

  /**
   * Stores the class by its fully qualified name, or removes the entry for null. Clearing
   * intentServiceValid forces hasValidIntentService to recompute against the new value.
   */
  public synchronized void setAppIntentServiceClass(
      Class<? extends GallevoBroadcastReceiver> serviceClass) {
    appIntentServiceClass = serviceClass;
    putValue(PreferenceKey.APP_INTENT_SERVICE,
        serviceClass == null ? null : serviceClass.getName());
    intentServiceValid = null;
  }

  /**
   * Resolves the stored class name lazily and caches the Class once it resolves.
   */
  public synchronized Class<? extends GallevoBroadcastReceiver> getAppIntentServiceClass() {
    if (appIntentServiceClass == null) {
      String serviceClassName = getValue(PreferenceKey.APP_INTENT_SERVICE);
      if (serviceClassName != null) {
        try {
          final Class<GallevoBroadcastReceiver> clazz = GallevoBroadcastReceiver.class;
          // Loading uses this class's own class loader. A name that is not found, or that is found
          // but is not a GallevoBroadcastReceiver, leaves the cache null, so each call retries
          // the lookup.
          Class<?> serviceClass = getClass().getClassLoader().loadClass(serviceClassName);
          if (clazz.isAssignableFrom(serviceClass)) {
            // The unchecked cast is backed by the isAssignableFrom check just above.
            appIntentServiceClass = (Class<? extends GallevoBroadcastReceiver>) serviceClass;
          }
        } catch (ClassNotFoundException e) {
          // ignore
        }
      }
    }
    return appIntentServiceClass;
  }

  /**
   * A null class with no stored name counts as valid, because nothing was configured. Only a
   * stored name that fails to load, or that does not extend GallevoBroadcastReceiver, gives
   * false. The result is cached until setAppIntentServiceClass clears it.
   */
  public synchronized boolean hasValidIntentService() {
    if (intentServiceValid == null) {
      if (getAppIntentServiceClass() != null) {
        intentServiceValid = true;
      } else if (getValue(PreferenceKey.APP_INTENT_SERVICE) == null) {
        intentServiceValid = true;
      } else {
        intentServiceValid = false;
      }
    }
    return intentServiceValid;
  }

  /**
   * True when foreground mode is not enabled in the manifest metadata, or when a notification
   * provider class resolves. The result is cached, so the context matters only on the first call
   * until setNotificationProviderClass clears the cache.
   */
  public synchronized boolean isNotificationSetupComplete(Context context) {
    if (notificationSetupComplete == null) {
      notificationSetupComplete = !MetaDataReader.isForegroundEnabled(context)
          || (getNotificationProviderClass() != null);
    }
    return notificationSetupComplete;
  }

  /**
   * Each call uses its own editor and apply, so setters that write several keys, such as
   * setLastActivity, do not write them atomically. A null value removes the key.
   */
  private void putValue(PreferenceKey key, String value) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(key.value, value);
    editor.apply();
  }

  /**
   * Returns null when the key is absent. getString throws ClassCastException if a non-string value
   * sits under the key.
   */
  private String getValue(PreferenceKey key) {
    return preferences.getString(key.value, null);
  }

  public synchronized void setSessionId(String sessionId) {
    this.sessionId = sessionId;
    putValue(PreferenceKey.SESSION_ID, sessionId);
  }

  /**
   * Stored by enum constant name; null removes the entry.
   */
  public synchronized void setInsurancePeriod(ZDRInsurancePeriod insurancePeriod) {
    this.insurancePeriod = insurancePeriod;
    putValue(PreferenceKey.INSURANCE_PERIOD,
        (insurancePeriod == null) ? null : insurancePeriod.name());
  }

  public synchronized ZDRInsurancePeriod getInsurancePeriod() {
    if (insurancePeriod == null) {
      String insuranceString = getValue(PreferenceKey.INSURANCE_PERIOD);
      if (insuranceString != null) {
        // valueOf throws IllegalArgumentException if the stored name matches no constant.
        insurancePeriod = ZDRInsurancePeriod.valueOf(insuranceString);
      }
    }
    return insurancePeriod;
  }

  /**
   * A session counts as active while a session id is stored; setSessionId(null) removes it.
   */
  public synchronized boolean isSessionActive() {
    return getSessionId() != null;
  }

  /**
   * The field is filled, but the return value is read from storage on every call.
   */
  public synchronized String getSessionId() {
    if (sessionId == null) {
      sessionId = getValue(PreferenceKey.SESSION_ID);
    }
    return getValue(PreferenceKey.SESSION_ID);
  }

  public synchronized void setLastSavedDriverKey(String lastSavedDriverKey) {
    this.lastSavedDriverKey = lastSavedDriverKey;
    putValue(PreferenceKey.LAST_SAVED_DRIVER_KEY, lastSavedDriverKey);
  }

  public synchronized String getLastSavedDriverKey() {
    if (lastSavedDriverKey == null) {
      lastSavedDriverKey = getValue(PreferenceKey.LAST_SAVED_DRIVER_KEY);
    }
    return lastSavedDriverKey;
  }

  public synchronized void setTrackingId(String trackingId) {
    this.trackingId = trackingId;
    putValue(PreferenceKey.TRACKING_ID, trackingId);
  }

  public synchronized String getTrackingId() {
    if (trackingId == null) {
      trackingId = getValue(PreferenceKey.TRACKING_ID);
    }
    return trackingId;
  }

  /**
   * Writes even -1, which the getter then treats as "not loaded" and re-parses on each call.
   */
  public synchronized void setLastSdkMetricTimestamp(long lastSdkMetricTimestamp) {
    this.lastSdkMetricTimestamp = lastSdkMetricTimestamp;
    putValue(PreferenceKey.LAST_SDK_METRIC_TIMESTAMP, String.valueOf(lastSdkMetricTimestamp));
  }

  public synchronized long getLastSdkMetricTimestamp() {
    if (lastSdkMetricTimestamp == -1) {
      String lastSdkMetricTimestampString = getValue(PreferenceKey.LAST_SDK_METRIC_TIMESTAMP);
      if (lastSdkMetricTimestampString != null) {
        lastSdkMetricTimestamp = Long.parseLong(lastSdkMetricTimestampString);
      }
    }
    return lastSdkMetricTimestamp;
  }

  public synchronized void setLastUploadJobTimestamp(long lastUploadJobTimestamp) {
    this.lastUploadJobTimestamp = lastUploadJobTimestamp;
    putValue(PreferenceKey.LAST_UPLOAD_JOB_TIMESTAMP, String.valueOf(lastUploadJobTimestamp));
  }

  /**
   * Null cache plus a -1 default: 0 is a valid stored value, and only an absent entry gives -1.
   */
  public synchronized long getLastUploadJobTimestamp() {
    if (lastUploadJobTimestamp == null) {
      String lastUploadJobTimestampString = getValue(PreferenceKey.LAST_UPLOAD_JOB_TIMESTAMP);
      if (lastUploadJobTimestampString != null) {
        lastUploadJobTimestamp = Long.parseLong(lastUploadJobTimestampString);
      }
    }
    return lastUploadJobTimestamp == null ? -1 : lastUploadJobTimestamp;
  }

  /**
   * The cleanup, watermark and kill-switch timestamps have no cache fields; each getter reads and
   * parses storage every time.
   */
  public synchronized void setLastCleanupJobTimestamp(long lastCleanupJobTimestamp) {
    putValue(PreferenceKey.LAST_CLEANUP_JOB_TIMESTAMP, String.valueOf(lastCleanupJobTimestamp));
  }

  /**
   * Returns -1 when no cleanup run was recorded.
   */
  public synchronized long getLastCleanupJobTimestamp() {
    String lastCleanupJobTimestampString = getValue(PreferenceKey.LAST_CLEANUP_JOB_TIMESTAMP);
    if (lastCleanupJobTimestampString != null) {
      return Long.parseLong(lastCleanupJobTimestampString);
    } else {
      return -1;
    }
  }

  public synchronized void setLastLameDuckWatermarkTimestamp(long lastLameDuckWatermarkTimestamp) {
    putValue(PreferenceKey.LAST_LAME_DUCK_WATERMARK_TIMESTAMP,
        String.valueOf(lastLameDuckWatermarkTimestamp));
  }

  public synchronized long getLastLameDuckWatermarkTimestamp() {
    String lastLameDuckWatermarkTimestampString
        = getValue(PreferenceKey.LAST_LAME_DUCK_WATERMARK_TIMESTAMP);
    if (lastLameDuckWatermarkTimestampString != null) {
      return Long.parseLong(lastLameDuckWatermarkTimestampString);
    } else {
      return -1;
    }
  }

  public synchronized void setLastKillSwitchPollerTimestamp(long lastKillSwitchPollerTimestamp) {
    putValue(PreferenceKey.LAST_KILL_SWITCH_POLLER_TIMESTAMP,
    String.valueOf(lastKillSwitchPollerTimestamp));
  }

  public synchronized long getLastKillSwitchPollerTimestamp() {
    String lastKillSwitchPollerTimestampString
        = getValue(PreferenceKey.LAST_KILL_SWITCH_POLLER_TIMESTAMP);
    if (lastKillSwitchPollerTimestampString != null) {
      return Long.parseLong(lastKillSwitchPollerTimestampString);
    } else {
      return -1;
    }
  }

  /**
   * null removes the stored entry. There is no cache field, so the value goes straight to storage.
   */
  public synchronized void setUploadTriggerTimestamp(Long timestamp) {
    putValue(PreferenceKey.UPLOAD_TRIGGER_TIMESTAMP, timestamp == null ? null : timestamp.toString());
  }

  public synchronized void setLastResetConnectionsTimestamp(long lastResetConnectionsTimestamp) {
    this.lastResetConnectionsTimestamp = lastResetConnectionsTimestamp;
    putValue(PreferenceKey.LAST_RESET_CONNECTIONS_TIMESTAMP,
        String.valueOf(lastResetConnectionsTimestamp));
  }

  /**
   * Uses a null cache and a -1 default, like the upload job timestamp.
   */
  public synchronized long getLastResetConnectionsTimestamp() {
    if (lastResetConnectionsTimestamp == null) {
      String lastResetConnectionsTimestampString
          = getValue(PreferenceKey.LAST_RESET_CONNECTIONS_TIMESTAMP);
      if (lastResetConnectionsTimestampString != null) {
        lastResetConnectionsTimestamp = Long.parseLong(lastResetConnectionsTimestampString);
      }
    }
    return lastResetConnectionsTimestamp == null ? -1 : lastResetConnectionsTimestamp;
  }

  /**
   * Clearing notificationSetupComplete makes isNotificationSetupComplete re-evaluate with the new
   * provider.
   */
  public synchronized void setNotificationProviderClass(
      Class<? extends GallevoNotificationProvider> providerClass) {
    notificationProviderClass = providerClass;
    putValue(PreferenceKey.NOTIFICATION_PROVIDER_CLASS,
        providerClass == null ? null : providerClass.getName());
    notificationSetupComplete = null;
  }

  /**
   * Resolves the name the same way as getAppIntentServiceClass. A name that is missing or of the
   * wrong type leaves the cache null, so each call retries the load.
   */
  public synchronized Class<? extends GallevoNotificationProvider> getNotificationProviderClass() {
    if (notificationProviderClass == null) {
      String providerClassName = getValue(PreferenceKey.NOTIFICATION_PROVIDER_CLASS);
      if (providerClassName != null) {
        try {
          final Class<GallevoNotificationProvider> clazz = GallevoNotificationProvider.class;
          Class<?> providerClass = getClass().getClassLoader().loadClass(providerClassName);
          if (clazz.isAssignableFrom(providerClass)) {
            notificationProviderClass = (Class<? extends GallevoNotificationProvider>)
                providerClass;
          }
        } catch (ClassNotFoundException e) {
          // ignore
        }
      }
    }
    return notificationProviderClass;
  }

  /**
   * Stored as "true" or "false"; the getter treats an absent entry as false.
   */
  public synchronized void setPartialTripExists(boolean exists) {
    this.partialTripExists = exists;
    putValue(PreferenceKey.PARTIAL_TRIP_EXISTS, String.valueOf(exists));
  }

  public synchronized boolean isPartialTripExists() {
    if (partialTripExists == null) {
      String partialTripExistsString = getValue(PreferenceKey.PARTIAL_TRIP_EXISTS);
      if (partialTripExistsString != null) {
        partialTripExists = Boolean.parseBoolean(partialTripExistsString);
      }
    }
    return partialTripExists == null ? false : partialTripExists;
  }

  /**
   * lastActivity must be non-null. A null activity string removes that entry, which then makes
   * getLastActivity return null.
   */
  public synchronized void setLastActivity(RecognizedActivity lastActivity) {
    putValue(PreferenceKey.LAST_ACTIVITY, lastActivity.activity);
    putValue(PreferenceKey.LAST_ACTIVITY_GENERATED_AT_TIMESTAMP,
        String.valueOf(lastActivity.generatedAtTimestamp));
    putValue(PreferenceKey.LAST_ACTIVITY_TIMESTAMP,
        String.valueOf(lastActivity.timestamp));
  }

  /**
   * Not cached. It needs all three entries; for example, with activity and timestamp stored but no
   * generatedAt, it returns null.
   */
  public synchronized RecognizedActivity getLastActivity() {
    String activity = getValue(PreferenceKey.LAST_ACTIVITY);
    String timestamp = getValue(PreferenceKey.LAST_ACTIVITY_TIMESTAMP);
    String generatedAt = getValue(PreferenceKey.LAST_ACTIVITY_GENERATED_AT_TIMESTAMP);
    if (activity != null && timestamp != null && generatedAt != null) {
      RecognizedActivity lastActivity = new RecognizedActivity();
      lastActivity.activity = activity;
      lastActivity.generatedAtTimestamp = Long.parseLong(generatedAt);
      lastActivity.timestamp = Long.parseLong(timestamp);
      return lastActivity;
    }

    return null;
  }

  public synchronized void setDriverId(String driverId) {
    this.driverId = driverId;
    putValue(PreferenceKey.DRIVER_ID, driverId);
  }

  /**
   * An absent id stays null in the cache, so later calls keep rereading storage until one is
   * stored.
   */
  public synchronized String getDriverId() {
    if (driverId == null) {
      driverId = getValue(PreferenceKey.DRIVER_ID);
    }
    return driverId;
  }

  /**
   * Parses the JSON on each call, with no cache. Only config version 3 is accepted; with a stored
   * version of 2 it returns null even if JSON is present. A JSON parse error is reported to
   * Diagnostics and yields null.
   */
  public synchronized GallevoConfiguration getConfiguration() {
    int configVersion = getConfigVersion();
    if (configVersion != -1 && 3 == configVersion) {
      String configString = getValue(PreferenceKey.GALLEVO_CONFIGURATION);
      if (null == configString) {
        return null;
      }

      try {
        JSONObject configJson = new JSONObject(configString);
        return new GallevoConfiguration(configJson);
      } catch (JSONException e) {
        Diagnostics.reportError();
        return null;
      }
    }
    return null;
  }

  /**
   * Costs a full JSON parse on each call, because getConfiguration does not cache.
   */
  public synchronized boolean hasConfiguration() {
    return getConfiguration() != null;
  }

  /**
   * A null configuration, or one whose toJson returns null, removes the stored JSON and sets
   * version -1. Otherwise it stores the JSON together with version 3, the only version
   * getConfiguration reads.
   */
  public synchronized void setConfiguration(GallevoConfiguration configuration) {
    JSONObject configJson = null;
    boolean shouldClear = true;

    if (null != configuration) {
      if (null != (configJson = configuration.toJson())) {
        shouldClear = false;
      }
    }

    if (shouldClear) {
      putValue(PreferenceKey.GALLEVO_CONFIGURATION, null);
      setConfigVersion(-1);
      return;
    }

    String configString = configJson.toString();
    Logger.logDebug("GallevoSharedPreferences", "setConfiguration", "Saving config json: %s",
        configString);
    putValue(PreferenceKey.GALLEVO_CONFIGURATION, configString);
    setConfigVersion(3);
  }

  /**
   * -1 is stored as the text "-1", not removed, so getConfigVersion parses it again on each call.
   */
  private synchronized void setConfigVersion(int version) {
    configVersion = version;
    putValue(PreferenceKey.GALLEVO_CONFIG_VERSION, String.valueOf(version));
  }

  /**
   * Returns -1 without caching when no version is stored.
   */
  private synchronized int getConfigVersion() {
    if (configVersion == -1) {
      String configVersionString = getValue(PreferenceKey.GALLEVO_CONFIG_VERSION);

      if (null == configVersionString) {
        return -1;
      }

      configVersion = Integer.parseInt(configVersionString);
    }

    return configVersion;
  }

  private synchronized GallevoDriveDetectionMode getDriveDetectionMode() {
    GallevoConfiguration config = getConfiguration();
    if (null == config) {
      return null;
    }
    return config.getGallevoDriveDetectionMode();
  }

  /**
   * Only INSURANCE is remapped: Period1 gives AUTO_ON, and any other period, including none
   * stored, gives AUTO_OFF. Other modes pass through, and the result is null when no configuration
   * is readable.
   */
  public synchronized GallevoDriveDetectionMode getEffectiveDriveDetectionMode() {
    GallevoDriveDetectionMode mode = getDriveDetectionMode();
    if (mode == GallevoDriveDetectionMode.INSURANCE) {
      ZDRInsurancePeriod period = getInsurancePeriod();
      if (period == ZDRInsurancePeriod.Period1) {
        mode = GallevoDriveDetectionMode.AUTO_ON;
      } else {
        mode = GallevoDriveDetectionMode.AUTO_OFF;
      }
    }
    return mode;
  }

  public synchronized void setLocationPermissionState(boolean granted) {
    locationPermissionState = granted;
    putValue(PreferenceKey.LOCATION_PERMISSION_STATE, String.valueOf(granted));
  }

  public synchronized void setLocationModeState(int locationMode) {
    locationModeState = locationMode;
    putValue(PreferenceKey.LOCATION_MODE_STATE, String.valueOf(locationMode));
  }

  /**
   * Returns -1 when no location mode was recorded. parseInt throws on non-numeric stored text.
   */
  public synchronized int getLocationModeState() {
    if (locationModeState == null) {
      String locationModeValue = getValue(PreferenceKey.LOCATION_MODE_STATE);
      if (locationModeValue != null) {
        locationModeState = Integer.parseInt(locationModeValue);
      }
    }

    return locationModeState == null ? -1 : locationModeState;
  }

  /**
   * Defaults to false when nothing is stored.
   */
  public synchronized boolean isLocationPermissionGranted() {
    if (locationPermissionState == null) {
      String locationPermissionValue = getValue(PreferenceKey.LOCATION_PERMISSION_STATE);
      if (locationPermissionValue != null) {
        locationPermissionState = Boolean.parseBoolean(locationPermissionValue);
      }
    }
    return locationPermissionState == null ? false : locationPermissionState;
  }

  /**
   * Only a network response with status 200 updates state; a non-network response or any other
   * status leaves everything as it is. A null response clears the SDK config, sets the config
   * version to -1 and removes the auth timestamp.
   */
  public synchronized void handleAuthResponse(AuthenticateResponse authResponse) {
    if (authResponse != null) {
      if (authResponse.isNetworkResponse && authResponse.statusCode == 200) {
        setSdkConfig(authResponse.sdkConfig);
        // Version 3 is the value getConfiguration requires before it reads stored configuration
        // JSON.
        setConfigVersion(3);
        setLastAuthenticationTimestamp(Clock.getTimestamp());
      }
    } else {
      setSdkConfig((SdkConfig) null);
      setConfigVersion(-1);
      setLastAuthenticationTimestamp(null);
    }
  }

  public synchronized void setLastPowerSaverModeStatus(boolean powerSaverModeStatus) {
    lastPowerSaverModeStatus = powerSaverModeStatus;
    putValue(PreferenceKey.LAST_POWER_SAVER_MODE_STATUS, String.valueOf(powerSaverModeStatus));
  }

  /**
   * Defaults to false when nothing is stored.
   */
  public synchronized boolean isLastPowerSaverModeOn() {
    if (lastPowerSaverModeStatus == null) {
      String lastPowerSaverModeString = getValue(PreferenceKey.LAST_POWER_SAVER_MODE_STATUS);
      if (null != lastPowerSaverModeString) {
        lastPowerSaverModeStatus = Boolean.parseBoolean(lastPowerSaverModeString);
      }
    }
    return lastPowerSaverModeStatus == null ? false : lastPowerSaverModeStatus;
  }

  public synchronized void setSettingsErrors(boolean errors) {
    putValue(PreferenceKey.SETTINGS_ERRORS, String.valueOf(errors));
    settingsErrors = errors;
  }

  /**
   * Boolean.valueOf gives true only for "true", ignoring case; any other stored text gives false.
   */
  public synchronized boolean hasSettingsErrors() {
    if (settingsErrors == null) {
      String errorsValue = getValue(PreferenceKey.SETTINGS_ERRORS);
      if (errorsValue != null) {
        settingsErrors = Boolean.valueOf(errorsValue);
      }
    }
    return settingsErrors == null ? false : settingsErrors;
  }

  public synchronized void setSettingsWarnings(boolean warnings) {
    putValue(PreferenceKey.SETTINGS_WARNINGS, String.valueOf(warnings));
    settingsWarnings = warnings;
  }

  public synchronized boolean hasSettingsWarnings() {
    if (settingsWarnings == null) {
      String warningsValue = getValue(PreferenceKey.SETTINGS_WARNINGS);
      if (warningsValue != null) {
        settingsWarnings = Boolean.valueOf(warningsValue);
      }
    }
    return settingsWarnings == null ? false : settingsWarnings;
  }

  /**
   * The identity comparison with Boolean.TRUE holds because autoboxing of parseBoolean's result
   * yields the shared Boolean.TRUE or Boolean.FALSE constant. An absent entry gives false.
   */
  public synchronized boolean isSdkSetupInternally() {
    if (sdkSetupInternally == null) {
      String sdkSetupInternallyString = getValue(PreferenceKey.IS_SDK_SETUP_INTERNALLY);
      if (sdkSetupInternallyString != null) {
        sdkSetupInternally = Boolean.parseBoolean(sdkSetupInternallyString);
      }
    }

    return sdkSetupInternally == Boolean.TRUE;
  }

  public synchronized void setSdkSetupInternally(boolean setupInternally) {
    sdkSetupInternally = setupInternally;
    putValue(PreferenceKey.IS_SDK_SETUP_INTERNALLY, String.valueOf(sdkSetupInternally));
  }

  /**
   * Same lazy load and identity comparison as isSdkSetupInternally.
   */
  public synchronized boolean isSdkSetupExternally() {
    if (sdkSetupExternally == null) {
      String sdkSetupExternallyString = getValue(PreferenceKey.IS_SDK_SETUP_EXTERNALLY);
      if (sdkSetupExternallyString != null) {
        sdkSetupExternally = Boolean.parseBoolean(sdkSetupExternallyString);
      }
    }
    return sdkSetupExternally == Boolean.TRUE;
  }

  public synchronized void setSdkSetupExternally(boolean setupExternally) {
    sdkSetupExternally = setupExternally;
    putValue(PreferenceKey.IS_SDK_SETUP_EXTERNALLY, String.valueOf(sdkSetupExternally));
  }

  /**
   * Read straight from storage on each call; there is no cache field.
   */
  public synchronized String getPublicKeyForEncryption() {
    return getValue(PreferenceKey.PUBLIC_KEY_FOR_ENCRYPTION);
  }

  public synchronized void setPublicKeyForEncryption(String key) {
    putValue(PreferenceKey.PUBLIC_KEY_FOR_ENCRYPTION, key);
  }

  /**
   * Maps each logical key to its storage name. The job timestamp keys reuse the job type tags, so
   * a change to a tag leaves the previously stored timestamp under the old name.
   */
  enum PreferenceKey {
    SESSION_ID("gallevo_latest_session_id"), INSURANCE_PERIOD("gallevo_insurance_period"),
    TRACKING_ID("gallevo_latest_tracking_id"),
    GALLEVO_CONFIGURATION("gallevo_configuration"),
    LAST_AUTHENTICATION_SUCCESS_TIMESTAMP("gallevo_last_authentication_success"),
    GALLEVO_CONFIG_VERSION("gallevo_config_version"),
    APP_INTENT_SERVICE("gallevo_app_intent_service"),
    NOTIFICATION_PROVIDER_CLASS("gallevo_notification_provider"),
    GALLEVO_SDK_CONFIG("gallevo_sdk_config"),
    LAST_SAVED_DRIVER_KEY("last_saved_driver_key"),
    DEBUG_TIMESTAMP("debug_timestamp"),
    FEEDBACK_TIMESTAMP("gallevo_latest_feedback_timestamp"),
    LAST_SDK_METRIC_TIMESTAMP("gallevo_last_sdk_metric_timestamp"),
    LAST_UPLOAD_JOB_TIMESTAMP(GallevoJobScheduler.JobType.UPLOAD.getTag()),
    LAST_CLEANUP_JOB_TIMESTAMP(GallevoJobScheduler.JobType.CLEANUP.getTag()),
    LAST_LAME_DUCK_WATERMARK_TIMESTAMP(GallevoJobScheduler.JobType.LAME_DUCK_WATERMARK.getTag()),
    LAST_KILL_SWITCH_POLLER_TIMESTAMP(GallevoJobScheduler.JobType.KILL_SWITCH_POLLER.getTag()),
    LAST_RESET_CONNECTIONS_TIMESTAMP(GallevoJobScheduler.JobType.RESET_CONNECTIONS.getTag()),
    UPLOAD_TRIGGER_TIMESTAMP("gallevo_upload_trigger_timestamp"),
    /**
     * Marks that migration has run. clear() erases it along with everything else.
     */
    MIGRATED("gallevo_migrated"),
    LAST_ACTIVITY("gallevo_last_activity"),
    LAST_ACTIVITY_GENERATED_AT_TIMESTAMP("gallevo_last_activity_generated_at_timestamp"),
    LAST_ACTIVITY_TIMESTAMP("gallevo_last_activity_timestamp"),
    PARTIAL_TRIP_EXISTS("partial_trip_exists"),
    DRIVER_ID("gallevo_driver_id"),
    IS_SDK_SETUP_INTERNALLY("gallevo_is_sdk_setup_internally"),
    IS_SDK_SETUP_EXTERNALLY("gallevo_is_sdk_setup_externally"),

    LOCATION_MODE_STATE("location_mode_state"),
    GOOGLE_PLAY_LOCATION_STATE("google_play_location_state"),
    LOCATION_PERMISSION_STATE("location_settings_state"),
    SEND_LOCATION_SETTING_BROADCAST("send_location_setting_broadcast"),
    LAST_POWER_SAVER_MODE_STATUS("last_power_saver_mode_status"),
    PUBLIC_KEY_FOR_ENCRYPTION("public_key_for_encryption"),
    SETTINGS_ERRORS("settings_errors"),
    SETTINGS_WARNINGS("settings_warnings");

    final String value;

    PreferenceKey(String value) {
      this.value = value;
    }
  }

  /**
   * Used only to delete these names from the default preferences during migration. They are never
   * read.
   */
  enum LegacyKey {
    GALLEVO_AUTHENTICATION_RESPONSE("gallevo_authentication_response"),
    APPLICATION_KEY_STRING("gallevo_application_key"), USERID("gallevo_latest_userid"),
    BUILD_VERSION("kBuildVersionKey");

    final String value;

    LegacyKey(String value) {
      this.value = value;
    }
  }
}
