package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.common.Transport;

import java.util.ArrayList;

/**
 * Rebuilds a CredentialDescriptor from a parcel by reading tagged fields until the recorded end
 * position.
 */
public final class CredentialDescriptorCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int t = ParcelReader.readHeader(parcel);
        String str = null;
        byte[] bArr = null;
        ArrayList arrayList = null;
        while (parcel.dataPosition() < t) {
            int readInt = parcel.readInt();
            // The char cast keeps only the low 16 bits of the header as the field id.
            char c = (char) readInt;
            if (c != 2) {
                if (c != 3) {
                    if (c != 4) {
                        // Unknown ids are skipped, and any field never seen stays null in the
                        // result.
                        ParcelReader.skipField(readInt, parcel);
                    } else {
                        arrayList = ParcelReader.createTypedList(parcel, readInt, Transport.CREATOR);
                    }
                } else {
                    bArr = ParcelReader.createByteArray(readInt, parcel);
                }
            } else {
                str = ParcelReader.readString(readInt, parcel);
            }
        }
        ParcelReader.ensureAtEnd(t, parcel);
        return new CredentialDescriptor(str, bArr, arrayList);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new CredentialDescriptor[i];
    }
}
