/*
 * Answers binder calls for a billing override callback. Transaction code 1 carries a single int,
 * which reaches the callback only after the parcel is confirmed to hold nothing more.
 */
package app.core;

import android.os.BadParcelableException;
import android.os.Parcel;

public final class BillingOverrideStub
extends BinderStub {
    public final BillingOverrideCallback callback;

    public BillingOverrideStub(BillingOverrideCallback callback) {
        super("com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideServiceCallback");
        this.callback = callback;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply) {
        // Any code other than 1 returns false, reporting the transaction as not handled.
        if (code != 1) {
            return false;
        }
        int result = parcel.readInt();
        ClassLoader marker = ParcelHelper.CLASS_LOADER;
        // Bytes left after the int make the call fail with BadParcelableException, and the
        // callback is not invoked.
        int remaining = parcel.dataAvail();
        if (remaining > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + remaining);
        }
        this.callback.onResult(result);
        return true;
    }
}
