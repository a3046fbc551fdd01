/*
 * Rebuilds a ParcelableValue from a parcel laid out as a bounded run of tagged fields, and creates
 * typed arrays of it.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableValueCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // End is the parcel position where this object's fields stop, and the loop below reads
        // fields until it reaches that position.
        int end = ParcelReader.readHeader(parcel);
        String firstString = null;
        String secondString = null;
        // Fields absent from the parcel stay null or 0 in the built value.
        int number = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header as the field id. Id 1 is the
            // first string, 2 the second and 3 the number; any other id is skipped over.
            switch ((char) header) {
                case 1:
                    firstString = ParcelReader.readString(header, parcel);
                    break;
                case 2:
                    secondString = ParcelReader.readString(header, parcel);
                    break;
                case 3:
                    number = ParcelReader.readInt(header, parcel);
                    break;
                default:
                    ParcelReader.skipField(header, parcel);
                    break;
            }
        }
        // Runs once the loop has passed or reached end, with the same end bound.
        ParcelReader.ensureAtEnd(end, parcel);
        return new ParcelableValue(number, firstString, secondString);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableValue[size];
    }
}
