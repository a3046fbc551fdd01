/*
 * Parcelable record of an int status code and three strings, written as numbered fields inside an
 * object header through ParcelWriter and created from parcels by SafeParcelStatusCreator.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class SafeParcelStatus extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SafeParcelStatus> CREATOR = new SafeParcelStatusCreator();
    public final int statusCode;
    public final String first;
    public final String second;
    public final String third;

    public SafeParcelStatus(String first, int statusCode, String second, String third) {
        this.statusCode = statusCode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned header position is passed to finishObjectHeader once all fields are
        // written.
        int headerPos = ParcelWriter.beginObjectHeader(20293, parcel);
        // Field 1 is written by hand: a header declaring 4 bytes, then the int itself.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.statusCode);
        // Fields 2, 3 and 4 hold first, second and third in that order.
        ParcelWriter.writeString(parcel, 2, this.first);
        ParcelWriter.writeString(parcel, 3, this.second);
        ParcelWriter.writeString(parcel, 4, this.third);
        ParcelWriter.finishObjectHeader(headerPos, parcel);
    }
}
