package app.core;

/** The logged close event of a scanner model. */
public final class ModelEvent {
    public BuildType buildType;
    public ScanDetailsWrapper scanDetails;
}
