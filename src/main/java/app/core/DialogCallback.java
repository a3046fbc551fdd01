package app.core;

/** Completes a dialog with its value (none for a plain button) and whether it was accepted. */
public interface DialogCallback {
    void onResult(Object value, boolean accepted);
}
