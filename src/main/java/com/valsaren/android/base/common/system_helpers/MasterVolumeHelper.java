/*
 * Exposes the music stream volume as a fraction from 0 to 1 and reports changes to one optional
 * listener. Once registered as a ContentObserver, onChange re-reads the current and maximum music
 * volume. It notifies only when the fraction differs from the cached value. setMasterVolumeLevel
 * converts a fraction back into a stream index, and getMasterVolumeLevel refreshes the cache
 * before returning it.
 */
package com.valsaren.android.base.common.system_helpers;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

public class MasterVolumeHelper extends ContentObserver {
    Context mContext;
    float mMasterVolumeLevel;
    private OnMasterVolumeLevelChangedListener mListener;

    public MasterVolumeHelper(Context context, Handler handler) {
        super(handler);
        mContext = context;
        // Caches the starting level so that the first onChange notifies only on a real difference.
        refreshMasterVolume();
    }

    public void setOnMasterVolumeLevelChangedListener(OnMasterVolumeLevelChangedListener listener) {
        mListener = listener;
    }

    private void notifyOnMasterVolumeLevelChanged(float volumeLevel) {
        if (mListener != null) {
            mListener.onMasterVolumeLevelChanged(volumeLevel);
        }
    }

    @Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        AudioManager manager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
        int nMaxVolume = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int nCurrentVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The float cast avoids integer division: 7 of 15 gives about 0.467, not 0.
        float fMasterVolume = (float)nCurrentVolume / nMaxVolume;
        if (mMasterVolumeLevel != fMasterVolume) {
            mMasterVolumeLevel = fMasterVolume;
            notifyOnMasterVolumeLevelChanged(mMasterVolumeLevel);
        }
    }

    public void setMasterVolumeLevel(float volumeLevel) {
        mMasterVolumeLevel = volumeLevel;
        AudioManager manager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        int nMaxVolume = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Truncates toward zero: 0.5 with a maximum of 15 gives 7.5, so index 7 is set. Flag 0
        // asks for no volume UI.
        int nVolume = (int) (mMasterVolumeLevel * nMaxVolume);
        manager.setStreamVolume(AudioManager.STREAM_MUSIC, nVolume, 0);
    }

    public float getMasterVolumeLevel() {
        // Reads the system value on every call, so volume changes made outside this class are seen
        // even without onChange. The listener is not notified here.
        refreshMasterVolume();
        return mMasterVolumeLevel;
    }

    private void refreshMasterVolume() {
        AudioManager manager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
        int nMaxVolume = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int nCurrentVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mMasterVolumeLevel = (float)nCurrentVolume / nMaxVolume;
    }

    public interface OnMasterVolumeLevelChangedListener {
        void onMasterVolumeLevelChanged(float volumeLevel);
    }
}
