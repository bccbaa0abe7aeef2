/*
 * Stand-in for com.bosch.myspin.serversdk.service.client.opengl.MySpinSurfaceViewHandle (mySPIN
 * server SDK, not served by any registry): the handle of a surface view registered for the head
 * unit. A plain stand-in: the head unit a test connects shows no frames, so none is sent.
 */
package com.bosch.myspin.serversdk.service.client.opengl;

/** Handle through which the frames of a registered OpenGL surface view go to the head unit. */
public class MySpinSurfaceViewHandle {

    /** Would copy the current OpenGL frame to the head unit; the stand-in's head unit takes none. */
    public void captureOpenGl() {
    }
}
