/*
 * A broadcast receiver that owns the set of metric generators, routes every received intent to all
 * of them and, roughly once a day, collects what each has gathered into the debug data store. The
 * constructor builds the generators and registers for the union of their actions, and a stored
 * timestamp marks where the current collection period began. clearAllMetrics builds a throwaway
 * set of generators only to delete their files.
 */
package com.gallevo.sdk.metrics;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.gallevo.sdk.core.broadcast.AppContextHolder;
import com.gallevo.sdk.core.broadcast.BaseReceiver;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.preferences.DebugDataStore;
import com.gallevo.sdk.preferences.DebugDataStore.DebugEntry;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.thrift.SdkMetricType;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.data.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class MetricReceiver extends BaseReceiver {

    private final SdkPreferences preferences;
    private final DataStore config;
    public final Context context;

    private List<MetricGenerator> generators;

    /**
     * When false, received intents are dropped entirely: nothing is flushed and no generator sees
     * them.
     */
    public boolean enabled = true;

    /**
     * The network, in-detection and job scheduler generators load their saved files when
     * constructed, and the first two write an empty file when none exists.
     */
    private static List<MetricGenerator> createGenerators(Context context, DataStore config) {
        List<MetricGenerator> generators = new ArrayList<>();

        generators.add(new NetworkMetricGenerator(context));
        generators.add(new InDetectionStateMetricGenerator(context));
        generators.add(new GpsUsageMetricGenerator(context));
        generators.add(new CpuMetricGenerator(context));
        generators.add(new ActivityUsageMetricGenerator(config));
        generators.add(new JobSchedulerMetricGenerator(context));
        generators.add(new TripStateMachineMetricGenerator(context));
        generators.add(new DriveResumeMetricGenerator(context));
        generators.add(new DiskUsageMetricGenerator(context));

        return generators;
    }

    public MetricReceiver(Context context, DataStore config) {
        this.context = context;

        this.config = config;

        preferences = SdkPreferences.getInstance(context);
        // -1 marks that no period has started; the first receiver sets the start to now.
        if (preferences.getLastSdkMetricTimestamp() == -1) {
            preferences.setLastSdkMetricTimestamp(Clock.getTimestamp());
        }

        generators = createGenerators(context, this.config);

        IntentFilter filter = new IntentFilter();
        for (MetricGenerator generator : generators) {
            for (String action : generator.getIntentActions()) {
                filter.addAction(action);
            }
        }
        register(AppContextHolder.getInstance(context), filter);
    }

    @Override
    public void onReceiveIntent(Context context, Intent intent) {
        if (!enabled)
            return;

        long currentTimestamp = Clock.getTimestamp();

        long lastSdkMetricsTimestamp = preferences.getLastSdkMetricTimestamp();

        // Repeats the constructor's seeding in case the stored value has become -1 since
        // construction.
        if (lastSdkMetricsTimestamp == -1) {
            preferences.setLastSdkMetricTimestamp(currentTimestamp);
            lastSdkMetricsTimestamp = currentTimestamp;
        }

        // Flush and store all metrics once a day
        if (currentTimestamp - lastSdkMetricsTimestamp > 86400000L) {
            // More than 86400000 ms (24 hours) must have passed since the period start. The check
            // only runs when an intent arrives, so a period can last much longer than a day.
            // Flushing happens before the intent is dispatched below, so the triggering event
            // counts toward the new period.
            for (MetricGenerator generator : generators) {
                JSONObject metrics = generator.flushMetrics();
                if (metrics != null) {
                    SdkMetricType metricType = generator.getMetricType();
                    JSONObject header = new JSONObject();
                    try {
                        String applicationId = preferences.getApplicationId();
                        // Without an application id this generator's metrics are not stored, but
                        // flushMetrics has already cleared them.
                        if (applicationId == null) {
                            continue;
                        }
                        header.put("driverId", preferences.getDriverId());
                        header.put("applicationId", applicationId);
                        header.put("buildNumber", "android-5.6.2");
                        header.put("version", 1);
                        header.put("timestamp", lastSdkMetricsTimestamp);
                        header.put("timestampEnd", currentTimestamp);
                        header.put("metricType", metricType.getValue());
                        header.put("deviceType", Build.MANUFACTURER + "-" + Build.MODEL);
                        header.put("deviceVersion", DeviceInfo.deviceVersion);
                        header.put("timezone", TimeZone.getDefault().getID());
                    } catch (JSONException e) {
                        // The entry is stored with the fields added so far
                    }
                    DebugDataStore debugDataStore = config.debugDataStore;
                    // The header becomes the entry's key and the metrics its value, each saved as
                    // a JSON string in the "debugData" table with the insert time; entryCount is
                    // raised by hand before trimToLimit runs.
                    DebugEntry entry = new DebugEntry("SdkMetric", header, metrics);
                    long insertTimestamp = Clock.getTimestamp();
                    ContentValues values = new ContentValues();
                    values.put("type", entry.type);
                    values.put("timestamp", Long.valueOf(insertTimestamp));
                    values.put("key", entry.keyJson.toString());
                    values.put("value", entry.valueJson.toString());
                    debugDataStore.database.insert("debugData", null, values);
                    debugDataStore.entryCount++;
                    debugDataStore.trimToLimit();
                }
            }

            // Only advanced after a flush, so the next period starts where this one ended.
            preferences.setLastSdkMetricTimestamp(currentTimestamp);
        }

        for (MetricGenerator generator : generators) {
            generator.handleIntent(intent);
        }
    }

    /**
     * The null config goes to ActivityUsageMetricGenerator; each generator's constructor runs in
     * full before its file is deleted.
     */
    static public void clearAllMetrics(Context context) {
        List<MetricGenerator> generators = createGenerators(context, null);

        for (MetricGenerator generator : generators) {
            generator.deleteMetricFile();
        }
    }
}
