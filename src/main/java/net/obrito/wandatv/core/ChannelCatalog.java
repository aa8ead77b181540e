/*
 * The parsed channel catalog: its regions in display order, the ids of disabled channels, how long
 * it stays fresh, and where and when it was obtained. The constructor and copy both take a bit
 * mask in place of default and named arguments, so a caller sets only the bits for what it leaves
 * out. isValid tells the empty catalog from a usable one.
 */
package net.obrito.wandatv.core;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class ChannelCatalog {
    public final List regions;
    /**
     * Ids of disabled channels; the regions still list these channels, and the screen leaves them
     * out when it shows a region.
     */
    public final Set disabled;
    public final long refreshIntervalMs;
    public final boolean fromCache;
    public final long fetchedAt;
    public final String raw;

    /**
     * Bit i of mask gives parameter i its default: an empty list, an empty set, 86400000 ms,
     * false, 0 and null, so mask 63 makes the empty catalog. The marker is unused.
     */
    public ChannelCatalog(List regions, Set disabled, long refreshIntervalMs, boolean fromCache, long fetchedAt, String raw, int mask, Object marker) {
        this.regions = (mask & 1) != 0 ? EmptyList.INSTANCE : regions;
        this.disabled = (mask & 2) != 0 ? Collections.emptySet() : disabled;
        this.refreshIntervalMs = (mask & 4) != 0 ? 86400000L : refreshIntervalMs;
        this.fromCache = (mask & 8) == 0 && fromCache;
        this.fetchedAt = (mask & 16) != 0 ? 0L : fetchedAt;
        this.raw = (mask & 32) != 0 ? null : raw;
    }

    /**
     * Bit i of mask keeps the catalog's own value for parameter i. For example, mask 55 with
     * fromCache true gives the same catalog marked as served from the cache.
     */
    public static ChannelCatalog copy(ChannelCatalog catalog, List regions, Set disabled, long refreshIntervalMs, boolean fromCache, long fetchedAt, String raw, int mask, Object marker) {
        // The copy is built with mask 0, so every value chosen above is taken as it is and none
        // falls back to a default.
        return new ChannelCatalog(
                (mask & 1) != 0 ? catalog.regions : regions,
                (mask & 2) != 0 ? catalog.disabled : disabled,
                (mask & 4) != 0 ? catalog.refreshIntervalMs : refreshIntervalMs,
                (mask & 8) != 0 ? catalog.fromCache : fromCache,
                (mask & 16) != 0 ? catalog.fetchedAt : fetchedAt,
                (mask & 32) != 0 ? catalog.raw : raw,
                0, null);
    }

    public final String getRaw() {
        return raw;
    }

    public final long getRefreshIntervalMs() {
        return refreshIntervalMs;
    }

    // A catalog is valid once it holds a region; the empty one of a failed parse or an error answer is not
    public final boolean isValid() {
        return !regions.isEmpty();
    }
}
