package app.core;

import java.util.List;

/** What one detection run reports: its result, options and what it found. */
public final class DetectionDetails {
    public ErrorCode error;
    public boolean firstScan;
    public List<MlFormat> options;
    public List<Object> formats;
    public List<Object> types;
}
