/*
 * List preference that builds each visible label from its entry value through an EntryGenerator
 * instead of reading a label array. ListPreference resolves the entry values before calling
 * generateEntries, so each label is made from the final value list.
 */
package com.rentanex.android.navmiiviews.fragments.in_car.settings.preference;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class EntriesAutoFillListPreference extends ListPreference {
    private EntryGenerator mEntryGenerator;

    public EntriesAutoFillListPreference(String key, int titleId, int resourceEntryValuesId, EntryGenerator entryGenerator) {
        // Entries id -1 marks that there is no label resource; labels come only from the
        // generator.
        super(key, titleId, -1, resourceEntryValuesId);
        mEntryGenerator = entryGenerator;
    }

    public EntriesAutoFillListPreference(String key, int titleId, String[] entryValues, EntryGenerator entryGenerator) {
        super(key, titleId, null, entryValues);
        mEntryGenerator = entryGenerator;
    }

    @Override
    protected String[] generateEntries(Context context) {
        List<String> entries = new ArrayList<>();
        for (String entryValue : getEntryValuesString()) {
            entries.add(mEntryGenerator.generateEntry(entryValue, context));
        }
        String[] entriesString = new String[entries.size()];
        entries.toArray(entriesString);
        return entriesString;
    }

    /**
     * Called once per entry value each time resources are initialised for a new Context.
     */
    public interface EntryGenerator {
        String generateEntry(String entryValue, Context context);
    }

}
