package com.gallevo.sdk.upload;

import android.content.Context;

import com.amazonaws.util.IOUtils;
import com.gallevo.sdk.GallevoConfiguration;
import com.gallevo.sdk.data.LogEntry;
import com.gallevo.sdk.data.LogHeader;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.thrift.ChargingStateCheck;
import com.gallevo.sdk.thrift.SdkLogConfig;
import com.gallevo.sdk.thrift.WifiStateCheck;
import com.gallevo.sdk.thrift.ZDRClientLogLevel;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.Diagnostics;
import com.gallevo.sdk.utilities.HttpHelper;
import com.gallevo.sdk.utilities.LogFileWriter;
import com.gallevo.sdk.utilities.LogLevel;
import com.gallevo.sdk.utilities.LogManager;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.ResponseData;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles uploading locally stored sdk logs.
 */
public final class LogFileUploader {

    /*
     * Contains the current instance of the application context
     */
    final Context context;

    /**
     * Number of points in the file currently being uploaded.
     */
    private int pointsInFile = 0;
    /**
     * the API key for the SDK connecting to Gallevo services.
     */
    final String sdkKey;
    /**
     * This count is never reset, so after three failed posts in total every later file also
     * returns 1 at once.
     */
    int retryCount = 0;
    /**
     * Total Number of points uploaded so far.
     */
    private int uploadedPoints = 0;
    /**
     * Total Number of Files uploaded so far.
     */
    private int uploadedFiles = 0;
    /**
     * Total Bytes Uploaded so far.
     */
    private long uploadedBytes = 0;
    /**
     * The file name timestamp of the last uploaded file.
     */
    private long fileStartTimestamp = 0;
    /**
     * Timestamp of the first entry of the last read file.
     */
    private long uploadedUpToTimestamp = 0;

    /**
     * Set to false by uploadFile when a watermark is behind the last file read; the file loop then
     * stops.
     */
    private boolean uploadRunning = false;

    /**
     * Timestamp of the last entry of the last read file.
     */
    private long fileEndTimestamp = 0;

    int fileCount = 0;

    public LogFileUploader(Context context, String sdkKey) {
        this.sdkKey = sdkKey;
        this.context = context;
    }

    /*
     * Uploads sdk logs.
     *
     * @param url is the url of the server.
     * @param driverId is the users driver id.
     *
     * @return returns a code according to whether the upload was successful or not,
     * whether it was halted due to an interrupt or if it cannot be run at this point.
     *
     */
    /**
     * Uploads the log files of the levels the config lets the SDK upload, to the back end's file
     * upload address for this driver.
     */
    final int uploadLogFiles(SdkLogConfig logConfig, DeviceState deviceState) {
        SdkPreferences prefs = SdkPreferences.getInstance(context);
        GallevoConfiguration configuration = prefs.getConfiguration();
        if (configuration == null) {
            return 2;
        }
        String url = String.format(Locale.US,
                "https://sdk-backend-api.example/v1/upload_file/%s/sdk_log?sdkkey=%s",
                prefs.getDriverId(), configuration.getSdkKey());
        return uploadLogs(url, prefs.getDriverId(), logConfig.saveLevel, logConfig.uploadLevel,
                deviceState, logConfig);
    }

