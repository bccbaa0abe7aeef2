/*
 * A single-method callback with no arguments and no result, run through call.
 */
package com.valsaren.android.base.common.progress;

public interface ProgressAction {
    void call();
}
