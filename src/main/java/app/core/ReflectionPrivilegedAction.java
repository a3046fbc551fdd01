/*
 * Wraps ReflectionAccess.lookup() as a PrivilegedExceptionAction so it can run through
 * AccessController.doPrivileged.
 */
package app.core;

import java.security.PrivilegedExceptionAction;

public final class ReflectionPrivilegedAction implements PrivilegedExceptionAction {
    @Override
    public final Object run() throws IllegalAccessException {
        return ReflectionAccess.lookup();
    }
}
