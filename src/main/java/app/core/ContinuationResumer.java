package app.core;

public final class ContinuationResumer implements Callback {
    public final Scheduler continuation;

    /**
     * Ignores its argument and always resumes the continuation with the unit value.
     */
    @Override
    public final Object invoke(Object obj) {
        UnitValue unit = UnitValue.INSTANCE;
        Throwable th = (Throwable) obj;
        this.continuation.resumeWith(unit);
        return unit;
    }

    public ContinuationResumer(Scheduler continuation) {
        this.continuation = continuation;
    }
}
