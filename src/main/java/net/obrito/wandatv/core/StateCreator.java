/*
 * A Parcelable.Creator for ParcelableIntState, the kind of value MainActivity writes to its saved
 * Bundle and reads back from it.
 */
package net.obrito.wandatv.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Variant 19 makes the ParcelableIntState of the int that the parcel holds.
 */
public final class StateCreator implements Parcelable.Creator<ParcelableIntState> {
    public final int variant;

    public StateCreator(int variant) {
        this.variant = variant;
    }

    @Override
    public final ParcelableIntState createFromParcel(Parcel parcel) {
        return new ParcelableIntState(parcel.readInt());
    }

    @Override
    public final ParcelableIntState[] newArray(int size) {
        // Gives an array of nulls of the requested size, as Parcelable.Creator requires.
        return new ParcelableIntState[size];
    }
}
