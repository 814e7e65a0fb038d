package com.quasalia.view;

import com.quasalia.entity.Store;

import java.util.Comparator;

/**
 * Raw Comparator: compare casts both arguments, so anything but a Store throws ClassCastException.
 */
public class StoreSortComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        Store s1 = (Store) o1;
        Store s2 = (Store) o2;
        return compareStores(s1,s2);
    }

    // "@" sorts first, "#" sorts last, everything else by its letters
    public int compareStores(Store lhs, Store rhs) {
        // Equal letters, including two equal markers, compare as 0 before markers are checked.
        if (lhs.getSortLetters().equals(rhs.getSortLetters())) {
            return 0;
        }
        if (lhs.getSortLetters().equals("@")
                || rhs.getSortLetters().equals("#")) {
            return -1;
        } else if (lhs.getSortLetters().equals("#")
                || rhs.getSortLetters().equals("@")) {
            return 1;
        } else {
            return lhs.getSortLetters().compareTo(rhs.getSortLetters());
        }
    }

}
