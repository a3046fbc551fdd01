package app.core;

/** Runs a step of a PDF job on the UI thread, where WebViews live. */
public interface PdfErrorHandler {
    void invoke(Runnable step);
}
