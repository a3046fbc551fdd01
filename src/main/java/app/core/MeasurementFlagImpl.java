/*
 * Exposes one boolean flag, measurement.collection.service.update_with_analytics_fix, under the
 * measurement package URI with a default of false; the flag object is built once in the static
 * initializer.
 */
package app.core;

import android.net.Uri;

public final class MeasurementFlagImpl implements AnalyticsFixFlags {
    public static final FlagValue<Boolean> UPDATE_WITH_ANALYTICS_FIX;

    static {
        Uri uri = PhenotypeUris.getPhenotypeUri("com.google.android.gms.measurement");
        UPDATE_WITH_ANALYTICS_FIX = new FlagBuilder(uri, "", "", true, true).createBooleanFlag("measurement.collection.service.update_with_analytics_fix", false);
    }

    @Override
    public final boolean updateWithAnalyticsFix() {
        return UPDATE_WITH_ANALYTICS_FIX.get().booleanValue();
    }
}
