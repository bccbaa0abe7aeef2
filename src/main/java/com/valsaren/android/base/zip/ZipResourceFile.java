package com.valsaren.android.base.zip;

import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Read-only view of one or more zip files (an APK expansion file and its patch) as one set of
 * entries: an entry of a file added later replaces the entry of the same name from an earlier one.
 */
public class ZipResourceFile {

    /**
     * One entry of a zip file, with the file it is in.
     */
    public static final class ZipEntryRO {
        public final String mZipFileName;
        public final String mFileName;
        public final long mUncompressedLength;

        ZipEntryRO(String zipFileName, ZipEntry entry) {
            mZipFileName = zipFileName;
            mFileName = entry.getName();
            mUncompressedLength = entry.getSize();
        }
    }

    private final Map<String, ZipEntryRO> mEntries = new LinkedHashMap<>();

    public ZipResourceFile() {
    }

    /**
     * Adds the entries of the zip file at the given path.
     */
    public void addPatchFile(String zipFileName) throws IOException {
        try (ZipFile zipFile = new ZipFile(zipFileName)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                mEntries.put(entry.getName(), new ZipEntryRO(zipFileName, entry));
            }
        }
    }

    public ZipEntryRO[] getAllEntries() {
        Collection<ZipEntryRO> entries = mEntries.values();
        return entries.toArray(new ZipEntryRO[entries.size()]);
    }
}
