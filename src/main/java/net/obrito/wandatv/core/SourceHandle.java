/*
 * Pairs a SomeSource with a variant number; both fields are set once and only held.
 */
package net.obrito.wandatv.core;

public final class SourceHandle {
    public final SomeSource source;
    public final int variant;

    public SourceHandle(SomeSource source, int variant) {
        this.source = source;
        this.variant = variant;
    }
}
