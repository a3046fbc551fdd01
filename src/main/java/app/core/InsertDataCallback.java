package app.core;

import com.google.common.util.concurrent.SettableFuture;

import java.util.List;

/** The insert callback binder: completes its future with the inserted ids or the error. */
public final class InsertDataCallback extends InsertDataCallbackStub {
    public final SettableFuture<List<String>> resultFuture;

    public InsertDataCallback(SettableFuture<List<String>> resultFuture) {
        attachInterface(this, "androidx.health.platform.client.service.IInsertDataCallback");
        this.resultFuture = resultFuture;
    }
}
