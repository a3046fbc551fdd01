package app.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/** The contact the user picked, read through the picker's grant: no READ_CONTACTS needed. */
public final class ContactPicker {
    private ContactPicker() {
    }

    /** The picked contact's id and display name, or null when the uri no longer names one. */
    public static JSONObject readPickedContact(Context context, Uri uri) throws JSONException {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_id", "display_name"}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new JSONObject().put("id", cursor.getString(cursor.getColumnIndex("_id")))
                    .put("name", cursor.getString(cursor.getColumnIndex("display_name")));
        } finally {
            cursor.close();
        }
    }
}
