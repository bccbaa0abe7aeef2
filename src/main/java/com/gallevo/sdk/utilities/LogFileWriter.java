/*
 * Persists queued log entries to per-driver, per-level directories under the app's files
 * directory. flush drains a LogLevel's pending list and makes sure current.txt starts with a
 * one-line JSON header that matches the present LogHeader. It then appends one JSON entry per line
 * until the file would pass MAX_BYTES. A full file, or one whose header no longer matches, is
 * gzipped in place and renamed to a timestamped archive, so the next write starts a fresh
 * current.txt.
 */
package com.gallevo.sdk.utilities;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import com.gallevo.sdk.core.GallevoImpl;
import com.gallevo.sdk.data.LogEntry;
import com.gallevo.sdk.data.LogHeader;
import com.gallevo.sdk.preferences.SdkPreferences;
import com.gallevo.sdk.upload.PayloadEncoder;

/**
 * Write to log file on disk
 */
public final class LogFileWriter {

  public static File getRootDir(Context appContext) {
    return new File(appContext.getFilesDir(), "com.gallevo.sdk");
  }

  /**
   * Layout is <files>/com.gallevo.sdk/<driverId>/log/<LEVEL>. The returned File is the directory
   * that holds that level's log files, not a file.
   */
  public static File getLogFile(Context appContext, String driverId, LogLevel level) {
    String directoryPath = getDriverDir(appContext, driverId) + File.separator + "log";
    File logsDirectory = new File(directoryPath);
    return new File(logsDirectory, level.name());
  }

  public static File getDriverDir(Context appContext, String driverId) {
    return new File(getRootDir(appContext) + File.separator + driverId);
  }

  public static File getCurrentFile(File logFile) {
    return new File(logFile, "current.txt");
  }

  public static void compressFile(File inputFile) {
    try {
      File archiveFile = new File(inputFile.getParent(), String.valueOf(Clock.getTimestamp()) + ".txt");
      InputStream raw = new FileInputStream(inputFile);
      String payload = IoUtils.readString(raw);
      byte[] zippedPayload = new PayloadEncoder().gzip(payload.getBytes());
      // The gzip bytes overwrite the original before the rename, so the archive, named by
      // Clock.getTimestamp() in the same directory, holds only compressed data, and current.txt
      // then reads as length 0.
      OutputStream out = new FileOutputStream(inputFile, false);
      try {
        out.write(zippedPayload);
        out.flush();
      } finally {
        try {
          out.close();
        } catch (IOException ignore) {
        }
      }
      boolean renameSuccessful = inputFile.renameTo(archiveFile);
      if (!renameSuccessful) {
        String errorMessage = "Unable to rename current file to " + archiveFile.getName();
        Diagnostics.log(errorMessage);
      }
    } catch (IOException e) {
      Diagnostics.log("Cannot read Current File for gzip encoding");
    }

  }

  /**
   * Byte cap for current.txt; appendEntries stops before the entry that would push the running
   * total past it.
   */
  private final static long MAX_BYTES = 256000;

  public final void flush(LogLevel level) {
    Context appContext = GallevoContentProvider.getAppContext();
    // This return, and the one below when the directory cannot be created, comes before the drain,
    // so queued entries stay pending for a later flush.
    if (appContext == null) {
      GallevoImpl gallevo = GallevoImpl.getInstanceOrNull();
      if (gallevo == null)
        return;
      appContext = gallevo.appContext;
    }
    SdkPreferences settings = SdkPreferences.getInstance(appContext);
    File logFile = getLogFile(appContext, settings.getDriverId(), level);
    if (!logFile.exists()) {
      logFile.mkdirs();
    }
    if (!logFile.exists())
      return;
    File currentFile = getCurrentFile(logFile);
    LogHeader header = new LogHeader(appContext);
    List<LogEntry> entries = null;
    synchronized (level.pendingEntries) {
      if (level.pendingEntries.size() > 0) {
        // Copying and clearing under the list's monitor, which Logger also takes when adding, lets
        // logging continue while the slower file work runs under level.lock.
        entries = new ArrayList<>(level.pendingEntries);
        level.pendingEntries.clear();
      }
    }
    if (entries == null)
      return;

    synchronized (level.lock) {
      long currentFileSize = currentFile.length();

      // level.sink caches the header last used for this level. The file's own header is read only
      // when that cache is missing or differs from the freshly built header, and a file with a
      // differing header is archived so one file never mixes headers.
      if (level.sink == null || !header.equals(level.sink)) {
        try {
          if (currentFileSize > 0 && !header.equals(readHeader(currentFile))) {
            compressFile(currentFile);
          }
        } catch (IOException ioe) {
          Diagnostics.reportError();
          return;
        }
        level.sink = header;
      }

      int currentIndex = 0;
      while (currentIndex < entries.size()) {
        if (currentFile.length() == 0) {
          if (!writeHeader(currentFile, level.sink)) {
            return;
          }
        }
        int offset_inclusive = appendEntries(currentFile, currentIndex, entries);
        if (offset_inclusive == -1) {
          return;
        } else if (offset_inclusive < entries.size()) {
          LogFileWriter.compressFile(currentFile);
        }
        currentIndex = offset_inclusive;
      }
    }
  }

