/*
 * Part of the stand-in for the native navigation engine (libNavigationSystem), which is not rebuilt:
 * its in-app store core. The products, groups, countries and promotions come from the small
 * catalogue in stubs/data (store.json). Purchases go through Google Play billing as the real core
 * drives it (InAppStoreKit, bound to the billing service); only what billing reports as owned, or a
 * free product, counts as purchased. Installing a product the user may have downloads it, one
 * installation after another, at a steady pace in the main looper's time, then marks it installed;
 * an installation can be paused, resumed (or retried) and cancelled on the way. The store reports
 * through every InAppStoreManager's listener.
 */
package standin.navigationsystem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mivono.android.navigationsystem.NavigationSystem;
import mivono.android.navigationsystem.inappstore.InAppStoreEventListener;
import mivono.android.navigationsystem.inappstore.InstallationError;
import mivono.android.navigationsystem.inappstore.InstallationProgress;
import mivono.android.navigationsystem.inappstore.InstallationStatus;
import mivono.android.navigationsystem.inappstore.Item;
import mivono.android.navigationsystem.inappstore.ItemType;
import mivono.android.navigationsystem.inappstore.ProductDependency;
import mivono.android.navigationsystem.inappstore.ProductImpl;
import mivono.android.navigationsystem.inappstore.ProductType;
import mivono.android.navigationsystem.inappstore.PurchaseError;
import mivono.android.navigationsystem.inappstore.SearchListener;
import mivono.android.navigationsystem.inappstore.SearchParameters;
import mivono.android.navigationsystem.inappstore.Version;

final class Store {
    private static final String PACKAGE = "mivono.android.navigationsystem.inappstore.";
    private static final double BYTES_PER_MB = 1024 * 1024;
    /** The download's pace: a progress report every STEP_MS of the main looper's time, MB_PER_STEP further each. */
    private static final long STEP_MS = 100;
    private static final double MB_PER_STEP = 40;

    /** Billing response codes (InAppStoreKit) */
    static final int BILLING_USER_CANCELED = 1, BILLING_UNAVAILABLE = 3, BILLING_ITEM_UNAVAILABLE = 4,
            BILLING_ITEM_ALREADY_OWNED = 7, BILLING_ITEM_NOT_OWNED = 8;

    /** A product of the catalogue and its state. */
    static final class Entry {
        String id;
        String name;
        String type;
        String price;
        boolean free;
        String version;
        String date;
        double sizeMb;
        String description;
        /** Its picture's address in the catalogue; empty (as the engine gives it) when it has none. */
        String image;
        String locale;
        boolean isNew;
        String[] territories;
        String[] dependencies;
        boolean purchased;
        boolean installed;
        String installedVersion;
        int status = InstallationStatus.StatusCode.UNDEFINED.toInt();
        int error = -1;
        /** What its installation has downloaded so far. */
        double downloadedMb;
        /** A paused installation stops advancing until it is resumed or retried. */
        boolean paused;
    }

    /** A group of the catalogue; a country when it has an ISO code. */
    static final class Group {
        String id;
        String name;
        String iso3;
        String image;
        String[] items;
    }

    static final class Promotion {
        String productId;
        int priority;
        String title;
        String text;
        String bannerUrl;
        String url;
    }

    private final Engine engine;
    final String rootGroup;
    final Map<String, Entry> products = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final List<Promotion> promotions = new ArrayList<>();

    /** Each InAppStoreManager's listener, by manager. */
    private final Map<Object, InAppStoreEventListener> listeners = new IdentityHashMap<>();
    private boolean prepared;
    private boolean preparing;

    private Object kit;
    private boolean billingReady;
    private final List<Runnable> waitingForBilling = new ArrayList<>();
    private final Map<Long, String> operations = new HashMap<>();
    private Runnable pendingSearch;

    /** The installations under way, in the order asked for; the running one advances, the others wait. */
    private final List<Entry> installations = new ArrayList<>();
    private Entry running;
    private final Runnable installationStep = this::advanceInstallation;

