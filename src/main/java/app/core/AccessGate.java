/*
 * Runs one system permission request per call. request registers a launcher in the activity's
 * result registry and launches it with the asked permissions. When the answer comes, it
 * unregisters the launcher and passes the granted subset to onGranted.
 */
package app.core;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/** Asks the user for health permissions; the answer is the set of permissions granted. */
public final class AccessGate {
    public final ComponentActivity activity;

    public AccessGate(ComponentActivity activity) {
        this.activity = activity;
    }

    public void request(Set<String> permissions, Consumer<Set<String>> onGranted) {
        // A one-slot array lets the result lambda reach the launcher, which is assigned only after
        // the lambda is built.
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("health_permissions",
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    // Registered without a lifecycle owner, the launcher stays until unregister,
                    // so it is dropped as soon as the answer arrives.
                    launcher[0].unregister();
                    Set<String> granted = new HashSet<>();
                    for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                        if (entry.getValue()) granted.add(entry.getKey());
                    }
                    onGranted.accept(granted);
                });
        launcher[0].launch(permissions.toArray(new String[0]));
    }
}
