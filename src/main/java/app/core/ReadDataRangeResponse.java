/*
 * Carries a DataRangeResponse across a binder as a Parcelable. Its parcel form is a single byte
 * array: the response's bytes.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** A read-range response from the service. */
public final class ReadDataRangeResponse implements Parcelable {
    /**
     * Reads the byte array written by writeToParcel back into a new DataRangeResponse, so the two
     * must stay paired in order and type.
     */
    public static final Parcelable.Creator<ReadDataRangeResponse> CREATOR = new Parcelable.Creator<ReadDataRangeResponse>() {
        @Override
        public ReadDataRangeResponse createFromParcel(Parcel in) {
            return new ReadDataRangeResponse(new DataRangeResponse(in.createByteArray()));
        }

        @Override
        public ReadDataRangeResponse[] newArray(int size) {
            return new ReadDataRangeResponse[size];
        }
    };
    public final DataRangeResponse data;

    public ReadDataRangeResponse(DataRangeResponse data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeByteArray(data.bytes);
    }
}
