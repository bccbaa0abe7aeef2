/*
 * Decides, each time a nearby camera alert is supplied, whether the alert popup should be shown or
 * closed and which beep, if any, to sound, and reports both through the listener. The distance,
 * speed and mode setters only store values; they are read on the next setActiveSafetyCameraAlert
 * call, which makes the show/close decision first and the sound decision second. A null alert, or
 * a speed limit of zero or below, becomes Integer.MAX_VALUE, so the "when speeding only" modes
 * never fire in those cases.
 */
package com.valsaren.android.base.hud.safety_cam;

import com.valsaren.android.base.common.system_helpers.SoundManager;

import evtavo.speedcameras.NearPoiItemAlert;

public class SafetyCameraAlertManager {

    /**
     * Values accepted by setSoundBeeperMode, compared with == in processAudioData.
     */
    public static int ALWAYS_SOUND_BEEPER_MODE = 0;
    public static int WHEN_SPEEDING_ONLY_SOUND_BEEPER_MODE = 1;
    public static int NEVER_SOUND_BEEPER_MODE = 2;

    /**
     * Values for setAlertMode run in the reverse order of the beeper modes (2 means always, 0
     * means never), so the same number means different things in the two sets.
     */
    public static int ALWAYS_SHOW_MODE = 2;
    public static int WHEN_SPEEDING_ONLY_SHOW_MODE = 1;
    public static int NEVER_SHOW_MODE = 0;

    /**
     * Each notify method below skips the call when no listener is set.
     */
    public interface onSafetyCameraAlertListener {
        void onSafetyCameraAlertShow();

        void onSafetyCameraAlertClose();

        void onSafetyCameraAlertSound(SafetyCameraAlertSoundType soundType);
    }

    /**
     * Each sound type carries the SoundManager sound that a listener can play for it.
     */
    public enum SafetyCameraAlertSoundType {
        RareSignal(SoundManager.Sound.SpeedCameraRareSignal),
        MediumSignal(SoundManager.Sound.SpeedCameraMediumSignal),
        FrequentSignal(SoundManager.Sound.SpeedCameraFrequentSignal),
        OverSpeedOneTime(SoundManager.Sound.SpeedCameraAlertOverSpeed),
        UnderSpeed(SoundManager.Sound.SpeedCameraAlertUnderSpeed);

        public SoundManager.Sound sound;

        SafetyCameraAlertSoundType(SoundManager.Sound sound) {
            this.sound = sound;
        }
    }

    private NearPoiItemAlert activeSafetyCameraAlert;
    private onSafetyCameraAlertListener mListener;
    /**
     * In meters, compared with the rounded camera distance; the beep zones are thirds of this
     * value.
     */
    private double mAlertDistance;

    /**
     * Both modes default to "always", so alerts show and beep until a mode is set.
     */
    private int mSoundBeeperMode = ALWAYS_SOUND_BEEPER_MODE;

    private int mAlertMode = ALWAYS_SHOW_MODE;
    private int mSpeed;
    private boolean speedCameraIsBeep;

    public void setOnSafetyCameraAlertListener(onSafetyCameraAlertListener listener) {
        mListener = listener;
    }

    /**
     * Passing null closes the popup, and because its distance becomes Integer.MAX_VALUE, it sounds
     * nothing for any alert distance below that.
     */
    public void setActiveSafetyCameraAlert(NearPoiItemAlert safetyCameraAlert) {
        this.activeSafetyCameraAlert = safetyCameraAlert;
        processData();
        processAudioData();
    }

    public void setAlertDistance(double distance) {
        this.mAlertDistance = distance;
    }

    public void setSoundBeeperMode(int value) {
        this.mSoundBeeperMode = value;
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    private int getSafetyCameraDistanceInMeters() {
        if (activeSafetyCameraAlert != null) {
            return Math.round(activeSafetyCameraAlert.getDistanceInMeters());
        }
        return Integer.MAX_VALUE;
    }

    /**
     * A limit of zero or below counts as no limit, so a driver is never treated as speeding past
     * it.
     */
    private int getSpeedLimitInKmH() {
        if (activeSafetyCameraAlert == null) {
            return Integer.MAX_VALUE;
        }
        int speedLimit = Math.round(activeSafetyCameraAlert.getCameraInfo().getSpeedLimitInKmH());
        if (speedLimit <= 0) {
            speedLimit = Integer.MAX_VALUE;
        }
        return speedLimit;
    }

    private void processData() {
        if (activeSafetyCameraAlert == null || mAlertMode == NEVER_SHOW_MODE) {
            notifyOnSafetyCameraAlertClose();
            return;
        }
        // Speeding means at or above the limit: with a 50 km/h limit, a speed of 50 shows the
        // alert and 49 closes it.
        if (mAlertMode == WHEN_SPEEDING_ONLY_SHOW_MODE && mSpeed < getSpeedLimitInKmH()) {
            notifyOnSafetyCameraAlertClose();
            return;
        }
        notifyOnSafetyCameraAlertShow();
    }

    /**
     * With an alert distance of 900, a camera under 300 m gives FrequentSignal, 300 to 599 gives
     * MediumSignal, 600 to 900 gives RareSignal, and more than 900 gives no sound.
     */
    private void processAudioData() {
        int safetyCameraDistance = getSafetyCameraDistanceInMeters();
        if (safetyCameraDistance > mAlertDistance) {
            return;
        }

        if (mSoundBeeperMode == NEVER_SOUND_BEEPER_MODE) {
            return;
        }
        if (mSoundBeeperMode == WHEN_SPEEDING_ONLY_SOUND_BEEPER_MODE && mSpeed < getSpeedLimitInKmH()) {
            return;
        }

        SafetyCameraAlertSoundType alertSoundType = SafetyCameraAlertSoundType.RareSignal;
        if (safetyCameraDistance < mAlertDistance / 3.0) {
            alertSoundType = SafetyCameraAlertSoundType.FrequentSignal;
        } else if (safetyCameraDistance < mAlertDistance * 2 / 3.0) {
            alertSoundType = SafetyCameraAlertSoundType.MediumSignal;
        }

        notifyOnSafetyCameraAlert(alertSoundType);

    }

    private void notifyOnSafetyCameraAlert(SafetyCameraAlertSoundType soundType) {
        if (mListener != null) {
            mListener.onSafetyCameraAlertSound(soundType);
        }
    }

    private void notifyOnSafetyCameraAlertShow() {
        if (mListener != null) {
            mListener.onSafetyCameraAlertShow();
        }
    }

    private void notifyOnSafetyCameraAlertClose() {
        if (mListener != null) {
            mListener.onSafetyCameraAlertClose();
        }
    }

    public int getAlertMode() {
        return mAlertMode;
    }

    public void setAlertMode(int value) {
        mAlertMode = value;
    }

    public void setSpeedCameraIsBeep(boolean speedCameraIsBeep) {
        this.speedCameraIsBeep = speedCameraIsBeep;
    }
}
