/*
 * Stand-in for the elnevia native engine's device part (behind
 * com.elnevia.javawrapper.implementation.JNIDeviceEngine, not rebuilt): a Robolectric shadow,
 * named in robolectric.properties, that keeps the loaded search languages of the word lists it
 * has (English only) and inherits the conversions of ShadowJNIEngine.
 */
package com.elnevia.javawrapper.implementation.shadow;

import com.elnevia.javawrapper.implementation.JNIDeviceEngine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Keeps which of the available languages are loaded for search. */
@Implements(JNIDeviceEngine.class)
public class ShadowJNIDeviceEngine extends ShadowJNIEngine {

    private Set<String> loadedLanguages = Collections.singleton(ThreeWordGrid.LANGUAGE);

    @Implementation
    protected void setLoadedSearchLanguage(String language) {
        setLoadedSearchLanguages(Collections.singleton(language));
    }

    @Implementation
    protected void setLoadedSearchLanguages(Set<String> languages) {
        Set<String> loaded = new HashSet<>();
        for (String language : languages) {
            if (ThreeWordGrid.isLanguage(language)) {
                loaded.add(ThreeWordGrid.LANGUAGE);
            }
        }
        loadedLanguages = Collections.unmodifiableSet(loaded);
    }

    @Implementation
    protected Set<String> loadedSearchLanguages() {
        return loadedLanguages;
    }
}
