/*
 * Credential of the androidx public-key type that carries an authentication response as JSON.
 * Construction fails unless the string is non-empty and parses as a JSON object.
 */
package app.core;

import android.os.Bundle;

import org.json.JSONObject;

public final class PublicKeyCredentialAuthResponse
extends BaseCredential {
    public final String responseJson;

    public PublicKeyCredentialAuthResponse(String responseJson, Bundle bundle) {
        super("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", bundle);
        this.responseJson = responseJson;
        if (responseJson.length() != 0) {
            try {
                // The parsed object is discarded, so this only checks validity. For example, {}
                // passes, while an empty string or abc reaches the throw.
                new JSONObject(responseJson);
                return;
            }
            catch (Exception exception) {
            }
        }
        throw new IllegalArgumentException("authenticationResponseJson must not be empty, and must be a valid JSON");
    }
}
