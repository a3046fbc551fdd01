package com.dorletec.template;

/** Hands an app event to the page; false when the page could not take it, so it is queued instead. */
public interface EventSink {
    boolean deliver(String event, String callback, String json);
}
