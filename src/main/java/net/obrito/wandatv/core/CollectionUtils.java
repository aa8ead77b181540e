/*
 * List helpers for raw collections: copying any Iterable into a new ArrayList, and sorting that
 * copy.
 */
package net.obrito.wandatv.core;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    // A new list in the iteration order
    public static List toList(Iterable items) {
        List list = new ArrayList();
        for (Object item : items) {
            list.add(item);
        }
        return list;
    }

    // A new sorted list; the sort is stable, so equal items keep their order
    public static List sortedWith(Iterable items, Comparator comparator) {
        List list = toList(items);
        // Only the fresh copy is sorted, so the caller's collection keeps its order.
        list.sort(comparator);
        return list;
    }
}
