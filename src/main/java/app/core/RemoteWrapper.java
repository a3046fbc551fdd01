package app.core;

import android.os.IInterface;

/** A binder handle to an object of another process or of this one (ObjectWrapper). */
public interface RemoteWrapper extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";
}
