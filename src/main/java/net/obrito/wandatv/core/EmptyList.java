/*
 * Holds the one shared empty list that a ChannelCatalog uses as its default regions.
 */
package net.obrito.wandatv.core;

import java.util.Collections;
import java.util.List;

public final class EmptyList {
    // The one empty, unmodifiable list the repository hands out
    public static final List INSTANCE = Collections.emptyList();

    private EmptyList() {
    }
}
