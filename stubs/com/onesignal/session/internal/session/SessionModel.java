package com.onesignal.session.internal.session;

/** Stand-in for OneSignal's session model (SDK not served): c() is its model factory, a new model. */
public class SessionModel {
    public static SessionModel c() {
        return new SessionModel();
    }
}
