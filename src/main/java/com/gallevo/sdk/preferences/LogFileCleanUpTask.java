/*
 * Sweeps each log level's log directory, found through LogFileWriter.getLogFile, and deletes files
 * by three rules in turn. Files named "uploaded_…", files without a numeric "<timestamp>.txt" name
 * and files older than the configured retention go first. Oldest survivors are then removed until
 * their total size fits the level's byte cap, then until their count fits the level's limit.
 * "current.txt" is never touched. The thread's interrupt flag is checked before each deletion
 * step, returning 2 at once; a full pass returns 0.
 */
package com.gallevo.sdk.preferences;

import android.content.Context;

import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.LogFileWriter;
import com.gallevo.sdk.utilities.LogLevel;
import com.gallevo.sdk.utilities.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * A helper class for cleaning up log files that are too old, invalid, or exceed
 * the log file size and count limits.
 */
public final class LogFileCleanUpTask {

  Context context;
  final String directory;

  LogFileCleanUpTask(Context context, String directory) {
    this.context = context;
    this.directory = directory;
  }

  private static void deleteInvalidFile(File file) {
    Logger.logWarn(LogFileCleanUpTask.class.getSimpleName(), "deleteInvalidFile",
        "Invalid file name: " + file.getName());
    deleteFile(file);
  }

  private static void deleteFile(File file) {
    // A failed delete is only logged, and cleanup carries on with the next file.
    boolean deleted = file.delete();
    if (!deleted) {
      Logger.logWarn(LogFileCleanUpTask.class.getSimpleName(), "deleteFile",
          "Unable to delete file:" + file.getName());
    }
  }

  /**
   * Delete files that are too old, are invalid, or have already been uploaded.
   *
   * NOTE: Filename format: <Timestamp>.txt
   * @return 0: Success. 2: Interrupted.
   */
  final int cleanUpDirectory(String uploadId) {
    long timeLimit = SdkPreferences.getInstance(context).getSdkConfig()
        .getLogConfig()
        .maxRetentionDays;
    // For example, a retention of 7 days gives 604,800,000 ms.
    long logExpiry = TimeUnit.DAYS.toMillis(timeLimit);
    LogLevel[] logLevels = LogLevel.values();
    for (LogLevel logLevel : logLevels) {
      File logFile = LogFileWriter.getLogFile(context, uploadId, logLevel);
      if (!logFile.exists()) {
        continue;
      }
      long currentTimeStamp = Clock.getTimestamp();
      final File[] files = logFile.listFiles();
      long logTimeStamp;
      ArrayList<File> availableLogFiles = new ArrayList<>();
      long availableLogFileSize = 0;
      for (File file : files) {
        // Returning here leaves the rest of this directory and all later log levels unprocessed.
        if (Thread.currentThread().isInterrupted()) {
          // interrupted
          return 2;
        }
        String fileName = file.getName();
        // Skipped before any rule applies, so it is neither deleted nor counted toward the size
        // and count limits.
        if (fileName.equals("current.txt")) {
          continue;
        }
        if (file.getName().startsWith("uploaded_")) {
          deleteFile(file);
          continue;
        }
        if (file.getName().endsWith(".txt")) {
          // For example, "12345.txt" yields ["12345"]. A bare ".txt" yields an empty array,
          // because trailing empty strings are dropped, so it takes the invalid branch below.
          String[] fileNameSplits = file.getName()
              .split(".txt");
          if (fileNameSplits.length > 0) {
            try {
              logTimeStamp = Long.parseLong(fileNameSplits[0]);
              // Kept files are collected along with their summed length for the two limit passes
              // that follow.
              if (logTimeStamp < currentTimeStamp - logExpiry) {
                deleteFile(file);
              } else {
                availableLogFiles.add(file);
                availableLogFileSize += file.length();
              }
            } catch (NumberFormatException numberParseException) {
              deleteInvalidFile(file);
            }
          } else {
            deleteInvalidFile(file);
          }
        } else {
          deleteInvalidFile(file);
        }
      }
      int availableLogCount = availableLogFiles.size();
      // File ordering compares path names lexicographically. With equal-length timestamp names
      // this puts the newest first and the oldest last, which is the end both trimming passes
      // remove from.
      Collections.sort(availableLogFiles, Collections.reverseOrder());
      // The byte cap is the level's log limit × 256000 / 50. For example, a limit of 10 allows
      // 51,200 bytes, and files are dropped from the oldest end until the total fits or none
      // remain.
      while (availableLogCount > 0 &&
          (availableLogFileSize > (logLevel.getLogLimit(context) * 256000L
              / 50L))) {
        if (Thread.currentThread().isInterrupted()) {
          // interrupted
          return 2;
        }
        availableLogFileSize -= availableLogFiles.get(availableLogCount - 1)
            .length();
        deleteFile(availableLogFiles.get(availableLogCount - 1));
        availableLogFiles.remove(availableLogCount - 1);
        availableLogCount--;
      }

      int logLimit = logLevel.getLogLimit(context);
      // Keeps only the first logLimit (newest) entries. For example, 12 files with a limit of 10
      // delete indices 11 and then 10.
      for (int i = availableLogCount - 1; i >= logLimit; i--) {
        if (Thread.currentThread().isInterrupted()) {
          // interrupted
          return 2;
        }
        deleteFile(availableLogFiles.get(i));
        availableLogFiles.remove(i);
      }
    }
    return 0;
  }
}
