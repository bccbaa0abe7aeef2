/*
 * Stand-in for com.bosch.myspin.serversdk.VehicleDataListener (mySPIN server SDK, not served by
 * any registry): receives vehicle data from a connected head unit.
 */
package com.bosch.myspin.serversdk;

import com.bosch.myspin.serversdk.vehicledata.MySpinVehicleData;

/** Receives the values of the vehicle data keys it was registered for. */
public interface VehicleDataListener {

    void onVehicleDataUpdate(long key, MySpinVehicleData values);
}
