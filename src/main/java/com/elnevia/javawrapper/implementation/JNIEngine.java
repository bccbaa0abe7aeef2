package com.elnevia.javawrapper.implementation;

import com.elnevia.javawrapper.BoundingBox;
import com.elnevia.javawrapper.ClippingPolicy;
import com.elnevia.javawrapper.Coordinates;
import com.elnevia.javawrapper.GridLine;
import com.elnevia.javawrapper.IEngine;
import com.elnevia.javawrapper.Optional;
import com.elnevia.javawrapper.SearchInputType;
import com.elnevia.javawrapper.Suggestion;

import java.util.List;
import java.util.Set;

/**
 * <strong>Internal use only</strong> JNIEngine is the java class that attaches to its respective C++
 * counterpart. It also behaves as a java implementation for the {@link IEngine} interface.
 */
public class JNIEngine implements IEngine {

    /**
     * Address of the native C++ engine.
     */
    private final long pointerToCPPEngine;

    /**
     * Instantiates a new JNIEngine wrapper
     *
     * @param pointerToCPPEngine A pointer which refers to an instantiated Engine in c++
     */
    public JNIEngine(long pointerToCPPEngine) {
        // Final, so every native call on this object reaches the same C++ engine for its whole
        // life.
        this.pointerToCPPEngine = pointerToCPPEngine;
    }

    /**
     * Native methods take no Java-side null checks; argument handling rests entirely on the C++
     * side.
     */
    @Override
    public native Optional<String> nearestPlace(Coordinates coordinates, String language);

    @Override
    public native Optional<Coordinates> convertToCoordinates(String threeWordAddress);

    @Override
    public native Optional<String> convertTo3WA(Coordinates coordinates, String language);

    @Override
    public native String countryCode(Coordinates coordinates);

    @Override
    public native BoundingBox gridSquare(Coordinates coordinates);

    @Override
    public native List<GridLine> gridSection(BoundingBox boundingBox);

    @Override
    public native String version();

    @Override
    public native String dataVersion();

    @Override
    public native Optional<String> languageCode(String threeWordAddress);

    @Override
    public native Set<String> availableLanguages();

    /**
     * Renaming, reordering or retyping these parameters breaks the binding to the C++
     * implementation, which is looked up by signature.
     */
    @Override
    public native List<Suggestion> search(String terms, String languages, Optional<Coordinates> focus,
                                          SearchInputType inputType);

    @Override
    public native List<Suggestion> customSearch(String terms, String languages, int size, Optional<Coordinates> center,
                                                ClippingPolicy clippingPolicy, SearchInputType inputType);

    /**
     * Native code releases the C++ engine; the stored address is not cleared, so no other native
     * method on this object may be called afterwards.
     */
    @Override
    public native void destroy();
}
