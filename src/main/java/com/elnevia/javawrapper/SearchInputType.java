package com.elnevia.javawrapper;

/**
 * Where the search terms come from: typed text, or the text a speech recogniser heard.
 */
public enum SearchInputType {
    TEXT,
    VOICE
}
