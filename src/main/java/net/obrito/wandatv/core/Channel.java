/*
 * One channel of a region as the catalog parser builds it: its ids and display number and name,
 * its stream addresses, logo, place in the order, language, genres and extra request headers.
 * Every field is set once. The long constructor takes a bit mask in place of default arguments.
 */
package net.obrito.wandatv.core;

import java.util.List;
import java.util.Map;

public final class Channel {
    public final String id;
    public final String name;
    public final String number;
    public final String description;
    public final List streamUrls;
    public final String logo;
    public final boolean enabled;
    /**
     * The key SortComparator variant 7 orders a region's channels by.
     */
    public final int sortOrder;
    public final String language;
    public final List genres;
    public final boolean favorite;
    public final Map headers;

    /**
     * The form the catalog parser calls: bit 1024 of mask gives favorite its default, false; the
     * marker is unused.
     */
    public Channel(String id, String name, String number, String description, List streamUrls, String logo, boolean enabled, int sortOrder, String language, List genres, boolean favorite, Map headers, int mask, Object marker) {
        this.id = id;
        this.name = name;
        this.number = number;
        this.description = description;
        this.streamUrls = streamUrls;
        this.logo = logo;
        this.enabled = enabled;
        this.sortOrder = sortOrder;
        this.language = language;
        this.genres = genres;
        // With bit 1024 set the favorite argument is ignored, so mask 1024 with favorite true
        // still stores false.
        this.favorite = (mask & 1024) == 0 && favorite;
        this.headers = headers;
    }
}
