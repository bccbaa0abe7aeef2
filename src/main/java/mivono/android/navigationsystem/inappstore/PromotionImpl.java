/*
 * Wraps a native promotion object behind the Promotion interface. Each public getter passes the
 * held pointer to a matching native method and returns its value unchanged, except getUrl, which
 * turns the returned string into a URL. Pointer ownership and release come from
 * NativePointerHolder, so once destroy() has zeroed the pointer, every getter throws
 * NullPointerException from getNativePointer().
 */
package mivono.android.navigationsystem.inappstore;

import mivono.android.navigationsystem.internal.NativePointerHolder;

import java.net.MalformedURLException;
import java.net.URL;

public class PromotionImpl extends NativePointerHolder implements Promotion {
    /**
     * @param nativePointer pointer that will be owned automatically (will call destroy on when dropped)
     */
    protected PromotionImpl(long nativePointer) {
        super(nativePointer);
    }

    /**
     * @param nativePointer pointer
     * @param ownsPointer if true, will call destroy on it it when dropped
     */
    protected PromotionImpl(long nativePointer, boolean ownsPointer) {
        super(nativePointer, ownsPointer);
    }

    /**
     * Called by NativePointerHolder.destroy() only when this wrapper owns the pointer, and at most
     * once, because the holder clears its ownership flag first.
     */
    @Override
    protected native void destroy(long nativePointer);
    private native String getTitle(long nativePointer);
    private native String getText(long nativePointer);
    private native String getBannerUrl(long nativePointer);
    private native int getPriority(long nativePointer);
    private native float getRating(long nativePointer);
    private native String getPrice(long nativePointer);
    private native boolean isFree(long nativePointer);
    private native boolean isNew(long nativePointer);
    private native boolean hasUpdate(long nativePointer);
    private native String getProductId(long nativePointer);
    private native String getUrl(long nativePointer);

    @Override
    public String getTitle() {
        return getTitle(getNativePointer());
    }

    @Override
    public String getText() {
        return getText(getNativePointer());
    }

    @Override
    public String getBannerUrl() {
        return getBannerUrl(getNativePointer());
    }

    @Override
    public int getPriority() {
        return getPriority(getNativePointer());
    }

    @Override
    public float getRating() {
        return getRating(getNativePointer());
    }

    @Override
    public String getPrice() {
        return getPrice(getNativePointer());
    }

    @Override
    public boolean isFree() {
        return isFree(getNativePointer());
    }

    @Override
    public boolean isNew() {
        return isNew(getNativePointer());
    }

    @Override
    public boolean hasUpdate() {
        return hasUpdate(getNativePointer());
    }

    @Override
    public String getProductId() {
        return getProductId(getNativePointer());
    }

    @Override
    public URL getUrl() {
        // A null string from native code means there is no link, so null is returned before the
        // URL constructor is reached.
        if (getUrl(getNativePointer()) == null)
            return null;

        // A string the URL constructor rejects, such as one with no protocol like "promo/page",
        // also yields null instead of an exception.
        try {
            return new URL(getUrl(getNativePointer()));
        } catch (MalformedURLException ignored) {
            return null;
        }
    }
}
