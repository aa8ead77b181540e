/*
 * A snapshot is an id that decides which state records are visible, plus an optional callback for
 * writes made in it.
 */
package net.obrito.wandatv.core;

public abstract class Snapshot {
    public final long id;
    // Given each state object written in this snapshot; null until someone sets it
    public Function1 writeObserver;

    protected Snapshot(long id) {
        this.id = id;
    }

    public final long getId() {
        return id;
    }
}
