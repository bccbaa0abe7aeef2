package com.elnezo.cuebiqsdk.model.preferences;

import android.content.SharedPreferences;

/**
 * Base of the SDK's stores in SharedPreferences. Values written through {@link Editor} are encoded
 * by {@link #encrypt(String)} first.
 */
public abstract class BaseSharedPref {

    protected final SharedPreferences sharedPreferences;

    protected BaseSharedPref(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * @return the value to store in place of the given one
     */
    protected abstract String encrypt(String value);

    public abstract String retrieveAppKey();

    public abstract void saveAppKey(String appKey);

    public abstract void clear();

    /**
     * Writes strings encoded by the store's {@link #encrypt(String)}.
     */
    public static class Editor {

        private final BaseSharedPref pref;
        private final SharedPreferences.Editor editor;

        public Editor(BaseSharedPref pref) {
            this.pref = pref;
            this.editor = pref.sharedPreferences.edit();
        }

        public Editor putString(String key, String value) {
            editor.putString(key, value == null ? null : pref.encrypt(value));
            return this;
        }

        public void apply() {
            editor.apply();
        }
    }
}
