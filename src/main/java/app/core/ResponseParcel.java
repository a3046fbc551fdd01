/*
 * Carries a response message's raw bytes across a binder as a Parcelable. The parcel form is one
 * byte array.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** An aggregate response from the service: the response message's bytes. */
public final class ResponseParcel implements Parcelable {
    /**
     * createByteArray reads exactly what writeToParcel's writeByteArray wrote, so the two must
     * stay paired.
     */
    public static final Parcelable.Creator<ResponseParcel> CREATOR = new Parcelable.Creator<ResponseParcel>() {
        @Override
        public ResponseParcel createFromParcel(Parcel in) {
            return new ResponseParcel(in.createByteArray());
        }

        @Override
        public ResponseParcel[] newArray(int size) {
            return new ResponseParcel[size];
        }
    };
    public final byte[] data;

    public ResponseParcel(byte[] data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeByteArray(data);
    }
}
