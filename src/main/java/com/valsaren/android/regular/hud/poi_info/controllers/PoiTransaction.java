/*
 * Map from element type to a single ElementPoiTransaction, collecting POI data updates for one
 * page and handing them to a PoiInfoSlideUpAdapter on commit. Putting data for a type that is
 * already present merges it into the stored data instead of replacing it, and mergeWith combines
 * whole transactions the same way. The recreating flag and page index are only carried along and
 * passed on with the transaction.
 */
package com.valsaren.android.regular.hud.poi_info.controllers;

import com.valsaren.android.regular.hud.poi_info.PoiInfoSlideUpAdapter;
import com.valsaren.android.regular.hud.poi_info.controllers.data.base.PoiData;
import com.valsaren.android.regular.hud.poi_info.controllers.type.PoiElementType;

import java.util.HashMap;

public class PoiTransaction extends HashMap<PoiElementType, PoiTransaction.ElementPoiTransaction> {
    private PoiInfoSlideUpAdapter mParent;
    protected boolean mRecreatingFlag;
    private int mPageIndex;

    public PoiTransaction(boolean recreatingFlag) {
        // Without a parent, commit does nothing; the factory builds its transactions this way.
        this(null, 0, recreatingFlag);
    }

    public PoiTransaction(PoiInfoSlideUpAdapter parent, int pageIndex, boolean recreatingFlag) {
        mParent = parent;
        mPageIndex = pageIndex;
        mRecreatingFlag = recreatingFlag;
    }

    /**
     * The data's own type becomes the key; put(type, data) throws if that type is null.
     */
    public PoiTransaction put(PoiData poiData) {
        put(poiData.getType(), poiData);
        return this;
    }

    /**
     * Shallow copy: the new map holds the same ElementPoiTransaction objects, so merging into the
     * copy's data also changes this transaction's data.
     */
    public PoiTransaction cloneTransaction() {
        PoiTransaction transaction = new PoiTransaction(mParent, mPageIndex, isRecreatingFlag());
        transaction.putAll(this);
        return transaction;
    }

    public PoiTransaction put(PoiElementType type, PoiData poiData) {
        if (type == null) {
            throw new RuntimeException("Transaction element type not found");
        }
        // A repeated type calls mergeWith on the stored data, so the first PoiData object put for
        // a type accumulates later values and stays the only entry.
        if (!containsKey(type)) {
            put(type, new ElementPoiTransaction(type, poiData));
        } else {
            ElementPoiTransaction elementTransaction = get(type);
            elementTransaction.data.mergeWith(poiData);
        }
        return this;
    }

    public void commit() {
        if (mParent != null) {
            mParent.commit(this, mPageIndex);
        }
    }

    public boolean isRecreatingFlag() {
        return mRecreatingFlag;
    }

    public void setRecreatingFlag(boolean recreatingFlag) {
        mRecreatingFlag = recreatingFlag;
    }

    /**
     * Types present in both transactions merge newTransaction's data into this one's, and types
     * only in newTransaction are added. Removing from the clone leaves newTransaction's map
     * intact, but the shallow clone means added elements are shared objects with newTransaction.
     */
    public void mergeWith(PoiTransaction newTransaction) {
        PoiTransaction transaction = newTransaction.cloneTransaction();
        for (ElementPoiTransaction elementPoiTransaction : values()) {
            ElementPoiTransaction mergeElement = transaction.get(elementPoiTransaction.getType());
            if (mergeElement == null) {
                continue;
            }
            elementPoiTransaction.data.mergeWith(mergeElement.data);
            transaction.remove(elementPoiTransaction.getType());
        }
        // What remains in the clone are the types this transaction lacked; this resolves to
        // HashMap.put, since an ElementPoiTransaction is not a PoiData.
        for (ElementPoiTransaction elementPoiTransaction : transaction.values()) {
            put(elementPoiTransaction.type, elementPoiTransaction);
        }
    }

    public static PoiTransaction create() {
        return new PoiTransaction(true);
    }

    /**
     * Pairs a type with its data. The data is mutated in place by merges, so one instance can be
     * shared between transactions.
     */
    public static class ElementPoiTransaction {
        protected PoiElementType type;
        protected PoiData data;

        public PoiData getData() {
            return data;
        }

        public void setData(PoiData data) {
            this.data = data;
        }

        public PoiElementType getType() {
            return type;
        }

        public void setType(PoiElementType type) {
            this.type = type;
        }

        public ElementPoiTransaction(PoiElementType type, PoiData data) {
            this.data = data;
            this.type = type;
        }
    }

}
