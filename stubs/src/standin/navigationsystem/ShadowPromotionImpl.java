/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * mivono.android.navigationsystem.inappstore.PromotionImpl, a Robolectric shadow: a promotion of
 * the store catalogue, with the price and state of its product (Store).
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import mivono.android.navigationsystem.inappstore.PromotionImpl;

@Implements(PromotionImpl.class)
public class ShadowPromotionImpl {
    private static Store.Promotion of(long pointer) {
        return (Store.Promotion) Engine.get().handle(pointer);
    }

    private static Store.Entry product(long pointer) {
        return Engine.get().store().entry(of(pointer).productId);
    }

    @Implementation
    protected void destroy(long pointer) {
        Engine.get().release(pointer);
    }

    @Implementation
    protected String getTitle(long pointer) {
        return of(pointer).title;
    }

    @Implementation
    protected String getText(long pointer) {
        return of(pointer).text;
    }

    @Implementation
    protected String getBannerUrl(long pointer) {
        return of(pointer).bannerUrl;
    }

    @Implementation
    protected int getPriority(long pointer) {
        return of(pointer).priority;
    }

    @Implementation
    protected String getPrice(long pointer) {
        return product(pointer).price;
    }

    @Implementation
    protected boolean isFree(long pointer) {
        return product(pointer).free;
    }

    @Implementation
    protected boolean isNew(long pointer) {
        Store.Entry e = product(pointer);
        return e.isNew && !e.installed;
    }

    @Implementation
    protected boolean hasUpdate(long pointer) {
        return Engine.get().store().hasUpdate(product(pointer));
    }

    @Implementation
    protected String getProductId(long pointer) {
        return of(pointer).productId;
    }

    /** Empty in the catalogue means no link. */
    @Implementation
    protected String getUrl(long pointer) {
        String url = of(pointer).url;
        return url == null || url.isEmpty() ? null : url;
    }
}
