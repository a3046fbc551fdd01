package com.dorletec.template;

import app.core.Payload;

/** The state of a result handed to a callback. */
public abstract class ResultState {
    /** A result arrived: its payload and two texts. */
    public static final class Data extends ResultState {
        public final Payload payload;
        public final String first;
        public final String second;

        public Data(Payload payload, String first, String second) {
            this.payload = payload;
            this.first = first;
            this.second = second;
        }
    }
}
