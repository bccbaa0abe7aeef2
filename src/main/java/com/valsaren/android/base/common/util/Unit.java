/*
 * Holds one shared INSTANCE; the private constructor prevents creating any other instance.
 */
package com.valsaren.android.base.common.util;

public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit(){
    }
}
