/*
 * Abstract BinderStub for ConnectionFactory, constructed with null; DEFAULT_VALUE is 0.
 */
package app.core;

public abstract class ConnectionFactoryStub extends BinderStub implements ConnectionFactory {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    protected ConnectionFactoryStub() {
        super(null);
    }
}
