/*
 * Tests ContactStore against Robolectric's shadow content resolver. Writes are not applied: the
 * shadow records the batch of ContentProviderOperations under the contacts authority, and the test
 * resolves each operation against a fake result for the raw contact. Reads go to a RoboCursor set
 * for the Data URI, in which each row is one data row of a contact. The test checks that loading
 * groups these rows by contact_id and gives null for a contact with no rows.
 */
package getcapacitor.community.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.ContactsContract;

import app.core.ContactStore;
import core.HostActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;

/** The app's contacts store against Robolectric's contacts provider shadow (it records batches and serves set cursors). */
@RunWith(RobolectricTestRunner.class)
public class ContactStoreTest {
    /**
     * The activity is only created, which is enough to serve as the Context and content resolver
     * for the store.
     */
    private final HostActivity activity = Robolectric.buildActivity(HostActivity.class).create().get();
    private final ContactStore store = new ContactStore(activity);

    /**
     * Each row lists its values in the column order set below; setCursor replaces any earlier
     * cursor for the URI, so each call serves only the rows given to it.
     */
    private void serveDataRows(Object[]... rows) {
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList("contact_id", "mimetype", "data1", "data2", "data3"));
        cursor.setResults(rows);
        shadowOf(activity.getContentResolver()).setCursor(ContactsContract.Data.CONTENT_URI, cursor);
    }

    @Test
    public void createWritesEachFieldIntoADataRowOfTheNewRawContact() throws Exception {
        // org.json accepts the unquoted keys and single-quoted strings.
        CreateContactInput contact = new CreateContactInput(new JSONObject("{name:{given:'Ada',family:'Lovelace'},organization:{company:'Engines'},"
                + "note:'n',phones:[{type:'mobile',number:'+44 1',isPrimary:true}],emails:[{type:'work',address:'ada@example.org'}],"
                + "urls:['https://ada.example'],postalAddresses:[{type:'home',city:'London'}],image:{base64String:'AAE='}}"));
        store.insertContact(contact);
        List<ContentProviderOperation> ops = shadowOf(activity.getContentResolver()).getContentProviderOperations("com.android.contacts");
        // The first recorded operation inserts the raw contact, and every later one is a data row
        // that refers back to it.
        assertEquals(ContactsContract.RawContacts.CONTENT_URI, ops.get(0).getUri());
        // A fake result says the raw contact got id 5; resolving with index 1 fills raw_contact_id
        // from the back reference to operation 0, so each row must come out as 5.
        ContentProviderResult[] raw = { new ContentProviderResult(Uri.parse("content://com.android.contacts/raw_contacts/5")) };
        StringBuilder rows = new StringBuilder();
        for (ContentProviderOperation op : ops.subList(1, ops.size())) {
            ContentValues values = op.resolveValueBackReferences(raw, 1);
            assertEquals(5L, (long) values.getAsLong("raw_contact_id"));
            rows.append(values.getAsString("mimetype").replace("vnd.android.cursor.item/", "")).append(' ');
        }
        // There is one data row per field, in this order, so operation 5 is the phone and
        // operation 8 is the postal address.
        assertEquals("name organization contact_event note phone_v2 email_v2 website postal-address_v2 photo ", rows.toString());
        ContentValues phone = ops.get(5).resolveValueBackReferences(raw, 1);
        assertEquals("+44 1", phone.getAsString("data1"));
        // The type "mobile" is stored as 2, which is Phone.TYPE_MOBILE in Android's
        // ContactsContract.
        assertEquals(2, (int) phone.getAsInteger("data2"));
        assertEquals(true, phone.getAsBoolean("is_primary"));
        // data7 is the city column of a structured postal row.
        assertEquals("London", ops.get(8).resolveValueBackReferences(raw, 1).getAsString("data7"));
    }

    @Test
    public void loadGroupsDataRowsByContactAndAnUnknownContactIsNull() throws Exception {
        // Three rows for two contacts: contact 7 has a name row and a phone row, and contact 8 has
        // a name row, so the map holds two entries keyed by the contact_id string.
        serveDataRows(new Object[]{"7", "vnd.android.cursor.item/name", "Ada Lovelace", "Ada", "Lovelace"},
                new Object[]{"7", "vnd.android.cursor.item/phone_v2", "+44 1", 2, null},
                new Object[]{"8", "vnd.android.cursor.item/name", "Bob", "Bob", null});
        HashMap<String, ContactPayload> all = store.loadAllContacts(ContactTypes.allFields());
        assertEquals(2, all.size());
        JSONObject ada = all.get("7").getJSObject();
        assertEquals("Ada", ada.getJSONObject("name").getString("given"));
        assertEquals("+44 1", ada.getJSONArray("phones").getJSONObject(0).getString("number"));

        serveDataRows(new Object[]{"8", "vnd.android.cursor.item/name", "Bob", "Bob", null});
        // The display name comes from data1 of the name row.
        assertEquals("Bob", store.loadContact("8", ContactTypes.allFields()).getJSObject().getJSONObject("name").getString("display"));
        serveDataRows();
        // An empty cursor means there are no rows for contact 9, so the store returns null.
        assertNull(store.loadContact("9", ContactTypes.allFields()));
    }
}
