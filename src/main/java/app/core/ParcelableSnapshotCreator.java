/*
 * Rebuilds a ParcelableSnapshot from a SafeParcel by reading tagged fields into locals until the
 * object's end offset, then building the object in one constructor call.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads what ParcelableSnapshot.writeToParcel writes (ids 2 to 6). */
public final class ParcelableSnapshotCreator implements Parcelable.Creator<ParcelableSnapshot> {
    @Override
    public ParcelableSnapshot createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // Each local starts at zero, so a field missing from the parcel reaches the constructor as
        // 0; a repeated id keeps its last value.
        int major = 0;
        int minor = 0;
        int patch = 0;
        int flags = 0;
        long timestamp = 0L;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 2:
                    major = ParcelReader.readInt(header, parcel);
                    break;
                case 3:
                    minor = ParcelReader.readInt(header, parcel);
                    break;
                case 4:
                    patch = ParcelReader.readInt(header, parcel);
                    break;
                case 5:
                    timestamp = ParcelReader.readLong(header, parcel);
                    break;
                case 6:
                    flags = ParcelReader.readInt(header, parcel);
                    break;
                default:
                    ParcelReader.skipField(header, parcel);
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        // The constructor takes flags before timestamp, while the parcel carries timestamp as id 5
        // and flags as id 6, so the argument order here must not follow the ids.
        return new ParcelableSnapshot(major, minor, patch, flags, timestamp);
    }

    @Override
    public ParcelableSnapshot[] newArray(int size) {
        return new ParcelableSnapshot[size];
    }
}
