package com.dorletec.template;

import org.json.JSONObject;

/** Prompt events that come in, and the actions the presenter takes on them. */
public final class Prompts {
    private Prompts() {
    }

    public abstract static class Event {
        /** A prompt to show; the payload has its title and body. */
        public static final class Show extends Event {
            public final JSONObject payload;

            public Show(JSONObject payload) {
                this.payload = payload;
            }
        }
    }

    public abstract static class Action {
        public static final class Display extends Action {
            public final JSONObject payload;

            public Display(JSONObject payload) {
                this.payload = payload;
            }
        }
    }
}
