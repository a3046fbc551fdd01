/*
 * Rebuilds a SafeParcelStatus from a parcel: readHeader gives the end position of the object, then
 * tagged fields are read in whatever order they appear until that position.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads what SafeParcelStatus.writeToParcel writes: the code under id 1, the strings under 2 to 4. */
public final class SafeParcelStatusCreator implements Parcelable.Creator<SafeParcelStatus> {
    @Override
    public SafeParcelStatus createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // Fields absent from the parcel keep these defaults: code 0 and null strings.
        int code = 0;
        String first = null;
        String second = null;
        String third = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps only the low 16 bits of the header as the field id; unknown ids
            // are skipped instead of failing.
            switch ((char) header) {
                case 1:
                    code = ParcelReader.readInt(header, parcel);
                    break;
                case 2:
                    first = ParcelReader.readString(header, parcel);
                    break;
                case 3:
                    second = ParcelReader.readString(header, parcel);
                    break;
                case 4:
                    third = ParcelReader.readString(header, parcel);
                    break;
                default:
                    ParcelReader.skipField(header, parcel);
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        // The constructor takes the first string before the code, unlike the field id order.
        return new SafeParcelStatus(first, code, second, third);
    }

    @Override
    public SafeParcelStatus[] newArray(int size) {
        return new SafeParcelStatus[size];
    }
}
