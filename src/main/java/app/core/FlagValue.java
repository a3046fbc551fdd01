package app.core;

import android.database.Cursor;
import android.net.Uri;

/**
 * A boolean flag whose current value is its row (key, value) in the phenotype provider; without
 * the provider or the row it keeps its default.
 */
public final class FlagValue<T> {
    public final Uri uri;
    public final String name;
    public final T defaultValue;

    public FlagValue(Uri uri, String name, T defaultValue) {
        this.uri = uri;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public T get() {
        if (FlagBuilder.context == null) {
            return defaultValue;
        }
        try (Cursor cursor = FlagBuilder.context.getContentResolver().query(uri, null, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                if (name.equals(cursor.getString(0))) {
                    return (T) Boolean.valueOf(cursor.getString(1));
                }
            }
        }
        return defaultValue;
    }
}
