/*
 * Cycles through Day, Night and Auto for a toggle. The pool is sorted by DayNight.getIndex, giving
 * Day, Night, Auto. currentPeriod stays null until setPeriod is called.
 */
package com.valsaren.android.regular.common.day_night;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DayNightSwitcher {

    private DayNight currentPeriod;
    private final List<DayNight> timePool = new ArrayList<>();

    public DayNightSwitcher() {

        timePool.add(DayNight.Day);
        timePool.add(DayNight.Night);
        timePool.add(DayNight.Auto);

        comparePeriods(timePool);
    }

    /**
     * indexOf returns -1 for a null or absent period, so the first step lands on Day. Example:
     * Night at position 1 moves to Auto at 2, and Auto wraps from 3 back to 0, which is Day.
     */
    public void nextPeriod() {
        int index = timePool.indexOf(currentPeriod);
        index++;
        if (index >= timePool.size()) index = 0;

        currentPeriod = timePool.get(index);
    }

    public void setPeriod(DayNight period) {
        this.currentPeriod = period;
    }

    /**
     * Compares against DayNightManager's resource strings, so the manager must have been
     * constructed first; a string matching none of them leaves currentPeriod unchanged.
     */
    public void setPeriod(String period) {
        if (TextUtils.equals(period, DayNightManager.sSettingAuto))
            currentPeriod = DayNight.Auto;
        else if (TextUtils.equals(period, DayNightManager.sSettingDay))
            currentPeriod = DayNight.Day;
        else if (TextUtils.equals(period, DayNightManager.sSettingNight))
            currentPeriod = DayNight.Night;
    }

    private void comparePeriods(List<DayNight> dayNights) {

        Collections.sort(dayNights, (dayNight1, dayNight2) -> {
            if (dayNight1.getIndex() > dayNight2.getIndex()) return 1;
            if (dayNight1.getIndex() < dayNight2.getIndex()) return -1;
            return 0;
        });
    }

    public DayNight getCurrentPeriod() {
        return currentPeriod;
    }

}
