package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The App Set ID kept on this device, used when Play services cannot give one. */
public final class IdStore {
    public static IdStore instance;
    public final SharedPreferences preferences;

    public IdStore(Context context) {
        this.preferences = context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
    }

    /** This app's ID, made once and kept. */
    public synchronized IdInfo getInfo() {
        String id = preferences.getString("app_set_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("app_set_id", id).apply();
        }
        return new IdInfo(id, 1);
    }
}
