/*
 * Compares two catalog items by sortOrder, casting both to Channel or both to Region according to
 * variant. It is meant for CollectionUtils.sortedWith, whose stable sort keeps ties in their input
 * order.
 */
package net.obrito.wandatv.core;

import java.util.Comparator;

/**
 * Variant 7 orders channels and variant 8 orders regions, both by ascending sortOrder.
 */
public final class SortComparator implements Comparator {
    public final int variant;

    public SortComparator(int variant) {
        this.variant = variant;
    }

    @Override
    public final int compare(Object first, Object second) {
        if (variant == 7) {
            return Integer.compare(((Channel) first).sortOrder, ((Channel) second).sortOrder);
        }
        // Any variant other than 7 treats both items as regions.
        return Integer.compare(((Region) first).sortOrder, ((Region) second).sortOrder);
    }
}
