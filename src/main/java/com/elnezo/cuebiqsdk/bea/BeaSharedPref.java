/*
 * Persists the SDK's data in SharedPreferences: the pending TrackRequest, the Settings
 * configuration, the app key, the flush skip counter and a few flags. The pending request is
 * written through this class's Editor and read back through getString, which Base64-decodes
 * non-empty values before Gson parses them. When the stored value is empty or unreadable,
 * retrieveRequest returns a new, empty TrackRequest. Settings and TrackRequest are stored as their
 * toString output and read back with Gson, so those strings have to be JSON that Gson can parse.
 */
package com.elnezo.cuebiqsdk.bea;

import android.content.SharedPreferences;
import android.util.Base64;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.model.config.Settings;
import com.elnezo.cuebiqsdk.model.preferences.BaseSharedPref;
import com.elnezo.cuebiqsdk.model.wrapper.TrackRequest;
import com.elnezo.cuebiqsdk.utils.Utils;
import com.google.gson.JsonSyntaxException;

public class BeaSharedPref extends BaseSharedPref {

    private static final String UTF8 = "utf-8";

    private static final String KEY_REQUESTS = "beaudience_requests";

    private static final String KEY_CONFIGURATION = "beaudience_configuration";
    private static final String KEY_IS_GAI_DISABLED = "beaudience_is_gai_disabled";
    private static final String KEY_APPKEY = "beaudience_appkey";
    private static final String KEY_CUSTOM_PUBLISHER_ID = "bea_custom_publisher_id";

    private static final String KEY_QUEUE_NEXT_FLUSH_COUNTER = "q_next_flush_counter";

    private static final String KEY_QUEUE_GADV = "q_google_adv_id";

    public BeaSharedPref(SharedPreferences sharedPreferencesImpl){
        super(sharedPreferencesImpl);

    }

    public String retrieveGoogleAdvID() {
        return sharedPreferences.getString(KEY_QUEUE_GADV, "");
    }

    /**
     * Base64-encodes the string's bytes without line breaks, and on any Throwable returns the
     * input unchanged.
     */
    protected String encrypt(String key) {
        try {
            return new String(Base64.encode(key.getBytes(), Base64.NO_WRAP), UTF8);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return key;

    }

    /**
     * Reverses encrypt. Malformed input yields an empty string instead of an exception, and
     * getSavedPayload then parses that empty string into null.
     */
    private String decrypt(String key) {

        try {
            return new String(Base64.decode(key, Base64.NO_WRAP), UTF8);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * getString treats an empty string as absent, so after clearing, retrieveRequest returns a
     * new, empty TrackRequest.
     */
    public void clearRequest() {
        edit().putString(KEY_REQUESTS, "").apply();
    }

    public void saveBeAudienceConfiguration(Settings settings) {
        sharedPreferences.edit().putString(KEY_CONFIGURATION, settings.toString()).apply();
    }

    /**
     * When nothing is stored, the default Settings is written back, so later reads parse it
     * instead of building a fresh object.
     */
    public Settings retrieveBeAudienceConfiguration() {
        Settings settings = new Settings();
        String res = sharedPreferences.getString(KEY_CONFIGURATION, "");
        if (!"".equals(res)) {
            settings = Utils.GSON.fromJson(res, Settings.class);
        } else {
            sharedPreferences.edit().putString(KEY_CONFIGURATION, settings.toString()).apply();
        }
        return settings;
    }

    public boolean isGAIDDisabled() {
        return  sharedPreferences.getBoolean(KEY_IS_GAI_DISABLED, false);
    }

    public void persistRequest(TrackRequest trackRequest) {
        // A null request empties the slot instead of storing anything.
        if (trackRequest == null) {
            clearRequest();
            return;
        }
        try {
            edit().putString(KEY_REQUESTS, trackRequest.toString()).apply();
            ElnezoSDKImpl.log("ElnezoSDK -> Saving request: " + trackRequest.toString());
        } catch (Throwable e) {
            // If serialising or writing throws, the slot is emptied so no partial value is left
            // behind.
            edit().putString(KEY_REQUESTS, "").apply();
            ElnezoSDKImpl.log("Error persistRequest: " + e.getMessage() + " " + trackRequest.toString());
        }
    }

    @Override
    public String retrieveAppKey() {
        return sharedPreferences.getString(KEY_APPKEY, "aWildcard");
    }

    @Override
    public void saveAppKey(String appKey) {
        sharedPreferences.edit().putString(KEY_APPKEY, appKey).apply();
    }


    public String getCustomPublisherID() {
        String result = null;
        try {
            // SharedPreferences.getString throws ClassCastException when the key holds a
            // non-string value; that case returns null, as a missing key does.
            result = sharedPreferences.getString(KEY_CUSTOM_PUBLISHER_ID, null);
        } catch (Throwable e) {
        }
        return result;
    }

    public TrackRequest retrieveRequest() {
        TrackRequest trackRequest = getSavedPayload();

        if(trackRequest == null)
            return new TrackRequest();

        return trackRequest;
    }

    private TrackRequest getSavedPayload() {
        TrackRequest trackRequest = null;

        try{
            // Only JsonSyntaxException is caught. An empty value makes Gson return null, which
            // retrieveRequest replaces with an empty TrackRequest.
            String res = getString(KEY_REQUESTS, "");
            trackRequest = Utils.GSON.fromJson(res, TrackRequest.class);
        }catch (JsonSyntaxException e){
            ElnezoSDKImpl.log("getSavedPayload() -> JsonSyntaxException");
        }

        return trackRequest;
    }

    private String getString(String key, String defaultValue){
        String res = sharedPreferences.getString(key, null);
        if(res != null && !res.equals("")){
            return decrypt(res);
        }

        return defaultValue;
    }

    /**
     * Defaults to 0, meaning BeaFlusher skips no flushes.
     */
    public int getNextFlushCounter() {
        return sharedPreferences.getInt(KEY_QUEUE_NEXT_FLUSH_COUNTER, 0);
    }

    public void setNextFlushingContent(int nextFlushingContent) {
        sharedPreferences.edit().putInt(KEY_QUEUE_NEXT_FLUSH_COUNTER, nextFlushingContent).apply();
    }

    /**
     * Returns this class's own Editor wrapping the preferences; the request writes go through it.
     */
    public BeaSharedPref.Editor edit(){
        return new BeaSharedPref.Editor(this);
    }

    @Override
    public void clear() {
        sharedPreferences.edit().clear().apply();
    }

}
