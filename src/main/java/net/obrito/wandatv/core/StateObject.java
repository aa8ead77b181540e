/*
 * A state object owns a chain of records, read from its first record, and takes new records at the
 * front.
 */
package net.obrito.wandatv.core;

public interface StateObject {
    StateRecord getFirstStateRecord();

    void prependStateRecord(StateRecord stateRecord);

    // The record to keep when two snapshots wrote the state, or null when they conflict
    StateRecord merge(StateRecord previous, StateRecord current, StateRecord applied);
}
