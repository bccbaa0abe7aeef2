/*
 * Stand-in for the elnevia native engine's server part (behind
 * com.elnevia.javawrapper.implementation.JNIServerEngine, not rebuilt): a Robolectric shadow,
 * named in robolectric.properties. Its all-languages searches search the one word list there is.
 */
package com.elnevia.javawrapper.implementation.shadow;

import com.elnevia.javawrapper.ClippingPolicy;
import com.elnevia.javawrapper.Coordinates;
import com.elnevia.javawrapper.Optional;
import com.elnevia.javawrapper.SearchInputType;
import com.elnevia.javawrapper.Suggestion;
import com.elnevia.javawrapper.implementation.JNIServerEngine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

/** Searches over all languages, which here is the English word list. */
@Implements(JNIServerEngine.class)
public class ShadowJNIServerEngine extends ShadowJNIEngine {

    @Implementation
    protected List<Suggestion> allLanguagesSearch(String terms, String languages, Optional<Coordinates> focus) {
        return search(terms, ThreeWordGrid.LANGUAGE, focus, SearchInputType.TEXT);
    }

    @Implementation
    protected List<Suggestion> allLanguagesCustomSearch(String terms, String languages, int size,
                                                        Optional<Coordinates> center, ClippingPolicy clippingPolicy) {
        return customSearch(terms, ThreeWordGrid.LANGUAGE, size, center, clippingPolicy, SearchInputType.TEXT);
    }
}