    final int uploadLogs(String url, String driverId, ZDRClientLogLevel fileLogLevel,
                         ZDRClientLogLevel maxLogUploadLevel, DeviceState deviceState,
                         SdkLogConfig logConfig) {

        for (LogLevel level : LogLevel.values()) {
            // Reset to true for each level, so a stop at one level does not carry over to the
            // next.
            uploadRunning = true;
            // Force flush the File buffers before reading Data in from disk
            LogManager.flushLevel(level);
            // Returns 2 on interrupt, the same code uploadFile uses.
            if (Thread.currentThread().isInterrupted()) {
                return 2;
            }

            // Timestamp up to which logs of this level may be uploaded, -1 if none.
            long uploadWatermark;
            // Levels up to the file log level may upload up to now when the normal wifi and
            // charging checks pass. If not, a debug request still allows upload up to the debug
            // time under the stricter Always checks.
            if (fileLogLevel != null && level.clientLevel.getValue() <= fileLogLevel.getValue()) {
                if (UploadEligibility.isUploadAllowed(logConfig.wifiStateCheck != WifiStateCheck.Never,
                        logConfig.chargingStateCheck != ChargingStateCheck.Never, deviceState)) {
                    uploadWatermark = Clock.getTimestamp();
                } else if (deviceState.debugTimestamp > 0 && UploadEligibility.isUploadAllowed(
                        logConfig.wifiStateCheck == WifiStateCheck.Always,
                        logConfig.chargingStateCheck == ChargingStateCheck.Always, deviceState)) {
                    uploadWatermark = deviceState.debugTimestamp;
                } else {
                    uploadWatermark = -1;
                }
            } else if (deviceState.debugTimestamp > 0
                    && level.clientLevel.getValue() <= maxLogUploadLevel.getValue()
                    && UploadEligibility.isUploadAllowed(
                            logConfig.wifiStateCheck == WifiStateCheck.Always,
                            logConfig.chargingStateCheck == ChargingStateCheck.Always, deviceState)) {
                uploadWatermark = deviceState.debugTimestamp;
            } else {
                uploadWatermark = -1;
            }

            if (uploadWatermark < 0) {
                continue;
            }

            // Check if current file contains more than the 1st line.
            File logDir = LogFileWriter.getLogFile(context, driverId, level);
            if (logDir.exists()) {
                File currentFile = LogFileWriter.getCurrentFile(logDir);
                synchronized (level.lock) {
                    if (currentFile.exists()) {
                        try {
                            String currentLog = com.gallevo.sdk.utilities.IoUtils.readString(
                                    new FileInputStream(currentFile));
                            int linecount = 0;
                            for (int i = 0; i < currentLog.length(); i++) {
                                if (currentLog.charAt(i) == '\n') {
                                    linecount++;
                                }
                                if (linecount > 1) {
                                    break;
                                }
                            }
                            if (linecount > 1) {
                                LogFileWriter.compressFile(currentFile);
                            }
                        } catch (IOException e) {
                            Diagnostics.log("Cannot Read Current File during file rename");
                        }
                    }
                }
            }

            File logFile = LogFileWriter.getLogFile(context, driverId, level);

            if (logFile.exists()) {
                File[] fileArray = logFile.listFiles();
                // Files are sorted by name, so names with timestamps of the same length are
                // uploaded oldest first.
                Arrays.sort(fileArray);
                uploadedPoints = 0;
                uploadedFiles = 0;
                uploadedBytes = 0;
                fileStartTimestamp = 0;
                int nextIndex;
                // The counters are per level; any non-zero status ends the whole run, not only
                // this level.
                for (int i = 0; i < fileArray.length && uploadRunning; i = nextIndex + 1) {
                    nextIndex = findNextUnuploaded(fileArray, i);
                    if (nextIndex < fileArray.length) {
                        File file = fileArray[nextIndex];
                        long timestamp = parseFileTimestamp(file);
                        int status =
                                uploadFile(file, url, level, logFile, timestamp, uploadWatermark);
                        if (status != 0) {
                            return status;
                        }
                    }
                }

                if (uploadedPoints > 0) {
                    Logger.logDebug("LogFileUploader",
                            "uploadLog",
                            "Uploaded Log data: points: %d  files: %d  bytes: %d  lastTimestampUploaded: %d  for Level %s ",
                            uploadedPoints,
                            uploadedFiles,
                            uploadedBytes,
                            fileStartTimestamp,
                            level.name());
                }
            }
        }

        return 0;
    }

    /**
     * Returns the index of the file in the fileArray starting from #startIndex
     * ,or later if needed, where # startIndex <= index < fileArray.length,
     * which has not yet been uploaded. If no such file can be found,
     * fileArray.length is returned.
     */
    private static int findNextUnuploaded(File fileArray[], int startIndex) {
        // Skips files already uploaded, the current file, and files with no positive timestamp.
        // parseFileTimestamp deletes badly named files while it scans.
        int nextIndex = startIndex;
        while (nextIndex < fileArray.length) {
            if (fileArray[nextIndex].getName().startsWith("uploaded_") ||
                    fileArray[nextIndex].getName().startsWith("current.txt") ||
                    parseFileTimestamp(fileArray[nextIndex]) <= 0) {
                nextIndex++;
                continue;
            }
            break;
        }
        return nextIndex;
    }