    Store(Engine engine) {
        this.engine = engine;
        JSONObject data = Engine.readData("store.json");
        try {
            rootGroup = data.getString("rootGroup");
            JSONArray a = data.getJSONArray("products");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                Entry e = new Entry();
                e.id = o.getString("id");
                e.name = o.getString("name");
                e.type = o.getString("type");
                e.price = o.optString("price");
                e.free = o.optBoolean("free");
                e.version = o.getString("version");
                e.date = o.optString("date");
                e.sizeMb = o.optDouble("size", 0);
                e.description = o.optString("description");
                e.image = o.optString("image");
                e.locale = o.optString("locale");
                e.isNew = o.optBoolean("new");
                e.territories = strings(o.optJSONArray("territories"));
                e.dependencies = strings(o.optJSONArray("dependencies"));
                e.installed = o.optBoolean("installed");
                e.purchased = e.free;
                e.installedVersion = e.installed ? o.optString("installedVersion", e.version) : null;
                products.put(e.id, e);
            }
            readGroups(data.getJSONArray("groups"), false);
            readGroups(data.getJSONArray("countries"), true);
            a = data.getJSONArray("promotions");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                Promotion p = new Promotion();
                p.productId = o.getString("product");
                p.priority = o.getInt("priority");
                p.title = o.getString("title");
                p.text = o.getString("text");
                p.bannerUrl = o.optString("bannerUrl");
                p.url = o.optString("url");
                promotions.add(p);
            }
        } catch (JSONException e) {
            throw new IllegalStateException("store.json: " + e.getMessage(), e);
        }
    }

    private void readGroups(JSONArray a, boolean countries) throws JSONException {
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            Group g = new Group();
            g.id = o.getString("id");
            g.name = o.getString("name");
            g.iso3 = countries ? o.getString("iso3") : null;
            g.image = o.optString("image");
            g.items = strings(o.getJSONArray("items"));
            groups.put(g.id, g);
        }
    }

    private static String[] strings(JSONArray a) throws JSONException {
        if (a == null)
            return new String[0];
        String[] s = new String[a.length()];
        for (int i = 0; i < s.length; i++)
            s[i] = a.getString(i);
        return s;
    }

    // listeners

    synchronized void setListener(Object manager, InAppStoreEventListener listener) {
        if (listener == null)
            listeners.remove(manager);
        else
            listeners.put(manager, listener);
    }

    interface Event {
        void deliver(InAppStoreEventListener l);
    }

    /** Reports to every manager's listener, on the main thread. */
    void report(final Event event) {
        engine.post(() -> {
            List<InAppStoreEventListener> current;
            synchronized (Store.this) {
                current = new ArrayList<>(listeners.values());
            }
            for (InAppStoreEventListener l : current)
                event.deliver(l);
        });
    }

    // state

    Entry entry(String id) {
        return products.get(id);
    }

    List<Entry> all() {
        return new ArrayList<>(products.values());
    }

    List<Entry> installedOfType(String type) {
        List<Entry> result = new ArrayList<>();
        for (Entry e : products.values())
            if (e.installed && e.type.equals(type))
                result.add(e);
        return result;
    }

    /** Whether an installed map or bundle covers the country. */
    boolean coversInstalled(String iso3) {
        for (Entry e : products.values())
            if (e.installed && ("MAP".equals(e.type) || "BUNDLE".equals(e.type)) && Arrays.asList(e.territories).contains(iso3))
                return true;
        return false;
    }

    /** The user may install what is free, purchased, or part of a purchased bundle. */
    boolean entitled(Entry e) {
        if (e.free || e.purchased)
            return true;
        for (Entry bundle : products.values())
            if (bundle.purchased && Arrays.asList(bundle.dependencies).contains(e.id))
                return true;
        return false;
    }

    boolean hasUpdate(Entry e) {
        return e.installed && e.installedVersion != null && version(e.installedVersion).compareTo(version(e.version)) < 0;
    }

    boolean inProgress(Entry e) {
        return e.status >= InstallationStatus.StatusCode.QUEUED.toInt() && e.status <= InstallationStatus.StatusCode.INSTALLING.toInt();
    }

    boolean isPrepared() {
        return prepared;
    }

    boolean isPreparing() {
        return preparing;
    }

    // the Java objects the store hands out

    static Version version(String text) {
        Version v = new Version();
        String[] parts = text.split("\\.");
        String[] fields = {"major", "minor", "build", "revision"};
        for (int i = 0; i < fields.length; i++)
            Jni.set(v, fields[i], i < parts.length ? Integer.parseInt(parts[i]) : 0);
        return v;
    }

    ProductImpl product(Entry e) {
        ProductImpl p = new ProductImpl();
        fill(p, e);
        return p;
    }

    ProductImpl[] products(List<Entry> entries) {
        ProductImpl[] result = new ProductImpl[entries.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = product(entries.get(i));
        return result;
    }

    void fill(ProductImpl p, Entry e) {
        Jni.set(p, "id", e.id);
        Jni.set(p, "type", ItemType.PRODUCT.ordinal());
        Jni.set(p, "name", e.name);
        Jni.set(p, "teaser", e.description);
        images(p, e.image);
        Jni.set(p, "version", version(e.version));
        Jni.set(p, "installedVersion", e.installedVersion == null ? null : version(e.installedVersion));
        Jni.set(p, "description", e.description);
        Jni.set(p, "contentDescription", e.description);
        Jni.set(p, "productType", ProductType.valueOf(e.type).ordinal());
        Jni.set(p, "postDate", e.date);
        // the engine gives sizes in kB
        Jni.set(p, "size", e.sizeMb * 1000);
        double withDependencies = e.sizeMb * 1000;
        boolean dependenciesInstalled = true;
        for (String d : e.dependencies) {
            Entry dependency = products.get(d);
            if (dependency != null) {
                withDependencies += dependency.sizeMb * 1000;
                dependenciesInstalled &= dependency.installed;
            }
        }
        Jni.set(p, "sizeWithDependencies", withDependencies);
        Jni.set(p, "price", e.price);
        Jni.set(p, "isDownloadable", true);
        Jni.set(p, "isPurchased", e.purchased);
        Jni.set(p, "isInstalled", e.installed && dependenciesInstalled);
        Jni.set(p, "isInstalledWithoutConsideringDependencies", e.installed);
        Jni.set(p, "isFree", e.free);
        Jni.set(p, "hasUpdate", hasUpdate(e));
        Jni.set(p, "isNew", e.isNew && !e.installed);
    }

    /** The item's list, country page, product page and selection pictures: the one the catalogue gives. */
    private static void images(Object item, String url) {
        for (String field : new String[]{"mainImageUrl", "countryContentImageUrl", "productContentImageUrl", "selectionImageUrl"})
            Jni.set(item, field, url);
    }

    ProductDependency[] dependencies(Entry e) {
        List<ProductDependency> result = new ArrayList<>();
        for (String id : e.dependencies) {
            Entry d = products.get(id);
            if (d == null)
                continue;
            ProductDependency dependency = new ProductDependency();
            Jni.set(dependency, "product", product(d));
            Jni.set(dependency, "isRequired", true);
            Jni.set(dependency, "isCheckedByDefault", true);
            result.add(dependency);
        }
        return result.toArray(new ProductDependency[0]);
    }

    /** A group, country or product of the catalogue as the store's item object, or null. */
    Object item(String id) {
        Group g = groups.get(id);
        if (g != null) {
            Object item = Jni.construct(PACKAGE + (g.iso3 != null ? "CountryImpl" : "GroupImpl"), new Class<?>[0]);
            fill(item, g);
            return item;
        }
        Entry e = products.get(id);
        return e == null ? null : product(e);
    }

    void fill(Object item, Group g) {
        Jni.set(item, "id", g.id);
        Jni.set(item, "type", (g.iso3 != null ? ItemType.COUNTRY : ItemType.GROUP).ordinal());
        Jni.set(item, "name", g.name);
        images(item, g.image);
        int updates = 0, fresh = 0;
        for (Entry e : entriesUnder(g.id, new ArrayList<>())) {
            updates += hasUpdate(e) ? 1 : 0;
            fresh += e.isNew && !e.installed ? 1 : 0;
        }
        Jni.set(item, "updateCount", updates);
        Jni.set(item, "newItemCount", fresh);
        if (g.iso3 != null) {
            Jni.set(item, "iso3Code", g.iso3);
            List<Entry> maps = mapsOf(g);
            Jni.set(item, "mainProductBundleId", maps.isEmpty() ? "" : maps.get(0).id);
        }
    }

    /** Item objects as the store's item array (ItemImpl[]). */
    static Object itemArray(List<Object> items) {
        try {
            Object array = Array.newInstance(Class.forName(PACKAGE + "ItemImpl"), items.size());
            for (int i = 0; i < items.size(); i++)
                Array.set(array, i, items.get(i));
            return array;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The items a group lists. */
    Object itemsOf(Group g) {
        List<Object> items = new ArrayList<>();
        for (String id : g.items) {
            Object item = item(id);
            if (item != null)
                items.add(item);
        }
        return itemArray(items);
    }

    List<Entry> mapsOf(Group g) {
        List<Entry> maps = new ArrayList<>();
        for (String id : g.items) {
            Entry e = products.get(id);
            if (e != null && "MAP".equals(e.type))
                maps.add(e);
        }
        return maps;
    }

    /** Every product listed under the group, directly or through its groups. */
    private List<Entry> entriesUnder(String groupId, List<String> seen) {
        List<Entry> result = new ArrayList<>();
        Group g = groups.get(groupId);
        if (g == null || seen.contains(groupId))
            return result;
        seen.add(groupId);
        for (String id : g.items) {
            if (groups.containsKey(id))
                result.addAll(entriesUnder(id, seen));
            else if (products.containsKey(id))
                result.add(products.get(id));
        }
        return result;
    }

    /** Items under the group (at any depth) of the kinds asked for whose names hold the pattern. */
    void findItems(String groupId, SearchParameters params, final SearchListener listener) {
        final List<Object> found = new ArrayList<>();
        collect(groupId, params, params.pattern == null ? "" : Places.fold(params.pattern), found, new ArrayList<>());
        engine.cancel(pendingSearch);
        pendingSearch = () -> listener.onSearchFinished((Item[]) itemArray(found));
        engine.post(pendingSearch);
    }

    void cancelSearch() {
        engine.cancel(pendingSearch);
    }

    private void collect(String groupId, SearchParameters params, String pattern, List<Object> found, List<String> seen) {
        Group g = groups.get(groupId);
        if (g == null || seen.contains(groupId))
            return;
        seen.add(groupId);
        for (String id : g.items) {
            Group sub = groups.get(id);
            Entry e = products.get(id);
            String name = sub != null ? sub.name : e != null ? e.name : null;
            boolean wanted = sub != null ? (sub.iso3 != null ? params.includeCountries : params.includeGroups) : params.includeProducts;
            if (name != null && wanted && Places.fold(name).contains(pattern) && !seen.contains(id))
                found.add(item(id));
            if (sub != null)
                collect(id, params, pattern, found, seen);
        }
    }

    /** Promotions of products not yet installed, by priority. */
    List<Promotion> currentPromotions() {
        List<Promotion> result = new ArrayList<>();
        for (Promotion p : promotions) {
            Entry e = products.get(p.productId);
            if (e != null && !e.installed)
                result.add(p);
        }
        result.sort((a, b) -> Integer.compare(a.priority, b.priority));
        return result;
    }

    // Google Play billing, through InAppStoreKit

    /** Runs the action once billing is set up (or known to be out of reach). */
    private void withBilling(Runnable action) {
        if (kit == null) {
            kit = Jni.construct(PACKAGE + "InAppStoreKit", new Class<?>[0]);
            // The kit binds the billing service through the control's context; without a control
            // it has none, and every billing call reports billing as unavailable.
            if (NavigationSystem.getInstance() != null)
                Jni.call(kit, "setUp");
            else
                billingReady = true;
        }
        if (billingReady)
            action.run();
        else
            waitingForBilling.add(action);
    }

    /** billingServiceSetupFinished: the kit has reached the billing service. */
    void onBillingSetUp(int status) {
        billingReady = true;
        List<Runnable> actions = new ArrayList<>(waitingForBilling);
        waitingForBilling.clear();
        for (Runnable a : actions)
            a.run();
    }

    private long operation(String what) {
        long handle = engine.register(what);
        operations.put(handle, what);
        return handle;
    }

    private String finish(long callbacks) {
        engine.release(callbacks);
        return operations.remove(callbacks);
    }

    /** Reads the purchases from billing first, so the list shows what the user owns. */
    void prepareProductList() {
        if (preparing)
            return;
        preparing = true;
        withBilling(() -> Jni.call(kit, "getPurchasedItems", operation("prepare")));
    }

    void cancelPreparation() {
        preparing = false;
    }

    void restorePurchases() {
        withBilling(() -> Jni.call(kit, "getPurchasedItems", operation("restore")));
    }

    void purchase(final String id) {
        final Entry e = products.get(id);
        if (e == null) {
            reportPurchaseFailed(id, PurchaseError.Reason.ITEM_UNAVAILABLE);
            return;
        }
        if (e.free || e.purchased) {
            e.purchased = true;
            report(l -> l.onProductPurchased(id));
            return;
        }
        withBilling(() -> Jni.call(kit, "purchaseProduct", id, engine.application.getPackageName(), operation("purchase:" + id)));
    }

    /** restoreCompleted: billing lists what the user owns. */
    void onOwned(String[] productIds) {
        for (String id : productIds) {
            Entry e = products.get(id);
            if (e != null)
                e.purchased = true;
        }
    }

    /** requestForAlreadyPurchasedTransactionsCompleted (failure null) or ...Failed */
    void onPurchasesRead(long callbacks, final String failure) {
        String what = finish(callbacks);
        if ("prepare".equals(what)) {
            preparing = false;
            prepared = failure == null;
            report(failure == null ? InAppStoreEventListener::onProductListPrepared : l -> l.onProductListPreparationFailed(failure));
        } else if ("restore".equals(what)) {
            report(failure == null ? InAppStoreEventListener::onPurchasesRestored : l -> l.onPurchasesRestoreFailed(failure));
        } else if (what != null && what.startsWith("recheck:")) {
            final String id = what.substring("recheck:".length());
            Entry e = products.get(id);
            if (e != null && e.purchased)
                report(l -> l.onProductPurchased(id));
            else
                reportPurchaseFailed(id, PurchaseError.Reason.ITEM_NOT_OWNED);
        }
    }

    /** purchaseCompleted: billing confirmed the purchase. */
    void onPurchaseCompleted(final String id, long callbacks) {
        finish(callbacks);
        Entry e = products.get(id);
        if (e != null)
            e.purchased = true;
        report(l -> l.onProductPurchased(id));
    }

    /** purchaseFailed: a product billing says is owned is read back from billing; the rest is reported. */
    void onPurchaseFailed(String id, int billingCode, long callbacks) {
        finish(callbacks);
        if (billingCode == BILLING_ITEM_ALREADY_OWNED) {
            Jni.call(kit, "getPurchasedItems", operation("recheck:" + id));
            return;
        }
        PurchaseError.Reason reason;
        switch (billingCode) {
            case BILLING_USER_CANCELED: reason = PurchaseError.Reason.CANCELED; break;
            case BILLING_UNAVAILABLE: reason = PurchaseError.Reason.BILLING_UNAVAILABLE; break;
            case BILLING_ITEM_UNAVAILABLE: reason = PurchaseError.Reason.ITEM_UNAVAILABLE; break;
            case BILLING_ITEM_NOT_OWNED: reason = PurchaseError.Reason.ITEM_NOT_OWNED; break;
            default: reason = PurchaseError.Reason.UNKNOWN_ERROR; break;
        }
        reportPurchaseFailed(id, reason);
    }

    private void reportPurchaseFailed(final String id, PurchaseError.Reason reason) {
        final PurchaseError error = new PurchaseError();
        Jni.call(error, "setReason", reason.toInt());
        report(l -> l.onProductPurchaseFailed(id, error));
    }

    // installation

    /** Queues the product (and, if asked, what it depends on) for installation when the user may have it. */
    void install(String id, boolean includeDependencies) {
        Entry e = products.get(id);
        if (e == null)
            return;
        List<Entry> queue = new ArrayList<>();
        queue.add(e);
        if (includeDependencies)
            for (String d : e.dependencies)
                if (products.containsKey(d))
                    queue.add(products.get(d));
        for (final Entry q : queue) {
            if (!entitled(q)) {
                // Nothing to download for a product the user does not own.
                q.status = InstallationStatus.StatusCode.FAILED.toInt();
                q.error = InstallationError.Reason.CANNOT_FIND_FILE_TO_DOWNLOAD.toInt();
                final InstallationError error = new InstallationError();
                Jni.call(error, "setReason", q.error);
                reportStatus(q);
                report(l -> l.onInstallationErrorOccurred(q.id, error));
                continue;
            }
            if (installations.contains(q))
                continue;
            q.error = -1;
            q.downloadedMb = 0;
            q.paused = false;
            q.status = InstallationStatus.StatusCode.QUEUED.toInt();
            installations.add(q);
            reportStatus(q);
        }
        startNext();
    }

    List<Entry> installations() {
        return new ArrayList<>(installations);
    }

    /** Starts the first installation that is not paused, unless one runs; reports the work done when none is left. */
    private void startNext() {
        if (running != null)
            return;
        for (Entry e : installations)
            if (!e.paused) {
                running = e;
                engine.post(installationStep);
                return;
            }
        if (installations.isEmpty())
            report(InAppStoreEventListener::onInstallationFinished);
    }

    /** One step of the running installation: it starts downloading, downloads the next part, installs. */
    private void advanceInstallation() {
        final Entry e = running;
        if (e.status == InstallationStatus.StatusCode.QUEUED.toInt()) {
            e.status = InstallationStatus.StatusCode.DOWNLOADING.toInt();
            reportStatus(e);
        } else if (e.status == InstallationStatus.StatusCode.DOWNLOADING.toInt()) {
            e.downloadedMb = Math.min(e.sizeMb, e.downloadedMb + MB_PER_STEP);
            final InstallationProgress progress = progress(e);
            report(l -> l.onInstallationProgressChanged(e.id, progress));
            if (e.downloadedMb >= e.sizeMb) {
                e.status = InstallationStatus.StatusCode.INSTALLING.toInt();
                reportStatus(e);
            }
        } else {
            e.installed = true;
            e.installedVersion = e.version;
            e.status = InstallationStatus.StatusCode.SUCCEEDED.toInt();
            reportStatus(e);
            installations.remove(e);
            running = null;
            startNext();
            return;
        }
        engine.postDelayed(installationStep, STEP_MS);
    }

    /** Pauses the installation where it is; the next waiting one runs meanwhile. */
    void pause(Entry e) {
        if (!installations.contains(e) || e.paused)
            return;
        e.paused = true;
        if (e == running) {
            engine.cancel(installationStep);
            running = null;
        }
        reportStatus(e);
        startNext();
    }

    /** Resumes a paused installation from where it stopped (waiting while another runs); a failed one is installed again. */
    void resume(Entry e) {
        if (e.status == InstallationStatus.StatusCode.FAILED.toInt()) {
            install(e.id, false);
            return;
        }
        if (!installations.contains(e) || !e.paused)
            return;
        e.paused = false;
        if (running != null)
            e.status = InstallationStatus.StatusCode.QUEUED.toInt();
        reportStatus(e);
        startNext();
    }

    /** Cancels the installation: it leaves the queue, its download is dropped, and the product stays as it was. */
    void cancel(Entry e) {
        if (!installations.remove(e))
            return;
        if (e == running) {
            engine.cancel(installationStep);
            running = null;
        }
        e.paused = false;
        e.downloadedMb = 0;
        e.status = InstallationStatus.StatusCode.CANCELED.toInt();
        reportStatus(e);
        startNext();
    }

    /** Removes the products; the store then reports its work done, as after an installation. */
    void uninstall(String[] ids) {
        for (String id : ids) {
            Entry e = products.get(id);
            if (e != null) {
                e.installed = false;
                e.installedVersion = null;
                e.status = InstallationStatus.StatusCode.UNDEFINED.toInt();
            }
        }
        report(InAppStoreEventListener::onInstallationFinished);
    }

    private void reportStatus(final Entry e) {
        final InstallationStatus status = status(e);
        report(l -> l.onInstallationStatusChanged(e.id, status));
    }

    static InstallationStatus status(int code) {
        InstallationStatus status = new InstallationStatus();
        Jni.call(status, "setStatusCode", code);
        return status;
    }

    static InstallationStatus status(Entry e) {
        InstallationStatus status = status(e.status);
        Jni.set(status, "isPaused", e.paused);
        return status;
    }

    /** An installation's progress: what it has downloaded. */
    InstallationProgress progress(Entry e) {
        InstallationProgress p = new InstallationProgress();
        p.setBytesTotal((long) (e.sizeMb * BYTES_PER_MB));
        p.setBytesDownloaded((long) (e.downloadedMb * BYTES_PER_MB));
        p.setDownloadCompleted(e.downloadedMb >= e.sizeMb);
        return p;
    }
}
