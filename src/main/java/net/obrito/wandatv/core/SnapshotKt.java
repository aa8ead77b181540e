/*
 * Keeps one global snapshot as the current one and walks each state's record chain against its id.
 * A read picks the newest record that is not newer than the snapshot. A write reuses the
 * snapshot's own record or puts a copy of the given one at the front of the chain, and notifyWrite
 * then passes the state to the observer.
 */
package net.obrito.wandatv.core;

/**
 * Reads and writes the records of state objects in the current snapshot.
 */
public final class SnapshotKt {
    // Held while a writable record is obtained and set
    public static final Object lock = new Object();
    private static final GlobalSnapshot global = new GlobalSnapshot();

    private SnapshotKt() {
    }

    public static Snapshot getCurrentSnapshot() {
        return global;
    }

    /**
     * The newest record in the chain that the current snapshot may see, its id not above the
     * snapshot's. For example, with records 2 and 1 in the global snapshot, record 2.
     */
    public static StateRecord firstReadable(StateRecord record) {
        long snapshotId = getCurrentSnapshot().getId();
        StateRecord found = null;
        // Every record is visited, so the result doesn't depend on the chain's order; a record
        // with id 3 is skipped in snapshot 2.
        for (StateRecord each = record; each != null; each = each.next) {
            // The comparison is strict, so of two records with the same id the one nearer the head
            // wins.
            if (each.snapshotId <= snapshotId && (found == null || each.snapshotId > found.snapshotId)) {
                found = each;
            }
        }
        // An empty chain, or one whose records are all newer than the snapshot, throws instead of
        // returning null.
        if (found == null) {
            throw new IllegalStateException("No readable state record");
        }
        return found;
    }

    /**
     * The state argument is not used; the result is firstReadable's.
     */
    public static StateRecord readable(StateRecord record, StateObject state) {
        return firstReadable(record);
    }

    /**
     * The candidate when it already belongs to the snapshot, else a copy of it under the
     * snapshot's id, put in front of the state's records.
     */
    public static StateRecord writable(StateRecord record, StateObject state, Snapshot snapshot, StateRecord candidate) {
        // When the candidate is the readable record, a second write in the same snapshot finds the
        // copy the first write made, so a chain gains one record per snapshot.
        if (candidate.snapshotId == snapshot.getId()) {
            return candidate;
        }
        StateRecord copy = candidate.copyFor(snapshot.getId());
        // The copy links to the old head before it becomes the head, so no older record is lost; a
        // chain holding record 1 becomes 2 then 1 after a write in snapshot 2.
        copy.next = state.getFirstStateRecord();
        state.prependStateRecord(copy);
        return copy;
    }

    // Hands the written state to the snapshot's write observer, when one is set
    public static void notifyWrite(Snapshot snapshot, StateObject state) {
        Function1 observer = snapshot.writeObserver;
        if (observer != null) {
            observer.invoke(state);
        }
    }
}
