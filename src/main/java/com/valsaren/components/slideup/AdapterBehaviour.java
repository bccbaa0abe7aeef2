package com.valsaren.components.slideup;

/**
 * Provides behaviour traits for the currently attached adapter.
 */
public class AdapterBehaviour {
    /**
     * Return this action to indicate that a request from user to close the widget should be ignored.
     */
    public static final int ACTION_STAY = 2;

    /**
     * Return this action to indicate that the widget should become hidden.
     */
    public static final int ACTION_HIDE  = 1;

    /**
     * Return this action to indicate that the currently attached adapter should be removed.
     */
    public static final int ACTION_CLOSE = 0;


    /**
     * Priority value for notification adapters.
     */
    public static final int PRIORITY_NOTIFICATION = 0;

    /**
     * The default priority value returned by {@link #getPriority()}.
     */
    public static final int PRIORITY_DEFAULT = 1;


    /**
     * Called when a request to close the adapter was issued.
     * <p>
     * Defaults to {@link #ACTION_HIDE} for {@link Anchor#TYPE_FULLSCREEN} and {@link #ACTION_CLOSE} otherwise.
     *
     * @param anchor The current anchor type, one of the constants defined in the class {@link Anchor}.
     * @return The desired action.
     */
    public int onCloseRequested(int anchor) {
        // Fullscreen is only hidden, so the adapter survives; every other anchor, including
        // unknown values, removes it.
        return (anchor == Anchor.TYPE_FULLSCREEN) ? ACTION_HIDE : ACTION_CLOSE;
    }

    /**
     * Returns the priority value.
     * <p>
     * Defaults to {@link #PRIORITY_DEFAULT}.
     *
     * @return Current priority value.
     */
    public int getPriority() {
        // Notification adapters use the lower value 0, so this default ranks above them in
        // whatever ordering reads it.
        return PRIORITY_DEFAULT;
    }

}
