/*
 * Rebuilds a StringIntParcel from a field-tagged parcel. It reads fields until the end offset
 * taken from the header, matches each field by its id, and then checks the final position.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringIntParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String first = null;
        int number = 0;
        boolean flag = false;
        String second = null;
        // Field ids 1 and 4 are strings, 2 is a boolean and 3 is an int. Unknown ids are skipped,
        // and fields that are absent keep null, false or 0.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            char fieldId = (char) header;
            if (fieldId == 1) {
                first = ParcelReader.readString(header, parcel);
            } else if (fieldId == 2) {
                flag = ParcelReader.readBoolean(header, parcel);
            } else if (fieldId == 3) {
                number = ParcelReader.readInt(header, parcel);
            } else if (fieldId != 4) {
                ParcelReader.skipField(header, parcel);
            } else {
                second = ParcelReader.readString(header, parcel);
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        // The constructor order differs from the field ids: first string, int, second string, then
        // the boolean.
        return new StringIntParcel(first, number, second, flag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StringIntParcel[size];
    }
}
