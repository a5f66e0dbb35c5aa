/*
 * Reads a device contact from the Android contacts provider and turns it into the app's Contact
 * and Friend objects. getNewContact runs separate queries for the contact row, the structured
 * name, phones, emails, postal addresses and the photo, all keyed by the same contact id string,
 * and collects the results in one Contact. updateContactInfo and createUserFromContactObj then
 * copy the id, names, first email and photo uri onto a Friend. getContactIntent supplies the
 * picker intent whose result identifies the contact to load. The class holds no state, so its
 * methods can be called in any order.
 */
package com.valdetra.fitness.utils.contacts;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import com.valdetra.fitness.R;
import com.valdetra.fitness.dao.Friend;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * All members are static and there are no fields, so no instance is needed and calls do not affect
 * one another.
 */
public class ContactManager {

    /**
     * Contact picker intent via Intent.Action_Pick data:
     * Uri.Contacts.CONTENT URI
     *
     * @return
     */
    public static Intent getContactIntent(){

        // The caller starts this with startActivityForResult; the result data carries the picked
        // contact's uri, from which the id for getNewContact is taken.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);

        // START ACTIVITY for result --> activityResult Callback Method
        return intent;
    }

    /**
     * Retrieve a ContactObject from the Android Contact Resolver
     * based on a contactID
     * @param id
     * @param internContentResolver
     * @return
     */
    public static Contact getNewContact(ContentResolver internContentResolver, String id) {
        // The Contact is filled in a fixed order: id and names first, then display name and phones
        // from the contact row, then emails, addresses and photo, each from its own query on the
        // same id.
        Contact contact = new Contact();

        // Display name and the has-phone flag are read from the contact's own row, so a contact
        // without an email still gets them.
        Cursor cursor_tmp = internContentResolver.query(
                ContactsContract.Contacts.CONTENT_URI, null,
                ContactsContract.Contacts._ID + "=?", new String[] { id },
                null);
        // The id is set before any lookup, so an id with no matching rows still yields a Contact
        // that carries it, with null names and empty email and address lists.
        contact.setId(id);
        // Index 0 holds the given name and index 1 the family name; both are null when the contact
        // has no structured-name row.
        String[] names = getContactNames(id, internContentResolver);
        contact.setFirstName(names[0]);
        contact.setLastName(names[1]);
        // An unknown id leaves displayName and phone unset on the Contact.
        if (cursor_tmp.moveToFirst()) {
            contact.setDisplayName(cursor_tmp.getString(cursor_tmp.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
            // HAS_PHONE_NUMBER is read as a numeric string such as "1" or "0". At "0" the phone
            // query is skipped, and phone stays unset rather than becoming an empty list.
            if (Integer.parseInt(cursor_tmp.getString(cursor_tmp
                    .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                contact.setPhone(getPhoneNumbers(id, internContentResolver));
            }
        }
        // Unlike phone, email and addresses are always set, to empty lists when the contact has
        // none.
        contact.setEmail(getEmailAddresses(id, internContentResolver));
        contact.setAddresses(getContactAddresses(id, internContentResolver));

        // Photo is null when the contact has no photo row.
        contact.setPhoto(getPhotoUri(id, internContentResolver));

        // The first cursor stays open until every other lookup has finished; its values were
        // already copied out above.
        cursor_tmp.close();

        return contact;
    }



    /**
     * Get the first- and lastname of the contact
     * @param id
     * @param contentRes
     * @return first- and lastname of the contact
     */
    public static String[] getContactNames(String id, ContentResolver contentRes){

        String firstName = null;
        String lastName = null;
        // Restricts Data rows to this contact and to the StructuredName mimetype; the two ?
        // placeholders take whereParameters in order.
        String where = ContactsContract.Data.CONTACT_ID + " = ? AND " +
                ContactsContract.Data.MIMETYPE + " = ?";
        String[] whereParameters = new String[]{id,
                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE};

        final Cursor cNames = contentRes.query(ContactsContract.Data.CONTENT_URI, null, where, whereParameters, null);
        // Only the first matching row is read, so extra name rows are ignored. Either field is
        // null when that row lacks it.
        if (cNames.moveToFirst()) {
            firstName = cNames.getString(cNames.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
            lastName = cNames.getString(cNames.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));

        }
        cNames.close();

        // For a contact with given name "Ann" and no family name, this returns {"Ann", null}.
        return new String[]{firstName, lastName};
    }

    /**
     * Get the Contactsphoto as Bitmap object
     *
     * @param contactId
     * @param contentRes
     * @return
     */
    public static Bitmap getProfilePic(String contactId, ContentResolver contentRes, Context context) {

        // The result is the decoded stored photo, or the app's default drawable when the provider
        // returns no stream. It is null only if an IOException is caught or decoding fails.
        // contactId must parse as a long, because that conversion sits outside the caught
        // exception type.
        Bitmap photo = null;
        try {
            InputStream inputStream = ContactsContract.Contacts.openContactPhotoInputStream(
                    contentRes,
                    ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                            new Long(contactId)));

            if (inputStream != null) {
                photo = BitmapFactory.decodeStream(inputStream);
                // The stream is closed only after decodeStream has consumed it.
                inputStream.close();
            } else{
                // This fallback means a contact without a photo still gets a non-null bitmap.
                photo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_default_profilpic);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return photo;

    }

    /**
     * Get the contacts photo as Uri object
     *
     * @param contactId
     * @param cr
     * @return
     */
    public static Uri getPhotoUri(String contactId, ContentResolver cr) {
        // The query only checks that a Photo data row exists. The uri itself is built afterwards
        // from the id alone, so a null return means no photo row, a null cursor or an exception.
        try {
            Cursor cur = cr
                    .query(ContactsContract.Data.CONTENT_URI,
                            null,
                            ContactsContract.Data.CONTACT_ID
                                    + "=? AND "
                                    + ContactsContract.Data.MIMETYPE
                                    + "=?", new String[]{contactId,
                                    ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE}, null);
            if (cur != null) {
                // An empty cursor means there is no photo row. It is closed before returning,
                // because the close further down is not reached on this path.
                if (!cur.moveToFirst()) {
                    cur.close();
                    return null; // no photo
                }
            } else {
                return null; // error in cursor process
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        Uri person = ContentUris.withAppendedId(
                ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
        return Uri.withAppendedPath(person,
                ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
    }


    /**
     * Get the phone numbers of the contact
     *
     * @param contactId
     * @param internContentResolver
     * @return
     */
    public static ArrayList<Phone> getPhoneNumbers(String contactId, ContentResolver internContentResolver) {
        // The Phone-specific uri already limits rows to phone data, so only the contact id is
        // filtered. The result holds one Phone per row and is empty when there are none.
        ArrayList<Phone> phoneList = new ArrayList<>();

        Cursor pCur = internContentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[]{contactId}, null);


        while (pCur.moveToNext()) {

            // TYPE is read as the string form of the provider's integer type code, not as a
            // readable label.
            Phone phone = new Phone(pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)),
                    pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)));
            phoneList.add(phone);


        }
        pCur.close();

        return phoneList;
    }

    /**
     * Get the email addresses of the contact
     *
     * @param contactId
     * @param internContentResolver
     * @return
     */
    public static ArrayList<Email> getEmailAddresses(String contactId, ContentResolver internContentResolver) {
        // This has the same shape as getPhoneNumbers. The result holds one Email per matching row
        // and is empty when the contact has none.
        ArrayList<Email> emailList = new ArrayList<>();

        Cursor emailCur = internContentResolver.query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                new String[]{contactId}, null);


        while (emailCur.moveToNext()) {

            // For email rows, the DATA column holds the address itself.
            Email e = new Email(emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)),
                    emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE)));

