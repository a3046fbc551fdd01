/*
 * Carries a service error across a Parcel as an int, then a string; ErrorFactory turns it into a
 * RemoteException worded code: message.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** An error the Health Connect service reports through a callback: a code and a message. */
public final class HealthError implements Parcelable {
    /**
     * Parcelable requires this public static CREATOR, which rebuilds an error from a parcel.
     */
    public static final Parcelable.Creator<HealthError> CREATOR = new Parcelable.Creator<HealthError>() {
        @Override
        public HealthError createFromParcel(Parcel in) {
            // Reads in writeToParcel's order, code before message; any other order would misread
            // the fields.
            return new HealthError(in.readInt(), in.readString());
        }

        @Override
        public HealthError[] newArray(int size) {
            return new HealthError[size];
        }
    };
    public final int code;
    public final String message;

    public HealthError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(code);
        out.writeString(message);
    }
}
