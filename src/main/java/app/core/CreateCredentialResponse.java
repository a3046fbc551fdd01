package app.core;

import android.os.Bundle;

/** The response to a create-credential request: its type and data. */
public abstract class CreateCredentialResponse {
    public final String type;
    public final Bundle data;

    public CreateCredentialResponse(String type, Bundle data) {
        this.type = type;
        this.data = data;
    }
}
