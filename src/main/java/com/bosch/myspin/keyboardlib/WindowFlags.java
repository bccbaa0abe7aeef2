package com.bosch.myspin.keyboardlib;

/**
 * Flags to be added to the layout params of a Connected Window.
 */
public final class WindowFlags {

    /**
     * {@link android.view.WindowManager.LayoutParams} flags.
     */
    private final int flags;

    /**
     * Creates a new instance of this class.
     * @param flags {@link android.view.WindowManager.LayoutParams} flags to be added
     */
    public WindowFlags(final int flags) {
        this.flags = flags;
    }

    /**
     * @return the flags to be added
     */
    public int getFlags() {
        return flags;
    }
}
