/*
 * A static logger that sends each message to Android's Log by priority. When recording is enabled,
 * it also keeps an Entry in a replay subject that holds the latest 300 entries. getLogEntries
 * exposes that stream, and getLogsString turns a snapshot of it into text. Turning recording off
 * completes the current subject and swaps in a fresh one. Subscribers then end and the kept
 * history is dropped; later readers must call getLogEntries again.
 */
package com.valsaren.android.base.common.logs;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subjects.ReplaySubject;

public final class LOG {

    /**
     * These levels pick the Android Log method in print and are stored in Entry.level. A value
     * outside 0 to 4 sends nothing to Log but is still recorded.
     */
    public static final int ERROR = 0;
    public static final int WARNING = 1;
    public static final int DEBUG = 2;
    public static final int INFORMATION = 3;
    public static final int VERBOSE = 4;
    public static final String TAG = "LOG";
    private static final String LOG_INFO_TAG = "LogInfo";

    private static final int ENTRIES_CACHE_SIZE = 300;

    /**
     * The subject is replaced on each disable, so an Observable obtained earlier stops at that
     * point.
     */
    private static ReplaySubject<Entry> logEntries = createLogEntriesSubject();
    /**
     * Starts false, so nothing is recorded until setLogEnabled(true) is called.
     */
    private static boolean logEnabled;

    public static void D(String msg) {
        D(TAG, msg);
    }

    public static void D(String tag, String msg) {
        print(tag, msg, DEBUG);
    }


    public static void W(String msg) {
        W(TAG, msg);
    }

    public static void W(String tag, String msg) {
        print(tag, msg, WARNING);
    }

    public static void E(String msg) {
        E(TAG, msg);
    }

    public static void E(String tag, String msg) {
        print(tag, msg, ERROR);
    }

    public static void I(String msg) {
        I(TAG, msg);
    }

    public static void I(String tag, String msg) {
        print(tag, msg, INFORMATION);
    }

    public static void setLogEnabled(boolean logEnabled) {
        LOG.logEnabled = logEnabled;
        if (!logEnabled) {
            // Completing before replacing ends current subscribers, such as LogFragment's, instead
            // of leaving them on a subject that no longer receives entries.
            logEntries.onCompleted();
            logEntries = createLogEntriesSubject();
        }
    }

    private static ReplaySubject<Entry> createLogEntriesSubject() {
        // Bounded replay: a new subscriber first receives at most the 300 most recent entries,
        // then live ones.
        return ReplaySubject.create(ENTRIES_CACHE_SIZE);
    }

    public static void print(String tag, String msg, int priority) {
        switch (priority) {
            case ERROR:
                Log.e(tag, msg);
                break;
            case WARNING:
                Log.w(tag, msg);
                break;
            case DEBUG:
                Log.d(tag, msg);
                break;
            case INFORMATION:
                Log.i(tag, msg);
                break;
            case VERBOSE:
                Log.v(tag, msg);
                break;
        }

        // Android logging above happens regardless of the flag; only the in-memory record depends
        // on it.
        if (!logEnabled) {
            return;
        }

        Entry entry = new Entry();
        entry.tag = tag;
        entry.message = msg;
        entry.level = priority;
        entry.date = new Date();
        logEntries.onNext(entry);
    }

    private static String getCurrentTime() {
        return SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.SHORT, SimpleDateFormat.SHORT).format(new Date());
    }

    public static Observable<LOG.Entry> getLogEntries() {
        return logEntries;
    }

    /**
     * The replay subject never completes on its own, so take(250 ms) ends the stream. The result
     * holds the replayed backlog plus anything logged in that window, one entry per line. collect
     * always emits one value, so toSingle also succeeds with no entries and yields "".
     */
    public static Single<String> getLogsString() {
        return getLogEntries()
                .take(250, TimeUnit.MILLISECONDS)
                .collect(new Func0<StringBuilder>() {
                    @Override
                    public StringBuilder call() {
                        return new StringBuilder();
                    }
                }, new Action2<StringBuilder, Entry>() {
                    @Override
                    public void call(StringBuilder stringBuilder, Entry entry) {
                        stringBuilder.append(entry);
                        stringBuilder.append("\n");
                    }
                })
                .map(new Func1<StringBuilder, String>() {
                    @Override
                    public String call(StringBuilder stringBuilder) {
                        return stringBuilder.toString();
                    }
                })
                .toSingle();
    }

    public static final class Entry {
        public Date date;
        public int level;
        public String tag;
        public String message;

        /**
         * Formats "date |tag|: message" with LogUtils.toString(date). An empty tag drops the tag
         * part.
         */
        @Override
        public String toString() {
            String text;
            if (TextUtils.isEmpty(tag)) {
                text = String.format("%s: %s", LogUtils.toString(date), message);
                tag = TAG;
            } else {
                text = String.format("%s |%s|: %s", LogUtils.toString(date), tag, message);
            }
            return text;
        }
    }

}
