/*
 * A ContentProvider that answers contact queries from rows held in memory. addContact stores a
 * name row, an e-mail row and a contact row under one contact id. query filters those rows by the
 * contact id in the first selection argument and by a mimetype chosen from the URI.
 * MultiTrainingTest registers it under the contacts authority, so the app reads a picked contact
 * from these rows.
 */
package com.valdetra.fitness.multi;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** The phone's contacts app in tests: contact and data rows (contact id, mimetype, columns) answered to ContactManager's queries. */
public class ContactsProviderStandIn extends ContentProvider {
    /**
     * Rows of all contacts in insertion order; each holds CONTACT_ID, MIMETYPE and its own
     * columns.
     */
    private final List<ContentValues> rows = new ArrayList<>();

    /** Adds a contact with a name and an e-mail address. */
    public void addContact(String id, String first, String last, String email) {
        row(id, StructuredName.CONTENT_ITEM_TYPE, StructuredName.GIVEN_NAME, first, StructuredName.FAMILY_NAME, last);
        // E-mail type "1" and has-phone "0" are stored as strings. addContact adds no phone row,
        // so a query on Phone.CONTENT_URI returns an empty cursor.
        row(id, Email.CONTENT_ITEM_TYPE, Email.DATA, email, Email.TYPE, "1");
        row(id, Contacts.CONTENT_ITEM_TYPE, Contacts.DISPLAY_NAME, first + " " + last, Contacts.HAS_PHONE_NUMBER, "0");
    }

    /**
     * keyValues alternate column name and value; an odd count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private void row(String id, String mimetype, String... keyValues) {
        ContentValues row = new ContentValues();
        row.put(Data.CONTACT_ID, id);
        row.put(Data.MIMETYPE, mimetype);
        for (int i = 0; i < keyValues.length; i += 2) {
            row.put(keyValues[i], keyValues[i + 1]);
        }
        rows.add(row);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The Email, Contacts and Phone URIs fix the mimetype. For any other URI a second
        // argument, if given, is the mimetype; otherwise there is no filter. For example, args
        // {"7"} on such a URI returns all three rows of contact 7.
        String mimetype = uri.equals(Email.CONTENT_URI) ? Email.CONTENT_ITEM_TYPE : uri.equals(Contacts.CONTENT_URI) ? Contacts.CONTENT_ITEM_TYPE
                : uri.equals(Phone.CONTENT_URI) ? Phone.CONTENT_ITEM_TYPE : args.length > 1 ? args[1] : null;
        // Columns are the sorted union of every row's keys, so all rows fit one column set and
        // missing columns come back null. Projection, selection and sortOrder are ignored.
        TreeSet<String> columns = new TreeSet<>();
        for (ContentValues row : rows) {
            columns.addAll(row.keySet());
        }
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
        for (ContentValues row : rows) {
            // args must be non-null with the contact id first, compared as a string.
            if (row.getAsString(Data.CONTACT_ID).equals(args[0]) && (mimetype == null || mimetype.equals(row.getAsString(Data.MIMETYPE)))) {
                List<Object> values = new ArrayList<>();
                for (String column : columns) {
                    values.add(row.get(column));
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
