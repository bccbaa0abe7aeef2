package com.valsaren.android.regular.control_center.media.action_mode;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Which positions of a list are checked, for selecting several rows at once.
 */
public class MultiSelector
{
    private final TreeSet<Integer> selectedPositions = new TreeSet<>();

    public void setItemChecked(int position, boolean checked)
    {
        if (checked)
        {
            selectedPositions.add(position);
        }
        else
        {
            selectedPositions.remove(position);
        }
    }

    public boolean isItemSelected(int position)
    {
        return selectedPositions.contains(position);
    }

    /**
     * The checked positions, highest first, so rows can be removed one after the other without
     * shifting the ones still to remove.
     */
    public List<Integer> getSelectedItems()
    {
        return new ArrayList<>(selectedPositions.descendingSet());
    }

    public void clearSelections()
    {
        selectedPositions.clear();
    }
}
