/*
 * Reports a connection's network type and mobile subtype through two abstract getters.
 */
package app.core;

public abstract class ConnectionInfo {
    public abstract NetworkType getNetworkType();

    public abstract MobileSubtype getMobileSubtype();
}
