package app.core;

/** The HTTP settings of an upload (UploadOptions.httpOptions). */
public interface HttpOptions {
}
