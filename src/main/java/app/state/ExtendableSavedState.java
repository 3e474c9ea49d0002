/*
 * Saves a map of string keys to Bundle values into a Parcel after the base saved state, and
 * rebuilds it when the Parcel is read back. writeToParcel writes the base state, then the entry
 * count, then a string array of keys, then a typed array of Bundles. The constructor reads those
 * four pieces in the same order, so any change to one side must be made to the other. CREATOR
 * sends all unparcelling through the constructor.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import customview.BaseSavedState;
import collection.ContainerHelpers;
import collection.SimpleArrayMap;

/**
 * A saved state implementation that contains an
 * undefined number of internal states.
 */
public final class ExtendableSavedState extends BaseSavedState {
    /**
     * One Bundle per string key; the map's index order is the order writeToParcel records, and the
     * constructor restores entries in that order.
     */
    public final SimpleArrayMap<String, Bundle> states;

    /**
     * Called by Parcelable.Creator to create a
     * ExtendableSavedState instance.
     */
    public ExtendableSavedState(final Parcel parcel,
            final ClassLoader classLoader) {
        super(parcel, classLoader);
        // The count comes first because the array reads below need arrays of exactly the written
        // length; Parcel's readers fill a preallocated array and reject a length mismatch.
        final int size = parcel.readInt();
        final String[] keys = new String[size];
        parcel.readStringArray(keys);
        final Bundle[] values = new Bundle[size];
        // Bundle.CREATOR rebuilds each element; values[i] belongs to keys[i] because both arrays
        // were written by the same index loop.
        parcel.readTypedArray(values, Bundle.CREATOR);
        final SimpleArrayMap<String, Bundle> map = new SimpleArrayMap<>(0);
        // An empty state keeps the shared empty arrays; otherwise allocArrays is given the entry
        // count before any put.
        if (size == 0) {
            map.hashes = ContainerHelpers.EMPTY_INTS;
            map.array = ContainerHelpers.EMPTY_OBJECTS;
        } else {
            map.allocArrays(size);
        }
        // The count starts at zero so that each put below adds one entry.
        map.size = 0;
        this.states = map;
        // Key i is paired with value i, restoring entries in the index order in which they were
        // written.
        for (int i = 0; i < size; i++) {
            this.states.put(keys[i], values[i]);
        }
    }

    @Override
    public String toString() {
        // Output shows the identity hash in hex plus the map's own text, e.g.
        // "ExtendableSavedState{1b2c3d states={...}}".
        return "ExtendableSavedState{" +
                Integer.toHexString(System.identityHashCode(this)) +
                " states=" + states +
                '}';
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        final SimpleArrayMap<String, Bundle> states = this.states;
        final int size = states.size();
        // Written before the arrays because the constructor reads it first to size its arrays.
        dest.writeInt(size);
        final String[] keys = new String[size];
        final Bundle[] values = new Bundle[size];
        // Copies keyAt(i) and valueAt(i) into parallel arrays so that key and value stay at the
        // same index.
        for (int i = 0; i < size; i++) {
            keys[i] = states.keyAt(i);
            values[i] = states.valueAt(i);
        }
        dest.writeStringArray(keys);
        // Each Bundle is written with flags 0 rather than the flags passed in.
        dest.writeTypedArray(values, 0);
    }

    /** @noinspection unused*/
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
            new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
                @Override
                public ExtendableSavedState createFromParcel(final Parcel in) {
                    // The one-argument form passes a null class loader to the constructor.
                    return new ExtendableSavedState(in, null);
                }

                @Override
                public ExtendableSavedState createFromParcel(final Parcel in, final ClassLoader loader) {
                    return new ExtendableSavedState(in, loader);
                }

                @Override
                public ExtendableSavedState[] newArray(final int size) {
                    return new ExtendableSavedState[size];
                }
            };
}
