/*
 * The base of the versioned values that SnapshotKt reads and writes; a subclass adds the value and
 * says how to copy it.
 */
package net.obrito.wandatv.core;

/**
 * One value of a state object, valid from its snapshot id on; records chain newest first.
 */
public abstract class StateRecord {
    public long snapshotId;
    public StateRecord next;

    protected StateRecord(long snapshotId) {
        this.snapshotId = snapshotId;
    }

    // A record of the same kind and value under another snapshot id
    public abstract StateRecord copyFor(long snapshotId);
}
