package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import kotlin.jvm.internal.Intrinsics;

public abstract class AggregateDataCallbackStub extends Binder implements IInterface {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        HealthError healthError;
        ResponseParcel responseParcel;
        if (i >= 1 && i <= 16777215) {
            parcel.enforceInterface("androidx.health.platform.client.service.IAggregateDataCallback");
        }
        if (i == 1598968902) {
            parcel2.writeString("androidx.health.platform.client.service.IAggregateDataCallback");
            return true;
        } else if (i == 1) {
            if (parcel.readInt() != 0) {
                Parcelable.Creator<ResponseParcel> creator = ResponseParcel.CREATOR;
                responseParcel = creator.createFromParcel(parcel);
            } else {
                responseParcel = null;
            }
            AggregateCallbackImpl aggregateCallbackImpl = (AggregateCallbackImpl) this;
            Intrinsics.checkNotNull(responseParcel, "response");
            aggregateCallbackImpl.callback.onResponse(responseParcel.data);
            return true;
        } else if (i != 2) {
            return super.onTransact(i, parcel, parcel2, i2);
        } else {
            if (parcel.readInt() != 0) {
                Parcelable.Creator<HealthError> creator2 = HealthError.CREATOR;
                healthError = creator2.createFromParcel(parcel);
            } else {
                healthError = null;
            }
            AggregateCallbackImpl aggregateCallbackImpl2 = (AggregateCallbackImpl) this;
            Intrinsics.checkNotNull(healthError, "error");
            aggregateCallbackImpl2.callback.onError(ErrorFactory.toException(healthError));
            return true;
        }
    }
}
