/*
 * Holds a method name, a signature string and parameter types, all fixed at construction. With no
 * varargs passed, parameterTypes is an empty array.
 */
package app.core;

public final class MethodSignature {
    public final String name;
    public final String signature;
    public final Class[] parameterTypes;

    public MethodSignature(String name, String signature, Class ... parameterTypes) {
        this.name = name;
        this.signature = signature;
        this.parameterTypes = parameterTypes;
    }
}
