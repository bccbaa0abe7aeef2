package mivono.android.navigationsystem.internal;

/**
 * An enum that crosses the native bridge as an int: toInt() gives the code the engine uses.
 */
public interface NativeEnum {
    int toInt();
}
