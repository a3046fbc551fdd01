/*
 * Holds DRM scheme entries with an optional scheme type, and can be written to and rebuilt from a
 * Parcel. It also acts as the comparator for its own entries, which the array constructor uses to
 * sort them. Equality and hashing depend on the scheme type and on the entries in order.
 */
package app.core;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;

public final class DrmInitData implements Comparator, Parcelable {
    public static final Parcelable.Creator<DrmInitData> CREATOR = new DrmInitDataCreator();
    public final int schemeCount;
    public final SchemeData[] schemeData;
    public final String schemeType;
    public int hash;


    /**
     * Keeps entries in parceled order without re-sorting; writeToParcel writes the type first and
     * then the array, matching this read order.
     */
    public DrmInitData(Parcel source) {
        schemeType = source.readString();
        SchemeData[] data = source.createTypedArray(SchemeData.CREATOR);
        String deviceInfo = Build.DEVICE;
        schemeData = data;
        schemeCount = schemeData.length;
    }

    /**
     * With clone false, the caller's array is shared and sorted in place, so the caller sees the
     * new order.
     */
    public DrmInitData(String schemeType, boolean clone, SchemeData... schemeData) {
        this.schemeType = schemeType;
        SchemeData[] data = schemeData;
        if(clone){
            data = schemeData.clone();
        }
        this.schemeData = data;
        this.schemeCount = schemeData.length;
        Arrays.sort(this.schemeData, this);
    }

    public final DrmInitData withSchemeType(String type) {
        DrmInitData result = this;
        if (!Objects.equals(this.schemeType, type)) {
            result = new DrmInitData(type, false, this.schemeData);
        }

        return result;
    }

    /**
     * Example: a common-UUID first entry against a different second entry returns 1, placing it
     * later; two common entries return 0; any other first entry falls back to UUID order.
     */
    public final int compare(Object s1, Object s2) {
        SchemeData first = (SchemeData)s1;
        SchemeData second = (SchemeData)s2;
        return Ids.COMMON_UUID.equals(first.uuid)
                ? (Ids.COMMON_UUID.equals(second.uuid) ? 0 : 1)
                : first.uuid.compareTo(second.uuid);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.schemeType);
        parcel.writeTypedArray(this.schemeData, 0);
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other != null) {
                if (DrmInitData.class == other.getClass()) {
                    DrmInitData that = (DrmInitData) other;
                    if (Objects.equals(this.schemeType, that.schemeType) && Arrays.equals(this.schemeData, that.schemeData)) {
                        return true;
                    }
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Caches the hash lazily in a non-final field. A computed value of 0 looks the same as not
     * cached, so it is recomputed on every call.
     */
    public final int hashCode() {
        int result = this.hash;
        if (result == 0) {
            String type = this.schemeType;
            int typeHash;
            if (type == null) {
                typeHash = 0;
            } else {
                typeHash = type.hashCode();
            }

            result = typeHash * 31 + Arrays.hashCode(this.schemeData);
            this.hash = result;
        }

        return result;
    }
}
