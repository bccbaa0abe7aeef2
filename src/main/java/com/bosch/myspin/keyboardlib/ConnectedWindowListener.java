package com.bosch.myspin.keyboardlib;

/**
 * Listener of Connected Window events.
 */
public interface ConnectedWindowListener {

    /**
     * Called when the user asks to close the Connected Window.
     */
    void onCloseRequested();
}
