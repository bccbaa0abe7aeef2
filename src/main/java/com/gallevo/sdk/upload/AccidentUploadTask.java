package com.gallevo.sdk.upload;

import android.content.Context;

import com.amazonaws.auth.BasicAWSCredentials;
import com.gallevo.sdk.data.AccidentSummary;
import com.gallevo.sdk.data.LocationConfig;
import com.gallevo.sdk.data.SdkKey;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.preferences.DataStore;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.thrift.DataTypeUploadConfig;
import com.gallevo.sdk.thrift.ZDRDataType;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.MetaDataReader;

import java.util.ArrayList;
import java.util.List;

/*
 * Task to upload the accident data point
 */
public final class AccidentUploadTask implements Runnable {

    /**
     * The context.
     */
    private final Context context;

    /**
     * The uploader that sends data to SQS.
     */
    private SqsUploader uploader;

    /**
     * The data store used to read the events of the trip.
     */
    private DataStore tripStore;

    /**
     * The crashed trip.
     */
    private Trip trip;

    /**
     * Timestamp of the accident.
     */
    private long accidentTimestamp;

    /**
     * AccidentUploadTask ctor.
     *
     * @param context the application context.
     * @param tripStore trip store.
     * @param trip the trip that crashed.
     * @param accidentTimestamp the timestamp of the crash.
     * @param uploader Sqs uploader.
     */
    private AccidentUploadTask(
            final Context context,
            final DataStore tripStore,
            final Trip trip,
            final long accidentTimestamp,
            final SqsUploader uploader) {
        this.context = context;
        this.trip = trip;
        this.accidentTimestamp = accidentTimestamp;
        this.tripStore = tripStore;
        this.uploader = uploader;
    }

    /**
     * Create instance of the accident upload task.
     *
     * @param context the application context.
     * @param tripStore trip store.
     * @param trip the trip that crashed.
     * @param accidentTimestamp the timestamp of the crash.
     *
     * @return AccidentUploader instance, or null if the SDK key is missing.
     */
    public static AccidentUploadTask create(
            final Context context,
            final DataStore tripStore,
            final Trip trip,
            final long accidentTimestamp) {

        // A null SDK key makes this return null, so callers must check the result before
        // scheduling it.
        final SdkPreferences prefs = SdkPreferences.getInstance(context);

        final String deviceId = prefs.getDriverId();
        final String applicationId = prefs.getApplicationId();
        final String localDeviceId = prefs.getConfiguration().getDriverId();

        final SdkKey key = SdkKey.parse(prefs.getSdkConfig().sdkKey);
        if (key == null) {
            Logger.logDebug(
                "AccidentUploadTask",
                "create",
                "Couldn't initialize the uploader. SDK key is NULL.");
            return null;
        }

        // The AWS access and secret keys come from the parsed SDK key; the uploader's credentials
        // are only as good as that key.
        final BasicAWSCredentials credentials = new BasicAWSCredentials(key.awsAccessKey, key.awsSecretKey);

        // The driver id from the preferences is sent as the driver id and the configuration's
        // driver id as the user id.
        final SqsUploader uploader = new SqsUploader(context, applicationId, deviceId, localDeviceId, key.awsHandle, credentials);
        return new AccidentUploadTask(
                context,
                tripStore,
                trip,
                accidentTimestamp,
                uploader
        );
    }

    /**
     * Runs the upload logic.
     */
    @Override
    public void run() {
        // The task stops here whenever isUploadEnabled returns true, and nothing is uploaded.
        if (MetaDataReader.isUploadEnabled(context)) {
            Logger.logDebug("AccidentUploadTask",
                    "run",
                    "Upload disabled in manifest");
            return;
        } else if (tripStore == null || uploader == null) {
            Logger.logDebug("AccidentUploadTask",
                    "run",
                    "Couldn't complete AccidentUploadTask as datastore or uploader is NULL.");
            return;
        }

        final SdkPreferences prefs = SdkPreferences.getInstance(context);
        final LocationConfig locConfig = prefs.getSdkConfig().getPollingConfig();
        // Stays -1 if no AccidentSummary entry is configured, so no trip is ever older than it.
        long latestUploadedTs = -1;

        // The upload timestamp for the accident data type determines
        // whether the trip is eligible for upload.
        List<DataTypeUploadConfig> typeConfigs = locConfig.enabledTypesUploadConfig;
        if (typeConfigs != null) {
            // The device state is captured once, before the loop, and only when the list is
            // non-null.
            DeviceState deviceState = DeviceState.capture(context, locConfig);
            for (final DataTypeUploadConfig typeConfig : typeConfigs) {
                // Only the first AccidentSummary entry is used; later ones are ignored by the
                // break.
                if (typeConfig.dataType != ZDRDataType.AccidentSummary) {
                    continue;
                }
                latestUploadedTs = UploadEligibility.getUploadTimestamp(
                        typeConfig, deviceState);
                break;
            }
        }

        // A trip that started after the eligibility timestamp returns without uploading; for
        // example a trip at 5000 against a cutoff of 4000 is skipped.
        if (trip.timestamp > latestUploadedTs) {
            return;
        }

        AccidentSummary accidentSummary = new AccidentSummary();
        accidentSummary.timestamp = accidentTimestamp;
        accidentSummary.trip = trip;
        // Events run from the trip start up to the accident timestamp.
        accidentSummary.events = tripStore.getEvents(trip.timestamp, accidentTimestamp, false);
        List<AccidentSummary> accidentSummaries = new ArrayList<AccidentSummary>(1);
        accidentSummaries.add(accidentSummary);

        // Attempt to upload
        final int MAX_RETRIES = 3;
        // Up to three attempts; a positive timestamp means at least one batch reached SQS. After
        // three failures the summary is dropped, with no error reported.
        for (int i=0; i<MAX_RETRIES; ++i) {
            long lastUploadedTimestamp = uploader.upload(accidentSummaries);
            if (lastUploadedTimestamp > 0) {
                return;
            }
        }
    }

}
