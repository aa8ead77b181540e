/*
 * Holds an int in snapshot-versioned state that can also be written to a Parcel. Values live in a
 * chain of IntStateRecord starting at firstRecord. Reads resolve the record visible in the current
 * snapshot, and writes take a writable record under the snapshot lock and then report the change.
 * Parceling stores only the current int.
 */
package net.obrito.wandatv.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableIntState extends AbstractStateObject implements Parcelable, StateObject, ReadableState, MutableState {
    public static final Parcelable.Creator<ParcelableIntState> CREATOR = new StateCreator(19);
    public IntStateRecord firstRecord;

    public ParcelableIntState(int i) {
        Snapshot currentSnapshot = SnapshotKt.getCurrentSnapshot();
        IntStateRecord intStateRecord = new IntStateRecord(currentSnapshot.getId(), i);
        // Inside a non-global snapshot, a second record with id 1 holding the same value is
        // chained after the current snapshot's record.
        if (!(currentSnapshot instanceof GlobalSnapshot)) {
            intStateRecord.next = new IntStateRecord(1L, i);
        }
        this.firstRecord = intStateRecord;
    }

    @Override
    public final StateRecord merge(StateRecord stateRecord, StateRecord stateRecord2, StateRecord stateRecord3) {
        IntStateRecord intStateRecord = (IntStateRecord) stateRecord2;
        IntStateRecord intStateRecord2 = (IntStateRecord) stateRecord3;
        // Conflicting writes merge only when both sides hold the same value; otherwise null is
        // returned.
        if (intStateRecord.value == intStateRecord2.value) {
            return stateRecord2;
        }
        return null;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public final StateRecord getFirstStateRecord() {
        return this.firstRecord;
    }

    @Override
    public final SnapshotMutationPolicy getPolicy() {
        return SnapshotPolicies.STRUCTURAL_EQUALITY;
    }

    @Override
    public final void prependStateRecord(StateRecord stateRecord) {
        this.firstRecord = (IntStateRecord) stateRecord;
    }

    public final int getIntValue() {
        return ((IntStateRecord) SnapshotKt.readable(this.firstRecord, this)).value;
    }

    @Override
    public final Object getValue() {
        return Integer.valueOf(getIntValue());
    }

    public final void setIntValue(int i) {
        Snapshot snapshot;
        IntStateRecord intStateRecord = (IntStateRecord) SnapshotKt.firstReadable(this.firstRecord);
        // An unchanged value skips the write, so no write notification is sent.
        if (intStateRecord.value != i) {
            IntStateRecord intStateRecord2 = this.firstRecord;
            synchronized (SnapshotKt.lock) {
                snapshot = SnapshotKt.getCurrentSnapshot();
                ((IntStateRecord) SnapshotKt.writable(intStateRecord2, this, snapshot, intStateRecord)).value = i;
            }
            SnapshotKt.notifyWrite(snapshot, this);
        }
    }

    @Override
    public final void setValue(Object obj) {
        setIntValue(((Number) obj).intValue());
    }

    public final String toString() {
        return "MutableIntState(value=" + ((IntStateRecord) SnapshotKt.firstReadable(this.firstRecord)).value + ")@" + hashCode();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(getIntValue());
    }
}
