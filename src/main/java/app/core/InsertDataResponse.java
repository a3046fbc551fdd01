/*
 * Carries the ids of inserted records across a binder: writeToParcel writes the list as a string
 * list, and CREATOR reads it back in the same form.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** An insert response from the service: the ids of the inserted records. */
public final class InsertDataResponse implements Parcelable {
    public static final Parcelable.Creator<InsertDataResponse> CREATOR = new Parcelable.Creator<InsertDataResponse>() {
        @Override
        public InsertDataResponse createFromParcel(Parcel in) {
            // Must read in the same form that writeToParcel wrote, or the list comes back wrong.
            return new InsertDataResponse(in.createStringArrayList());
        }

        @Override
        public InsertDataResponse[] newArray(int size) {
            return new InsertDataResponse[size];
        }
    };
    public final List<String> result;

    public InsertDataResponse(List<String> result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringList(result);
    }
}
