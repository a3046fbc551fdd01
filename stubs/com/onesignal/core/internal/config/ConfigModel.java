package com.onesignal.core.internal.config;

/**
 * Stand-in for OneSignal's config model (the OneSignal SDK is not served): D() and y() are its
 * model factories as the shrunk SDK names them, each giving a new model.
 */
public class ConfigModel {
    public static ConfigModel D() {
        return new ConfigModel();
    }

    public static ConfigModel y() {
        return new ConfigModel();
    }
}
