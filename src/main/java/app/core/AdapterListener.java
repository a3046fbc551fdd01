/*
 * AdapterListener is a binder interface adding no methods to IInterface.
 */
package app.core;

import android.os.IInterface;

public interface AdapterListener extends IInterface {
}
