/*
 * Binder callback stub that holds a pending DataRangeResponse result and is attached under the
 * IReadDataRangeCallback descriptor.
 */
package app.core;

public final class ReadDataRangeCallback extends ReadDataRangeCallbackStub {
    public final PendingResult<DataRangeResponse> callback;

    public ReadDataRangeCallback(PendingResult<DataRangeResponse> callback) {
        attachInterface(this, "androidx.health.platform.client.service.IReadDataRangeCallback");
        this.callback = callback;
    }
}
