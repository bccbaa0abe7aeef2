/*
 * Circular pager adapter that turns a list of FragmentType values into fragments and records each
 * new fragment in a map keyed by its type. getFragmentByPos uses getType to turn a pager position
 * into a type and looks that type up in the map. The map can be read with getFragmentsList and
 * passed to the second constructor, which then uses that same map instance.
 */
package com.valsaren.android.regular.fullscreen.adapters;

import android.app.Fragment;
import android.app.FragmentManager;

import com.valsaren.android.regular.fullscreen.adapters.circular_viewpager.BaseCircularViewPagerAdapter;
import com.valsaren.android.regular.fullscreen.speedometers.fragments.HudClassicSpeedometerFragment;
import com.valsaren.android.regular.fullscreen.speedometers.fragments.HudModernBlueSpeedometerFragment;
import com.valsaren.android.regular.fullscreen.speedometers.fragments.HudModernRedSpeedometerFragment;
import com.valsaren.android.regular.fullscreen.speedometers.fragments.SimpleHudWithDirectionFragment;
import com.valsaren.android.regular.fullscreen.speedometers.fragments.SimpleHudWithSpeedFragment;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

public class FullscreenHudTabPagerAdapter extends BaseCircularViewPagerAdapter<FragmentType> {
    ArrayList<FragmentType> types;
    /**
     * Holds the most recent fragment created for each type; creating another fragment for the same
     * type replaces the entry.
     */
    private Map<FragmentType, Fragment> fragmentsList = new WeakHashMap<>();

    public FullscreenHudTabPagerAdapter(FragmentManager mgr, ArrayList<FragmentType> types) {
        super(mgr, types);
        this.types = types;
    }

    /**
     * The supplied map replaces the default one and is shared with the caller, not copied.
     */
    public FullscreenHudTabPagerAdapter(FragmentManager mgr, ArrayList<FragmentType> types, Map<FragmentType, Fragment> savedFragmentsList) {
        super(mgr, types);
        this.types = types;
        this.fragmentsList = savedFragmentsList;
    }

    @Override
    protected Fragment getFragmentForItem(FragmentType data) {
        // Each case builds a new fragment and records it before returning it. A type without a
        // case throws, and a null type fails the switch with a NullPointerException.
        switch (data){
            case SIMPLE_DIRECTION:
                Fragment fragment = SimpleHudWithDirectionFragment.getNewInstance();
                fragmentsList.put(data, fragment);
                return fragment;
            case SIMPLE_SPEED:
                Fragment simpleSpeedFragment = SimpleHudWithSpeedFragment.getNewInstance();
                fragmentsList.put(data, simpleSpeedFragment);
                return simpleSpeedFragment;
            case CLASSIC_SPEEDOMETER:
                Fragment classicSpeedometerFragment = HudClassicSpeedometerFragment.getNewInstance();
                fragmentsList.put(data, classicSpeedometerFragment);
                return classicSpeedometerFragment;
            case MODERN_RED:
                Fragment modernRedFragment = HudModernRedSpeedometerFragment.getNewInstance();
                fragmentsList.put(data, modernRedFragment);
                return modernRedFragment;
            case MODERN_BLUE:
                Fragment modernBlueFragment = HudModernBlueSpeedometerFragment.getNewInstance();
                fragmentsList.put(data, modernBlueFragment);
                return modernBlueFragment;
            default:
                throw new RuntimeException("Fragment for type not found");
        }
    }

    /**
     * Returns null when no fragment has been recorded for the type at this position, or when
     * getType returns null.
     */
    public Fragment getFragmentByPos(int pos) {
        return fragmentsList.get(getType(pos));
    }

    /**
     * Positions from 0 to twice the list size minus one map onto the list. With five types,
     * position 7 gives types.get(2). Negative positions return null, and positions from twice the
     * size upward make types.get throw IndexOutOfBoundsException.
     */
    public FragmentType getType(int pos) {
        if (pos < types.size() && pos >= 0) {
            return types.get(pos);
        } else if (pos >= types.size()) {
            return types.get(pos - types.size());
        }
        return null;
    }

    public Map<FragmentType, Fragment> getFragmentsList() {
        return fragmentsList;
    }
}
