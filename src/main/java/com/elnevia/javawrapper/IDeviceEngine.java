package com.elnevia.javawrapper;

import java.util.Set;

/**
 * An engine working on the device, with word data loaded for chosen search languages.
 */
public interface IDeviceEngine extends IEngine {

    /**
     * Loads the search data of one language in place of the loaded ones.
     */
    void setLoadedSearchLanguage(String language);

    /**
     * Loads the search data of the languages in place of the loaded ones.
     */
    void setLoadedSearchLanguages(Set<String> languages);

    /**
     * @return the languages whose search data is loaded
     */
    Set<String> loadedSearchLanguages();
}
