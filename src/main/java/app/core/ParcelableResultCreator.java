/*
 * Rebuilds a ParcelableResult from a SafeParcel: the object header gives the end offset, each
 * field header is then read and dispatched by id until that offset, and ensureAtEnd checks that
 * the last field stopped exactly there.
 */
package app.core;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableResultCreator implements Parcelable.Creator<ParcelableResult> {
    @Override
    public ParcelableResult createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // Fields that never appear in the parcel keep whatever the ParcelableResult constructor
        // left in them; a repeated id overwrites the earlier value.
        ParcelableResult result = new ParcelableResult();
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) header) {
                case 2:
                    result.version = ParcelReader.readInt(header, parcel);
                    break;
                case 3:
                    result.name = ParcelReader.readString(header, parcel);
                    break;
                case 4:
                    result.description = ParcelReader.readString(header, parcel);
                    break;
                case 5:
                    result.errorCode = ParcelReader.readInt(header, parcel);
                    break;
                case 6:
                    // Each point is rebuilt with the platform's Point.CREATOR.
                    result.points = ParcelReader.createTypedArray(parcel, header, Point.CREATOR);
                    break;
                case 16:
                    result.payload = ParcelReader.createByteArray(header, parcel);
                    break;
                case 17:
                    result.enabled = ParcelReader.readBoolean(header, parcel);
                    break;
                case 18:
                    result.ratio = ParcelReader.readDouble(header, parcel);
                    break;
                // The typed payloads (7-15) have only the detector's own types: they are skipped.
                default:
                    // Any id not listed, including 0, 1 and anything above 18, is skipped by its
                    // size, so unknown fields do not stop the read.
                    ParcelReader.skipField(header, parcel);
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        return result;
    }

    @Override
    public ParcelableResult[] newArray(int size) {
        return new ParcelableResult[size];
    }
}
