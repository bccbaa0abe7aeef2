/*
 * Stand-in for the native navigation engine (libNavigationSystem): the native side of
 * mivono.android.navigationsystem.inappstore.InAppStoreManager, a Robolectric shadow handing each
 * call to the engine's store core (Store).
 */
package standin.navigationsystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

import mivono.android.navigationsystem.inappstore.Country;
import mivono.android.navigationsystem.inappstore.Group;
import mivono.android.navigationsystem.inappstore.InAppStoreEventListener;
import mivono.android.navigationsystem.inappstore.InAppStoreManager;
import mivono.android.navigationsystem.inappstore.InstallationError;
import mivono.android.navigationsystem.inappstore.InstallationProgress;
import mivono.android.navigationsystem.inappstore.InstallationStatus;
import mivono.android.navigationsystem.inappstore.Product;
import mivono.android.navigationsystem.inappstore.ProductType;
import mivono.android.navigationsystem.inappstore.PromotionArray;
import mivono.android.navigationsystem.inappstore.PromotionArrayImpl;
import mivono.android.navigationsystem.inappstore.SearchListener;
import mivono.android.navigationsystem.inappstore.SearchParameters;
import mivono.android.navigationsystem.inappstore.UserInfo;

@Implements(InAppStoreManager.class)
public class ShadowInAppStoreManager {
    @RealObject
    private InAppStoreManager real;

    private static Store store() {
        return Engine.get().store();
    }

    private interface Filter {
        boolean accept(Store.Entry e);
    }

    private static Product[] select(Filter filter) {
        List<Store.Entry> selected = new ArrayList<>();
        for (Store.Entry e : store().all())
            if (filter.accept(e))
                selected.add(e);
        return store().products(selected);
    }

    @Implementation
    protected void setInAppStoreEventListener(InAppStoreEventListener listener) {
        store().setListener(real, listener);
    }

    @Implementation
    protected void prepareProductList() {
        store().prepareProductList();
    }

    @Implementation
    protected boolean isProductListPreparationInProgress() {
        return store().isPreparing();
    }

    @Implementation
    protected boolean isProductListPrepared() {
        return store().isPrepared();
    }

    @Implementation
    protected void cancelProductListPreparation() {
        store().cancelPreparation();
    }

    @Implementation
    protected Product[] getProducts(int type) {
        final String name = ProductType.values()[type].name();
        return select(e -> e.type.equals(name));
    }

    @Implementation
    protected Product[] getPurchasedProducts() {
        return select(e -> e.purchased);
    }

    @Implementation
    protected Product[] getInstalledProducts() {
        return select(e -> e.installed);
    }

    @Implementation
    protected Product[] getProductsWithUpdate() {
        return select(e -> store().hasUpdate(e));
    }

    @Implementation
    protected int getUpdateCount() {
        return getProductsWithUpdate().length;
    }

    @Implementation
    protected Product[] getProductsBeingInstalled() {
        return select(e -> store().inProgress(e));
    }

    @Implementation
    protected int getNewProductCount() {
        return select(e -> e.isNew && !e.installed).length;
    }

    /** Products the catalogue does not hold cannot be had. */
    @Implementation
    protected boolean isProductDisabled(String productId) {
        return store().entry(productId) == null;
    }

    @Implementation
    protected Group getRootGroup() {
        return (Group) store().item(store().rootGroup);
    }

    @Implementation
    protected Group getGroup(String itemId) {
        Object item = store().item(itemId);
        return item instanceof Group ? (Group) item : null;
    }

    @Implementation
    protected Country getCountry(String itemId) {
        Object item = store().item(itemId);
        return item instanceof Country ? (Country) item : null;
    }

    @Implementation
    protected Country getCountryByIso3Code(String iso3Code) {
        for (Store.Group g : store().groups.values())
            if (iso3Code.equals(g.iso3))
                return getCountry(g.id);
        return null;
    }

    @Implementation
    protected Product getProduct(String itemId) {
        Store.Entry e = store().entry(itemId);
        return e == null ? null : store().product(e);
    }

    @Implementation
    protected void findItems(String productId, SearchParameters params, SearchListener listener) {
        store().findItems(productId, params, listener);
    }

    @Implementation
    protected void cancelItemsSearch() {
        store().cancelSearch();
    }

