/*
 * Binder interface whose single method builds a Connection from a wrapped context, a remote
 * service and options.
 */
package app.core;

import android.os.IInterface;

public interface ConnectionFactory extends IInterface {
    Connection createConnection(ObjectWrapper context, IRemoteService delegate, ConnectionOptions options);
}
