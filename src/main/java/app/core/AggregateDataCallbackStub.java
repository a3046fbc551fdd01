/*
 * A Binder stub for the IAggregateDataCallback interface that unmarshals incoming calls and
 * forwards them to the callback held by AggregateCallbackImpl. Code 1 carries a ResponseParcel
 * whose data goes to onResponse. Code 2 carries a HealthError, which ErrorFactory turns into an
 * exception for onError. Other codes fall back to Binder's default handling.
 */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import kotlin.jvm.internal.Intrinsics;

public abstract class AggregateDataCallbackStub extends Binder implements IInterface {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        HealthError healthError;
        ResponseParcel responseParcel;
        // Calls in the user transaction range must start with this interface token; otherwise
        // enforceInterface throws SecurityException.
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface("androidx.health.platform.client.service.IAggregateDataCallback");
        }
        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString("androidx.health.platform.client.service.IAggregateDataCallback");
            return true;
        } else if (code == 1) {
            // A leading int flags whether a parcel follows. A 0 flag gives null, which
            // checkNotNull then rejects with an exception.
            if (data.readInt() != 0) {
                responseParcel = ResponseParcel.CREATOR.createFromParcel(data);
            } else {
                responseParcel = null;
            }
            // The cast assumes this stub is an AggregateCallbackImpl; any other subclass would
            // fail with ClassCastException.
            AggregateCallbackImpl impl = (AggregateCallbackImpl) this;
            Intrinsics.checkNotNull(responseParcel, "response");
            impl.callback.onResponse(responseParcel.data);
            return true;
        } else if (code != 2) {
            return super.onTransact(code, data, reply, flags);
        } else {
            if (data.readInt() != 0) {
                healthError = HealthError.CREATOR.createFromParcel(data);
            } else {
                healthError = null;
            }
            AggregateCallbackImpl impl = (AggregateCallbackImpl) this;
            Intrinsics.checkNotNull(healthError, "error");
            impl.callback.onError(ErrorFactory.toException(healthError));
            return true;
        }
    }
}
