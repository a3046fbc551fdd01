package app.core;

public final class AdEventDispatcher extends FunctionBase implements Callback {
    public final ActivityHost host;

    public AdEventDispatcher(ActivityHost activityHost) {
        super(1);
        this.host = activityHost;
    }

    @Override
    public final Object invoke(Object obj) {
        ExceptionInfo exceptionInfo = (ExceptionInfo) obj;
        Checks.requireNonNullParameter(exceptionInfo, "");
        ActivityHost activityHost = this.host;
        activityHost.getExecutor().execute(new DispatchRunnable(3, activityHost, exceptionInfo));
        return NoResult.INSTANCE;
    }
}
