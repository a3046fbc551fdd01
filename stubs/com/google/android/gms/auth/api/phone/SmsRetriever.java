// Stand-in for Play services' SMS Retriever API (play-services-auth-api-phone, not served): the
// entry point the app's SMS User Consent calls.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

public final class SmsRetriever {
    public static SmsRetrieverClient getClient(Context context) {
        return new SmsRetrieverClient();
    }
}
