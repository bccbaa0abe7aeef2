/*
 * An immutable pairing of an integer amount with its TimeUnit, for example 4,000 with
 * MILLISECONDS.
 */
package com.valsaren.android.base.common.progress;

import java.util.concurrent.TimeUnit;

public class ProgressTime {
    public final int value;
    public final TimeUnit unit;

    public ProgressTime(int value, TimeUnit unit) {
        this.value = value;
        this.unit = unit;
    }
}
