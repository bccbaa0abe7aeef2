/*
 * Contract for an ordered window of integer load samples that is updated one value at a time.
 */
package com.valsaren.android.base.usage.model;

import java.util.List;

public interface CpuLoadModel {
    void addValue(Integer value);
    List<Integer> getValues();
}
