/*
 * Base for credential requests that holds a user and two bundles. The constructor writes fixed
 * false flags into both bundles, so both must be non-null.
 */
package app.core;

import android.os.Bundle;

public abstract class CredentialRequest {
    public final CredentialUser user;
    public final Bundle extras;
    public final Bundle data;

    public static final class CredentialUser {
        public final String id;
        public final CharSequence displayName;

        public CredentialUser(String id, String name) {
            this.id = id;
            this.displayName = name;
            
            // An empty id throws, but only after both fields are assigned; a null id throws
            // NullPointerException on length().
            if (id.length() <= 0) {
                throw new IllegalArgumentException("userId should not be empty");
            }
        }
    }

    public CredentialRequest(Bundle data, Bundle extras, CredentialUser user) {
        this.data = data;
        this.extras = extras;
        this.user = user;
        
        // Both auto-select flags and the prefer-immediately-available flag are forced to false,
        // overwriting any value the caller had put there.
        data.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", false);
        data.putBoolean("androidx.credentials.BUNDLE_KEY_PREFER_IMMEDIATELY_AVAILABLE_CREDENTIALS", false);
        extras.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", false);
    }
}
