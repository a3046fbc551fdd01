/*
 * Safe-parcelable result object whose public fields are set directly and then written to a Parcel
 * under fixed field ids. writeToParcel opens an object header, writes each field tagged with its
 * id from 2 to 18, and closes the header with the start position it got at the beginning.
 */
package app.core;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ParcelableResult extends AbstractSafeParcelable {
    /**
     * CREATOR is the Parcelable hook Android uses to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<ParcelableResult> CREATOR = new ParcelableResultCreator();
    public Point points[];
    public ChannelInfo channel;
    public LocationInfo location;
    public int errorCode;
    public boolean enabled;
    public PulseInfo pulse;
    public String name;
    public AccountInfo account;
    public SubscriptionInfo subscription;
    public byte[] payload;
    public ProfileInfo profile;
    public ResultInfo metadata;
    public int version;
    public String description;
    public SessionInfo session;
    public DeviceInfo device;
    public double ratio;

    public ParcelableResult() {
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // start must be passed unchanged to finishObjectHeader, and every field write must happen
        // between those two calls.
        final int start = ParcelWriter.beginObjectHeader(20293, parcel);
        // Primitive fields get a hand-written header whose last argument is the byte width of the
        // value that follows: 4 for each int, including the boolean sent as 1 or 0, and 8 for the
        // double.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.version);
        ParcelWriter.writeString(parcel, 3, this.name);
        ParcelWriter.writeString(parcel, 4, this.description);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.errorCode);
        ParcelWriter.writeTypedArray(parcel, 6, this.points, flags);
        ParcelWriter.writeParcelable(parcel, 7, this.location, flags);
        ParcelWriter.writeParcelable(parcel, 8, this.pulse, flags);
        ParcelWriter.writeParcelable(parcel, 9, this.subscription, flags);
        ParcelWriter.writeParcelable(parcel, 10, this.session, flags);
        ParcelWriter.writeParcelable(parcel, 11, this.channel, flags);
        ParcelWriter.writeParcelable(parcel, 12, this.account, flags);
        ParcelWriter.writeParcelable(parcel, 13, this.device, flags);
        ParcelWriter.writeParcelable(parcel, 14, this.profile, flags);
        ParcelWriter.writeParcelable(parcel, 15, this.metadata, flags);
        ParcelWriter.writeByteArray(parcel, 16, this.payload);
        ParcelWriter.writeHeader(parcel, 17, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 18, 8);
        parcel.writeDouble(this.ratio);
        ParcelWriter.finishObjectHeader(start, parcel);
    }

    public ParcelableResult(final int unused) {
    }
}
