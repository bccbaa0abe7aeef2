/*
 * Java facade over a native map report store: each public method forwards to a native call that
 * receives the pointer held by the base class. New reports enter through submitReport, and stored
 * reports live in two separate collections, events and errors. Each collection has a pending
 * check, a bulk submit, overall and per-id progress queries, removal by id, and a count plus an
 * indexed getter for iteration. The private on* methods relay each report notification to every
 * registered Callback in registration order.
 */
package evtavo.mapreports;

import mivono.android.navigationsystem.internal.NativePointerHolder;

import java.util.ArrayList;
import java.util.List;

import evtavo.mapreports.reports.MapReport;

public class MapReportsManager extends NativePointerHolder {
    public MapReportsManager() {
        // createNative runs before the superclass constructor stores the pointer, and initNative
        // can only run after super returns, so getNativePointer already yields that same pointer
        // here.
        super(createNative());
        initNative(getNativePointer());
    }

    /**
     * Duplicates are kept: a callback added twice is notified twice per notification and needs two
     * removeCallback calls to detach fully.
     */
    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        // List.remove drops only the first equal entry and does nothing for a callback that was
        // never added.
        mCallbacks.remove(callback);
    }

    // map reports

    public void submitReport(MapReport mapReport) {
        // The report object itself, not just its pointer, is handed to native code together with
        // the manager pointer.
        submitReport(getNativePointer(), mapReport);
    }

    // map events

    public void removeMapEvent(String id) {
        removeMapEvent(getNativePointer(), id);
    }

    public boolean hasPendingMapEvents() {
        return hasPendingMapEvents(getNativePointer());
    }

    public void submitPendingMapEvents() {
        submitPendingMapEvents(getNativePointer());
    }

    public boolean isEventsSubmissionInProgress() {
        return isEventsSubmissionInProgress(getNativePointer());
    }

    public boolean isEventSubmissionInProgress(String id) {
        return isEventSubmissionInProgress(getNativePointer(), id);
    }

    public int getMapEventsCount() {
        return getMapEventsCount(getNativePointer());
    }

    /**
     * Pair with getMapEventsCount: read the count, then fetch indices 0 to count minus one. The
     * result is typed as the abstract MapReport, so any non-null value is a subclass instance such
     * as MapReportHazard, and callers use instanceof to reach type-specific fields.
     */
    public MapReport getMapEvent(int index) {
        return getMapEvent(getNativePointer(), index);
    }

    // map errors

    public void removeMapError(String id) {
        removeMapError(getNativePointer(), id);
    }

    public boolean hasPendingMapErrors() {
        return hasPendingMapErrors(getNativePointer());
    }

    public void submitPendingMapErrors() {
        submitPendingMapErrors(getNativePointer());
    }

    public boolean isErrorsSubmissionInProgress() {
        return isErrorsSubmissionInProgress(getNativePointer());
    }

    public boolean isErrorSubmissionInProgress(String id) {
        return isErrorSubmissionInProgress(getNativePointer(), id);
    }

    public int getMapErrorsCount() {
        return getMapErrorsCount(getNativePointer());
    }

    /**
     * Works like getMapEvent but over the separate error collection, so valid indices follow
     * getMapErrorsCount, not the event count.
     */
    public MapReport getMapError(int index) {
        return getMapError(getNativePointer(), index);
    }

    // lifecycle

    @Override
    protected native void destroy(long nativePointer);

    // callback

    private void onReportAdded(String id) {
        // For-each over the ArrayList: a callback that calls addCallback or removeCallback while
        // being notified causes a ConcurrentModificationException and stops delivery to the
        // remaining callbacks.
        for (Callback callback : mCallbacks) {
            callback.onReportAdded(id);
        }
    }

    private void onReportUpdated(String oldId, String newId) {
        for (Callback callback : mCallbacks) {
            callback.onReportUpdated(oldId, newId);
        }
    }

    private void onReportRemoved(String id) {
        for (Callback callback : mCallbacks) {
            callback.onReportRemoved(id);
        }
    }

    private void onReportSubmissionStarted(String id) {
        for (Callback callback : mCallbacks) {
            callback.onReportSubmissionStarted(id);
        }
    }

    /**
     * All four values pass unchanged to each callback, in the order the callbacks were added.
     */
    private void onReportSubmissionFinished(String id, String submissionId, boolean success, String error) {
        for (Callback callback : mCallbacks) {
            callback.onReportSubmissionFinished(id, submissionId, success, error);
        }
    }

    /**
     * Listener for report notifications; it has no default methods, so an implementation must
     * provide all five.
     */
    public interface Callback {
        void onReportAdded(String id);
        void onReportUpdated(String oldId, String newId);
        void onReportRemoved(String id);
        void onReportSubmissionStarted(String id);
        void onReportSubmissionFinished(String id, String submissionId, boolean success, String error);
    }

    // native interface

    private static native long createNative();

    private native void initNative(long nativePointer);

    private native void submitReport(long nativePointer, MapReport mapReport);

    private native void removeMapEvent(long nativePointer, String id);

    private native void removeMapError(long nativePointer, String id);

    private native boolean hasPendingMapEvents(long nativePointer);

    private native boolean hasPendingMapErrors(long nativePointer);

    private native void submitPendingMapEvents(long nativePointer);

    private native void submitPendingMapErrors(long nativePointer);

    private native boolean isEventsSubmissionInProgress(long nativePointer);

    private native boolean isErrorsSubmissionInProgress(long nativePointer);

    private native boolean isEventSubmissionInProgress(long nativePointer, String id);

    private native boolean isErrorSubmissionInProgress(long nativePointer, String id);

    private native int getMapEventsCount(long nativePointer);

    private native int getMapErrorsCount(long nativePointer);

    private native MapReport getMapEvent(long nativePointer, int index);

    private native MapReport getMapError(long nativePointer, int index);

    /**
     * Shared by addCallback, removeCallback and the five on* dispatch methods; it starts empty, so
     * notifications arriving before any addCallback reach no one.
     */
    private List<Callback> mCallbacks = new ArrayList<>();
}
