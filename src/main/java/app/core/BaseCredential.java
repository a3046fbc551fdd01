package app.core;

import android.os.Bundle;

/** A credential of a given type, with its data. */
public abstract class BaseCredential {
    public final String type;
    public final Bundle data;

    public BaseCredential(String type, Bundle data) {
        this.type = type;
        this.data = data;
    }
}
