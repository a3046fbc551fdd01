/*
 * Binder-style interface that receives one Play services Result through onResult.
 */
package app.core;

import android.os.IInterface;

import com.google.android.gms.common.api.Result;

public interface ResultCallbackInterface extends IInterface {
    void onResult(Result result);
}
