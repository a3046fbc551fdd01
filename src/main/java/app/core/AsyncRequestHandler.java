/*
 * Handlers that say whether they accept a request and response, and return a future from handling
 * them.
 */
package app.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface AsyncRequestHandler {
    ListenableFuture handle(RequestContext request, AdResponse response);

    boolean canHandle(RequestContext request, AdResponse response);
}
