package com.elnezo.cuebiqsdk.model.wrapper;

/**
 * The device a track request comes from.
 */
public class Device {

    private String manufacturer;
    private String model;
    private String os;

    public Device(String manufacturer, String model, String os) {
        this.manufacturer = manufacturer;
        this.model = model;
        this.os = os;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getOs() {
        return os;
    }
}
