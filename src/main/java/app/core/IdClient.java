/*
 * Asks Play services, as an asynchronous Task, for this app's App Set ID.
 */
package app.core;

import com.google.android.gms.tasks.Task;

public interface IdClient {
    Task<IdInfo> getInfo();
}
