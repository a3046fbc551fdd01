/*
 * Immutable record of four ints and a long, written to a Parcel in the SafeParcelable field
 * format. Each value is preceded by a header that gives its field id and its size in bytes.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ParcelableSnapshot extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableSnapshot> CREATOR = new ParcelableSnapshotCreator();

    public final int major; // 2
    public final int minor; // 3
    public final int patch; // 4
    public final int flags; // 6
    public final long timestamp; // 5

    /**
     * The argument order is major, minor, patch, flags, timestamp, which differs from the field-id
     * order in which the values are written.
     */
    public ParcelableSnapshot(int major, int minor, int patch, int flags, long timestamp) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.timestamp = timestamp;
        this.flags = flags;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The marker returned here must be passed to finishObjectHeader after the last field has
        // been written.
        int marker = ParcelWriter.beginObjectHeader(20293, dest);
        
        ParcelWriter.writeHeader(dest, 2, 4);
        dest.writeInt(major);

        ParcelWriter.writeHeader(dest, 3, 4);
        dest.writeInt(minor);

        ParcelWriter.writeHeader(dest, 4, 4);
        dest.writeInt(patch);

        // Field ids run 2 to 6 in write order, so timestamp (id 5) is written before flags (id 6);
        // each header gives size 4 for an int and 8 for the long.
        ParcelWriter.writeHeader(dest, 5, 8);
        dest.writeLong(timestamp);

        ParcelWriter.writeHeader(dest, 6, 4);
        dest.writeInt(this.flags);

        ParcelWriter.finishObjectHeader(marker, dest);
    }
}
