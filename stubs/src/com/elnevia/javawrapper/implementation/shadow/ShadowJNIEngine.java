/*
 * Stand-in for the elnevia native engine (the C++ library behind
 * com.elnevia.javawrapper.implementation.JNIEngine, which is not rebuilt): a Robolectric shadow of
 * JNIEngine's native methods, named in robolectric.properties. Positions and three-word addresses
 * are converted by ThreeWordGrid from the input; natives no job needs (gridSection, version,
 * dataVersion, destroy) keep Robolectric's defaults.
 */
package com.elnevia.javawrapper.implementation.shadow;

import com.elnevia.javawrapper.BoundingBox;
import com.elnevia.javawrapper.ClippingPolicy;
import com.elnevia.javawrapper.Coordinates;
import com.elnevia.javawrapper.Optional;
import com.elnevia.javawrapper.SearchInputType;
import com.elnevia.javawrapper.Suggestion;
import com.elnevia.javawrapper.implementation.JNIEngine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/** The engine's conversions and search, over the English word list of ThreeWordGrid. */
@Implements(JNIEngine.class)
public class ShadowJNIEngine {

    /** Number of suggestions a plain search returns. */
    private static final int SEARCH_SIZE = 3;

    @Implementation
    protected Optional<String> nearestPlace(Coordinates coordinates, String language) {
        return ThreeWordGrid.isLanguage(language) && coordinates != null
                ? ThreeWordGrid.nearestPlace(coordinates) : Optional.<String>empty();
    }

    @Implementation
    protected Optional<Coordinates> convertToCoordinates(String threeWordAddress) {
        Coordinates coordinates = ThreeWordGrid.toCoordinates(threeWordAddress);
        return coordinates == null ? Optional.<Coordinates>empty() : Optional.of(coordinates);
    }

    @Implementation
    protected Optional<String> convertTo3WA(Coordinates coordinates, String language) {
        String words = ThreeWordGrid.isLanguage(language) ? ThreeWordGrid.toWords(coordinates) : null;
        return words == null ? Optional.<String>empty() : Optional.of(words);
    }

    @Implementation
    protected String countryCode(Coordinates coordinates) {
        return coordinates == null ? "" : ThreeWordGrid.countryCode(coordinates);
    }

    @Implementation
    protected BoundingBox gridSquare(Coordinates coordinates) {
        return ThreeWordGrid.square(coordinates);
    }

    @Implementation
    protected Optional<String> languageCode(String threeWordAddress) {
        return ThreeWordGrid.toCoordinates(threeWordAddress) == null
                ? Optional.<String>empty() : Optional.of(ThreeWordGrid.LANGUAGE);
    }

    @Implementation
    protected Set<String> availableLanguages() {
        return Collections.singleton(ThreeWordGrid.LANGUAGE);
    }

    @Implementation
    protected List<Suggestion> search(String terms, String languages, Optional<Coordinates> focus,
                                      SearchInputType inputType) {
        return customSearch(terms, languages, SEARCH_SIZE, focus, null, inputType);
    }

    @Implementation
    protected List<Suggestion> customSearch(String terms, String languages, int size, Optional<Coordinates> center,
                                            ClippingPolicy clippingPolicy, SearchInputType inputType) {
        if (!ThreeWordGrid.includesLanguage(languages)) {
            return new ArrayList<>();
        }
        return ThreeWordGrid.suggest(terms, size, center, clippingPolicy);
    }
}
