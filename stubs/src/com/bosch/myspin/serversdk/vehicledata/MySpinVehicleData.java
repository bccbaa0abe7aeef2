/*
 * Stand-in for com.bosch.myspin.serversdk.vehicledata.MySpinVehicleData (mySPIN server SDK, not
 * served by any registry): the values of one vehicle data update, by name.
 */
package com.bosch.myspin.serversdk.vehicledata;

import java.util.HashMap;
import java.util.Map;

/** Named values of one vehicle data update (e.g. "status", "value"). */
public class MySpinVehicleData {

    private final Map<String, Object> values;

    public MySpinVehicleData(Map<String, Object> values) {
        this.values = new HashMap<>(values);
    }

    /** @return the value under the name, or null */
    public Object get(String name) {
        return values.get(name);
    }

    @Override
    public String toString() {
        return "MySpinVehicleData" + values;
    }
}
