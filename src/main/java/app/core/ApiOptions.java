/*
 * An options type with no fields; DEFAULT is one shared instance.
 */
package app.core;

public final class ApiOptions {
    public static final ApiOptions DEFAULT = new ApiOptions();
}
