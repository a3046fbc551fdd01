package app.core;

import java.util.concurrent.Executor;

/** A credential controller: the executor its callback runs on, and the callback. */
public interface ActivityHost {
    Executor getExecutor();

    CredentialCallback getCallback();
}
