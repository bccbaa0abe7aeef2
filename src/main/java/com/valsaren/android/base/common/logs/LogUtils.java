/*
 * Debug helpers that write to LOG at DEBUG level. They list a directory's file names, dump objects
 * as toString plus Gson JSON, and format log entries and dates as text.
 */
package com.valsaren.android.base.common.logs;

import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class LogUtils {
    /**
     * One Gson instance shared by every printObject call.
     */
    private static Gson GSON = new Gson();

    public static void printFilesFromPath(String path) {
        LOG.D("Files", "Path: " + path);
        File directory = new File(path);
        File[] files = directory.listFiles();
        // listFiles() returns null when the path is not a readable directory
        if (files == null) return;
        // Uses LOG's default tag, while the other lines here use "Files".
        LOG.D("Size: " + files.length);
        for (int i = 0; i < files.length; i++) {
            LOG.D("Files", "FileName:" + files[i].getName());
        }
    }

    public static void printObject(Object object) {
        // Calls toString directly, so the object must not be null. printObjectList passes each
        // element here.
        LOG.D("Object", String.format("%s JSON: %s", object.toString(), GSON.toJson(object)));
    }

    public static void printObjectList(List objectList) {
        if (objectList == null) return;
        LOG.D("Object", "ObjectList size: " + objectList.size());
        for (Object obj : objectList) {
            printObject(obj);
        }
    }

    /**
     * Puts each entry on its own line, ending with a newline. A null collection gives "".
     */
    public static String toString(Collection<LOG.Entry> entries) {
        String text = "";
        if (entries == null) return text;

        for (LOG.Entry entry : entries) {
            text += entry.toString() + "\n";
        }
        return text;
    }

    public static String toString(Date date) {
        // Short date and medium time in the default locale. LOG.Entry.toString uses this for its
        // timestamp.
        return SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.SHORT, SimpleDateFormat.MEDIUM).format(date);
    }
}