    /**
     * Returns the timestamp encoded in the name of a file. If the timestamp
     * cannot be extracted, the file is deleted and -1 is returned.
     */
    private static long parseFileTimestamp(File file) {
        long timestamp = -1;
        try {
            if (file.getName().endsWith(".txt")) {
                // split takes a regex, so the dot matches any character; for 1234.txt the first
                // part is 1234.
                String fnameParts[] = file.getName().split(".txt");
                if (fnameParts.length > 0) {
                    timestamp = Long.parseLong(fnameParts[0]);
                } else {
                    // Invalid file
                    deleteFile(file);
                }
            } else {
                // Invalid file
                deleteFile(file);
            }
        } catch (NumberFormatException e) {
            // Invalid file
            deleteFile(file);
        }
        return timestamp;
    }

    /**
     * Uploads a sdkLog file.
     * <p/>
     * Returns 0 when the file was uploaded or skipped.
     * <p/>
     * Returns 1 when the upload retries are used up.
     * <p/>
     * Returns 2 when the upload is interrupted, and halted immediately.
     */

    private int uploadFile(File file,
                           String url,
                           LogLevel loglevel,
                           File logFile,
                           long timestamp,
                           long uploadWaterMark) {

        pointsInFile = 0;

        String payload = readLogFile(loglevel, file);

        // An empty payload means the file was unreadable or had no usable entries. It is skipped
        // and not renamed, so it is read again next time.
        if (payload.length() == 0) {
            return 0;
        }

        // Compares against the first-entry time of the file just read. Once a file starts after
        // the watermark, this file and all later ones at this level are left.
        if (uploadWaterMark < uploadedUpToTimestamp) {
            uploadRunning = false;
            return 0;
        }

        // Upload this Sdk Log File
        while (retryCount < 3) {
            if (Thread.currentThread().isInterrupted()) {
                return 2;
            }
            ResponseData resp = HttpHelper.httpPost("sdkLog", context, url, payload);
            if (resp.statusCode == 200) {
                // If everything goes well, increment the count so that it is
                // stored in the server side log file
                fileStartTimestamp = timestamp;
                uploadedPoints += pointsInFile;
                uploadedFiles++;
                fileCount++;
                uploadedBytes += file.length();
                // Rename the uploaded Sdk Log Files
                String uploadedName = "uploaded_" + file.getName();
                if (!file.renameTo(new File(logFile, uploadedName)))
                    Logger.logWarn("LogFileUploader",
                            "uploadFile",
                            "Unable to rename Current file:" + file.getName());
                break;
            } else {
                retryCount++;
                Logger.logWarn("LogFileUploader",
                        "uploadFile",
                        "SdkLog upload failed with status: %d",
                        resp.statusCode);
            }
        }
        if (retryCount >= 3) {
            return 1;
        }
        return 0;
    }

    private String readLogFile(LogLevel level, File file) {
        String payload;
        try {
            payload = buildPayload(level.clientLevel.getValue(), new FileInputStream(file));
        } catch (IOException e) {
            Diagnostics.reportError();
            Logger.logWarn("LogFileUploader",
                    "readFromFile",
                    "Unable to read in a File:" + level);
            return "";
        } catch (JSONException e) {
            Diagnostics.reportError();
            Logger.logWarn("LogFileUploader",
                    "readFromFile",
                    "Unable to make jsonObject of Sdklog:" + level);
            return "";
        }

        return payload;
    }

    private static void deleteFile(File file) {
        Logger.logWarn("LogFileUploader", "deleteFile", "Improper File Name " + file.getName());
        if (!file.delete()) {
            Logger.logWarn("LogFileUploader",
                    "deleteFile",
                    "Unable to delete " + file.getName() + "file");
        }
    }

