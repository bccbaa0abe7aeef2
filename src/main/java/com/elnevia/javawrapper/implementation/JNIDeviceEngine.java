package com.elnevia.javawrapper.implementation;

import com.elnevia.javawrapper.IDeviceEngine;

import java.util.Set;

/**
 * <strong>Internal use only</strong> JNIDeviceEngine is the java class that attaches to its respective C++
 * counterpart. It also behaves as a java implementation for the {@link IDeviceEngine} interface.
 */
public class JNIDeviceEngine extends JNIEngine implements IDeviceEngine {

    /**
     * Instantiates a new JNIDeviceEngine
     *
     * @param pointerToCPPEngine A pointer which refers to an instantiated Engine in c++
     */
    public JNIDeviceEngine(long pointerToCPPEngine) {
        // The native engine must already exist; this wrapper only keeps its address and never
        // creates one.
        super(pointerToCPPEngine);
    }

    /**
     * Implemented in native code, so the signature must match the exported C++ symbol exactly.
     */
    @Override
    public native void setLoadedSearchLanguage(String language);

    @Override
    public native void setLoadedSearchLanguages(Set<String> languages);
    @Override
    public native Set<String> loadedSearchLanguages();
}
