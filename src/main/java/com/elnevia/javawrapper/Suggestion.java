package com.elnevia.javawrapper;

/**
 * One result of a three-word address search.
 */
public final class Suggestion {

    /**
     * The three-word address, e.g. "word.word.word".
     */
    public final String words;

    /**
     * The centre of the address's square.
     */
    public final Coordinates coordinates;

    /**
     * The nearest named place, if one is near.
     */
    public final Optional<String> nearestPlace;

    /**
     * ISO 3166-1 alpha-2 code of the country, or empty when unknown.
     */
    public final String countryCode;

    /**
     * Distance to the search's focus in kilometres, when a focus was given.
     */
    public final Optional<Double> distanceToFocusKm;

    /**
     * Position in the result list, from 1.
     */
    public final int rank;

    /**
     * Language code of the words.
     */
    public final String language;

    public Suggestion(String words, Coordinates coordinates, Optional<String> nearestPlace, String countryCode,
                      Optional<Double> distanceToFocusKm, int rank, String language) {
        this.words = words;
        this.coordinates = coordinates;
        this.nearestPlace = nearestPlace;
        this.countryCode = countryCode;
        this.distanceToFocusKm = distanceToFocusKm;
        this.rank = rank;
        this.language = language;
    }

    @Override
    public String toString() {
        return rank + ". " + words;
    }
}
