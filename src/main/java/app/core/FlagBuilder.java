package app.core;

import android.content.Context;
import android.net.Uri;

/** Builds server-controlled flags read from one phenotype content URI. */
public final class FlagBuilder {
    /** Set when the measurement service starts; until then every flag reads its default. */
    public static Context context;
    public final Uri uri;
    public final String prefix;

    public FlagBuilder(Uri uri, String prefix, String unusedPrefix, boolean skipGservices, boolean skipPhenotype) {
        this.uri = uri;
        this.prefix = prefix;
    }

    public FlagValue<Boolean> createBooleanFlag(String name, boolean defaultValue) {
        return new FlagValue<>(uri, prefix + name, defaultValue);
    }
}
