/*
 * Search provider that runs a ValsarenControl address lookup around the request's coordinates.
 * Each reported address becomes a PoiItem, and the growing list is passed to the request until the
 * lookup finishes. Without a control, the request completes at once with an empty list.
 */
package com.valsaren.android.base.search.providers;

import com.valsaren.android.base.common.poi.PoiItemHelper;
import com.valsaren.android.base.common.poi.models.PoiItem;
import com.valsaren.android.base.search.SearchProvider;

import java.util.ArrayList;

import evtavo.ValsarenControl;

public class AddressLookup extends SearchProvider {

    private ValsarenControl mValsarenControl = null;

    public AddressLookup() {
    }

    public AddressLookup(ValsarenControl valsarenControl) {
        this.mValsarenControl = valsarenControl;
    }

    public void setValsarenControl(ValsarenControl valsarenControl) {
        this.mValsarenControl = valsarenControl;
    }

    @Override
    protected void performRequest(final SearchRequest request) {
        // A control can be supplied after construction with setValsarenControl; until then every
        // request returns no results.
        if (this.mValsarenControl == null) {
            request.onCompleted(new ArrayList<PoiItem>());
            return;
        }

        ValsarenControl.AddressLookupCallback callback = new ValsarenControl.AddressLookupCallback() {

            // Kept per request. The same list object is passed to each onItemAdded and then to
            // onCompleted, so receivers see it grow in place.
            private ArrayList<PoiItem> mResults = new ArrayList<>();

            @Override
            public void onAddressLookupItemAdded(ValsarenControl.Address address, double distance, ValsarenControl.MapCoord position, ValsarenControl.RecordType recordType) {
                PoiItem item = PoiItemHelper.valueOf(position, address, recordType);
                mResults.add(item);
                request.onItemAdded(mResults);
            }

            @Override
            public void onAddressLookupFinished() {
                request.onCompleted(mResults, false);
            }
        };

        // Cancelling the request stops the native lookup through the callback.
        request.setCancelListener(new SearchProvider.SearchCancelListener() {

            @Override
            public void onCancel() {
                callback.cancelLookup();
            }
        });

        // Coordinates go into MapCoord in longitude, latitude order.
        this.mValsarenControl.startAddressLookup(callback, request.getQuery(),
                new ValsarenControl.MapCoord(request.getLon(), request.getLat()));
    }
}
