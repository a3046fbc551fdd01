package app.core;

/** What the PDF printer needs from its host: the address of the page to render. */
public interface PdfHost {
    String pageUrl();
}
