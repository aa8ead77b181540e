/*
 * One region of the catalog: its id, its names, its place in the region order and its channels.
 * MainActivity lists it under nameEs, or under name when nameEs is blank.
 */
package net.obrito.wandatv.core;

import java.util.List;

public final class Region {
    public final String id;
    public final String name;
    public final String nameEs;
    public final int sortOrder;
    public final List channels;

    public Region(String id, String name, String nameEs, int sortOrder, List channels) {
        this.id = id;
        this.name = name;
        this.nameEs = nameEs;
        this.sortOrder = sortOrder;
        this.channels = channels;
    }
}
