/*
 * Rebuilds DrmInitData from a Parcel by handing the parcel to its constructor. newArray gives an
 * array of nulls of the requested size.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads DrmInitData back from a Parcel. */
public final class DrmInitDataCreator implements Parcelable.Creator<DrmInitData> {
    @Override
    public DrmInitData createFromParcel(Parcel source) {
        return new DrmInitData(source);
    }

    @Override
    public DrmInitData[] newArray(int size) {
        return new DrmInitData[size];
    }
}
