/*
 * Parcelable.Creator that rebuilds a CredentialDescriptor from a parcel object holding tagged
 * fields. It reads fields until the end offset given by the object header, keeps the three known
 * ones, skips the rest, and builds the descriptor from whatever was found.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.common.Transport;

import java.util.ArrayList;

public final class CredentialDescriptorCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // The returned end offset bounds the field loop below.
        int end = ParcelReader.readHeader(parcel);
        String type = null;
        byte[] id = null;
        ArrayList transports = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id.
            char fieldId = (char) header;
            if (fieldId != 2) {
                if (fieldId != 3) {
                    if (fieldId != 4) {
                        // Unknown field ids are skipped instead of rejected, so newer writers with
                        // extra fields still parse.
                        ParcelReader.skipField(header, parcel);
                    } else {
                        transports = ParcelReader.createTypedList(parcel, header, Transport.CREATOR);
                    }
                } else {
                    id = ParcelReader.createByteArray(header, parcel);
                }
            } else {
                type = ParcelReader.readString(header, parcel);
            }
        }
        ParcelReader.ensureAtEnd(end, parcel);
        // A field absent from the parcel stays null in the descriptor.
        return new CredentialDescriptor(type, id, transports);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Fills the array with nulls, sized as asked.
        return new CredentialDescriptor[size];
    }
}
