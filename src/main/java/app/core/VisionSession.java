package app.core;

import android.content.Context;

import java.util.concurrent.atomic.AtomicLong;

public final class VisionSession {

    /**
     * Starts at -1 before any id is stored, and AtomicLong lets several threads update it.
     */
    public final AtomicLong lastId = new AtomicLong(-1L);

    public final Recognizer recognizer;


    public VisionSession(Context context) {
        ModelOptions options = new ModelOptions("mlkit:vision");
        // The recognizer is created once per session from the given context.
        recognizer = ModelFactory.create(context, options);
    }
}
