/*
 * Uploads SDK debug data on a background AsyncTask: onPreExecute starts the uploader service with
 * START_UPLOAD, doInBackground uploads shared preferences, zipped logs and SDK databases in that
 * order, and onPostExecute reports the outcome to the callback and stops the service with
 * STOP_UPLOAD. The uploadSucceeded flag is written by the background step and read by
 * onPostExecute, and because each stage is joined with &&, a failed stage skips every later one.
 * Nothing is uploaded when the network is down or the app's metadata enables uploads.
 */
package com.gallevo.sdk.utilities;

import android.content.Context;
import android.os.AsyncTask;

import com.gallevo.sdk.GallevoErrorCode;
import com.gallevo.sdk.GallevoNotificationContainer;
import com.gallevo.sdk.GallevoOperationCallback;
import com.gallevo.sdk.GallevoOperationResult;
import com.gallevo.sdk.services.GallevoServiceManager;
import com.gallevo.sdk.services.FileUploaderService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class FileUploaderTask extends AsyncTask {

  private String userId;
  private String sdkKey;
  private Context appContext;
  private GallevoOperationCallback operationCallback;
  private GallevoNotificationContainer notificationContainer;
  /**
   * Starts true but is always overwritten in doInBackground before onPostExecute reads it.
   */
  private boolean uploadSucceeded = true;

  public FileUploaderTask(Context context, String userId, String sdkKey,
      GallevoNotificationContainer notificationContainer, GallevoOperationCallback callback) {
    // The application context is kept instead of the one passed in, because the task can outlive
    // the caller.
    this.appContext = context.getApplicationContext();
    // The user id is placed in the URL path of every upload endpoint, so it is URL-encoded once
    // here; sdkKey is used as given.
    this.userId = URLEncoder.encode(userId);
    this.sdkKey = sdkKey;
    this.notificationContainer = notificationContainer;
    this.operationCallback = callback;
  }

  private static boolean uploadCentralDatastore(Context context, String userId, String sdkKey) {
    Logger.logDebug("FileUploaderTask", "uploadCentralDatastore", "Uploading CentralDatastore File");
    boolean result = true;
    String[] databases = context.databaseList();
    for (String database : databases) {
      // Only SDK databases are sent, and their -journal companions are skipped; for example
      // "com.gallevo.sdk.db.events" is uploaded but "com.gallevo.sdk.db.events-journal" is not.
      if (database.startsWith("com.gallevo.sdk.db.") &&
              !database.endsWith("-journal")) {
        File databaseFile = context.getDatabasePath(database);
        String endpoint = String.format(Locale.US,
                "https://sdk-backend-api.example/v1/upload_file/%s/%s?sdkkey=%s", userId,
                database, sdkKey);
        // Once one upload fails, the && short-circuits and the remaining databases are not sent,
        // though the loop still runs.
        result = result && HttpHelper.uploadFile(databaseFile, HttpHelper.throughProxy(context, endpoint));
      }
    }
    return result;
  }

  private static boolean uploadSharedPreferences(Context context, String userId, String sdkKey) {
    Logger.logDebug("FileUploaderTask", "uploadSharedPreferences", "Uploading sharedPreferences File");
    boolean result = true;
    // The shared_prefs directory is built as a sibling of the app's files directory.
    File sharedPrefsDirPath = new File(context.getFilesDir().getParent() + "/shared_prefs");
    // When there is no such directory nothing is uploaded and the method reports success.
    if (sharedPrefsDirPath.isDirectory()) {
      for (File prefFile : sharedPrefsDirPath.listFiles()) {
        if (prefFile.getName().startsWith("com.gallevo.sdk._prefs")) {
          String endpoint = String.format(Locale.US,
                  "https://sdk-backend-api.example/v1/upload_file/%s/%s?sdkkey=%s",
                  userId, prefFile.getName(), sdkKey);
          result = result && HttpHelper.uploadFile(prefFile, HttpHelper.throughProxy(context, endpoint));
        }
      }
    }
    return result;
  }

  private static boolean uploadLogsAsZip(Context context, String userId, String sdkKey) {
    Logger.logDebug("FileUploaderTask", "uploadLogAsZip", "Uploading Logs File");
    // Buffered log output is flushed to disk first so the zips contain everything logged up to
    // now.
    LogManager.flushAll();
    File logFileRootDir = LogFileWriter.getRootDir(context);
    // The listing is taken before any zip is written, so the .zip files created in this same
    // directory are not picked up by this loop.
    String files[] = logFileRootDir.list();
    if (files == null) return true;

    boolean logsUploadStatus = true;
    // Each top-level entry of the log directory becomes its own "<name>.zip", which is uploaded
    // and then deleted.
    for(String fileName : files) {
      String zipFileName = fileName + ".zip";
      try {
        String srcFiles = logFileRootDir.getPath();
        String srcFolder = fileName;

        FileOutputStream fos = new FileOutputStream(new File(logFileRootDir.getPath(), zipFileName));
        ZipOutputStream zipOut = new ZipOutputStream(fos);
        addToZip(srcFiles, srcFolder, zipOut);
        zipOut.flush();
        zipOut.close();

        File zippedLogFile = new File(logFileRootDir.getPath(), zipFileName);
        String endpoint = String.format(Locale.US,
                "https://sdk-backend-api.example/v1/upload_file/%s/%s?sdkkey=%s",
                userId, zipFileName, sdkKey);
        // After an earlier failure the && skips the upload, but the zip is still built and then
        // deleted.
        logsUploadStatus = logsUploadStatus && HttpHelper.uploadFile(zippedLogFile, HttpHelper.throughProxy(context, endpoint));
        zippedLogFile.delete();
      } catch (Exception e) {
        Logger.logDebug("FileUploaderTask", "uploadLogAsZip", "Error uploading log files: " + e.getMessage());
        logsUploadStatus = false;
      }
    }
    return logsUploadStatus;
  }

  @Override
  protected final void onPreExecute() {
    GallevoServiceManager.startFileUploaderService(appContext, FileUploaderService.START_UPLOAD, notificationContainer);
  }

  /**
   * Walks directories recursively and writes each regular file as one entry named by its full
   * parent path plus file name; for example folder "a" holding "x.log" under root R recurses with
   * R/a and yields the entry "R/a/x.log".
   */
  private static void addToZip(String rootSourceDir, String srcFolder, ZipOutputStream zipOut) throws IOException {
    File fileSource = new File(rootSourceDir, srcFolder);
    if (fileSource.isDirectory()) {
      for(String file : fileSource.list()) {
        addToZip(rootSourceDir + File.separator + srcFolder, file, zipOut);
      }
    } else {
      byte[] buffer = new byte[1024];
      FileInputStream fis = new FileInputStream(fileSource);
      try {
        zipOut.putNextEntry(new ZipEntry(rootSourceDir + File.separator + fileSource.getName()));
        int length;
        // Copies in 1 KB chunks until read reports end of stream.
        while((length = fis.read(buffer)) > 0) {
          zipOut.write(buffer, 0, length);
        }
      } finally {
        fis.close();
      }
    }
  }

  @Override
  protected final void onPostExecute(Object result) {
    // The callback is optional; without one the result is dropped but the service is still stopped
    // below.
    if (operationCallback != null) {
      GallevoOperationResult gallevoResult = uploadSucceeded ?
              GallevoOperationResult.createSuccess() :
              GallevoOperationResult.createError(GallevoErrorCode.GALLEVO_DEBUG_UPLOAD_ERROR,
                      "Cannot upload SdkData on device as network connectivity is unavailable or is flaky. "
                              + "The SDK  requires network connectivity. Try again after connecting the device to a reliable network.");
      operationCallback.onCompletion(gallevoResult);
    }

    GallevoServiceManager.startFileUploaderService(appContext, FileUploaderService.STOP_UPLOAD, notificationContainer);
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    // Uploads run only with a connection and only when the manifest metadata does not enable
    // uploads; otherwise the task fails without attempting anything.
    if (NetworkUtils.isNetworkConnected(appContext) && !MetaDataReader.isUploadEnabled(appContext)) {
      uploadSucceeded = uploadSharedPreferences(appContext, userId, sdkKey);
      uploadSucceeded = uploadSucceeded && uploadLogsAsZip(appContext, userId, sdkKey);
      uploadSucceeded = uploadSucceeded && uploadCentralDatastore(appContext, userId, sdkKey);
    } else {
      uploadSucceeded = false;
    }

    return null;
  }
}
