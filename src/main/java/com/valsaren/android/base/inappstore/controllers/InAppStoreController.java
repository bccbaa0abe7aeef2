/*
 * Declares an empty public class that has no fields, methods or state.
 */
package com.valsaren.android.base.inappstore.controllers;

@SuppressWarnings("WeakerAccess")
public class InAppStoreController {
}
