package com.elnevia.javawrapper;

import java.util.List;
import java.util.Set;

/**
 * Converts between positions and three-word addresses and searches for addresses. Implemented by
 * {@link com.elnevia.javawrapper.implementation.JNIEngine} on top of the native engine.
 */
public interface IEngine {

    /**
     * @return the name of the place nearest to the position, in the language, if one is near
     */
    Optional<String> nearestPlace(Coordinates coordinates, String language);

    /**
     * @return the centre of the square the three-word address names, empty when it names none
     */
    Optional<Coordinates> convertToCoordinates(String threeWordAddress);

    /**
     * @return the three-word address of the square holding the position, in the language
     */
    Optional<String> convertTo3WA(Coordinates coordinates, String language);

    /**
     * @return ISO 3166-1 alpha-2 code of the country at the position, empty when unknown
     */
    String countryCode(Coordinates coordinates);

    /**
     * @return the square holding the position
     */
    BoundingBox gridSquare(Coordinates coordinates);

    /**
     * @return the grid lines of the squares inside the box
     */
    List<GridLine> gridSection(BoundingBox boundingBox);

    String version();

    String dataVersion();

    /**
     * @return the language of a three-word address, empty when it is none
     */
    Optional<String> languageCode(String threeWordAddress);

    /**
     * @return the codes of the languages the engine has words for
     */
    Set<String> availableLanguages();

    /**
     * Suggests three-word addresses for what the user typed or said, nearest to the focus first.
     *
     * @param terms      full or partial three-word address
     * @param languages  language codes to search, comma separated
     * @param focus      position to rank the suggestions by, if any
     * @param inputType  where the terms come from
     */
    List<Suggestion> search(String terms, String languages, Optional<Coordinates> focus, SearchInputType inputType);

    /**
     * Like {@link #search}, with the number of suggestions and the area they must lie in.
     */
    List<Suggestion> customSearch(String terms, String languages, int size, Optional<Coordinates> center,
                                  ClippingPolicy clippingPolicy, SearchInputType inputType);

    /**
     * Releases the native engine; no other method may be called afterwards.
     */
    void destroy();
}
