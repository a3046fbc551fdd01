/*
 * Binder stub that turns incoming insert-data callback transactions into the outcome of a future.
 * Code 1 carries a response whose result completes the future, code 2 carries an error that fails
 * it, and other codes go to Binder. The concrete object must be an InsertDataCallback, because
 * both branches cast this to reach resultFuture.
 */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import kotlin.jvm.internal.Intrinsics;

public abstract class InsertDataCallbackStub extends Binder implements IInterface {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only user transaction codes, 1 through 0xFFFFFF, check the interface token. The
        // 1598968902 code handled next is Binder's interface query, which is answered with the
        // descriptor and needs no token.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("androidx.health.platform.client.service.IInsertDataCallback");
        }
        if (code == 1598968902) {
            reply.writeString("androidx.health.platform.client.service.IInsertDataCallback");
            return true;
        } else if (code != 1) {
            if (code != 2) {
                return super.onTransact(code, data, reply, flags);
            }
            // A leading int marks whether a parcelled value follows, and 0 leaves it null. The
            // null check right after then throws instead of completing the future.
            HealthError healthError = data.readInt() != 0 ? HealthError.CREATOR.createFromParcel(data) : null;
            InsertDataCallback callback = (InsertDataCallback) this;
            Intrinsics.checkNotNullParameter(healthError, "error");
            callback.resultFuture.setException(ErrorFactory.toException(healthError));
            return true;
        } else {
            InsertDataResponse response = data.readInt() != 0 ? InsertDataResponse.CREATOR.createFromParcel(data) : null;
            InsertDataCallback callback = (InsertDataCallback) this;
            Intrinsics.checkNotNullParameter(response, "response");
            callback.resultFuture.set(response.result);
            return true;
        }
    }
}
