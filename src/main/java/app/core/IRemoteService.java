/*
 * Binder interface that queries a remote service by string key for entries, flags, key presence
 * and records.
 */
package app.core;

import android.os.IInterface;

public interface IRemoteService extends IInterface {
    RemoteEntry loadEntry(String key);

    boolean isEnabled(String storageKey);

    boolean hasKey(String storageKey);

    RemoteRecord fetchRecord(String storageKey);

}
