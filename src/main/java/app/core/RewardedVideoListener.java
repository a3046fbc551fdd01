/*
 * A binder interface that declares no methods beyond IInterface's asBinder.
 */
package app.core;

import android.os.IInterface;

public interface RewardedVideoListener extends IInterface {
}