            emailList.add(e);

        }

        //close cursor
        emailCur.close();

        return emailList;
    }

    /**
     * Get the contact adresses
     * @param contactId
     * @param internContentResolver
     * @return
     */
    public static ArrayList<Address> getContactAddresses(String contactId, ContentResolver internContentResolver){
        // adresses
        ArrayList<Address> addrList = new ArrayList<>();
        // This uses the same contact-plus-mimetype filter as getContactNames, but selects
        // StructuredPostal rows, so one Address is built per stored postal address.
        final String where = ContactsContract.Data.CONTACT_ID + " = ? AND " +
                ContactsContract.Data.MIMETYPE + " = ?";
        final String[] whereParameters = new String[]{contactId,
                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE};

        final Cursor addrCur = internContentResolver.query(ContactsContract.Data.CONTENT_URI, null, where, whereParameters, null);
        while (addrCur.moveToNext()) {

            // Each column may be null when that part of the address was never entered. REGION is
            // the value passed on as the state.
            String poBox = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POBOX)),
                    street = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET)),
                    city = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY)),
                    state = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION)),
                    postalCode =  addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE)),
                    country =  addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY)),
                    type = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE));

            Address a = new Address(poBox, street, city, state, postalCode, country, type);
            addrList.add(a);
        }
        addrCur.close();

        return addrList;
    }

    /**
     * Re-reads the provider using the friend's stored contact id and overwrites fields on the same
     * Friend, which is also returned. Names are overwritten even when they come back null.
     */
    public static Friend updateContactInfo(ContentResolver contentResolver, Friend toUpdate) {
        Contact contact = ContactManager.getNewContact(contentResolver, toUpdate.getContactId());

        toUpdate.setContactId(contact.getId());
        toUpdate.setFirstname(contact.getFirstName());
        toUpdate.setLastname(contact.getLastName());
        // The email is replaced only when the contact has at least one, and then by the first one
        // found; otherwise the Friend keeps its previous email.
        if (!contact.getEmail().isEmpty()){
            toUpdate.setEmail(contact.getEmail().get(0).getAddress());
        }
        // contacts without a photo have no photo uri
        toUpdate.setPhoto_uri(contact.getPhoto() != null ? contact.getPhoto().toString() : null);
        return toUpdate;
    }

    /**
     * Builds a new Friend from an already loaded Contact without querying the provider. The email
     * stays unset when the contact has none, and the photo uri is null when there is no photo.
     */
    public static Friend createUserFromContactObj(Contact contact){
        Friend createdUser = new Friend();
        createdUser.setContactId(contact.getId());
        createdUser.setFirstname(contact.getFirstName());
        createdUser.setLastname(contact.getLastName());
        if (!contact.getEmail().isEmpty()){
            createdUser.setEmail(contact.getEmail().get(0).getAddress());
        }
        createdUser.setPhoto_uri(contact.getPhoto() != null ? contact.getPhoto().toString() : null);
        // Debug log of the display name and the photo uri for the contact being converted.
        Log.d("TEST", "Name: "+contact.getDisplayName()+" FotoURI: "+contact.getPhoto());
        return createdUser;
    }
}
