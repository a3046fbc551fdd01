/*
 * Credential-creation response that carries a registration JSON string under the public-key
 * credential type. The constructor throws IllegalArgumentException for an empty string or for text
 * that JSONObject cannot parse, so any instance that is created holds text that parses as a JSON
 * object.
 */
package app.core;

import android.os.Bundle;

import org.json.JSONObject;

public final class PublicKeyCredentialResponse extends CreateCredentialResponse {
    public final String registrationResponseJson;

    public PublicKeyCredentialResponse(String registrationResponseJson, Bundle data) {
        super("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", data);
        this.registrationResponseJson = registrationResponseJson;
        // The empty check runs first. A null string fails with NullPointerException on length().
        if (registrationResponseJson.length() == 0) {
            throw new IllegalArgumentException("registrationResponseJson must not be empty, and must be a valid JSON");
        }
        try {
            // The parsed object is discarded. The parse serves only as validation.
            new JSONObject(registrationResponseJson);
        } catch (Exception e) {
            throw new IllegalArgumentException("registrationResponseJson must not be empty, and must be a valid JSON");
        }
    }
}
