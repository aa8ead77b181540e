/*
 * A state record holding one int; a copy for another snapshot carries the value over, so the new
 * record starts equal.
 */
package net.obrito.wandatv.core;

public final class IntStateRecord extends StateRecord {
    public int value;

    public IntStateRecord(long snapshotId, int value) {
        super(snapshotId);
        this.value = value;
    }

    @Override
    public final StateRecord copyFor(long snapshotId) {
        return new IntStateRecord(snapshotId, value);
    }
}
