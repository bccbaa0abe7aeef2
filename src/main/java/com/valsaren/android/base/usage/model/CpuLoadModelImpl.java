/*
 * Keeps a sliding window of integer samples whose length is fixed when the object is built.
 */
package com.valsaren.android.base.usage.model;

import java.util.LinkedList;
import java.util.List;

public class CpuLoadModelImpl implements CpuLoadModel {
    private List<Integer> cpuUsageData = new LinkedList<>();

    /**
     * Fills the list with rowCount zeros, so the list is full-length from the start. rowCount must
     * be at least 1 for addValue to work.
     */
    public CpuLoadModelImpl(int rowCount){
        for (int i = 0; i < rowCount; i++) {
            cpuUsageData.add(0);
        }
    }

    @Override
    public void addValue(Integer value) {
        // Drops the oldest sample before appending, so the size never changes; for example,
        // [0,0,5] plus 7 becomes [0,5,7].
        cpuUsageData.remove(0);
        cpuUsageData.add(value);
    }

    @Override
    public List<Integer> getValues() {
        // Returns the live list, not a copy, so later addValue calls change what callers already
        // hold.
        return cpuUsageData;
    }
}
