package app.core;

public final class ReadDataRangeCallbackStub2 extends ReadDataRangeCallbackStub {
    public final PendingResult<DataRangeResponse> callback;

    public ReadDataRangeCallbackStub2(PendingResult<DataRangeResponse> callback) {
        // The descriptor must match the callback interface name used on both sides of the binder.
        attachInterface(this, "androidx.health.platform.client.service.IReadDataRangeCallback");
        this.callback = callback;
    }
}
