package getcapacitor.community.contacts;

import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The contacts plugin's record and type-map constructors are package-private; app.core.ContactStore,
 * the app's copy of the plugin's store, builds them here.
 */
public final class ContactTypes {
    private ContactTypes() {
    }

    public static ContactPayload record(String contactId) {
        return new ContactPayload(contactId);
    }

    /** Without defaults: an unknown name or code maps to null. */
    public static <K, V> BiMap<K, V> typeMap(HashMap<K, V> map) {
        return new BiMap<>(map, null, null);
    }

    /** A projection of every field the plugin reads: a contact's full details. */
    public static GetContactsProjectionInput allFields() {
        try {
            JSONObject all = new JSONObject();
            for (String field : new String[] { "name", "organization", "birthday", "note", "phones", "emails", "urls", "postalAddresses", "image" }) {
                all.put(field, true);
            }
            return new GetContactsProjectionInput(all);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
