package app.core;

import android.os.BadParcelableException;
import android.os.Parcel;

public final class BillingOverrideStub
extends ParcelableStub {
    public final BillingOverrideCallback callback;

    public BillingOverrideStub(BillingOverrideCallback billingOverrideCallback) {
        super("com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideServiceCallback", 0);
        this.callback = billingOverrideCallback;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel) {
        int size;
        if (code != 1) {
            return false;
        }
        int result = parcel.readInt();
        int marker = ParcelUtils.marker;
        int remaining = parcel.dataAvail();
        if (remaining > 0) {
            size = remaining;
            throw new BadParcelableException(StringUtil.concat(size, "Parcel data not fully consumed, unread size: "));
        }
        this.callback.onResult(result);
        return true;
    }
}
