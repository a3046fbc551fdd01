package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Adapter info returned by the mediation adapter; it carries no fields that are read here. */
public final class AdapterInfo implements Parcelable {
    public static final Parcelable.Creator<AdapterInfo> CREATOR = new Parcelable.Creator<AdapterInfo>() {
        @Override
        public AdapterInfo createFromParcel(Parcel parcel) {
            return new AdapterInfo();
        }

        @Override
        public AdapterInfo[] newArray(int size) {
            return new AdapterInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
