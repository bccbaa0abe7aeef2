/*
 * Stand-in for com.bosch.myspin.serversdk.MySpinException (mySPIN server SDK, the head-unit link;
 * not served by any registry): thrown when a call needs a connected head unit.
 */
package com.bosch.myspin.serversdk;

/** Failure of a call that needs a connected head unit. */
public class MySpinException extends Exception {

    public MySpinException(String message) {
        super(message);
    }
}
