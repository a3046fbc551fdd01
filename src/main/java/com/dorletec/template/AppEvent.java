package com.dorletec.template;

/** An event of the app for its activity. */
public abstract class AppEvent {
    public abstract static class Value extends AppEvent {
        /** A new value arrived (trimmed). */
        public static final class Updated extends Value {
            public final String value;

            public Updated(String value) {
                this.value = value;
            }
        }
    }
}
