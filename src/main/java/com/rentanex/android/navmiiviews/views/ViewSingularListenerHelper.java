/*
 * A static registry that records one touch and one focus-change listener per EditText, plus one
 * hierarchy-change listener per ViewGroup, and forwards each registration to a pluggable
 * Implementation. Registrations made before any implementation is installed are replayed when
 * setImplementation is called, so callers do not have to wait for it. The maps hold their view
 * keys weakly, so entries can disappear once a view is garbage-collected.
 */
package com.rentanex.android.navmiiviews.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.Map;
import java.util.WeakHashMap;

public class ViewSingularListenerHelper {
    /**
     * One listener per view: a second put for the same view replaces the first.
     */
    private static final Map<EditText, View.OnTouchListener> onTouchListeners = new WeakHashMap<>();
    private static final Map<EditText, View.OnFocusChangeListener> onFocusChangeListeners = new WeakHashMap<>();
    private static final Map<ViewGroup, ViewGroup.OnHierarchyChangeListener> onHierarchyChangeListeners = new WeakHashMap<>();

    /**
     * While this is null, registrations are only recorded in the maps.
     */
    private static Implementation implementation;

    private ViewSingularListenerHelper() {
    }

    public static void setImplementation(Implementation implementation) {
        // Installing the same implementation again returns early, so the listeners are not
        // replayed twice.
        if (ViewSingularListenerHelper.implementation == implementation) {
            return;
        }
        ViewSingularListenerHelper.implementation = implementation;
        // Setting null keeps the recorded listeners, and a later implementation receives all of
        // them.
        if (implementation == null) {
            return;
        }
        // Only listeners still in the maps are replayed. Example: set listener A, clear it with
        // null while no implementation is installed, then install one; nothing is forwarded for
        // that EditText.
        for (Map.Entry<EditText, View.OnTouchListener> entry : onTouchListeners.entrySet()) {
            implementation.setOnTouchListenerForEditText(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<EditText, View.OnFocusChangeListener> entry : onFocusChangeListeners.entrySet()) {
            implementation.setOnFocusChangeListenerForEditText(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<ViewGroup, ViewGroup.OnHierarchyChangeListener> entry : onHierarchyChangeListeners.entrySet()) {
            implementation.setOnHierarchyChangeListener(entry.getKey(), entry.getValue());
        }
    }

    public static void setOnTouchListenerForEditText(EditText editText, View.OnTouchListener onTouchListener) {
        if (onTouchListener != null) {
            onTouchListeners.put(editText, onTouchListener);
        } else {
            onTouchListeners.remove(editText);
        }

        if (implementation != null) {
            implementation.setOnTouchListenerForEditText(editText, onTouchListener);
        }
    }

    public static void setOnFocusChangeListenerForEditText(EditText editText, View.OnFocusChangeListener onFocusChangeListener) {
        if (onFocusChangeListener != null) {
            onFocusChangeListeners.put(editText, onFocusChangeListener);
        } else {
            onFocusChangeListeners.remove(editText);
        }

        if (implementation != null) {
            implementation.setOnFocusChangeListenerForEditText(editText, onFocusChangeListener);
        }
    }

    public static void setOnHierarchyChangeListener(ViewGroup viewGroup, ViewGroup.OnHierarchyChangeListener hierarchyChangeListener) {
        if (hierarchyChangeListener != null) {
            onHierarchyChangeListeners.put(viewGroup, hierarchyChangeListener);
        } else {
            onHierarchyChangeListeners.remove(viewGroup);
        }

        if (implementation != null) {
            implementation.setOnHierarchyChangeListener(viewGroup, hierarchyChangeListener);
        }
    }

    /**
     * Receives each registration, either forwarded directly or replayed from the maps when the
     * implementation is installed.
     */
    public interface Implementation {
        void setOnTouchListenerForEditText(EditText editText, View.OnTouchListener onTouchListener);

        void setOnFocusChangeListenerForEditText(EditText editText, View.OnFocusChangeListener onFocusChangeListener);

        void setOnHierarchyChangeListener(ViewGroup viewGroup, ViewGroup.OnHierarchyChangeListener hierarchyChangeListener);
    }
}
