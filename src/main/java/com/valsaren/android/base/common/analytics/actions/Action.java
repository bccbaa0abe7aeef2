/*
 * Common type for trackable user actions; each one hands itself to the ActionVisitor method for
 * its own type.
 */
package com.valsaren.android.base.common.analytics.actions;

public interface Action {
    void accept(ActionVisitor visitor);
}
