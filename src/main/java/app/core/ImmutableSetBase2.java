package app.core;

public abstract class ImmutableSetBase2 extends BinderStub implements ConnectionFactory {

    /**
     * Always zero, assigned in the static block below.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    protected ImmutableSetBase2() {
        super(null);
    }
}
