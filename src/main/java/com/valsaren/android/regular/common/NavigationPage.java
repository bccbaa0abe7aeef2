/*
 * Declares the open and close callbacks of a navigation page.
 */
package com.valsaren.android.regular.common;

public interface NavigationPage {
    void onOpen();

    void onClose();
}
