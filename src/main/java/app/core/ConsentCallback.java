/*
 * Serves two roles, and target and argument take different types in each. As a Producer it
 * registers a launch request with the owner's registry. As a task failure listener it logs the
 * failure and completes the SMS consent request as "unavailable".
 */
package app.core;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import kotlin.jvm.internal.Intrinsics;

public final class ConsentCallback implements OnFailureListener, Producer {
    public final Object target;
    public final Object argument;

    public ConsentCallback(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public Object produce() {
        LauncherOwner owner = (LauncherOwner) this.target;
        LaunchRequest request = (LaunchRequest) this.argument;
        return owner.registry.register(request);
    }

    @Override
    public void onFailure(Exception e) {
        com.dorletec.template.WebApiPolyfills.SmsUserConsent consent = (com.dorletec.template.WebApiPolyfills.SmsUserConsent) this.target;
        String requestId = (String) this.argument;
        Log.w("WebApiPolyfills", "SMS User Consent unavailable: " + e.getMessage());
        // Completion happens only when the pending id still equals this request's id, so a failure
        // for any other id leaves the current request alone.
        if (Intrinsics.areEqual(consent.pendingRequestId, requestId)) {
            consent.complete(requestId, null, "unavailable");
        }
    }
}
