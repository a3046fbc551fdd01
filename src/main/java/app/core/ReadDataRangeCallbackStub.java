/*
 * Binder stub that receives read-data-range callback transactions. Code 1 unparcels a response and
 * passes its data to onSuccess. Code 2 unparcels a HealthError, turns it into an exception and
 * passes it to onError. Both paths cast this to ReadDataRangeCallback to reach its callback field.
 */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import kotlin.jvm.internal.Intrinsics;

public abstract class ReadDataRangeCallbackStub extends Binder implements IInterface {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes 1 through 16777215 must carry the matching interface token; a mismatched token
        // throws before any dispatch.
        if (1 <= code && code < 16777216) {
            data.enforceInterface("androidx.health.platform.client.service.IReadDataRangeCallback");
        }
        // This is the Binder interface query; it falls outside the range above, so it skips the
        // token check and just replies with the descriptor.
        if (code == 1598968902) {
            reply.writeString("androidx.health.platform.client.service.IReadDataRangeCallback");
            return true;
        }
        if (code == 1) {
            Parcelable.Creator creator = ReadDataRangeResponse.CREATOR;
            // A leading int of zero marks a null parcelable; the non-null check below then throws
            // instead of calling onSuccess.
            ReadDataRangeResponse response = (ReadDataRangeResponse) (data.readInt() != 0 ? creator.createFromParcel(data) : null);
            ReadDataRangeCallback readDataRangeCallback = (ReadDataRangeCallback) this;
            Intrinsics.checkNotNull(response, "response");
            readDataRangeCallback.callback.onSuccess(response.data);
            return true;
        }
        // Any other code goes to the default Binder handling.
        if (code != 2) {
            return super.onTransact(code, data, reply, flags);
        }
        Parcelable.Creator creator2 = HealthError.CREATOR;
        // Same null marker as for the response: a zero int makes the check below throw before
        // onError is reached.
        HealthError healthError = (HealthError) (data.readInt() != 0 ? creator2.createFromParcel(data) : null);
        ReadDataRangeCallback errorCallback = (ReadDataRangeCallback) this;
        Intrinsics.checkNotNull(healthError, "error");
        errorCallback.callback.onError(ErrorFactory.toException(healthError));
        return true;
    }
}
