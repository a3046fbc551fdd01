/*
 * Writes a new device contact through one batched ContactsContract operation list, and reads
 * contacts back from the Data table with a caller-chosen projection. insertContact adds a raw
 * contact row first, then one data row each for name, organization, birthday and note, one per
 * phone, email, website and postal address, and an optional photo row, all pointing back to that
 * first row. It answers with the aggregated contact id or null. loadContact and loadAllContacts
 * merge all Data rows of a contact into one ContactPayload. Static tables pair type names with the
 * platform's phone, email and postal type constants.
 */
package app.core;

import android.app.Activity;
import android.content.ContentProviderResult;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.util.Base64;

import core.HostActivity;
import getcapacitor.community.contacts.BiMap;
import getcapacitor.community.contacts.ContactPayload;
import getcapacitor.community.contacts.ContactTypes;
import getcapacitor.community.contacts.CreateContactInput;
import getcapacitor.community.contacts.GetContactsProjectionInput;

import java.util.ArrayList;
import java.util.HashMap;

public final class ContactStore {
    /**
     * Supplies the content resolver for every query and batch.
     */
    public final Activity activity;

    public ContactStore(HostActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the contact id linked to the new raw contact, or null if the batch throws, yields no
     * usable result, or the lookup finds no row.
     */
    public final String insertContact(CreateContactInput contact) {
        Context context = activity;
        ArrayList operations = new ArrayList();
        // Operation 0 creates the raw contact with a null account type and name; every later row
        // back-references index 0, so this one must stay first.
        operations.add(android.content.ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI).withValue("account_type", null).withValue("account_name", null).build());
        Uri dataUri = ContactsContract.Data.CONTENT_URI;
        // Name parts go into data2 through data6 of a single row with the name mimetype.
        android.content.ContentProviderOperation.Builder builder = android.content.ContentProviderOperation.newInsert(dataUri).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/name");
        String givenName = contact.nameGiven;
        ArrayList addresses = contact.postalAddresses;
        ArrayList urls = contact.urls;
        ArrayList emails = contact.emails;
        ArrayList phones = contact.phones;
        operations.add(builder.withValue("data2", givenName).withValue("data5", contact.nameMiddle).withValue("data3", contact.nameFamily).withValue("data4", contact.namePrefix).withValue("data6", contact.nameSuffix).build());
        // Organization, birthday and note rows are added every time, even when their values are
        // null.
        operations.add(android.content.ContentProviderOperation.newInsert(dataUri).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/organization").withValue("data1", contact.organizationName).withValue("data4", contact.organizationJobTitle).withValue("data5", contact.organizationDepartment).build());
        operations.add(android.content.ContentProviderOperation.newInsert(dataUri).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/contact_event").withValue("data1", contact.birthday).withValue("data2", Event.TYPE_BIRTHDAY).build());
        android.content.ContentProviderOperation.Builder noteBuilder = android.content.ContentProviderOperation.newInsert(dataUri).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/note").withValue("data1", contact.note);
        // Marks the note row as a yield point, so the provider may yield its transaction there
        // during a long batch.
        noteBuilder.withYieldAllowed(true);
        operations.add(noteBuilder.build());
        int phoneIndex = 0;
        // Each phone becomes its own row with type in data2, label in data3 and number in data1;
        // is_primary is set only on entries flagged primary.
        for (int phoneCount = phones.size(); phoneIndex < phoneCount; phoneIndex++) {
            CreateContactInput.PhoneInput phone = (CreateContactInput.PhoneInput) phones.get(phoneIndex);
            android.content.ContentProviderOperation.Builder phoneBuilder = android.content.ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/phone_v2").withValue("data2", phone.type).withValue("data3", phone.label).withValue("data1", phone.number);
            if (phone.isPrimary) {
                phoneBuilder.withValue("is_primary", Boolean.TRUE);
            }
            operations.add(phoneBuilder.build());
        }
        int emailIndex = 0;
        // Emails follow the same layout as phones, with the address in data1.
        for (int emailCount = emails.size(); emailIndex < emailCount; ) {
            CreateContactInput.EmailInput email = (CreateContactInput.EmailInput) emails.get(emailIndex);
            android.content.ContentProviderOperation.Builder emailBuilder = android.content.ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/email_v2").withValue("data2", email.type).withValue("data3", email.label).withValue("data1", email.address);
            if (email.isPrimary) {
                emailBuilder.withValue("is_primary", Boolean.TRUE);
            }
            operations.add(emailBuilder.build());
            emailIndex++;
        }
        int urlIndex = 0;
        // Each URL string becomes a website row with only data1 set.
        for (int urlCount = urls.size(); urlIndex < urlCount; ) {
            operations.add(android.content.ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/website").withValue("data1", (String) urls.get(urlIndex)).build());
            urlIndex++;
        }
        int addressIndex = 0;
        // Postal rows carry type, label and the address parts in data4 and data6 through data10;
        // data5 is not set.
        for (int addressCount = addresses.size(); addressIndex < addressCount; ) {
            CreateContactInput.PostalAddressInput address = (CreateContactInput.PostalAddressInput) addresses.get(addressIndex);
            android.content.ContentProviderOperation.Builder addressBuilder = android.content.ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/postal-address_v2").withValue("data2", address.type).withValue("data3", address.label).withValue("data4", address.street).withValue("data6", address.neighborhood).withValue("data7", address.city).withValue("data8", address.region).withValue("data9", address.postcode).withValue("data10", address.country);
            if (address.isPrimary) {
                addressBuilder.withValue("is_primary", Boolean.TRUE);
            }
            operations.add(addressBuilder.build());
            addressIndex++;
        }
        CreateContactInput.ImageInput photo = contact.image;
        // The photo row is added only when both the image and its base64 string are present; the
        // decoded bytes go into data15.
        if (photo != null) {
            String photoData = photo.base64String;
            if (photoData != null) {
                // A malformed string throws here, outside the try below, so the exception reaches
                // the caller instead of returning null.
                byte[] photoBytes = Base64.decode(photoData, Base64.DEFAULT);
                operations.add(android.content.ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/photo").withValue("data15", photoBytes).build());
            }
        }
        try {
            // Any exception from the batch or the follow-up query is caught below and becomes
            // null.
            ContentProviderResult[] results = context.getContentResolver().applyBatch("com.android.contacts", operations);
            if (results != null && results.length > 0) {
                // The first result belongs to the raw contact insert, so its URI ends with that
                // raw contact's _id.
                ContentProviderResult result = results[0];
                if (result != null) {
                    Uri uri = result.uri;
                    String lastPathSegment = uri != null ? uri.getLastPathSegment() : null;
                    if (lastPathSegment != null) {
                        String[] projection = {"contact_id"};
                        String[] selectionArgs = {lastPathSegment};
                        // Looks up the contact_id the provider assigned to that raw contact; if no
                        // row or column is found, null is returned.
                        Cursor cursor = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, projection, "_id= ?", selectionArgs, null);
                        String contactId = null;
                        if (cursor.moveToNext()) {
                            int columnIndex = cursor.getColumnIndex("contact_id");
                            contactId = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                        }
                        cursor.close();
                        return contactId;
                    }
                    return null;
                }
                return null;
            }
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Returns null when the query gives no cursor or no rows; otherwise one record built from
     * every matching Data row.
     */
    public final ContactPayload loadContact(String contactId, GetContactsProjectionInput config) {
        String[] projection = config.getProjection();
        String[] selectionArgs = {contactId};
        // A contact has one Data row per detail, so fillDataByCursor is called once per row on the
        // same record.
        Cursor cursor = activity.getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, "contact_id = ?", selectionArgs, null);
        if (cursor != null && cursor.getCount() > 0) {
            ContactPayload record = ContactTypes.record(contactId);
            while (cursor.moveToNext()) {
                record.fillDataByCursor(cursor);
            }
            cursor.close();
            return record;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Returns an empty map when nothing matches or the cursor is null.
     */
    public final HashMap<String, ContactPayload> loadAllContacts(GetContactsProjectionInput config) {
        String[] projection = config.getProjection();
        HashMap<String, ContactPayload> records = new HashMap<>();
        Cursor cursor = activity.getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // Rows of the same contact share contact_id, so the first row creates its record
                // and later rows add to it. For example, a contact with a name row and two phone
                // rows gives one map entry filled three times.
                String contactId = cursor.getString(cursor.getColumnIndex("contact_id"));
                ContactPayload record;
                if (!records.containsKey(contactId)) {
                    record = ContactTypes.record(contactId);
                    records.put(contactId, record);
                } else {
                    record = records.get(contactId);
                }
                if (record != null) {
                    record.fillDataByCursor(cursor);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return records;
    }

    /**
     * Lookup tables between type names and the integer type constants written to data2; built once
     * when the class loads.
     */
    public static final BiMap<String, Integer> phoneTypes;
    public static final BiMap<String, Integer> emailTypes;
    public static final BiMap<String, Integer> postalTypes;

    static {
        HashMap<String, Integer> phones = new HashMap<>();
        phones.put("home", Phone.TYPE_HOME);
        phones.put("work", Phone.TYPE_WORK);
        phones.put("other", Phone.TYPE_OTHER);
        // "custom" maps to the custom type constant, which is the case where the label in data3
        // applies.
        phones.put("custom", Phone.TYPE_CUSTOM);
        phones.put("main", Phone.TYPE_MAIN);
        phones.put("mobile", Phone.TYPE_MOBILE);
        phones.put("pager", Phone.TYPE_PAGER);
        phones.put("fax_work", Phone.TYPE_FAX_WORK);
        phones.put("fax_home", Phone.TYPE_FAX_HOME);
        // Names do not always follow the constant names: "fax_other" maps to TYPE_OTHER_FAX.
        phones.put("fax_other", Phone.TYPE_OTHER_FAX);
        phones.put("callback", Phone.TYPE_CALLBACK);
        phones.put("car", Phone.TYPE_CAR);
        phones.put("company_main", Phone.TYPE_COMPANY_MAIN);
        phones.put("isdn", Phone.TYPE_ISDN);
        phones.put("radio", Phone.TYPE_RADIO);
        phones.put("telex", Phone.TYPE_TELEX);
        phones.put("tty_tdd", Phone.TYPE_TTY_TDD);
        phones.put("work_mobile", Phone.TYPE_WORK_MOBILE);
        phones.put("work_pager", Phone.TYPE_WORK_PAGER);
        phones.put("assistant", Phone.TYPE_ASSISTANT);
        phones.put("mms", Phone.TYPE_MMS);
        // Each table is wrapped by typeMap as a BiMap; names only need to be unique within one
        // table, so "home" appears in all three.
        phoneTypes = ContactTypes.typeMap(phones);

        HashMap<String, Integer> emails = new HashMap<>();
        emails.put("home", Email.TYPE_HOME);
        emails.put("work", Email.TYPE_WORK);
        emails.put("other", Email.TYPE_OTHER);
        emails.put("custom", Email.TYPE_CUSTOM);
        emails.put("mobile", Email.TYPE_MOBILE);
        emailTypes = ContactTypes.typeMap(emails);

        HashMap<String, Integer> postals = new HashMap<>();
        postals.put("home", StructuredPostal.TYPE_HOME);
        postals.put("work", StructuredPostal.TYPE_WORK);
        postals.put("other", StructuredPostal.TYPE_OTHER);
        postals.put("custom", StructuredPostal.TYPE_CUSTOM);
        postalTypes = ContactTypes.typeMap(postals);
    }
}