  private boolean writeHeader(final File currentFile, final LogHeader header) {
    try {
      IoUtils.writeWith(new FileWriter(currentFile), new IoUtils.WriterAction() {
        @Override
        public void writeTo(Writer out) throws IOException {
          JSONObject headerJson = header.getJson();
          if (headerJson != null) {
            // Newlines are flattened so the header is exactly the first line, which readHeader
            // finds by the first newline.
            String headerString = headerJson.toString().replace('\n', ' ');
            out.write(headerString);
            out.write('\n');
            header.fileVersion = headerString.getBytes().length + 2;
          }
        }
      });
    } catch (IOException e) {
      Diagnostics.reportError();
      return false;
    }
    return true;
  }

  /**
   * @param currentFile   the destination file
   * @param currentIndex  the index of the first entry to append
   * @param entriesToLog log entries to append while the file is smaller than 256KB
   * @return -1 if we've encountered an error, the index of the first entry that was not appended
   * due to file size. If we appended the last entry to the file, then entries.size()
   */
  private int appendEntries(File currentFile, int currentIndex, List<LogEntry> entriesToLog) {
    try {
      long fileBytes = currentFile.length();
      int i;
      for (i = currentIndex; i < entriesToLog.size(); ++i) {
        final LogEntry entry = entriesToLog.get(i);
        if (entry.json == null)
          entry.populateJson();
        final long entryBytes;
        if (entry.json == null) {
          entryBytes = 0;
        } else {
          // Each entry counts as its JSON bytes plus 2. Example: with 255,900 bytes already in the
          // file, a 150-byte entry brings the total to 256,052, which is over MAX_BYTES, so the
          // loop stops and returns that entry's index unwritten.
          entryBytes = entry.json.getBytes().length + 2;
        }
        fileBytes += entryBytes;
        if (fileBytes > MAX_BYTES)
          break;
        // The file is reopened in append mode for each entry; an entry whose JSON is still null
        // after populateJson counts as 0 bytes and writes nothing.
        IoUtils.writeWith(new FileWriter(currentFile, true), new IoUtils.WriterAction() {
          @Override
          public void writeTo(Writer out) throws IOException {
            if (entry.json == null)
              entry.populateJson();
            if (entry.json != null) {
              out.write(entry.json);
              out.write('\n');
            }
          }
        });
      }
      return i;
    } catch (IOException e) {
      Diagnostics.reportError();
      return -1;
    }
  }

  @Nullable
  private static LogHeader readHeader(File currentFile) throws IOException {
    String content = IoUtils.readString(new FileInputStream(currentFile));
    // An empty file, one with no newline, or one whose header fromJson rejects or cannot parse is
    // deleted, and null is returned so that flush treats the header as not matching.
    if (content.length() <= 0) {
      currentFile.delete();
      return null;
    }
    int endOfHeader = content.indexOf('\n');
    if (endOfHeader == -1) {
      currentFile.delete();
      return null;
    }
    String headerString = content.substring(0, endOfHeader);
    try {
      LogHeader header = LogHeader.fromJson(headerString);
      if (header == null) {
        currentFile.delete();
      }
      return header;
    } catch (JSONException e) {
      Diagnostics.reportError();
      currentFile.delete();
      return null;
    }
  }
}
