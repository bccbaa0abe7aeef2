/*
 * Sends tagged messages to the Android log and, optionally, to a timestamped file, with both
 * outputs gated by compile-time constants. init must run with a Context before file output can
 * happen: it picks a writable directory and opens the writer that logToFile uses, and until then
 * file output is silently skipped.
 */
package mivono.android.navigationsystem;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class Logger {
    private static final String logTag = "valsaren.navigationsystem";
    private static final String logFileName = "evtavo_debug.log";
    private static PrintWriter logWriter;
    /**
     * Both flags are constant false, so LogI, LogW, LogE and OnException return at once and init
     * never opens a file.
     */
    private static final boolean logEnabled = false;
    private static final boolean fileLogEnabled = false;

    public static void init(Context context) {
        if (!logEnabled || !fileLogEnabled) {
            return;
        }
        Logger.initFileLogging(context);
    }

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance; timestamps are
     * written in GMT with millisecond precision.
     */
    private static final ThreadLocal<DateFormat> DATE_FORMAT = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            final SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("GMT"));
            return f;
        }
    };

    private static void logToFile(String level, String msg) {
        if (logWriter == null) {
            return;
        }
        logWriter.print(String.format(Locale.US,
            "[%s] [%s] %s\n",
            DATE_FORMAT.get().format(new Date()),
            level,
            msg
        ));
        // print does not trigger the PrintWriter's auto-flush, which acts only on println, printf
        // and format, so the explicit flush writes each line out immediately.
        logWriter.flush();
    }

    public static void LogI(String msg) {
        if (!logEnabled) {
            return;
        }
        Log.i(logTag, msg);

        if (fileLogEnabled) {
            logToFile("I", msg);
        }
    }

    public static void LogE(String msg) {
        // Delegates with a null throwable, so only the message is logged.
        LogE(msg, null);
    }

    public static void LogW(String msg) {
        if (!logEnabled) {
            return;
        }
        Log.w(logTag, msg);

        if (fileLogEnabled) {
            logToFile("W", msg);
        }

    }

    public static void LogE(String msg, Throwable e) {
        if (!logEnabled) {
            return;
        }
        Log.e(logTag, msg, e);

        if (fileLogEnabled) {
            logToFile("E", msg);
            if (e != null) {
                e.printStackTrace(logWriter);
            }
        }

    }

    public static void OnException(Exception e) {
        if (!logEnabled) {
            return;
        }
        LogE(e.getMessage(), e);
    }

    /**
     * Tries a fixed external-storage root, then the app's external files directory, then the
     * public Downloads folder, and takes the first writable one; the internal files directory is
     * the last resort and is returned without a write check.
     */
    private static File getLogDirectory(Context ctx) {
        File dir = new File("/sdcard/");
        if (dir.canWrite()) {
            return dir;
        } else {
            dir = ctx.getExternalFilesDir(null);
            if (dir != null && dir.canWrite()) {
                return dir;
            } else {
                dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (dir != null && dir.canWrite()) {
                    return dir;
                } else {
                    return ctx.getFilesDir();
                }
            }
        }
    }

    private static void initFileLogging(Context ctx) {
        File dir = getLogDirectory(ctx);
        Log.d(logTag, "Log directory: " + dir);
        // A missing directory is created; if that fails, logWriter stays null and file logging
        // stays off.
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Log.d(logTag, "Failed to create log directory: " + dir);
                return;
            }
        }
        File file = new File(dir, logFileName);
        try {
            // FileOutputStream without an append flag truncates any existing log, so each init
            // starts a fresh file.
            logWriter = new PrintWriter(new FileOutputStream(file), true);
        }
        catch (FileNotFoundException e) {
            Log.d(logTag, "Failed to create log file " + file + ": " + e.getMessage());
            return;
        }
    }
}