    @Implementation
    protected PromotionArray getPromotions() {
        return Jni.construct(PromotionArrayImpl.class.getName(), new Class<?>[]{long.class},
                Engine.get().register(store().currentPromotions()));
    }

    /** The logged-in user, or null while nobody is. */
    @Implementation
    protected UserInfo getUserInfo() {
        Accounts.Account user = Engine.get().accounts().current();
        if (user == null)
            return null;
        UserInfo info = new UserInfo();
        Jni.set(info, "firstName", user.firstName);
        Jni.set(info, "lastName", user.lastName);
        Jni.set(info, "avatar", user.avatar);
        return info;
    }

    @Implementation
    protected void purchaseProduct(String bundleId) {
        store().purchase(bundleId);
    }

    @Implementation
    protected void restorePurchases() {
        store().restorePurchases();
    }

    @Implementation
    protected void installProduct(String bundleId, boolean includeDependencies) {
        store().install(bundleId, includeDependencies);
    }

    @Implementation
    protected void updateProduct(String bundleId, boolean includeDependencies) {
        Store.Entry e = store().entry(bundleId);
        if (e != null && store().hasUpdate(e))
            store().install(bundleId, includeDependencies);
    }

    @Implementation
    protected void uninstallProducts(String[] productIds) {
        store().uninstall(productIds);
    }

    @Implementation
    protected void resumeInstallation() {
        for (Store.Entry e : store().all())
            store().resume(e);
    }

    @Implementation
    protected void pauseInstallation() {
        for (Store.Entry e : store().installations())
            store().pause(e);
    }

    @Implementation
    protected void cancelInstallation() {
        for (Store.Entry e : store().installations())
            store().cancel(e);
    }

    @Implementation
    protected void retryInstallation() {
        resumeInstallation();
    }

    @Implementation
    protected boolean isInstallationPaused() {
        for (Store.Entry e : store().installations())
            if (e.paused)
                return true;
        return false;
    }

    @Implementation
    protected void cancelProductInstallation(String bundleId) {
        Store.Entry e = store().entry(bundleId);
        if (e != null)
            store().cancel(e);
    }

    @Implementation
    protected void pauseProductInstallation(String bundleId) {
        Store.Entry e = store().entry(bundleId);
        if (e != null)
            store().pause(e);
    }

    @Implementation
    protected void resumeProductInstallation(String bundleId) {
        Store.Entry e = store().entry(bundleId);
        if (e != null)
            store().resume(e);
    }

    @Implementation
    protected void retryProductInstallation(String bundleId) {
        resumeProductInstallation(bundleId);
    }

    @Implementation
    protected boolean hasUnfinishedInstallation() {
        return getProductsBeingInstalled().length > 0;
    }

    @Implementation
    protected boolean hasInstalledMaps() {
        return !store().installedOfType("MAP").isEmpty();
    }

    @Implementation
    protected InstallationProgress getInstallationProgress() {
        long total = 0, done = 0;
        boolean completed = true;
        for (Store.Entry e : store().all()) {
            if (!store().inProgress(e))
                continue;
            InstallationProgress p = store().progress(e);
            total += p.getBytesTotal();
            done += p.getBytesDownloaded();
            completed &= p.isDownloadCompleted();
        }
        InstallationProgress progress = new InstallationProgress();
        progress.setBytesTotal(total);
        progress.setBytesDownloaded(done);
        progress.setDownloadCompleted(completed);
        return progress;
    }

    @Implementation
    protected InstallationProgress getProductInstallationProgress(String bundleId) {
        Store.Entry e = store().entry(bundleId);
        return e == null ? new InstallationProgress() : store().progress(e);
    }

    @Implementation
    protected InstallationStatus getInstallationStatus(String bundleId) {
        Store.Entry e = store().entry(bundleId);
        return e == null ? Store.status(InstallationStatus.StatusCode.UNDEFINED.toInt()) : Store.status(e);
    }

    @Implementation
    protected InstallationError getInstallationError(String bundleId) {
        Store.Entry e = store().entry(bundleId);
        if (e == null || e.error < 0)
            return null;
        InstallationError error = new InstallationError();
        Jni.call(error, "setReason", e.error);
        return error;
    }
}
