package app.core;

public final class ConsentCallback implements TaskListeners.FailureListener, Producer {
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
    public void onFailure(Exception exc) {
        com.dorletec.template.WebApiPolyfills.SmsUserConsent consent = (com.dorletec.template.WebApiPolyfills.SmsUserConsent) this.target;
        String requestId = (String) this.argument;
        LogHelper.logConcat("SMS User Consent unavailable: ", exc.getMessage(), "WebApiPolyfills");
        if (Checks.areEqual(consent.pendingRequestId, requestId)) {
            com.dorletec.template.WebApiPolyfills.SmsUserConsent.complete$default(consent, requestId, null, "unavailable", 2);
        }
    }
}
