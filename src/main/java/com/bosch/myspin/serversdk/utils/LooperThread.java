package com.bosch.myspin.serversdk.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Handler thread that provides a handler once its looper is prepared.
 */
public final class LooperThread extends HandlerThread {

    /**
     * Instance of the handler.
     */
    private Handler handler;

    /**
     * Instance of the callback.
     */
    private Handler.Callback callback;

    /**
     * Constructor with name.
     * @param name name of the thread
     */
    public LooperThread(final String name) {
        super(name);
    }

    /**
     * Constructor with name and callback.
     * @param name name of the thread
     * @param callback callback for the created handler
     */
    public LooperThread(final String name, final Handler.Callback callback) {
        super(name);
        this.callback = callback;
    }

    @Override
    protected final synchronized void onLooperPrepared() {
        if (callback != null) {
            // Runs on this thread after its looper exists, so the handler binds to this thread's
            // looper.
            handler = new Handler(callback);
        } else {
            handler = new Handler();
        }
        // Wakes callers blocked in getHandler() waiting for the handler to be set.
        notifyAll();
    }

    /**
     * Get the thread's handler instance, waiting until it has been created.
     *
     * @return The handler instance.
     */
    public final synchronized Handler getHandler() {
        // Blocks until the looper is prepared while the thread is alive; the loop below still
        // waits for onLooperPrepared to assign the handler.
        getLooper();
        while (handler == null) {
            try {
                // Releases the monitor so onLooperPrepared can enter and assign the handler.
                wait();
            } catch (InterruptedException e) {
                // An interrupt does not end the wait; the loop keeps waiting until the handler is
                // set.
                e.printStackTrace();
            }
        }

        return handler;
    }

    /**
     * Stop the handler thread.
     */
    public final synchronized void release() {
        //clean up the queued messages
        handler.removeCallbacksAndMessages(null);
        // Messages were already removed above, so the looper quits with an empty queue.
        quitSafely();
        handler = null;
        callback = null;
    }
}
