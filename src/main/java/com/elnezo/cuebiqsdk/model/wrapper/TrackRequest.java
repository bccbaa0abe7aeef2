package com.elnezo.cuebiqsdk.model.wrapper;

import com.elnezo.cuebiqsdk.utils.Utils;

import java.util.LinkedList;

/**
 * The payload sent to the server: the queued points, oldest first, with the sender, the device and
 * the version of the settings they were collected under. Stored as JSON, so {@link #toString()}
 * gives the JSON.
 */
public class TrackRequest {

    private LinkedList<Information> information;
    private Auth auth;
    private Device device;
    private Integer settingsVersion;

    public LinkedList<Information> getInformation() {
        return information;
    }

    public void setInformation(LinkedList<Information> information) {
        this.information = information;
    }

    public Auth getAuth() {
        return auth;
    }

    public void setAuth(Auth auth) {
        this.auth = auth;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public Integer getSettingsVersion() {
        return settingsVersion;
    }

    public void setSettingsVersion(Integer settingsVersion) {
        this.settingsVersion = settingsVersion;
    }

    @Override
    public String toString() {
        return Utils.GSON.toJson(this);
    }
}