    /**
     * Parses in the compressed input and outputs a JSON.
     */
    private String buildPayload(int logLevel, InputStream inputStream)
            throws IOException, JSONException {
        // Read all bytes from the input stream.
        new UploadPlaceholder();
        // The file is gunzipped in memory; a non-GZIP file throws IOException, which readLogFile
        // turns into an empty payload.
        byte[] rawBytes = com.gallevo.sdk.utilities.IoUtils.readAllBytes(inputStream);
        ByteArrayInputStream input = new ByteArrayInputStream(rawBytes);
        GZIPInputStream gzis = new GZIPInputStream(input);
        byte[] array = IOUtils.toByteArray(gzis);
        String read = new String(array, Charset.forName("UTF-8"));
        if (read.length() <= 0) {
            return "";
        }

        // Extract the LogHeader
        LogHeader logHeader = null;
        // The first line is the JSON header; a file with no newline or a bad header gives an empty
        // payload.
        int logHeaderEndIndex = read.indexOf('\n');
        if (logHeaderEndIndex == -1) {
            return "";
        }
        String logHeaderStr = read.substring(0, logHeaderEndIndex);
        logHeader = LogHeader.fromJson(logHeaderStr);
        if (logHeader == null) {
            return "";
        }

        // Fill in the ids when the header has no application id
        if (logHeader.applicationId == null) {
            SdkPreferences prefs = SdkPreferences.getInstance(context);
            if (prefs.hasConfiguration()) {
                String driverId = prefs.getConfiguration().getDriverId();
                String applicationId = prefs.getApplicationId();
                logHeader = new LogHeader(logHeader, driverId, applicationId);
            }
        }

        // A file that ends right after the header has no entries.
        if (logHeaderEndIndex == read.length() - 1) {
            return "";
        }

        int singleLogEntryStart = -1;
        int singleLogEntryEnd = -1;
        LogEntry firstLogEntry = null;
        read = read.substring(++logHeaderEndIndex, read.length());

        // Finds the first line that parses as a LogEntry, skipping bad lines. If no later newline
        // exists, the file gives no payload.
        while (firstLogEntry == null) {
            singleLogEntryStart++;

            singleLogEntryEnd = read.indexOf('\n', singleLogEntryStart);

            if (singleLogEntryEnd == -1) {
                return "";
            }

            try {
                firstLogEntry = LogEntry.fromJson(read.substring(singleLogEntryStart,
                        singleLogEntryEnd));
            } catch (JSONException e) {
                firstLogEntry = null;
                singleLogEntryStart = singleLogEntryEnd;
            }
        }

        LogEntry lastLogEntry = null;
        singleLogEntryEnd = read.length();
        // Scans backwards for the last parseable entry; if the start is reached it falls back to
        // the first entry.
        while (lastLogEntry == null) {
            singleLogEntryEnd--;

            singleLogEntryStart = read.lastIndexOf('\n', singleLogEntryEnd);

            if (singleLogEntryStart == -1) {
                singleLogEntryStart = singleLogEntryEnd;
                lastLogEntry = firstLogEntry;
                continue;
            }
            try {
                lastLogEntry = LogEntry.fromJson(read.substring(singleLogEntryStart + 1,
                        singleLogEntryEnd + 1));
            } catch (JSONException e) {
                singleLogEntryEnd = singleLogEntryStart;
            }
        }

        StringBuilder sb = new StringBuilder();
        sb.append("[");
        // Turns newline-separated JSON into an array by adding a comma before each inner newline.
        // For a,b,c on three lines, pointsInFile counts 2 separators.
        for (int i = 0; i < read.length(); i++) {
            if (read.charAt(i) == '\n' && (i != (read.length() - 1))) {
                sb.append(",");
                pointsInFile++;
            }
            sb.append(String.valueOf(read.charAt(i)));
        }
        read = sb.toString();
        // Replaces the last character, taken to be the final newline, with the closing bracket.
        read = read.substring(0, read.length() - 1) + "]";

        // Build the payload for the server
        JSONObject jsonObject = new JSONObject();
        JSONObject dataJson = logHeader.getUploadJson(sdkKey,
                logLevel,
                firstLogEntry.timestamp,
                lastLogEntry.timestamp);

        jsonObject.put("type", "SdkLog");
        jsonObject.put("key", dataJson);
        jsonObject.put("value", read);
        // Records the first-entry time for the watermark check in uploadFile.
        uploadedUpToTimestamp = firstLogEntry.timestamp;
        fileEndTimestamp = lastLogEntry.timestamp;

        return jsonObject.toString();
    }
}
