package app.core;

/** The read-range response message, as the bytes the service sent. */
public final class DataRangeResponse {
    public final byte[] bytes;

    public DataRangeResponse(byte[] bytes) {
        this.bytes = bytes;
    }
}
