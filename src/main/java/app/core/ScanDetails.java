/*
 * A mutable holder for a list of MlFormat values, null until set.
 */
package app.core;

import java.util.List;

public final class ScanDetails {
    public List<MlFormat> format;
}
