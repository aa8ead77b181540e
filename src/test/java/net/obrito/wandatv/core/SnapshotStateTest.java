/*
 * Checks, under Robolectric, the snapshot state layer: which writes reach the current snapshot's
 * write observer, which record firstReadable picks from a chain, that a ParcelableIntState
 * survives a Parcel, and what SourceHandleFactory builds.
 */
package net.obrito.wandatv.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public final class SnapshotStateTest {

    @After
    public void clearObserver() {
        // The observer sits on the shared current snapshot, so leaving it set would record writes
        // made by later tests.
        SnapshotKt.getCurrentSnapshot().writeObserver = null;
    }

    @Test
    public void writesAreReadBackAndOnlyChangesAreNotified() {
        List<Object> written = new ArrayList<>();
        SnapshotKt.getCurrentSnapshot().writeObserver = state -> written.add(state);
        ParcelableIntState state = new ParcelableIntState(3);
        // Writing the value already held must not notify; only the change to 7 adds an entry, and
        // that entry is the state itself.
        state.setIntValue(3);
        assertEquals(0, written.size());
        state.setValue(7);
        assertEquals(7, state.getIntValue());
        assertEquals(1, written.size());
        assertSame(state, written.get(0));
    }

    @Test
    public void readableTakesTheNewestRecordTheSnapshotMaySee() {
        IntStateRecord older = new IntStateRecord(1L, 1);
        IntStateRecord newer = new IntStateRecord(2L, 2);
        IntStateRecord future = new IntStateRecord(9L, 9);
        // The chain runs 9, 1, 2, and the test expects id 2, so firstReadable must skip id 9 and
        // keep looking past id 1 rather than return the first record it can use.
        future.next = older;
        older.next = newer;
        assertSame(newer, SnapshotKt.firstReadable(future));
    }

    @Test
    public void valueSurvivesAParcelRoundTrip() {
        ParcelableIntState state = new ParcelableIntState(0);
        state.setIntValue(42);
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewinds so the creator reads from where writeToParcel began.
        parcel.setDataPosition(0);
        assertEquals(42, ParcelableIntState.CREATOR.createFromParcel(parcel).getIntValue());
        parcel.recycle();
    }

    @Test
    public void sourceHandleFactoryHandsTheSourceOnWithTheVariantsInt() {
        SomeSource source = new SomeSource();
        SourceHandle first = (SourceHandle) new SourceHandleFactory(source, 0).invoke(null);
        SourceHandle other = (SourceHandle) new SourceHandleFactory(source, 5).invoke(null);
        assertSame(source, first.source);
        assertEquals(0, first.variant);
        // Variant 5 must come out as 1, so the handle does not keep the int as given.
        assertEquals(1, other.variant);
    }
}
