package app.core;

/** Stand-in for the measurement service connection (Google's device service is not rebuilt). */
public class ConnectionService extends MeasurementPart {
    public boolean connected;

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }
}
