/*
 * The single snapshot that SnapshotKt returns as current; all it holds is the id that records are
 * read against.
 */
package net.obrito.wandatv.core;

/**
 * The snapshot in force when no other is entered. Its id 2 is above the id 1 of the records that
 * exist before any snapshot.
 */
public final class GlobalSnapshot extends Snapshot {
    public GlobalSnapshot() {
        super(2L);
    }
}
