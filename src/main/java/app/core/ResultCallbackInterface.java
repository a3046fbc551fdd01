package app.core;

import android.os.IInterface;

/**
 * Extends IInterface, so it is a Binder callback that delivers one Result.
 */
public interface ResultCallbackInterface extends IInterface {
    void onResult(Result result);
}
