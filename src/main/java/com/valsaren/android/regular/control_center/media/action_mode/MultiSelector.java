package com.valsaren.android.regular.control_center.media.action_mode;

import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps which list positions are checked, so a list in edit mode knows its selection.
 */
public class MultiSelector {

    private final SparseBooleanArray mSelections = new SparseBooleanArray();

    public void setItemChecked(int position, boolean checked) {
        if (checked) {
            mSelections.put(position, true);
        } else {
            mSelections.delete(position);
        }
    }

    public boolean isItemSelected(int position) {
        return mSelections.get(position);
    }

    public void clearSelections() {
        mSelections.clear();
    }

    /**
     * The checked positions in ascending order.
     */
    public List<Integer> getSelectedItems() {
        List<Integer> positions = new ArrayList<>(mSelections.size());
        for (int i = 0; i < mSelections.size(); i++) {
            positions.add(mSelections.keyAt(i));
        }
        return positions;
    }
}
