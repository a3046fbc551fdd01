package app.core;

/** The aggregate callback binder: hands the service's answer to its listener. */
public final class AggregateCallbackImpl extends AggregateDataCallbackStub {
    public final ResponseListener callback;

    public AggregateCallbackImpl(ResponseListener callback) {
        attachInterface(this, "androidx.health.platform.client.service.IAggregateDataCallback");
        this.callback = callback;
    }

    public interface ResponseListener {
        void onResponse(byte[] response);

        void onError(Exception error);
    }
}
