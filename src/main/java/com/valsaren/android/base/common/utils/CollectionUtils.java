package com.valsaren.android.base.common.utils;

import java.util.Comparator;
import java.util.List;

/**
 * Helpers for lists.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * Removes each element that the comparator finds equal to an earlier one, keeping the first
     * of them: "Alpha, Beta, Gamma, Beta, Delta" becomes "Alpha, Beta, Gamma, Delta".
     */
    public static <T> void removeLastDuplicates(List<T> list, Comparator<? super T> comparator) {
        for (int i = 0; i < list.size(); i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (comparator.compare(list.get(i), list.get(j)) == 0) {
                    list.remove(j);
                }
            }
        }
    }
}
