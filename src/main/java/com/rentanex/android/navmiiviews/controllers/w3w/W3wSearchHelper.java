package com.rentanex.android.navmiiviews.controllers.w3w;

import android.content.Context;

import com.elnevia.javawrapper.Coordinates;
import com.elnevia.javawrapper.IDeviceEngine;
import com.elnevia.javawrapper.Optional;
import com.elnevia.javawrapper.implementation.JNIDeviceEngine;

import java.util.Set;

/**
 * Three-word addresses in one language, through the elnevia device engine: the address of a
 * position and the languages the engine has.
 */
public class W3wSearchHelper {

    /**
     * Used when the engine lacks the language asked for.
     */
    private static final String DEFAULT_LANGUAGE = "en";

    private final IDeviceEngine mEngine;
    private final String mLanguage;

    W3wSearchHelper(IDeviceEngine engine, String language) {
        mEngine = engine;
        mLanguage = language;
    }

    /**
     * Makes the helper for the language (or English, or the engine's first language, when the
     * engine lacks it) that W3wSearchHelperProvider then gives out, replacing the one before.
     *
     * @param engine the engine to use; null for the device engine of the elnevia library, or the
     *               one the last helper used
     */
    public static void initSdk(Context context, String language, IDeviceEngine engine) {
        W3wSearchHelper current = W3wSearchHelperProvider.isInitialized() ? W3wSearchHelperProvider.getInstance() : null;
        if (engine == null) {
            // The elnevia library holds one device engine; its wrapper is made with no address.
            engine = current != null ? current.mEngine : new JNIDeviceEngine(0);
        }

        Set<String> languages = engine.availableLanguages();
        String chosen = language;
        if (languages != null && !languages.contains(chosen)) {
            chosen = languages.contains(DEFAULT_LANGUAGE) || languages.isEmpty()
                    ? DEFAULT_LANGUAGE : languages.iterator().next();
        }
        engine.setLoadedSearchLanguage(chosen);

        W3wSearchHelperProvider.setInstance(new W3wSearchHelper(engine, chosen));
        if (current != null && current.mEngine != engine) {
            current.mEngine.destroy();
        }
    }

    public String getCurrentLanguage() {
        return mLanguage;
    }

    public boolean isLanguageAvailable(String language) {
        Set<String> languages = mEngine.availableLanguages();
        return languages != null && languages.contains(language);
    }

    /**
     * The three-word address of the grid square holding the position, or null when the engine
     * has none for it.
     */
    public W3wPosition get3WordsFromSdk(Coordinates coordinates) {
        Optional<String> words = mEngine.convertTo3WA(coordinates, mLanguage);
        if (words == null || !words.isPresent()) {
            return null;
        }
        Optional<Coordinates> centre = mEngine.convertToCoordinates(words.get());
        return new W3wPosition(words.get(), centre != null && centre.isPresent() ? centre.get() : coordinates);
    }
}
