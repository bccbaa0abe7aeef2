package com.valsaren.android;

/**
 * The two user interfaces of the app: the phone (Regular) one and the large-control one used in
 * the car or on a connected head unit (InCar).
 */
public enum UIMode {
    Regular,
    InCar
}
