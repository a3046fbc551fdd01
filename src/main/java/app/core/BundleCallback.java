/*
 * Callback that receives a string key together with a Bundle of extras.
 */
package app.core;

import android.os.Bundle;

public interface BundleCallback {
    void onResult(String key, Bundle extras);
}
