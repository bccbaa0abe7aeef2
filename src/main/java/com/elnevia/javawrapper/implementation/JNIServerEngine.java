package com.elnevia.javawrapper.implementation;

import com.elnevia.javawrapper.ClippingPolicy;
import com.elnevia.javawrapper.Coordinates;
import com.elnevia.javawrapper.IServerEngine;
import com.elnevia.javawrapper.Optional;
import com.elnevia.javawrapper.Suggestion;

import java.util.List;

/**
 * <strong>Internal use only</strong> JNIServerEngine is the java class that attaches to its respective C++
 * counterpart. It also behaves as a java implementation for the {@link IServerEngine} interface.
 */
public class JNIServerEngine extends JNIEngine implements IServerEngine {
    /**
     * Instantiates a new JNIServerEngine.
     *
     * @param pointerToCPPEngine A pointer which refers to an instantiated Engine in c++
     */
    public JNIServerEngine(long pointerToCPPEngine) {
        // The pointer is handed to the base class, which holds the only copy; this subclass adds
        // no state of its own.
        super(pointerToCPPEngine);
    }

    /**
     * Native like the base methods, so its Java signature must stay in step with the C++ export of
     * the same name.
     */
    @Override
    public native List<Suggestion> allLanguagesSearch(String terms, String languages, Optional<Coordinates> focus);

    @Override
    public native List<Suggestion> allLanguagesCustomSearch(String terms, String languages, int size, Optional<Coordinates> center, ClippingPolicy clippingPolicy);
}
