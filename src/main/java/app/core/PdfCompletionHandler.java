package app.core;

/** Handed to PdfPrinter by its host; the printer calls no member of it. */
public interface PdfCompletionHandler {
}
