package com.gallevo.sdk.detection;

import com.gallevo.sdk.data.TripConfig;
import com.gallevo.sdk.thrift.EnabledEventDetector;
import com.gallevo.sdk.thrift.V3Config;
import com.gallevo.sdk.utilities.EventManagerUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class provides the logic to extract the relevant event configs from the
 * TripConfig.
 */
public final class EventConfigs {
    /**
     * Build the relevant detector configs based on the {@code trip_config}.
     */
    public static List<EnabledEventDetector> buildEventConfigs(TripConfig tripConfig) {
        // Without a V3 config or its detector map, no detectors are enabled at all.
        if (!tripConfig.isV3ConfigSet()) {
            return Collections.emptyList();
        }

        V3Config v3Config = tripConfig.v3Config;
        if (!v3Config.isSetEnabledDetectorsMap()) {
            return Collections.emptyList();
        }

        // De-dupe detector IDs to filter out unsupported detector IDs.
        final Map<String, EnabledEventDetector> validEventIDsToDetectors = new HashMap<>();
        for (Map.Entry<String, EnabledEventDetector> entry : v3Config.enabledDetectorsMap.entrySet()) {
            EnabledEventDetector enabledEventDetector = entry.getValue();
            final String eventDetectorID = entry.getKey();

            // Only complete entries are used; keys are either supported detector IDs
            // or event codes that are mapped to a default detector ID.
            if (!TripConfig.isComplete(enabledEventDetector)) {
                continue;
            } else if (EventManagerUtil.isSupportedDetectorId(eventDetectorID)) {
                // For a supported ID the first complete entry wins; map iteration order decides
                // which one that is.
                if (!validEventIDsToDetectors.containsKey(eventDetectorID)) {
                    validEventIDsToDetectors.put(eventDetectorID, enabledEventDetector);
                }
            } else if (enabledEventDetector.isProd) {
                // Unsupported key on a prod detector: fall back to the default detector ID
                // for its event type.
                String defaultDetectorID =
                        EventManagerUtil.getDefaultDetectorId(enabledEventDetector.eventType);
                if (defaultDetectorID != null && !defaultDetectorID.isEmpty()) {
                    EnabledEventDetector extractedDetector = new EnabledEventDetector();
                    extractedDetector.eventDetectorId = defaultDetectorID;
                    extractedDetector.eventType = enabledEventDetector.eventType;
                    extractedDetector.setIsProd(enabledEventDetector.isProd);
                    // Put without a check, so a later fallback replaces an earlier entry, even a
                    // supported-ID entry with the same ID.
                    validEventIDsToDetectors.put(defaultDetectorID, extractedDetector);
                }
            }
        }
        // The result order follows HashMap iteration and is not stable.
        return new ArrayList<>(validEventIDsToDetectors.values());
    }
}
