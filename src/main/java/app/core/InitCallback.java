/*
 * A binder interface type that declares no methods of its own.
 */
package app.core;

import android.os.IInterface;

public interface InitCallback extends IInterface {
}
