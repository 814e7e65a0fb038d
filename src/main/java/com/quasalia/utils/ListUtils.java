/*
 * Gives a null-safe list size, where a null list counts as 0.
 */
package com.quasalia.utils;

import java.util.List;

public class ListUtils {
    public static <V> int size(List<V> list) {
        return list == null ? 0 : list.size();
    }
}
