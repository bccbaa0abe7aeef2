package com.elnevia.javawrapper;

import java.util.List;

/**
 * An engine on a server, holding every language at once.
 */
public interface IServerEngine extends IEngine {

    /**
     * Like {@link IEngine#search}, over all languages, the given ones first.
     */
    List<Suggestion> allLanguagesSearch(String terms, String languages, Optional<Coordinates> focus);

    /**
     * Like {@link IEngine#customSearch}, over all languages, the given ones first.
     */
    List<Suggestion> allLanguagesCustomSearch(String terms, String languages, int size, Optional<Coordinates> center,
                                              ClippingPolicy clippingPolicy);
}
