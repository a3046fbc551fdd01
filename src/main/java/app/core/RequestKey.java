package app.core;

import android.os.Bundle;

/** The response to a create-credential request: its type and data. */
public abstract class RequestKey {
    public final String type;
    public final Bundle data;

    public RequestKey(String type, Bundle data) {
        this.type = type;
        this.data = data;
    }
}
