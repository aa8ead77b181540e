/*
 * The outcome of one ads fetch: the ads, the delay in milliseconds before the next fetch, and a
 * flag for ads served from the cache.
 */
package net.obrito.wandatv.core;

import java.util.List;

public final class AdsResult {
    public final long refreshIntervalMs;
    public final List ads;
    public final boolean fromCache;

    public AdsResult(long refreshIntervalMs, List ads, boolean fromCache) {
        this.refreshIntervalMs = refreshIntervalMs;
        this.ads = ads;
        this.fromCache = fromCache;
    }
}
