package mivono.android.navigationsystem.internal;

import mivono.android.navigationsystem.Logger;

/**
 * Owns or borrows a native pointer; 0 means none or already released, and every read goes through
 * getNativePointer().
 */
public abstract class NativePointerHolder {
    protected abstract void destroy(long nativePointer);

    private long nativePointer = 0;
    private boolean ownsPointer;

    /**
     * @param nativePointer  pointer that will be owned automatically (will call destroy on when dropped)
     */
    protected NativePointerHolder(long nativePointer) {
        this(nativePointer, true);
    }

    protected NativePointerHolder(long nativePointer, boolean ownsPointer) {
        this.nativePointer = nativePointer;
        this.ownsPointer = ownsPointer;
    }

    /**
     *  Releases owned native pointer (calls destroy(nativePointer) only when possible)
     */
    public void destroy(){
        if (nativePointer != 0) {
            if (ownsPointer) {
                // Cleared before the native destroy so a second destroy() or finalize() never
                // releases the same pointer twice.
                ownsPointer = false;
                destroy(nativePointer);
            }

            // A borrowed pointer is also dropped here, so later reads fail even though the native
            // object is left alone.
            nativePointer = 0;
        }
    }

    /**
     *  Returns owned native pointer.
     *  @throws NullPointerException if pointer was null (probably destroyed)
     *  @return owned native pointer
     *  */
    protected long getNativePointer() throws NullPointerException {
        if (nativePointer == 0)
            throw new NullPointerException("Native pointer is null");
        else
            return nativePointer;
    }

    @Override
    protected void finalize() throws Throwable {
        if (nativePointer != 0) {
            // Reaching finalize with a live pointer means destroy() was never called; it is still
            // released here, but at a time the GC picks.
            Logger.LogW("WARNING! " + this.getClass().getName() + ".nativePointer is not 0 in finalize(), it's recommended to release resources with destroy()");
        }
        destroy();
        super.finalize();
    }
}
