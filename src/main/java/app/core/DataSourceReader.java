package app.core;

/** Where media bytes come from; read returns -1 at the end of the input. */
public interface DataSourceReader {
    int read(byte[] buffer, int offset, int length);
}
