/*
 * Stand-in for Google Play's billing service (the service behind IInAppBillingService, API v3),
 * which cannot be had off a device. Nothing can be paid here: a buy intent leads to no checkout, so
 * no purchase ever completes. The only purchases it knows are those a test records itself with
 * recordPurchase(); getPurchases() lists them (unsigned: there is no Play key) and consumePurchase()
 * removes them. Under Robolectric, register() makes bindService() reach it.
 */
package com.android.vending.billing;

import android.app.ActivityThread;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class InAppBillingServiceStandIn extends IInAppBillingService.Stub {
    private static final int OK = 0, BILLING_UNAVAILABLE = 3, DEVELOPER_ERROR = 5, ITEM_ALREADY_OWNED = 7, ITEM_NOT_OWNED = 8;
    private static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String VENDING_PACKAGE = "com.android.vending";

    private static Application sApplication;
    /** Recorded purchases of the running application: product id to purchase data (JSON). */
    private static final Map<String, JSONObject> sPurchases = new LinkedHashMap<>();

    /** The running application's purchases; a new application (a new process) starts with none. */
    private static synchronized Map<String, JSONObject> purchases() {
        Application application = ActivityThread.currentApplication();
        if (application != sApplication) {
            sApplication = application;
            sPurchases.clear();
        }
        return sPurchases;
    }

    /** Records that the user owns the in-app product: for a test's own use only. */
    public static synchronized void recordPurchase(String productId) {
        Application application = ActivityThread.currentApplication();
        Map<String, JSONObject> purchases = purchases();
        try {
            JSONObject purchase = new JSONObject();
            purchase.put("orderId", "test-order-" + (purchases.size() + 1));
            purchase.put("packageName", application.getPackageName());
            purchase.put("productId", productId);
            purchase.put("purchaseTime", System.currentTimeMillis());
            purchase.put("purchaseState", 0);
            purchase.put("purchaseToken", application.getPackageName() + "." + productId + "." + (purchases.size() + 1));
            purchases.put(productId, purchase);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes Robolectric hand this service to bindService() calls for Play's billing action. */
    public static void register(Application application) {
        Intent intent = new Intent(BIND_ACTION).setPackage(VENDING_PACKAGE);
        ComponentName component = new ComponentName(VENDING_PACKAGE, "com.android.vending.billing.InAppBillingService");
        try {
            Object shadowApplication = Class.forName("org.robolectric.Shadows")
                    .getMethod("shadowOf", Application.class).invoke(null, application);
            shadowApplication.getClass()
                    .getMethod("setComponentNameAndServiceForBindServiceForIntent", Intent.class, ComponentName.class, IBinder.class)
                    .invoke(shadowApplication, intent, component, new InAppBillingServiceStandIn());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("billing stand-in needs Robolectric", e);
        }
    }

    private static boolean knownType(String type) {
        return "inapp".equals(type) || "subs".equals(type);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && knownType(type) ? OK : BILLING_UNAVAILABLE;
    }

    /** Play knows the products only by id here: details carry id and type, no price. */
    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle response = new Bundle();
        ArrayList<String> ids = skusBundle.getStringArrayList("ITEM_ID_LIST");
        if (!knownType(type) || ids == null) {
            response.putInt("RESPONSE_CODE", DEVELOPER_ERROR);
            return response;
        }
        ArrayList<String> details = new ArrayList<>();
        try {
            for (String id : ids)
                details.add(new JSONObject().put("productId", id).put("type", type).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        response.putInt("RESPONSE_CODE", OK);
        response.putStringArrayList("DETAILS_LIST", details);
        return response;
    }

    /** An owned product cannot be bought again; otherwise the intent leads to no checkout. */
    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        synchronized (InAppBillingServiceStandIn.class) {
            Bundle response = new Bundle();
            if (purchases().containsKey(sku)) {
                response.putInt("RESPONSE_CODE", ITEM_ALREADY_OWNED);
                return response;
            }
            Intent checkout = new Intent("com.android.vending.billing.PURCHASE").setPackage(VENDING_PACKAGE)
                    .putExtra("sku", sku).putExtra("type", type).putExtra("developerPayload", developerPayload);
            response.putInt("RESPONSE_CODE", OK);
            response.putParcelable("BUY_INTENT", PendingIntent.getActivity(ActivityThread.currentApplication(), sku.hashCode(), checkout,
                    PendingIntent.FLAG_IMMUTABLE));
            return response;
        }
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        synchronized (InAppBillingServiceStandIn.class) {
            ArrayList<String> ids = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();
            if ("inapp".equals(type)) {
                for (Map.Entry<String, JSONObject> e : purchases().entrySet()) {
                    ids.add(e.getKey());
                    data.add(e.getValue().toString());
                    signatures.add("");
                }
            }
            Bundle response = new Bundle();
            response.putInt("RESPONSE_CODE", OK);
            response.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ids);
            response.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            response.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return response;
        }
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        synchronized (InAppBillingServiceStandIn.class) {
            for (Iterator<JSONObject> it = purchases().values().iterator(); it.hasNext(); ) {
                if (it.next().optString("purchaseToken").equals(purchaseToken)) {
                    it.remove();
                    return OK;
                }
            }
            return ITEM_NOT_OWNED;
        }
    }
}
